// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.player;

public class PlayerCapabilities {
    /**
     * Only the creative flag; the game has more abilities.
     */
    public boolean field_75098_d;
}
