package project.studio.manametalmod.mahjong;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Where a snapshot's tiles and the viewer's buttons go on the table. Each seat's part is laid out in
 * the seat's own frame (u across the table, v from the centre toward the seat) and turned a quarter
 * per seat: seat 0 sits at +z, seat 1 at +x, seat 2 at -z and seat 3 at -x.
 */
public final class MahjongTableLayout {
    private static final double TABLE_TOP = 0.9D;
    private static final double W = MahjongTilePlacement.WIDTH;
    private static final double H = MahjongTilePlacement.HEIGHT;
    private static final double D = MahjongTilePlacement.DEPTH;

    private final MahjongGameSnapshot state;
    private final List<MahjongTilePlacement> tiles = new ArrayList<MahjongTilePlacement>();
    private final List<MahjongActionButtonPlacement> buttons = new ArrayList<MahjongActionButtonPlacement>();

    MahjongTableLayout(MahjongGameSnapshot state) {
        this.state = state;
        // A null state, or a table waiting to start, leaves both tile and button lists empty.
        if (state == null || state.getPhase() == MahjongGameCore.Phase.WAITING_TO_START) return;
        for (int seat = 0; seat < 4; seat++) {
            addHand(seat);
            addRiver(seat);
            addMelds(seat);
        }
        addDeadWall();
        addButtons();
    }

    MahjongGameSnapshot getState() { return state; }

    public List<MahjongTilePlacement> getTiles() { return Collections.unmodifiableList(tiles); }

    public List<MahjongActionButtonPlacement> getButtons() { return Collections.unmodifiableList(buttons); }

    /** Face-up tiles of the hovered tile's type light up together; face-down tiles match nothing. */
    public static boolean shouldHighlightMatchingTile(MahjongGameSnapshot state, MahjongTilePlacement hovered, MahjongTilePlacement tile) {
        // A code below 0 is a face-down tile, so it never matches and never highlights.
        if (state == null || hovered == null || hovered.getTile() < 0 || tile.getTile() < 0) return false;
        return MahjongTile.decode(hovered.getTile()).getType() == MahjongTile.decode(tile.getTile()).getType();
    }

    /** The viewer's hand and drawn tile face up; any other seat's as many tiles face down. */
    private void addHand(int seat) {
        MahjongSeatSnapshot player = state.getSeats().get(seat);
        boolean own = seat == state.getViewerSeat();
        int count = player.getConcealedCount();
        int[] codes = new int[count];
        Arrays.fill(codes, -1);
        // Only the viewer's codes are copied in, at most count of them. Any slots left over stay
        // -1 and are drawn face down.
        if (own) System.arraycopy(player.getHand(), 0, codes, 0, Math.min(count, player.getHand().length));
        // Other seats' drawn tile is guessed from the count: 14 or 11 tiles (count % 3 == 2) are
        // holding one extra, while 13 is not.
        boolean drawn = own ? player.getDrawnTile() >= 0 : count % 3 == 2;
        // The drawn tile is always the last slot, because the count includes it.
        if (own && drawn) codes[count - 1] = player.getDrawnTile();
        int[] riichi = own ? riichiIndexes() : new int[0];
        double gap = drawn ? 0.05D : 0.0D;
        // This centres the row, gap included. The drawn tile then moves right by the gap, 0.05.
        double start = -(count * W + gap) / 2.0D + W / 2.0D;
        for (int i = 0; i < count; i++) {
            double u = start + i * W + (drawn && i == count - 1 ? gap : 0.0D);
            // Hand indexes are given only for the viewer's tiles. Riichi candidates are the
            // indexes of the viewer's RIICHI option.
            add(codes[i], u, 2.0D, TABLE_TOP + H / 2.0D, seat, seat, false, own ? i : -1, contains(riichi, i));
        }
    }

    /** Six discards a row, the first row nearest the centre. */
    private void addRiver(int seat) {
        List<Integer> discards = state.getSeats().get(seat).getDiscards();
        for (int i = 0; i < discards.size(); i++) {
            // Column i % 6 spans u from -2.5W to +2.5W. Row i / 6 moves out by H, so discard 7
            // opens the second row.
            add(discards.get(i), -2.5D * W + (i % 6) * W, 0.7D + (i / 6) * H, TABLE_TOP + D / 2.0D, seat, seat, true, -1, false);
        }
    }

