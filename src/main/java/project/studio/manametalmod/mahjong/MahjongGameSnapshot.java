/*
 * Builds one viewer's picture of a MahjongGameCore table, holds it as an immutable value, and
 * turns it into bytes and back for the network. create reads the game seat by seat, hides other
 * hands through MahjongSeatSnapshot.of, packs the viewer's legal discards into a bit mask and
 * collects the moves the viewer may make now. write and read must walk the fields in exactly the
 * same order and widths, since nothing on the wire names a field. The static helpers codes,
 * writeCodes, readCodes, writeString and readString define shared encodings that MahjongNetwork
 * also uses for its action message.
 */
package project.studio.manametalmod.mahjong;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A table as one viewer sees it: only the viewer's own hand is shown, and the options are the moves
 * the viewer may make now. Tile codes are MahjongTile codes; -1 stands for no tile.
 */
public final class MahjongGameSnapshot {
    private final long tableId;
    private final int revision;
    /**
     * create always passes false here; only read can produce true, taken from the byte on the
     * wire.
     */
    private final boolean restoreFailed;
    private final MahjongGameCore.Phase phase;
    private final MahjongGameCore.EndReason endReason;
    /**
     * -1 when the viewer id is not among the game's seat ids, since create takes it from
     * List.indexOf.
     */
    private final int viewerSeat;
    /**
     * The seat whose seat wind is EAST, or 0 when no seat has it.
     */
    private final int dealerSeat;
    private final int currentSeat;
    /** The seat whose discard or kan the others may react to, or -1. */
    private final int pendingDiscardSeat;
    private final int riichiSticks;
    private final int roundNumber;
    private final int honba;
    /**
     * 0 when the game has no wall; write stores it as one byte, and read reads it back unsigned.
     */
    private final int remainingLiveTiles;
    /** Replacement tiles taken from the dead wall this round. */
    private final int kanCount;
    /** Bit i is set when the viewer may discard hand index i. */
    private final int legalDiscardMask;
    /**
     * A MahjongTile code, or -1 when no discard is pending.
     */
    private final int pendingDiscardTile;
    private final MahjongTileType roundWind;
    /**
     * Tile codes of the dora indicators; empty when the game has no wall.
     */
    private final int[] doraIndicators;
    private final List<MahjongSeatSnapshot> seats;
    /**
     * Seat numbers of the winners, in the order the game lists them.
     */
    private final int[] winningSeats;
    /** By seat; null for a seat that did not win. */
    private final List<MahjongScoreSnapshot> winningScores;
    /**
     * Empty for a viewer without a seat; otherwise filled by options at creation time.
     */
    private final List<MahjongReaction> options;
    private final long nextRoundAtWorldTime;
    private final boolean matchEnded;

    public MahjongGameSnapshot(long tableId, int revision, boolean restoreFailed, MahjongGameCore.Phase phase,
            MahjongGameCore.EndReason endReason, int viewerSeat, int dealerSeat, int currentSeat, int pendingDiscardSeat,
            int riichiSticks, int roundNumber, int honba, int remainingLiveTiles, int kanCount, int legalDiscardMask,
            int pendingDiscardTile, MahjongTileType roundWind, int[] doraIndicators, List<MahjongSeatSnapshot> seats,
            int[] winningSeats, List<MahjongScoreSnapshot> winningScores, List<MahjongReaction> options,
            long nextRoundAtWorldTime, boolean matchEnded) {
        this.tableId = tableId;
        this.revision = revision;
        this.restoreFailed = restoreFailed;
        this.phase = phase;
        this.endReason = endReason;
        this.viewerSeat = viewerSeat;
        this.dealerSeat = dealerSeat;
        this.currentSeat = currentSeat;
        this.pendingDiscardSeat = pendingDiscardSeat;
        this.riichiSticks = riichiSticks;
        this.roundNumber = roundNumber;
        this.honba = honba;
        this.remainingLiveTiles = remainingLiveTiles;
        this.kanCount = kanCount;
        this.legalDiscardMask = legalDiscardMask;
        this.pendingDiscardTile = pendingDiscardTile;
        this.roundWind = roundWind;
        // The arrays are cloned here and again in their getters, so no caller shares them with the
        // snapshot.
        this.doraIndicators = doraIndicators.clone();
        // Lists are copied and then wrapped read-only, so their getters can return them directly;
        // winningScores keeps its null entries because ArrayList accepts null.
        this.seats = Collections.unmodifiableList(new ArrayList<MahjongSeatSnapshot>(seats));
        this.winningSeats = winningSeats.clone();
        this.winningScores = Collections.unmodifiableList(new ArrayList<MahjongScoreSnapshot>(winningScores));
        this.options = Collections.unmodifiableList(new ArrayList<MahjongReaction>(options));
        this.nextRoundAtWorldTime = nextRoundAtWorldTime;
        this.matchEnded = matchEnded;
    }

