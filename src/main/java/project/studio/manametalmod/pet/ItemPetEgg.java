package project.studio.manametalmod.pet;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/** A pet's egg: used, it hatches the pet of the egg's damage beside the player, for that player. */
public class ItemPetEgg extends Item {
    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        // Only the server spawns the pet; on the client the stack comes back unchanged.
        if (world.field_72995_K) return stack;
        // The damage picks the kind by ordinal; a damage outside 0 to 2 throws.
        PetType type = PetType.values()[stack.func_77960_j()];
        EntityPet pet = new EntityPet(world, type);
        pet.func_70012_b(player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70177_z, 0.0F);
        pet.onSummon(stack, player, type);
        world.func_72838_d(pet);
        // Creative players keep the egg.
        if (!player.field_71075_bZ.field_75098_d) stack.field_77994_a--;
        return stack;
    }
}
