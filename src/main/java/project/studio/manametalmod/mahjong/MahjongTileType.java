package project.studio.manametalmod.mahjong;

/**
 * The 34 tile kinds. Ids 0-26 are the suited tiles, nine per suit in suit order, and 27-33 the
 * honors: the winds from EAST, then the dragons from WHITE.
 */
public enum MahjongTileType {
    MAN_1, MAN_2, MAN_3, MAN_4, MAN_5, MAN_6, MAN_7, MAN_8, MAN_9,
    PIN_1, PIN_2, PIN_3, PIN_4, PIN_5, PIN_6, PIN_7, PIN_8, PIN_9,
    SOU_1, SOU_2, SOU_3, SOU_4, SOU_5, SOU_6, SOU_7, SOU_8, SOU_9,
    EAST, SOUTH, WEST, NORTH, WHITE, GREEN, RED;

    /**
     * Held once, since values() returns a new array on every call.
     */
    private static final MahjongTileType[] VALUES = values();
    private static final MahjongSuit[] SUITS = MahjongSuit.values();

    public int getId() { return ordinal(); }

    public static MahjongTileType fromId(int id) {
        if (id < 0 || id >= VALUES.length) throw new IllegalArgumentException("Unknown mahjong tile type " + id);
        return VALUES[id];
    }

    /**
     * Ids 27-33 all take the fourth MahjongSuit constant; the first three follow the suited rows
     * in order.
     */
    public MahjongSuit getSuit() { return SUITS[Math.min(ordinal() / 9, 3)]; }

    /** 1 to 9 for suited tiles, 0 for honors. */
    public int getRank() { return isHonor() ? 0 : ordinal() % 9 + 1; }

    public boolean isHonor() { return ordinal() >= EAST.ordinal(); }

    public boolean isTerminalOrHonor() { return isHonor() || getRank() == 1 || getRank() == 9; }

    /** The tile a dora indicator of this type makes dora: the next in its suit, wind or dragon cycle. */
    public MahjongTileType getDoraType() {
        int id = ordinal();
        // A suited 9 wraps to the 1 of its own suit: MAN_9, id 8, gives 8 - 8 + 0 = 0, MAN_1.
        if (id < EAST.ordinal()) return VALUES[id - id % 9 + (id % 9 + 1) % 9];
        // Winds cycle EAST, SOUTH, WEST, NORTH and back: NORTH, id 30, gives 27 + 0, EAST.
        if (id < WHITE.ordinal()) return VALUES[EAST.ordinal() + (id - EAST.ordinal() + 1) % 4];
        // Dragons cycle WHITE, GREEN, RED and back to WHITE.
        return VALUES[WHITE.ordinal() + (id - WHITE.ordinal() + 1) % 3];
    }
}
