/*
 * Maps a block offset inside a source box of sourceSizeX by sourceSizeZ to its offset in a target
 * box turned by 0 to 3 quarter turns, with optional mirroring applied to dx before the turn. On
 * odd rotations the target footprint swaps its X and Z sizes. getPositiveXDirectionX and
 * getPositiveXDirectionZ return the unit X/Z step that the source's +X axis points along after the
 * same transform, matching how transformX and transformZ move an increasing dx.
 */
package project.studio.manametalmod.worldedit;

public final class WorldEditCloneTransform {
    private WorldEditCloneTransform() {
    }

    public static int normalizeRotation(final int rotation) {
        // Masking with 3 keeps the low two bits, so any int wraps into 0 to 3, negatives included:
        // 5 gives 1 and -1 gives 3.
        return rotation & 3;
    }

    public static int getTargetSizeX(final int sourceSizeX, final int sourceSizeZ, final int rotation) {
        // Odd rotations swap the footprint: a 4×2 source is 2 wide in X at rotation 1.
        return (normalizeRotation(rotation) & 1) == 0 ? sourceSizeX : sourceSizeZ;
    }

    public static int getTargetSizeZ(final int sourceSizeX, final int sourceSizeZ, final int rotation) {
        return (normalizeRotation(rotation) & 1) == 0 ? sourceSizeZ : sourceSizeX;
    }

    public static int getPositiveXDirectionX(final int rotation, final boolean mirrored) {
        final int mirror = mirrored ? -1 : 1;
        switch (normalizeRotation(rotation)) {
            case 0:
                return mirror;
            case 2:
                return -mirror;
            default:
                return 0;
        }
    }

    public static int getPositiveXDirectionZ(final int rotation, final boolean mirrored) {
        final int mirror = mirrored ? -1 : 1;
        switch (normalizeRotation(rotation)) {
            case 1:
                return mirror;
            case 3:
                return -mirror;
            default:
                return 0;
        }
    }

    public static int transformX(final int dx, final int dz, final int sourceSizeX, final int sourceSizeZ,
            final int rotation, final boolean mirrored) {
        // Mirroring reflects along X before rotating: with sourceSizeX 4, dx 0 becomes 3 and dx 3
        // becomes 0.
        final int mirroredDx = mirrored ? sourceSizeX - 1 - dx : dx;
        switch (normalizeRotation(rotation)) {
            case 1:
                // Example with a 4×2 source at rotation 1: offset (dx 3, dz 1) gives target X 2 -
                // 1 - 1 = 0, and transformZ gives target Z 3, inside the 2×4 target.
                return sourceSizeZ - 1 - dz;
            case 2:
                return sourceSizeX - 1 - mirroredDx;
            case 3:
                return dz;
            default:
                return mirroredDx;
        }
    }

    public static int transformZ(final int dx, final int dz, final int sourceSizeX, final int sourceSizeZ,
            final int rotation, final boolean mirrored) {
        final int mirroredDx = mirrored ? sourceSizeX - 1 - dx : dx;
        switch (normalizeRotation(rotation)) {
            case 1:
                return mirroredDx;
            case 2:
                return sourceSizeZ - 1 - dz;
            case 3:
                return sourceSizeX - 1 - mirroredDx;
            default:
                return dz;
        }
    }
}
