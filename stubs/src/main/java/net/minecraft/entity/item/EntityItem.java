// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/** An item lying in the world. */
public class EntityItem extends Entity {
    private ItemStack item;

    public EntityItem(World world, double x, double y, double z, ItemStack stack) {
        super(world);
        this.field_70165_t = x;
        this.field_70163_u = y;
        this.field_70161_v = z;
        this.item = stack;
    }

    protected void func_70088_a() {}

    protected void func_70037_a(NBTTagCompound tag) {
        item = ItemStack.func_77949_a(tag.func_74775_l("Item"));
    }

    protected void func_70014_b(NBTTagCompound tag) {
        if (item != null) tag.func_74782_a("Item", item.func_77955_b(new NBTTagCompound()));
    }
}
