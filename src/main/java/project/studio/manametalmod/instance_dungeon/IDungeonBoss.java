package project.studio.manametalmod.instance_dungeon;

import net.minecraft.entity.EntityLivingBase;

/** A mob of an instance dungeon: its dungeon, difficulty and variant, and whether it is the boss. */
public interface IDungeonBoss {
    void setIDungeonDifficult(IDungeonDifficult difficulty);

    IDungeonDifficult getIDungeonDifficult();

    int getType();

    void setType(int type);

    boolean isBoss();

    long getMobUUID();

    /**
     * Lets callers reach the mob as an EntityLivingBase without a cast.
     */
    EntityLivingBase getDynamicEntity();

    InstanceDungeonType getDungeonType();
}
