package project.studio.manametalmod.mahjong;

import java.util.Arrays;

/**
 * One answer a seat may give to a discard or a kan: the action and the concealed-tile indexes it
 * uses (none for RON and PASS). Equal action and indexes make equal options.
 */
public final class MahjongReaction {
    private final MahjongActionType action;
    private final int[] handIndexes;

    /**
     * The indexes are sorted, so one option compares equal whatever order its indexes came in.
     * Example: 5, 3 and 3, 5 make the same option.
     */
    MahjongReaction(MahjongActionType action, int... handIndexes) {
        this.action = action;
        this.handIndexes = handIndexes.clone();
        Arrays.sort(this.handIndexes);
    }

    public MahjongActionType getAction() { return action; }
    public int[] getHandIndexes() { return handIndexes.clone(); }

    @Override public boolean equals(Object o) {
        if (!(o instanceof MahjongReaction)) return false;
        MahjongReaction other = (MahjongReaction)o;
        return action == other.action && Arrays.equals(handIndexes, other.handIndexes);
    }

    @Override public int hashCode() { return action.hashCode() * 31 + Arrays.hashCode(handIndexes); }
}