    /** The game as the player with the viewer id sees it; a viewer without a seat sees no hand and has no options. */
    public static MahjongGameSnapshot create(MahjongGameCore game, long tableId, int revision, int roundNumber, int honba,
            long nextRoundAt, boolean matchEnded, String viewerId, List<String> seatNames) {
        // A viewer id absent from the seats gives -1, which matches no seat, leaves the discard
        // mask at 0 and makes options return an empty list.
        int viewer = game.getSeatIds().indexOf(viewerId);
        int dealer = 0;
        List<MahjongSeatSnapshot> seats = new ArrayList<MahjongSeatSnapshot>();
        List<MahjongScoreSnapshot> scores = new ArrayList<MahjongScoreSnapshot>();
        // Four seats are assumed, so seatNames needs at least four entries, or get throws
        // IndexOutOfBoundsException.
        for (int seat = 0; seat < 4; seat++) {
            if (game.getSeatWind(seat) == MahjongTileType.EAST) dealer = seat;
            seats.add(MahjongSeatSnapshot.of(game, seat, seatNames.get(seat), seat == viewer));
            MahjongScoreResult score = game.getWinningScore(seat);
            // A null entry for each non-winner keeps list position equal to seat number, which
            // write and read rely on.
            scores.add(score == null ? null : MahjongScoreSnapshot.of(score));
        }
        List<Integer> winners = game.getWinningSeats();
        int[] winningSeats = new int[winners.size()];
        for (int i = 0; i < winningSeats.length; i++) winningSeats[i] = winners.get(i);
        MahjongDiscard pending = game.getPendingDiscard();
        int legalDiscardMask = 0;
        // Each legal hand index sets one bit; for example indexes 0, 2 and 13 give 1 | 4 | 8192 =
        // 8197, which isLegalDiscard reads back.
        if (viewer >= 0) for (int index : game.getLegalDiscardIndexes(viewer)) legalDiscardMask |= 1 << index;
        MahjongWall wall = game.getWall();
        // While a discard is pending, the current seat is reported as the pending seat, and the
        // pending tile's code goes in the pending tile field; without a wall, the tile count and
        // kan count become 0 and there are no dora indicators.
        return new MahjongGameSnapshot(tableId, revision, false, game.getPhase(), game.getEndReason(), viewer, dealer,
                game.getCurrentSeat(), pending != null ? game.getCurrentSeat() : -1, game.getRiichiSticks(), roundNumber, honba,
                wall != null ? wall.getRemainingLiveTiles() : 0, wall != null ? wall.getKanCount() : 0, legalDiscardMask,
                pending != null ? pending.getTile().getCode() : -1, game.getRoundWind(),
                wall != null ? codes(wall.getDoraIndicators()) : new int[0], seats, winningSeats, scores, options(game, viewer),
                nextRoundAt, matchEnded);
    }

    /**
     * The reactions open to the seat, or on its turn its turn moves as options: tsumo, riichi with
     * every hand index whose discard declares it, each kan, and nine terminals.
     */
    private static List<MahjongReaction> options(MahjongGameCore game, int seat) {
        // A seatless viewer gets an immutable empty list.
        if (seat < 0) return Collections.<MahjongReaction>emptyList();
        // While reactions are awaited, the game's own list for the seat is used as it is.
        if (game.getPhase() == MahjongGameCore.Phase.WAITING_FOR_REACTIONS) return game.getAvailableReactions(seat);
        List<MahjongReaction> options = new ArrayList<MahjongReaction>();
        // In any other phase, or when it is not this seat's turn, no options are offered.
        if (game.getPhase() != MahjongGameCore.Phase.WAITING_FOR_DISCARD || game.getCurrentSeat() != seat) return options;
        if (game.canTsumo(seat)) options.add(new MahjongReaction(MahjongActionType.TSUMO));
        List<Integer> riichi = game.getRiichiDiscardIndexes(seat);
        if (!riichi.isEmpty()) {
            int[] indexes = new int[riichi.size()];
            for (int i = 0; i < indexes.length; i++) indexes[i] = riichi.get(i);
            // All riichi-declaring discard indexes go into one RIICHI option; the MahjongReaction
            // constructor sorts them.
            options.add(new MahjongReaction(MahjongActionType.RIICHI, indexes));
        }
        // Only the action and hand indexes reach the option; the kan's meld index is not carried
        // over.
        for (MahjongKanOption kan : game.getKanOptions(seat)) options.add(new MahjongReaction(kan.getAction(), kan.getHandIndexes()));
        if (game.canDeclareNineTerminals(seat)) options.add(new MahjongReaction(MahjongActionType.NINE_TERMINALS));
        return options;
    }

