// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world;

public class WorldType {
    /** The flat world type. */
    public static final WorldType field_77138_c = new WorldType();
}
