/*
 * Holds one tile as its kind and a red flag, and turns it into a single integer code and back.
 */
package project.studio.manametalmod.mahjong;

/**
 * One physical tile. Its code is the type id, plus 64 for a red five.
 */
public final class MahjongTile {
    private final MahjongTileType type;
    private final boolean red;

    MahjongTile(MahjongTileType type, boolean red) {
        this.type = type;
        this.red = red;
    }

    public MahjongTileType getType() { return type; }
    public boolean isRed() { return red; }
    public int getCode() { return type.getId() + (red ? 64 : 0); }

    /**
     * This inverts getCode. For example, 77 gives a red PIN_5 (id 13 plus 64), while 64 would give
     * MAN_1, which is not a five, so it throws; fromId throws for any other id outside 0 to 33.
     */
    public static MahjongTile decode(int code) {
        boolean red = code >= 64;
        MahjongTileType type = MahjongTileType.fromId(red ? code - 64 : code);
        if (red && type.getRank() != 5) throw new IllegalArgumentException("Only fives can be red: " + code);
        return new MahjongTile(type, red);
    }
}
