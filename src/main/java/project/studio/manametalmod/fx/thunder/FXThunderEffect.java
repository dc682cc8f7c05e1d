package project.studio.manametalmod.fx.thunder;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/** Sparks of thunder around a point in the client's world, for at most max ticks. */
public class FXThunderEffect extends Entity {
    public int max;

    public FXThunderEffect(World world) {
        super(world);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // The tick count rises in super's update, so with max at 0 or less the effect dies on its
        // first tick.
        if (field_70173_aa >= max) func_70106_y();
    }

    @Override
    protected void func_70088_a() {}

    @Override
    protected void func_70037_a(NBTTagCompound nbt) {}

    @Override
    protected void func_70014_b(NBTTagCompound nbt) {}
}
