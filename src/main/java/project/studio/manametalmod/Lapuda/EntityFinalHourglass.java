package project.studio.manametalmod.Lapuda;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

/** An hourglass in a boss fight that loses health to the boss's magic. */
public class EntityFinalHourglass extends EntityLiving {
    public EntityFinalHourglass(World world) {
        super(world);
    }

    /**
     * Sets health to the current health minus the amount. A negative amount adds health.
     */
    public void removeHealth(int amount) {
        func_70606_j(func_110143_aJ() - amount);
    }
}
