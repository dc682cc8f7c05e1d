package project.studio.manametalmod.mirrorbuilder;

import net.minecraft.block.Block;
import net.minecraft.world.World;

/**
 * Mirrors the orientation of a block that was just placed. The block's shape family (its render
 * type) tells how its metadata holds a horizontal facing: stairs in the low two bits (0 east, 1
 * west, 2 south, 3 north), torches as 1 east, 2 west, 3 south, 4 north, ladders and chests as 2
 * north, 3 south, 4 west, 5 east. Other blocks have no facing to mirror.
 */
public final class MirrorBlockRotation {
    private static final int RENDER_TORCH = 2;
    private static final int RENDER_LADDER = 8;
    private static final int RENDER_STAIRS = 10;
    private static final int RENDER_CHEST = 22;

    private MirrorBlockRotation() {
    }

    /** Mirrors across the X axis (east and west swap) when alongX, else across Z (north and south). */
    public static void mirrorPlacedBlock(World world, int x, int y, int z, Block block, int metadata, boolean alongX) {
        // The render type tells which metadata layout applies.
        int mirrored = mirrorMetadata(block.func_149645_b(), metadata, alongX);
        // Only a change is written. Flag 2 sends it to clients.
        if (mirrored != metadata) {
            world.func_72921_c(x, y, z, mirrored, 2);
        }
    }

    private static int mirrorMetadata(int renderType, int metadata, boolean alongX) {
        switch (renderType) {
            case RENDER_STAIRS:
                // Bits above the low two, such as upside-down 4, are kept. For example, alongX
                // turns 5 (upside down, west) into 4 (upside down, east).
                return (metadata & ~3) | swap(metadata & 3, alongX ? 0 : 2, alongX ? 1 : 3);
            case RENDER_TORCH:
                // Any value other than the two swapped ones is left as it is.
                return swap(metadata, alongX ? 1 : 3, alongX ? 2 : 4);
            case RENDER_LADDER:
            case RENDER_CHEST:
                return swap(metadata, alongX ? 4 : 2, alongX ? 5 : 3);
            default:
                return metadata;
        }
    }

    private static int swap(int value, int a, int b) {
        // Values other than a and b pass through unchanged.
        return value == a ? b : value == b ? a : value;
    }
}
