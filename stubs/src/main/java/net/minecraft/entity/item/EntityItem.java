// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/** An item stack lying in the world. */
public class EntityItem extends Entity {
    private ItemStack stack;

    /**
     * The game gives a new item a random spin and toss; this stub leaves it still.
     */
    public EntityItem(World world, double x, double y, double z, ItemStack stack) {
        super(world);
        func_70105_a(0.25F, 0.25F);
        func_70107_b(x, y, z);
        this.stack = stack;
    }

    public ItemStack func_92059_d() { return stack; }

    protected void func_70088_a() {}

    protected void func_70037_a(NBTTagCompound tag) {
        stack = ItemStack.func_77949_a(tag.func_74775_l("Item"));
    }

    protected void func_70014_b(NBTTagCompound tag) {
        if (stack != null) tag.func_74782_a("Item", stack.func_77955_b(new NBTTagCompound()));
    }
}
