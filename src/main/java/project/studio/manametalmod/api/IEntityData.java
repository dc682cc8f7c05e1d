package project.studio.manametalmod.api;

import project.studio.manametalmod.magic.ManaElements;

/** The mod's numbers of one of its mobs. */
public interface IEntityData {
    /**
     * The entity's mana elements.
     */
    ManaElements getEntityElements();

    float getDefense();

    int getLV();

    float getExtraAttack();

    int getFightPower();

    int getPenetrationDefense();
}
