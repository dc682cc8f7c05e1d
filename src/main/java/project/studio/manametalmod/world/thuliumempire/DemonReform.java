package project.studio.manametalmod.world.thuliumempire;

/** The demon reforms a player can take, up to three; Reset clears them and None is an empty slot. */
public enum DemonReform {
    /**
     * Reset and None come after the ten reforms and are not reforms themselves.
     */
    BalrogSkin, CornerChaos, CurseEvilEye, DemonBlood, DemonClaw, EvilSoul, ForbiddenFeather, PoisonousHeart, TwistedPoisonSac,
    WitheringBone, Reset, None
}
