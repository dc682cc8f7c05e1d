package project.studio.manametalmod.core;

/** The human reforms a player can take, up to three; Reset clears them and None is an empty slot. */
public enum HumanReform {
    /**
     * Reset and None come after the ten real reforms and are not reforms themselves.
     */
    Claw, Skin, Gill, Lava, Eye, Hair, Blood, Bone, Magic, Shield, Reset, None
}