    public long getTableId() { return tableId; }
    public int getRevision() { return revision; }
    public MahjongGameCore.Phase getPhase() { return phase; }
    public MahjongGameCore.EndReason getEndReason() { return endReason; }
    public int getViewerSeat() { return viewerSeat; }
    public int getDealerSeat() { return dealerSeat; }
    public int getCurrentSeat() { return currentSeat; }
    public int getRiichiSticks() { return riichiSticks; }
    public int getHonba() { return honba; }
    public int getRemainingLiveTiles() { return remainingLiveTiles; }
    public int getKanCount() { return kanCount; }
    /**
     * Only bits 0 to 31 exist in the int mask; for mask 8197 and index 2, 8197 >> 2 is 2049, and
     * its low bit is 1, so the result is true.
     */
    public boolean isLegalDiscard(int index) { return index >= 0 && index < 32 && (legalDiscardMask >> index & 1) != 0; }
    public int getPendingDiscardTile() { return pendingDiscardTile; }
    public MahjongTileType getRoundWind() { return roundWind; }
    public int[] getDoraIndicators() { return doraIndicators.clone(); }
    public List<MahjongSeatSnapshot> getSeats() { return seats; }
    public int[] getWinningSeats() { return winningSeats.clone(); }
    public List<MahjongScoreSnapshot> getWinningScores() { return winningScores; }
    public List<MahjongReaction> getOptions() { return options; }
    public long getNextRoundAtWorldTime() { return nextRoundAtWorldTime; }
    public boolean isMatchEnded() { return matchEnded; }
    /**
     * The seat must be 0 to 3, or the list lookup throws.
     */
    public boolean isTenpaiAtDraw(int seat) { return seats.get(seat).isTenpaiAtDraw(); }

    /**
     * Field order and widths here define the wire format, and read must mirror them one for one;
     * enums go as their ordinals, so reordering an enum changes what existing bytes mean.
     */
    void write(ByteBuf buffer) {
        buffer.writeLong(tableId);
        buffer.writeInt(revision);
        buffer.writeBoolean(restoreFailed);
        buffer.writeByte(phase.ordinal());
        buffer.writeByte(endReason.ordinal());
        // Seats are written as single bytes; -1 survives because read uses the signed readByte.
        buffer.writeByte(viewerSeat);
        buffer.writeByte(dealerSeat);
        buffer.writeByte(currentSeat);
        buffer.writeByte(pendingDiscardSeat);
        buffer.writeInt(riichiSticks);
        buffer.writeInt(roundNumber);
        buffer.writeInt(honba);
        buffer.writeByte(remainingLiveTiles);
        buffer.writeByte(kanCount);
        buffer.writeInt(legalDiscardMask);
        buffer.writeByte(pendingDiscardTile);
        buffer.writeByte(roundWind.getId());
        writeCodes(buffer, doraIndicators);
        // Exactly four seat records, matching the fixed loop in read.
        for (int seat = 0; seat < 4; seat++) seats.get(seat).write(buffer);
        writeCodes(buffer, winningSeats);
        // A presence flag precedes each seat's score, so null entries cost one byte.
        for (int seat = 0; seat < 4; seat++) {
            MahjongScoreSnapshot score = winningScores.get(seat);
            buffer.writeBoolean(score != null);
            if (score != null) score.write(buffer);
        }
        // The option count is one byte, which read treats as unsigned.
        buffer.writeByte(options.size());
        for (MahjongReaction option : options) {
            buffer.writeByte(option.getAction().ordinal());
            writeCodes(buffer, option.getHandIndexes());
        }
        buffer.writeLong(nextRoundAtWorldTime);
        buffer.writeBoolean(matchEnded);
    }

