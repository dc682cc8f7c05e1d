package project.studio.manametalmod.mahjong;

import java.util.Arrays;

/**
 * A kan the seat to act may declare: CLOSED_KAN with the four hand indexes and meld index -1, or
 * ADDED_KAN with the index of the pon it extends and the one hand index of the added tile.
 */
public final class MahjongKanOption {
    private final MahjongActionType action;
    private final int meldIndex;
    private final int[] handIndexes;

    /**
     * The indexes are copied and sorted, so the same kan compares equal whatever order its indexes
     * arrive in. Example: 7, 4, 5, 6 is stored as 4, 5, 6, 7.
     */
    MahjongKanOption(MahjongActionType action, int meldIndex, int... handIndexes) {
        this.action = action;
        this.meldIndex = meldIndex;
        this.handIndexes = handIndexes.clone();
        Arrays.sort(this.handIndexes);
    }

    public MahjongActionType getAction() { return action; }
    public int getMeldIndex() { return meldIndex; }
    public int[] getHandIndexes() { return handIndexes.clone(); }

    @Override public boolean equals(Object o) {
        if (!(o instanceof MahjongKanOption)) return false;
        MahjongKanOption other = (MahjongKanOption)o;
        return action == other.action && meldIndex == other.meldIndex && Arrays.equals(handIndexes, other.handIndexes);
    }

    @Override public int hashCode() { return (action.hashCode() * 31 + meldIndex) * 31 + Arrays.hashCode(handIndexes); }
}
