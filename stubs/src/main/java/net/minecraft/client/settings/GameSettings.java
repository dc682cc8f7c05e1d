// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.settings;

public class GameSettings {
    /** Tooltips also show ids and durability (F3+H). */
    public boolean field_82882_x;
}
