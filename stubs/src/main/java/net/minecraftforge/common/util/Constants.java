// Stand-in for Forge 1.7.10, written from the mod's calls.
package net.minecraftforge.common.util;

public class Constants {
    /** The NBT tag type ids. */
    public static class NBT {
        public static final int TAG_INT = 3;
    }
}
