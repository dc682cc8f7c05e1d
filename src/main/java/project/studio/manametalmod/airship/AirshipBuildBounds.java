package project.studio.manametalmod.airship;

import net.minecraft.util.AxisAlignedBB;

/**
 * The build area of a construction core: width across it, length along it, height in all and how
 * many of those layers lie below the core. The area is centred on the core in x and z.
 */
public final class AirshipBuildBounds {
    /**
     * A ship's blocks sit at local 0 and up in the ship's worlds, whose origin y of 96 leaves 160
     * layers; 128 keeps every size well inside that.
     */
    public static final int MAX_SIZE = 128;

    private final int width;
    private final int height;
    private final int length;
    private final int below;

    /** Sizes are kept within 1 to MAX_SIZE, and below within 0 to height - 1, so the core's layer is inside. */
    public AirshipBuildBounds(int width, int height, int length, int below) {
        this.width = clamp(width, 1, MAX_SIZE);
        this.height = clamp(height, 1, MAX_SIZE);
        this.length = clamp(length, 1, MAX_SIZE);
        // This is checked against the height already clamped: a height of 0 becomes 1, and below
        // can then only be 0.
        this.below = clamp(below, 0, this.height - 1);
    }

    public static AirshipBuildBounds createDefault() {
        // Default: 30 wide, 60 long and 30 high, with 10 layers under the core, so the core's
        // layer and 19 above it.
        return new AirshipBuildBounds(30, 30, 60, 10);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLength() {
        return length;
    }

    public int getBelow() {
        return below;
    }

    /** The area around a core at x, y, z; width runs along x and length along z. */
    public AxisAlignedBB getWorldAABB(int x, int y, int z) {
        // Halving rounds down, so an odd width is centred exactly. An even one has one block more
        // on the low side: width 30 at x 100 covers 85 to 114.
        int minX = x - width / 2;
        int minY = y - below;
        int minZ = z - length / 2;
        // The upper edges are exclusive, so the box holds exactly width by height by length
        // blocks.
        return AxisAlignedBB.func_72330_a(minX, minY, minZ, minX + width, minY + height, minZ + length);
    }
}
