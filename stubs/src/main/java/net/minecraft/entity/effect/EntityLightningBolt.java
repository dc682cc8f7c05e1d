// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.effect;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

/** A bolt of lightning: on its first tick it strikes what stands within three blocks, then fades. */
public class EntityLightningBolt extends Entity {
    private int lightningState = 2;

    public EntityLightningBolt(World world, double x, double y, double z) {
        super(world);
        func_70012_b(x, y, z, 0.0F, 0.0F);
    }

    public void func_70071_h_() {
        super.func_70071_h_();
        if (lightningState-- == 2 && !field_70170_p.field_72995_K) {
            AxisAlignedBB box = AxisAlignedBB.func_72330_a(field_70165_t - 3.0D, field_70163_u - 3.0D, field_70161_v - 3.0D,
                    field_70165_t + 3.0D, field_70163_u + 9.0D, field_70161_v + 3.0D);
            List<Entity> struck = field_70170_p.func_72872_a(Entity.class, box);
            for (Entity entity : struck) strike(entity);
        }
        if (lightningState < 0) func_70106_y();
    }

    /** The game burns what the bolt strikes for five damage. */
    protected void strike(Entity entity) {
        // Minecraft also sets the struck entity on fire; this stub only damages.
        if (!entity.field_70178_ae) entity.func_70097_a(DamageSource.field_76372_a, 5.0F);
    }

    protected void func_70088_a() {}

    protected void func_70037_a(NBTTagCompound tag) {}

    protected void func_70014_b(NBTTagCompound tag) {}
}
