package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** A fashion item that stands for one set of emoji. */
public class ItemFashionEmoji extends ItemBase {
    /**
     * Set once at construction and never changed, one set per item.
     */
    public final EmojiType type;

    public ItemFashionEmoji(String name, EmojiType type) {
        super(name);
        this.type = type;
    }
}
