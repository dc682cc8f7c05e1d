package project.studio.manametalmod.mahjong;

/**
 * An action sent to a table. The id is saved with the action history, so new values go at the end.
 */
public enum MahjongTableAction {
    JOIN, LEAVE, START, REQUEST_SYNC, DISCARD, RIICHI, TSUMO, CLOSED_KAN, ADDED_KAN, NINE_TERMINALS,
    CHI, PON, OPEN_KAN, RON, PASS;

    /**
     * values() returns a new array on each call, so it is built only once here.
     */
    private static final MahjongTableAction[] VALUES = values();

    /**
     * The id is the ordinal, so inserting or reordering values changes ids that have already been
     * saved.
     */
    public int getId() { return ordinal(); }

    public static MahjongTableAction fromId(int id) {
        // An id out of range fails with a clear message instead of an array index error.
        if (id < 0 || id >= VALUES.length) throw new IllegalArgumentException("Unknown mahjong action " + id);
        return VALUES[id];
    }
}
