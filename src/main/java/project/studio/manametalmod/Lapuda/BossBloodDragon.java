package project.studio.manametalmod.Lapuda;

import net.minecraft.entity.monster.EntityMob;
import net.minecraft.world.World;

/** The boss whose crystals its own attacks do not break. */
public class BossBloodDragon extends EntityMob {
    /**
     * Only the world is taken. EntityMob's constructor does the rest.
     */
    public BossBloodDragon(World world) {
        super(world);
    }
}
