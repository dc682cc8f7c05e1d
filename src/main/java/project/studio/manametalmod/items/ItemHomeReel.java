package project.studio.manametalmod.items;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.core.Pos;
import project.studio.manametalmod.pet.EntityPet;

/** The home reel; its pets helpers take a player's pets along when the player is teleported. */
public class ItemHomeReel extends Item {
    /** The player's pets within 32 blocks, the range in which a pet finds its owner. */
    private static List<EntityPet> findPets(EntityPlayer player, World world) {
        List<EntityPet> pets = new ArrayList<EntityPet>();
        // Only living entities within 32 blocks of the player are searched, so pets farther away
        // stay behind.
        for (EntityLivingBase entity : MMM.findEntityLivingBase(world, player.field_70165_t, player.field_70163_u, player.field_70161_v, 32.0D)) {
            // The owner is compared by identity, so only pets whose owner is this very player
            // object are taken.
            if (entity instanceof EntityPet && ((EntityPet) entity).func_70902_q() == player) pets.add((EntityPet) entity);
        }
        return pets;
    }

    /** Puts the player's pets at the position in the same world. */
    public static void tpPets(EntityPlayer player, World world, Pos pos) {
        for (EntityPet pet : findPets(player, world)) {
            MMM.teleport(pet, pos);
        }
    }

    /**
     * Takes the player's pets to the position in the other dimension: each one is saved, leaves
     * its world and is read into a new pet there, since a pet does not travel by itself.
     */
    public static void tpDIMPets(EntityPlayer player, World world, Pos pos, int dimensionID) {
        WorldServer target = DimensionManager.getWorld(dimensionID);
        // With no loaded world for the dimension, no pet moves and all stay where they are.
        if (target == null) {
            return;
        }
        for (EntityPet pet : findPets(player, world)) {
            NBTTagCompound tag = new NBTTagCompound();
            // Saved before it leaves its world, so the new pet is read from the whole state.
            pet.func_70109_d(tag);
            world.func_72900_e(pet);
            EntityPet moved = new EntityPet(target);
            moved.func_70020_e(tag);
            // Placed at the position before it joins the target world.
            MMM.teleport(moved, pos);
            target.func_72838_d(moved);
        }
    }
}
