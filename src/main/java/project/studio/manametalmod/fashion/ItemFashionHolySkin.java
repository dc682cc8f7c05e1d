package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;
import project.studio.manametalmod.loot.HolyDeviceSkin;

/** A fashion item that stands for one skin of the holy device. */
public class ItemFashionHolySkin extends ItemBase {
    /**
     * Set once at construction and never changed, so each item keeps one skin.
     */
    public final HolyDeviceSkin skin;

    public ItemFashionHolySkin(String name, HolyDeviceSkin skin) {
        super(name);
        this.skin = skin;
    }
}
