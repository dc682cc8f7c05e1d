package project.studio.manametalmod.loot;

/** The skins of the holy device that fashion items stand for. */
public enum HolyDeviceSkin {
    /**
     * Plain constants with no data; each skin is named by its constant alone.
     */
    Halloween, Watermelon, Snake, Smoothies, Gear
}
