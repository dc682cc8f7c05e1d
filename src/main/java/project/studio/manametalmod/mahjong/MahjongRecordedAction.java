package project.studio.manametalmod.mahjong;

/**
 * One move of a round as sent and saved. Replaying the recorded moves of a round on a game dealt
 * from the same seed rebuilds the same state.
 */
public final class MahjongRecordedAction {
    private final int seat;
    private final MahjongTableAction action;
    private final int meldIndex;
    private final int[] handIndexes;

    /**
     * Only the seat range and null arguments are checked here; whether the move is legal is left
     * to the game. The indexes are copied, so the caller cannot change a recorded move.
     */
    public MahjongRecordedAction(int seat, MahjongTableAction action, int meldIndex, int[] handIndexes) {
        if (seat < 0 || seat >= 4 || action == null || handIndexes == null) {
            throw new IllegalArgumentException("Invalid mahjong action");
        }
        this.seat = seat;
        this.action = action;
        this.meldIndex = meldIndex;
        this.handIndexes = handIndexes.clone();
    }

    public int getSeat() { return seat; }
    public MahjongTableAction getAction() { return action; }
    public int getMeldIndex() { return meldIndex; }
    public int[] getHandIndexes() { return handIndexes.clone(); }

    /**
     * Throws IllegalStateException when the game does not wait on this seat for such a move and
     * IllegalArgumentException for a move that is not legal; the game is unchanged in both cases.
     */
    public void apply(MahjongGameCore game) {
        // A fresh copy is passed each time, so the game cannot alter the stored indexes and the
        // move can be replayed again.
        game.apply(seat, action, meldIndex, handIndexes.clone());
    }
}
