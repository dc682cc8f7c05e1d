package project.studio.manametalmod.battle;

/** How a weapon deals its damage; magic weapons use the career's magic attack. */
public enum WeaponType {
    /**
     * Two physical kinds, by reach, and one magic kind.
     */
    PhysicalMelee, PhysicalRange, Magic
}
