package project.studio.manametalmod.Lapuda;

import net.minecraft.entity.monster.EntityMob;
import net.minecraft.world.World;

/** The boss of time, fought beside the hourglass that its magic drains. */
public class BossTimeHard extends EntityMob {
    /**
     * Null until an hourglass is assigned. The constructor sets none.
     */
    public EntityFinalHourglass hourglass;

    public BossTimeHard(World world) {
        super(world);
    }
}
