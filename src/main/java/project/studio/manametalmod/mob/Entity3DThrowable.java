package project.studio.manametalmod.mob;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

import project.studio.manametalmod.magic.ManaElements;

/**
 * A magic ball with a model (arrows, blades) and a life of its own. Aimed at a living entity, it
 * turns each tick to fly at it at aimedToSpeed; otherwise, with fixedVector, it keeps the motion it
 * had after its first tick.
 */
public class Entity3DThrowable extends EntityMagicBallNew {
    public int data4;
    public int data5;
    public EntityLivingBase aimedTo;
    public float aimedToSpeed = 1.0F;
    public boolean fixedVector = true;

    public Entity3DThrowable(World world) {
        super(world);
    }

    public Entity3DThrowable(World world, EntityLivingBase thrower, int attack, ManaElements elements, int type, int life) {
        super(world, thrower, attack, elements, type, null);
        // Replaces the ball's default life of 200 ticks.
        this.life = life;
    }

    public void setSize3DThrowable(float width, float height) {
        func_70105_a(width, height);
    }

    @Override
    public void func_70071_h_() {
        // A dead target stops the turning, and the ball keeps its last motion.
        if (aimedTo != null && !aimedTo.field_70128_L) {
            double dx = aimedTo.field_70165_t - field_70165_t;
            // Aims at the middle of the target's height.
            double dy = aimedTo.field_70163_u + aimedTo.field_70131_O * 0.5D - field_70163_u;
            double dz = aimedTo.field_70161_v - field_70161_v;
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // Skips turning at the target itself, where there is no direction to divide by.
            if (distance > 1.0E-4D) {
                // The speed is aimedToSpeed in any direction. For example, 3 east and 4 up at
                // speed 1 gives motion 0.6 east and 0.8 up.
                field_70159_w = dx / distance * aimedToSpeed;
                field_70181_x = dy / distance * aimedToSpeed;
                field_70179_y = dz / distance * aimedToSpeed;
            }
        }
        // A dead target is still set, so then the motion is not frozen.
        needFixedVector = fixedVector && aimedTo == null;
        super.func_70071_h_();
    }
}
