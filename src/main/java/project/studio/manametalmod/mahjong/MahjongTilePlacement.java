package project.studio.manametalmod.mahjong;

/**
 * One tile drawn on the table, relative to the table block's bottom centre. The rotation is the seat
 * the tile faces; a flat tile lies face up, a standing one shows its face to that seat. The tile is a
 * MahjongTile code, below zero for a tile shown face down.
 */
public final class MahjongTilePlacement {
    /**
     * Every tile has the same size, in blocks, so the size getters return these constants and a
     * placement stores no size of its own.
     */
    static final double WIDTH = 0.13D;
    static final double HEIGHT = 0.17D;
    static final double DEPTH = 0.1D;

    /**
     * A MahjongTile code, 0 to 33 or 64 and up for a red five; below zero the tile is face down
     * and its kind is not given.
     */
    private final int tile;
    private final double x;
    private final double y;
    private final double z;
    private final int rotation;
    private final boolean flat;
    /** The index in the viewer's own hand, -1 for any other tile. */
    private final int handIndex;
    private final boolean riichiCandidate;

    /**
     * Package-private: placements are only built inside the mahjong package.
     */
    MahjongTilePlacement(int tile, double x, double y, double z, int rotation, boolean flat, int handIndex, boolean riichiCandidate) {
        this.tile = tile;
        this.x = x;
        this.y = y;
        this.z = z;
        this.rotation = rotation;
        this.flat = flat;
        this.handIndex = handIndex;
        this.riichiCandidate = riichiCandidate;
    }

    public int getTile() { return tile; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getWidth() { return WIDTH; }
    public double getHeight() { return HEIGHT; }
    public double getDepth() { return DEPTH; }
    public int getRotation() { return rotation; }
    public boolean isFlat() { return flat; }
    public int getHandIndex() { return handIndex; }
    public boolean isRiichiCandidate() { return riichiCandidate; }
}
