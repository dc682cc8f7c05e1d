package project.studio.manametalmod.mahjong;

/**
 * One of the viewer's options drawn as a button in front of its seat, relative to the table block's
 * bottom centre, with the tile codes it names and which of the options of the same action it is.
 */
public final class MahjongActionButtonPlacement {
    private final MahjongReaction option;
    private final double x;
    private final double y;
    private final double z;
    /**
     * Quarter-turn steps; an even value lays the button's long side along x, an odd one along z.
     */
    private final int rotation;
    private final int[] optionTiles;
    private final int variant;
    private final int variantCount;

    MahjongActionButtonPlacement(MahjongReaction option, double x, double y, double z, int rotation, int[] optionTiles, int variant,
            int variantCount) {
        this.option = option;
        this.x = x;
        this.y = y;
        this.z = z;
        this.rotation = rotation;
        // Cloned, so later changes to the caller's array do not reach the button.
        this.optionTiles = optionTiles.clone();
        this.variant = variant;
        this.variantCount = variantCount;
    }

    public MahjongReaction getOption() { return option; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public int getRotation() { return rotation; }
    public int getOptionTileCount() { return optionTiles.length; }
    /**
     * The index runs from 0 to getOptionTileCount() - 1.
     */
    public int getOptionTile(int index) { return optionTiles[index]; }
    /** From 1 to getVariantCount(). */
    public int getVariant() { return variant; }
    public int getVariantCount() { return variantCount; }
}
