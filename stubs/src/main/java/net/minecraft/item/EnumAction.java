// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.item;

public enum EnumAction {
    /**
     * The game also has drink and block.
     */
    none, eat, bow
}