    /**
     * Melds from the seat's right-hand corner leftward. A called tile lies sideways on the side of
     * the seat it came from; a closed kan shows its outer tiles face down.
     */
    private void addMelds(int seat) {
        double right = 2.25D;
        for (MahjongMeld meld : state.getSeats().get(seat).getMelds()) {
            List<MahjongTile> meldTiles = meld.getTiles();
            // relative is 1 for the next seat, 2 for the seat opposite and 3 for the seat before.
            int relative = (meld.fromSeat - seat + 4) % 4;
            // A tile from the seat before lies leftmost (index 0), from the opposite seat second
            // (index 1), and otherwise last. A closed meld has no sideways tile (-1).
            int sideways = !meld.isOpen() ? -1 : relative == 3 ? 0 : relative == 2 ? 1 : meldTiles.size() - 1;
            // The sideways tile takes H of width instead of W, so the meld is H - W wider.
            double left = right - meldTiles.size() * W - (sideways >= 0 ? H - W : 0.0D);
            double u = left;
            for (int i = 0; i < meldTiles.size(); i++) {
                boolean turned = i == sideways;
                double size = turned ? H : W;
                boolean hidden = !meld.isOpen() && (i == 0 || i == meldTiles.size() - 1);
                add(hidden ? -1 : meldTiles.get(i).getCode(), u + size / 2.0D, 2.1D, TABLE_TOP + D / 2.0D, seat,
                        turned ? (seat + 3) & 3 : seat, true, -1, false);
                u += size;
            }
            // The next meld ends 0.05 left of this one.
            right = left - 0.05D;
        }
    }

    /** The replacement tiles still in the dead wall face down, then the five dora indicator places. */
    private void addDeadWall() {
        int[] dora = state.getDoraIndicators();
        // Each kan takes one replacement tile, with a floor of 0. For example, 1 kan leaves 3
        // replacements, then 5 indicator places, 8 tiles in all.
        int replacements = Math.max(0, 4 - state.getKanCount());
        for (int i = 0; i < replacements + 5; i++) {
            int indicator = i - replacements;
            // Indicator places past the shown dora stay face down.
            int code = indicator >= 0 && indicator < dora.length ? dora[indicator] : -1;
            // The dead wall is laid out in seat 0's frame only.
            add(code, -4.0D * W + i * W, -0.1D, TABLE_TOP + D / 2.0D, 0, 0, true, -1, false);
        }
    }

    /** The viewer's options in a row above the front of its seat, with the tiles each one uses. */
    private void addButtons() {
        int seat = state.getViewerSeat();
        List<MahjongReaction> options = state.getOptions();
        // A viewer with no seat gets no buttons.
        if (seat < 0) return;
        MahjongSeatSnapshot player = state.getSeats().get(seat);
        int[] hand = player.getHand();
        for (int i = 0; i < options.size(); i++) {
            MahjongReaction option = options.get(i);
            int variant = 1;
            int variantCount = 0;
            // variant is the option's 1-based place among options with the same action. For
            // example, three CHI options are numbered 1, 2 and 3 of 3.
            for (int j = 0; j < options.size(); j++) {
                if (options.get(j).getAction() != option.getAction()) continue;
                variantCount++;
                if (j < i) variant++;
            }
            int[] optionTiles;
            if (option.getAction() == MahjongActionType.RON) {
                optionTiles = state.getPendingDiscardTile() >= 0 ? new int[] { state.getPendingDiscardTile() } : new int[0];
            } else if (option.getAction() == MahjongActionType.TSUMO) {
                optionTiles = new int[] { player.getDrawnTile() };
            } else if (option.getAction() == MahjongActionType.RIICHI) {
                optionTiles = new int[0];
            } else {
                int[] indexes = option.getHandIndexes();
                optionTiles = new int[indexes.length];
                // An index at or past the hand's length stands for the drawn tile.
                for (int j = 0; j < indexes.length; j++) optionTiles[j] = indexes[j] < hand.length ? hand[indexes[j]] : player.getDrawnTile();
            }
            // The buttons are centred 0.8 apart, for example three options sit at u -0.8, 0 and
            // 0.8.
            double[] at = rotate((i - (options.size() - 1) / 2.0D) * 0.8D, 1.55D, seat);
            buttons.add(new MahjongActionButtonPlacement(option, at[0], 1.15D, at[1], seat, optionTiles, variant, variantCount));
        }
    }

    private int[] riichiIndexes() {
        for (MahjongReaction option : state.getOptions()) {
            if (option.getAction() == MahjongActionType.RIICHI) return option.getHandIndexes();
        }
        return new int[0];
    }

    private void add(int code, double u, double v, double y, int seat, int rotation, boolean flat, int handIndex, boolean riichiCandidate) {
        double[] at = rotate(u, v, seat);
        tiles.add(new MahjongTilePlacement(code, at[0], y, at[1], rotation, flat, handIndex, riichiCandidate));
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) if (v == value) return true;
        return false;
    }

    /** The seat frame's (u, v) as table x and z. */
    private static double[] rotate(double u, double v, int seat) {
        // seat & 3 folds any int, -1 included, into 0..3. Seat 1 maps (u, v) to (v, -u), so v
        // points toward +x.
        switch (seat & 3) {
            case 1: return new double[] { v, -u };
            case 2: return new double[] { -u, -v };
            case 3: return new double[] { -v, u };
            default: return new double[] { u, v };
        }
    }
}