    /**
     * An ordinal outside an enum's values() range makes the array lookup throw
     * ArrayIndexOutOfBoundsException.
     */
    static MahjongGameSnapshot read(ByteBuf buffer) {
        long tableId = buffer.readLong();
        int revision = buffer.readInt();
        boolean restoreFailed = buffer.readBoolean();
        MahjongGameCore.Phase phase = MahjongGameCore.Phase.values()[buffer.readUnsignedByte()];
        MahjongGameCore.EndReason endReason = MahjongGameCore.EndReason.values()[buffer.readUnsignedByte()];
        // Signed reads restore -1 for "no seat".
        int viewerSeat = buffer.readByte();
        int dealerSeat = buffer.readByte();
        int currentSeat = buffer.readByte();
        int pendingDiscardSeat = buffer.readByte();
        int riichiSticks = buffer.readInt();
        int roundNumber = buffer.readInt();
        int honba = buffer.readInt();
        int remainingLiveTiles = buffer.readUnsignedByte();
        int kanCount = buffer.readUnsignedByte();
        int legalDiscardMask = buffer.readInt();
        // Signed read so the -1 "no tile" value comes back as -1.
        int pendingDiscardTile = buffer.readByte();
        MahjongTileType roundWind = MahjongTileType.fromId(buffer.readUnsignedByte());
        int[] doraIndicators = readCodes(buffer);
        List<MahjongSeatSnapshot> seats = new ArrayList<MahjongSeatSnapshot>();
        for (int seat = 0; seat < 4; seat++) seats.add(MahjongSeatSnapshot.read(buffer));
        int[] winningSeats = readCodes(buffer);
        List<MahjongScoreSnapshot> scores = new ArrayList<MahjongScoreSnapshot>();
        for (int seat = 0; seat < 4; seat++) scores.add(buffer.readBoolean() ? MahjongScoreSnapshot.read(buffer) : null);
        List<MahjongReaction> options = new ArrayList<MahjongReaction>();
        // Counts down from the unsigned option count; a count of 0 leaves the list empty.
        for (int i = buffer.readUnsignedByte(); i > 0; i--) {
            MahjongActionType action = MahjongActionType.values()[buffer.readUnsignedByte()];
            options.add(new MahjongReaction(action, readCodes(buffer)));
        }
        // Java evaluates arguments left to right, so readLong runs before readBoolean, matching
        // the order in write.
        return new MahjongGameSnapshot(tableId, revision, restoreFailed, phase, endReason, viewerSeat, dealerSeat, currentSeat,
                pendingDiscardSeat, riichiSticks, roundNumber, honba, remainingLiveTiles, kanCount, legalDiscardMask,
                pendingDiscardTile, roundWind, doraIndicators, seats, winningSeats, scores, options, buffer.readLong(),
                buffer.readBoolean());
    }

    /**
     * Maps tiles to their codes, keeping list order.
     */
    static int[] codes(List<MahjongTile> tiles) {
        int[] codes = new int[tiles.size()];
        for (int i = 0; i < codes.length; i++) codes[i] = tiles.get(i).getCode();
        return codes;
    }

    /** Small values (tile codes, seats, hand indexes, -1) as one signed byte each. */
    static void writeCodes(ByteBuf buffer, int[] values) {
        // A one-byte length, which readCodes reads unsigned, then each value as a signed byte, so
        // values must lie in -128..127.
        buffer.writeByte(values.length);
        for (int value : values) buffer.writeByte(value);
    }

    static int[] readCodes(ByteBuf buffer) {
        int[] values = new int[buffer.readUnsignedByte()];
        for (int i = 0; i < values.length; i++) values[i] = buffer.readByte();
        return values;
    }

    /**
     * The length prefix counts UTF-8 bytes, not characters; "ab" gives 2, while a character
     * needing three UTF-8 bytes gives 3. readString reads it as an unsigned short.
     */
    static void writeString(ByteBuf buffer, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        buffer.writeShort(bytes.length);
        buffer.writeBytes(bytes);
    }

    /**
     * Reads exactly the prefixed number of bytes and decodes them as UTF-8, the inverse of
     * writeString.
     */
    static String readString(ByteBuf buffer) {
        byte[] bytes = new byte[buffer.readUnsignedShort()];
        buffer.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
