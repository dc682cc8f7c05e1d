package project.studio.manametalmod.api;

/** The kinds of the mod's weapon items. */
public enum WeaponItemType {
    /**
     * A magic book used as a weapon.
     */
    MagicBook
}
