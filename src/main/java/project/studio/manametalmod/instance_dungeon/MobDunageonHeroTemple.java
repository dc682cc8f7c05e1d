package project.studio.manametalmod.instance_dungeon;

import net.minecraft.entity.monster.EntityMob;
import net.minecraft.world.World;

/** A mob of the hero temple dungeon, of its type. */
public class MobDunageonHeroTemple extends EntityMob {
    /**
     * Not saved by this class, and 0 for every new mob.
     */
    public int type;

    public MobDunageonHeroTemple(World world) {
        super(world);
    }
}
