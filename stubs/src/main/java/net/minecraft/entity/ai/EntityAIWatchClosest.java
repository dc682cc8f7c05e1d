// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.ai;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.AxisAlignedBB;

/** Now and then looks at the closest entity of the class within range, for two to four seconds. */
public class EntityAIWatchClosest extends EntityAIBase {
    private final EntityLiving entity;
    private final Class<? extends Entity> watchedClass;
    private final float range;
    private Entity closest;
    private int lookTime;

    public EntityAIWatchClosest(EntityLiving entity, Class<? extends Entity> watchedClass, float range) {
        this.entity = entity;
        this.watchedClass = watchedClass;
        this.range = range;
        setMutexBits(2);
    }

    /**
     * Minecraft looks at the current attack target instead when there is one; this stub ignores
     * it.
     */
    public boolean shouldExecute() {
        if (entity.field_70170_p.field_73012_v.nextFloat() >= 0.02F) return false;
        AxisAlignedBB box = AxisAlignedBB.func_72330_a(entity.field_70165_t - range, entity.field_70163_u - 3.0D, entity.field_70161_v - range,
                entity.field_70165_t + range, entity.field_70163_u + 3.0D, entity.field_70161_v + range);
        closest = null;
        List<Entity> candidates = entity.field_70170_p.func_72872_a(watchedClass, box);
        for (Entity candidate : candidates) {
            if (candidate != entity && (closest == null || entity.func_70068_e(candidate) < entity.func_70068_e(closest))) closest = candidate;
        }
        return closest != null;
    }

    public boolean continueExecuting() {
        return !closest.field_70128_L && entity.func_70068_e(closest) <= range * range && lookTime > 0;
    }

    public void startExecuting() {
        lookTime = 40 + entity.field_70170_p.field_73012_v.nextInt(40);
    }

    public void updateTask() {
        lookTime--;
        // Minecraft turns the head gradually through the look helper, while this stub sets the
        // body yaw at once.
        entity.field_70177_z = (float) (Math.atan2(closest.field_70161_v - entity.field_70161_v, closest.field_70165_t - entity.field_70165_t) * 180.0D / Math.PI) - 90.0F;
    }
}
