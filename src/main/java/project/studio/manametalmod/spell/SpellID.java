package project.studio.manametalmod.spell;

/** The spells of the careers. */
public enum SpellID {
    A100_Healing, A200_HolyLightBurning
}
