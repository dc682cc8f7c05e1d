package project.studio.manametalmod.mahjong;

/**
 * One tile in a seat's river; its called flag decides nagashi mangan at an exhaustive draw.
 */
public final class MahjongDiscard {
    private final MahjongTile tile;
    private boolean called;

    MahjongDiscard(MahjongTile tile) {
        this.tile = tile;
    }

    public MahjongTile getTile() { return tile; }

    /** True once another seat took this tile into a meld. */
    public boolean isCalled() { return called; }

    void markCalled() { called = true; }
}
