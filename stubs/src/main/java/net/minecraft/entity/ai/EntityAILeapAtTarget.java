// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;

/** Now and then leaps from the ground at an attack target two to four blocks away. */
public class EntityAILeapAtTarget extends EntityAIBase {
    private final EntityLiving leaper;
    private final float leapMotionY;
    private EntityLivingBase target;

    public EntityAILeapAtTarget(EntityLiving leaper, float leapMotionY) {
        this.leaper = leaper;
        this.leapMotionY = leapMotionY;
        setMutexBits(5);
    }

    /**
     * Minecraft draws the one-in-five leap chance from the leaper's own random generator rather
     * than the world's.
     */
    public boolean shouldExecute() {
        target = leaper.func_70638_az();
        if (target == null || !leaper.field_70122_E) return false;
        double distance = leaper.func_70068_e(target);
        return distance >= 4.0D && distance <= 16.0D && leaper.field_70170_p.field_73012_v.nextInt(5) == 0;
    }

    public boolean continueExecuting() { return !leaper.field_70122_E; }

    public void startExecuting() {
        double dx = target.field_70165_t - leaper.field_70165_t;
        double dz = target.field_70161_v - leaper.field_70161_v;
        double distance = Math.sqrt(dx * dx + dz * dz);
        leaper.field_70159_w += dx / distance * 0.4D + leaper.field_70159_w * 0.2D;
        leaper.field_70179_y += dz / distance * 0.4D + leaper.field_70179_y * 0.2D;
        leaper.field_70181_x = leapMotionY;
    }
}
