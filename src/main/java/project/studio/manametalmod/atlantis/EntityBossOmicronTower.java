package project.studio.manametalmod.atlantis;

import net.minecraft.entity.monster.EntityMob;
import net.minecraft.world.World;

/** A tower of the Omicron boss fight, of its type. */
public class EntityBossOmicronTower extends EntityMob {
    /**
     * Null until set; the constructor leaves it unset.
     */
    public OmicronTowerType towertype;

    public EntityBossOmicronTower(World world) {
        super(world);
    }
}
