// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.item;

import net.minecraft.util.EnumChatFormatting;

/** How rare an item is; its name shows in the rarity's colour. */
public enum EnumRarity {
    /**
     * The game also has uncommon and epic.
     */
    common(EnumChatFormatting.WHITE), rare(EnumChatFormatting.AQUA);

    public final EnumChatFormatting field_77937_e;

    EnumRarity(EnumChatFormatting color) {
        this.field_77937_e = color;
    }
}
