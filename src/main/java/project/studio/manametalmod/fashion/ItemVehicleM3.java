/*
 * Spawns a new vehicle entity of the stored class on top of a clicked block. Each use builds a
 * fresh entity by reflection through the class's constructor that takes a World.
 */
package project.studio.manametalmod.fashion;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import project.studio.manametalmod.items.ItemBase;

/** A fashion item that calls its vehicle: a right-click on a block puts a new one on top of it. */
public class ItemVehicleM3 extends ItemBase {
    public final Class<? extends Entity> vehicle;

    public ItemVehicleM3(String name, Class<? extends Entity> vehicle) {
        super(name);
        this.vehicle = vehicle;
    }

    @Override
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        // When field_72995_K is true, the use still counts as handled, but no entity is built.
        if (world.field_72995_K) {
            return true;
        }
        Entity entity;
        try {
            // The class needs a public constructor taking only a World. Any reflective failure
            // becomes an IllegalStateException that names the class.
            entity = vehicle.getConstructor(World.class).newInstance(world);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make the vehicle " + vehicle, e);
        }
        // The entity is centred on the block, one above it, so a click on 10, 64, -3 gives 10.5,
        // 65.0, -2.5, using the player's field_70177_z.
        entity.func_70012_b(x + 0.5D, y + 1.0D, z + 0.5D, player.field_70177_z, 0.0F);
        world.func_72838_d(entity);
        return true;
    }
}
