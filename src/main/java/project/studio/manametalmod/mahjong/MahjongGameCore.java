package project.studio.manametalmod.mahjong;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;

/**
 * The rules engine of one four-seat riichi mahjong table. Points and riichi sticks carry from round
 * to round; dealer, round wind and honba are given by the caller for each round. Every public move
 * checks its legality first and throws IllegalStateException (not this seat's or phase's move) or
 * IllegalArgumentException (an illegal choice) before changing anything.
 */
public final class MahjongGameCore {
    public enum Phase { WAITING_TO_START, WAITING_FOR_DISCARD, WAITING_FOR_REACTIONS, ROUND_ENDED }

    public enum EndReason { NONE, WIN, EXHAUSTIVE_DRAW, ABORTIVE_DRAW, NAGASHI_MANGAN, ABORTED }

    private static final Comparator<MahjongTile> ORDER = new Comparator<MahjongTile>() {
        @Override
        public int compare(MahjongTile a, MahjongTile b) {
            // Sorts by type, with the red copy right after the plain copies of its type: key = id
            // * 2 + red, so id 4 gives 8 for a plain tile and 9 for a red one.
            return (a.getType().getId() * 2 + (a.isRed() ? 1 : 0)) - (b.getType().getId() * 2 + (b.isRed() ? 1 : 0));
        }
    };

    private final List<String> seatIds;
    private final MahjongPlayerState[] players = new MahjongPlayerState[4];
    private final List<List<MahjongReaction>> reactions = new ArrayList<List<MahjongReaction>>();
    /**
     * A null answer from a seat that has options means that seat still has to answer.
     */
    private final MahjongReaction[] answers = new MahjongReaction[4];
    private final List<Integer> winningSeats = new ArrayList<Integer>();
    /**
     * Indexed by seat; null for every seat that did not win.
     */
    private final MahjongScoreResult[] winningScores = new MahjongScoreResult[4];
    private final boolean[] tenpaiAtDraw = new boolean[4];
    private MahjongWall wall;
    private Phase phase = Phase.WAITING_TO_START;
    private EndReason endReason = EndReason.NONE;
    private int dealerSeat;
    private MahjongTileType roundWind = MahjongTileType.EAST;
    private int currentSeat;
    private int honba;
    private int riichiSticks;
    /** No chi, pon or kan yet this round: the first go-around is uninterrupted. */
    private boolean noCalls;
    /** The seat to act drew its tile from the dead wall after a kan. */
    private boolean rinshan;
    /** The dora of an open or added kan, shown once that seat discards. */
    private boolean kanDoraPending;
    /** The seat whose riichi discard awaits reactions; its stick is paid when no one rons. */
    private int riichiSeat = -1;
    private MahjongDiscard pendingDiscard;
    /** CLOSED_KAN or ADDED_KAN while others may rob that kan, null while they react to a discard. */
    private MahjongActionType pendingKan;

    public MahjongGameCore(List<String> seatIds, MahjongRules rules) {
        if (seatIds == null || seatIds.size() != 4 || rules == null) {
            throw new IllegalArgumentException("A mahjong game needs four seats and rules");
        }
        // Copied and wrapped, so the caller's list cannot change the seats later.
        this.seatIds = Collections.unmodifiableList(new ArrayList<String>(seatIds));
        for (int seat = 0; seat < 4; seat++) {
            players[seat] = new MahjongPlayerState(rules.getStartingPoints());
            // Starts with no reactions, so no seat is waiting before a round.
            reactions.add(Collections.<MahjongReaction>emptyList());
        }
    }

    /** The ids the game was created with, by seat. */
    public List<String> getSeatIds() { return seatIds; }
    public Phase getPhase() { return phase; }
    public EndReason getEndReason() { return endReason; }
    public int getCurrentSeat() { return currentSeat; }
    public MahjongWall getWall() { return wall; }
    public MahjongTileType getRoundWind() { return roundWind; }
    public int getRiichiSticks() { return riichiSticks; }
    public List<Integer> getWinningSeats() { return Collections.unmodifiableList(winningSeats); }

    public MahjongPlayerState getPlayer(int seat) { return players[checkSeat(seat)]; }

    public MahjongTileType getSeatWind(int seat) {
        // Winds count from the dealer: with dealer 2, seat 2 is EAST, seat 3 is EAST's id + 1,
        // seat 0 is + 2 and seat 1 is + 3.
        return MahjongTileType.fromId(MahjongTileType.EAST.getId() + (checkSeat(seat) - dealerSeat + 4) % 4);
    }

    /** The discard, or the tile of a kan that may be robbed, that the waiting seats react to. */
    public MahjongDiscard getPendingDiscard() { return phase == Phase.WAITING_FOR_REACTIONS ? pendingDiscard : null; }

    /** The score of a seat that won the ended round, otherwise null. */
    public MahjongScoreResult getWinningScore(int seat) { return winningScores[checkSeat(seat)]; }

    /** Whether the seat was tenpai when the wall ran out; false after any other end. */
    public boolean isTenpaiAtDraw(int seat) { return tenpaiAtDraw[checkSeat(seat)]; }

    public void setHonba(int honba) {
        requireBetweenRounds();
        if (honba < 0) throw new IllegalArgumentException("Negative honba");
        this.honba = honba;
    }

    /** Sets the points and the riichi sticks on the table before a round, as when a saved round is replayed. */
    public void restoreMatchState(int[] points, int riichiSticks) {
        requireBetweenRounds();
        if (points == null || points.length != 4 || riichiSticks < 0) throw new IllegalArgumentException("Invalid match state");
        for (int seat = 0; seat < 4; seat++) players[seat].points = points[seat];
        this.riichiSticks = riichiSticks;
    }

    public void awardRemainingRiichiSticks(int seat) {
        // Each stick is worth 1000, so 3 sticks give 3000; they are zeroed so they cannot be paid
        // twice.
        players[checkSeat(seat)].points += riichiSticks * 1000;
        riichiSticks = 0;
    }

    /**
     * Shuffles a new wall from the random, deals 13 tiles to each seat and lets the dealer draw its
     * 14th. The random is used for nothing else, so the same seed always deals the same round.
     */
    public void startRound(int dealerSeat, MahjongTileType roundWind, Random random) {
        requireBetweenRounds();
        // Only the wind types from EAST to NORTH by id can be the round wind.
        if (random == null || roundWind == null || roundWind.getId() < MahjongTileType.EAST.getId()
                || roundWind.getId() > MahjongTileType.NORTH.getId()) {
            throw new IllegalArgumentException("Invalid round wind or random");
        }
        this.dealerSeat = checkSeat(dealerSeat);
        this.roundWind = roundWind;
        wall = new MahjongWall(random);
        for (int seat = 0; seat < 4; seat++) players[seat].reset();
        // Dealt one tile at a time round the table starting at the dealer: 13 * 4 = 52 tiles, 13
        // to each seat.
        for (int i = 0; i < 13 * 4; i++) players[(dealerSeat + i) % 4].concealed.add(wall.draw());
        // Sorted so hand indexes follow ORDER; the drawn tile is held apart in drawn.
        for (int seat = 0; seat < 4; seat++) Collections.sort(players[seat].concealed, ORDER);
        winningSeats.clear();
        Arrays.fill(winningScores, null);
        Arrays.fill(tenpaiAtDraw, false);
        endReason = EndReason.NONE;
        noCalls = true;
        kanDoraPending = false;
        riichiSeat = -1;
        clearReactions();
        // The dealer's draw makes 14 tiles and leaves the game waiting for its discard.
        drawFor(dealerSeat);
    }

    /** Ends the round at once, as for a stalled table; points are not settled. */
    public void endRound(EndReason reason) {
        if (reason == null || reason == EndReason.NONE) throw new IllegalArgumentException("A round needs an end reason");
        // No phase check: any phase can be ended, and pending reactions are dropped so no seat is
        // left waiting.
        clearReactions();
        phase = Phase.ROUND_ENDED;
        endReason = reason;
    }

    public List<Integer> getWaitingReactionSeats() {
        List<Integer> seats = new ArrayList<Integer>();
        for (int seat = 0; seat < 4; seat++) if (isWaitingForReaction(seat)) seats.add(seat);
        return seats;
    }

    public boolean isWaitingForReaction(int seat) {
        // A seat with no options, or one that has already answered, is never waiting.
        return phase == Phase.WAITING_FOR_REACTIONS && seat >= 0 && seat < 4 && answers[seat] == null
                && !reactions.get(seat).isEmpty();
    }

    /** The reactions open to a seat that still has to answer, with PASS among them; otherwise none. */
    public List<MahjongReaction> getAvailableReactions(int seat) {
        return isWaitingForReaction(seat) ? Collections.unmodifiableList(reactions.get(seat))
                : Collections.<MahjongReaction>emptyList();
    }

    /** Answers PASS for every seat still to react, then settles the reactions. */
    public void passRemainingReactions() {
        if (phase != Phase.WAITING_FOR_REACTIONS) throw new IllegalStateException("No reactions are pending");
        for (int seat = 0; seat < 4; seat++) {
            // These passes go through the same furiten handling as chosen ones.
            if (isWaitingForReaction(seat)) answers[seat] = new MahjongReaction(MahjongActionType.PASS);
        }
        resolveReactions();
    }

    /** Hand indexes the seat to act may discard; in riichi only the drawn tile. */
    public List<Integer> getLegalDiscardIndexes(int seat) {
        List<Integer> indexes = new ArrayList<Integer>();
        if (!isTurn(seat)) return indexes;
        MahjongPlayerState player = players[seat];
        List<MahjongTile> hand = player.getCompleteHandTiles();
        if (player.riichi) {
            // Relies on the drawn tile being the last index of the complete hand.
            indexes.add(hand.size() - 1);
            return indexes;
        }
        // Types barred by kuikae after a chi or pon are left out; the ban is cleared at the next
        // discard.
        for (int i = 0; i < hand.size(); i++) if (!player.kuikae.contains(hand.get(i).getType())) indexes.add(i);
        return indexes;
    }

    /**
     * Hand indexes whose discard declares riichi: the hand is closed, the seat has drawn, holds 1000
     * points, at least four live tiles remain and the discard leaves the hand tenpai.
     */
    public List<Integer> getRiichiDiscardIndexes(int seat) {
        List<Integer> indexes = new ArrayList<Integer>();
        if (!isTurn(seat)) return indexes;
        MahjongPlayerState player = players[seat];
        if (player.riichi || player.drawn == null || player.points < 1000 || wall.getRemainingLiveTiles() < 4) return indexes;
        // A single open meld is enough to bar riichi.
        for (int i = 0; i < player.melds.size(); i++) if (player.melds.get(i).isOpen()) return indexes;
        List<MahjongTile> hand = player.getCompleteHandTiles();
        int[] counts = MahjongScoreResult.counts(hand);
        for (int i = 0; i < hand.size(); i++) {
            int type = hand.get(i).getType().getId();
            // Each candidate is tried by taking one copy out of the counts and then putting it
            // back, so counts is whole again after every step; two copies of one type are both
            // listed.
            counts[type]--;
            if (isTenpai(counts, player.melds)) indexes.add(i);
            counts[type]++;
        }
        return indexes;
    }

    /**
     * Kans the seat to act may declare after drawing, while a live tile remains and fewer than four
     * kans were made. In riichi only a closed kan of the drawn tile that keeps the same waits.
     */
    public List<MahjongKanOption> getKanOptions(int seat) {
        List<MahjongKanOption> options = new ArrayList<MahjongKanOption>();
        if (!isTurn(seat)) return options;
        MahjongPlayerState player = players[seat];
        // A live tile must remain and fewer than four kans have been made.
        if (player.drawn == null || wall.getRemainingLiveTiles() <= 0 || wall.getKanCount() >= 4) return options;
        List<MahjongTile> hand = player.getCompleteHandTiles();
        int[] counts = MahjongScoreResult.counts(hand);
        for (int type = 0; type < counts.length; type++) {
            if (counts[type] != 4) continue;
            // In riichi, only the type just drawn, and only when the waits stay the same.
            if (player.riichi && (player.drawn.getType().getId() != type || !kanKeepsWaits(player, type))) continue;
            int[] indexes = new int[4];
            int found = 0;
            // All four copies' indexes, red included, go into the kan.
            for (int i = 0; i < hand.size(); i++) if (hand.get(i).getType().getId() == type) indexes[found++] = i;
            options.add(new MahjongKanOption(MahjongActionType.CLOSED_KAN, -1, indexes));
        }
        if (player.riichi) return options;
        for (int meld = 0; meld < player.melds.size(); meld++) {
            // One added kan per pon, using the first hand tile of the pon's type.
            if (player.melds.get(meld).kind != MahjongActionType.PON) continue;
            MahjongTileType type = player.melds.get(meld).getTiles().get(0).getType();
            for (int i = 0; i < hand.size(); i++) {
                if (hand.get(i).getType() == type) {
                    options.add(new MahjongKanOption(MahjongActionType.ADDED_KAN, meld, i));
                    break;
                }
            }
        }
        return options;
    }

    public boolean canTsumo(int seat) { return isTurn(seat) && tsumoScore(seat) != null; }

    /** Nine different terminals and honors on the seat's first draw of an uninterrupted round. */
    public boolean canDeclareNineTerminals(int seat) {
        // Only before the seat's first discard with no call yet made, and only after it has drawn.
        if (!isTurn(seat) || !noCalls) return false;
        MahjongPlayerState player = players[seat];
        if (!player.discards.isEmpty() || player.drawn == null) return false;
        int[] counts = MahjongScoreResult.counts(player.getCompleteHandTiles());
        int kinds = 0;
        for (int type = 0; type < counts.length; type++) {
            if (counts[type] > 0 && MahjongTileType.fromId(type).isTerminalOrHonor()) kinds++;
        }
        // Counts kinds, not tiles: a pair of one terminal counts once.
        return kinds >= 9;
    }

    /**
     * Routes a move to its method: chi, pon, open kan, ron and pass are answers to a pending
     * discard, and each method checks legality itself.
     */
    void apply(int seat, MahjongTableAction action, int meldIndex, int[] indexes) {
        switch (action) {
            case DISCARD: discard(seat, indexes, false); break;
            case RIICHI: discard(seat, indexes, true); break;
            case TSUMO: tsumo(seat); break;
            case CLOSED_KAN: kan(seat, new MahjongKanOption(MahjongActionType.CLOSED_KAN, meldIndex, indexes)); break;
            case ADDED_KAN: kan(seat, new MahjongKanOption(MahjongActionType.ADDED_KAN, meldIndex, indexes)); break;
            case NINE_TERMINALS: declareNineTerminals(seat); break;
            case CHI: react(seat, new MahjongReaction(MahjongActionType.CHI, indexes)); break;
            case PON: react(seat, new MahjongReaction(MahjongActionType.PON, indexes)); break;
            case OPEN_KAN: react(seat, new MahjongReaction(MahjongActionType.OPEN_KAN, indexes)); break;
            case RON: react(seat, new MahjongReaction(MahjongActionType.RON, indexes)); break;
            case PASS: react(seat, new MahjongReaction(MahjongActionType.PASS, indexes)); break;
            default: throw new IllegalArgumentException(action + " is not a game move");
        }
    }

    private void discard(int seat, int[] indexes, boolean riichi) {
        requireTurn(seat);
        // Checked against the same lists offered to the seat, so a stale index is refused.
        List<Integer> legal = riichi ? getRiichiDiscardIndexes(seat) : getLegalDiscardIndexes(seat);
        if (indexes.length != 1 || !legal.contains(indexes[0])) throw new IllegalArgumentException("Illegal discard");
        MahjongPlayerState player = players[seat];
        // Read before the discard is added, for double riichi.
        boolean firstDiscard = player.discards.isEmpty();
        MahjongDiscard discard = new MahjongDiscard(takeFromHand(player, indexes).get(0));
        player.discards.add(discard);
        // The discard ends any kuikae ban and temporary furiten.
        player.kuikae.clear();
        player.tempFuriten = false;
        // Ippatsu is set only by a riichi discard; every other discard turns it off.
        player.ippatsu = riichi;
        if (riichi) {
            player.riichi = true;
            player.doubleRiichi = firstDiscard && noCalls;
            riichiSeat = seat;
        }
        rinshan = false;
        // A dora owed by an open or added kan is shown now, once that seat has discarded.
        if (kanDoraPending) {
            wall.revealDora();
            kanDoraPending = false;
        }
        // If nobody has an option, offerReactions goes straight on to resolving.
        offerReactions(seat, discard, null);
    }

    private void tsumo(int seat) {
        requireTurn(seat);
        MahjongScoreResult score = tsumoScore(seat);
        if (score == null) throw new IllegalArgumentException("The hand is not a winning hand");
        boolean dealer = seat == dealerSeat;
        int liable = score.getLiabilitySeat();
        int rest = score.getYakumanMultiplier();
        if (liable >= 0) {
            // The liable seat pays the whole liable yakuman and the honba; any further yakuman is
            // paid by everyone as usual.
            int liableMultiplier = score.getLiabilityYaku().getYakumanMultiplier();
            // Worked: a single yakuman for the dealer costs the liable seat 8000 * 1 * 6 = 48000,
            // plus 600 at honba 2.
            transfer(liable, seat, 8000 * liableMultiplier * (dealer ? 6 : 4) + honba * 300);
            rest -= liableMultiplier;
            for (int other = 0; other < 4; other++) {
                // Worked: a dealer's double yakuman with one yakuman liable leaves rest 1, so each
                // other seat pays 16000.
                if (other != seat) transfer(other, seat, 8000 * rest * (dealer || other == dealerSeat ? 2 : 1));
            }
        } else {
            for (int other = 0; other < 4; other++) {
                if (other == seat) continue;
                int payment = other == dealerSeat ? score.getTsumoDealerPayment() : score.getTsumoNonDealerPayment();
                // Each payer adds 100 per honba, 300 in all from three payers.
                transfer(other, seat, payment + honba * 100);
            }
        }
        // The winner takes every riichi stick on the table.
        players[seat].points += riichiSticks * 1000;
        riichiSticks = 0;
        winningSeats.add(seat);
        winningScores[seat] = score;
        endRound(EndReason.WIN);
    }

    private void kan(int seat, MahjongKanOption option) {
        requireTurn(seat);
        // The option has to match one that getKanOptions offers, indexes and meld index alike.
        if (!getKanOptions(seat).contains(option)) throw new IllegalArgumentException("Illegal kan");
        MahjongPlayerState player = players[seat];
        // A dora still owed by an earlier kan is shown before this kan is made.
        if (kanDoraPending) {
            wall.revealDora();
            kanDoraPending = false;
        }
        List<MahjongTile> tiles = takeFromHand(player, option.getHandIndexes());
        // The first taken tile stands for the kan when others may rob it.
        MahjongTile kanTile = tiles.get(0);
        if (option.getAction() == MahjongActionType.CLOSED_KAN) {
            player.melds.add(new MahjongMeld(MahjongActionType.CLOSED_KAN, tiles, seat));
        } else {
            MahjongMeld pon = player.melds.get(option.getMeldIndex());
            // The pon's three tiles come first and the added tile last; the meld keeps the seat it
            // was called from.
            tiles.addAll(0, pon.getTiles());
            player.melds.set(option.getMeldIndex(), new MahjongMeld(MahjongActionType.ADDED_KAN, tiles, pon.fromSeat));
        }
        // Others may rob the kan tile (chankan) before the kan completes.
        offerReactions(seat, new MahjongDiscard(kanTile), option.getAction());
    }

    private void declareNineTerminals(int seat) {
        requireTurn(seat);
        if (!canDeclareNineTerminals(seat)) throw new IllegalArgumentException("Nine terminals cannot be declared");
        endRound(EndReason.ABORTIVE_DRAW);
    }

    private void react(int seat, MahjongReaction reaction) {
        if (!isWaitingForReaction(seat)) throw new IllegalStateException("Seat " + seat + " has no reaction to make");
        if (!reactions.get(seat).contains(reaction)) throw new IllegalArgumentException("Illegal reaction");
        answers[seat] = reaction;
        // Resolves once the last waiting seat has answered.
        if (getWaitingReactionSeats().isEmpty()) resolveReactions();
    }

    private void offerReactions(int from, MahjongDiscard discard, MahjongActionType kan) {
        // currentSeat stays the discarder while others react, and resolveReactions reads it from
        // there.
        currentSeat = from;
        pendingDiscard = discard;
        pendingKan = kan;
        boolean any = false;
        for (int seat = 0; seat < 4; seat++) {
            answers[seat] = null;
            // The discarder never reacts to its own tile.
            List<MahjongReaction> options = seat == from ? Collections.<MahjongReaction>emptyList()
                    : findReactions(seat, from, discard.getTile(), kan);
            reactions.set(seat, options);
            any |= !options.isEmpty();
        }
        phase = Phase.WAITING_FOR_REACTIONS;
        // With no option anywhere, play goes on at once within this call.
        if (!any) resolveReactions();
    }

    private List<MahjongReaction> findReactions(int seat, int from, MahjongTile tile, MahjongActionType kan) {
        List<MahjongReaction> options = new ArrayList<MahjongReaction>();
        MahjongPlayerState player = players[seat];
        // A seat in riichi can only ron, since the calls below are skipped for it.
        if (ronScore(seat, tile, kan) != null) options.add(new MahjongReaction(MahjongActionType.RON));
        // The last tile of the wall and a robbed kan may only be claimed for ron.
        if (kan == null && !player.riichi && wall.getRemainingLiveTiles() > 0) {
            MahjongTileType type = tile.getType();
            List<Integer> plain = new ArrayList<Integer>();
            int red = -1;
            for (int i = 0; i < player.concealed.size(); i++) {
                MahjongTile own = player.concealed.get(i);
                if (own.getType() != type) continue;
                // Red tiles are tracked apart so a call can either use the red five or keep it.
                if (own.isRed()) red = i;
                else plain.add(i);
            }
            int held = plain.size() + (red >= 0 ? 1 : 0);
            // An open kan uses all three held copies, including the red one when there is one.
            if (held == 3 && wall.getKanCount() < 4) {
                options.add(new MahjongReaction(MahjongActionType.OPEN_KAN, red >= 0 ? new int[] { plain.get(0), plain.get(1), red }
                        : new int[] { plain.get(0), plain.get(1), plain.get(2) }));
            }
            // Two pons can be offered, with two plain tiles or with a plain one and the red, so
            // the player chooses whether to meld the red five.
            if (plain.size() >= 2) addCall(options, player, MahjongActionType.PON, type, plain.get(0), plain.get(1));
            if (plain.size() >= 1 && red >= 0) addCall(options, player, MahjongActionType.PON, type, plain.get(0), red);
            // Chi only from the seat right after the discarder, and never on honors.
            if (seat == (from + 1) % 4 && !type.isHonor()) {
                int rank = type.getRank();
                // Worked: a called 5 offers 34 (rank >= 3), 46 (2..8) and 67 (rank <= 7).
                if (rank >= 3) addChi(options, player, type, -2, -1);
                if (rank >= 2 && rank <= 8) addChi(options, player, type, -1, 1);
                if (rank <= 7) addChi(options, player, type, 1, 2);
            }
        }
        if (!options.isEmpty()) options.add(new MahjongReaction(MahjongActionType.PASS));
        return options;
    }

    /** Adds a chi with the two tiles at the given rank offsets, once for each red-five variant. */
    private void addChi(List<MahjongReaction> options, MahjongPlayerState player, MahjongTileType called, int first, int second) {
        List<Integer> firstIndexes = variants(player, MahjongTileType.fromId(called.getId() + first));
        List<Integer> secondIndexes = variants(player, MahjongTileType.fromId(called.getId() + second));
        // Each pair is one option, so holding both a plain and a red 4 gives two chis that differ
        // only in the red.
        for (int a : firstIndexes) for (int b : secondIndexes) addCall(options, player, MahjongActionType.CHI, called, a, b);
    }

    /** The first index of a plain and of a red tile of the type in the concealed tiles. */
    private static List<Integer> variants(MahjongPlayerState player, MahjongTileType type) {
        List<Integer> indexes = new ArrayList<Integer>();
        boolean plain = false;
        boolean red = false;
        for (int i = 0; i < player.concealed.size(); i++) {
            MahjongTile tile = player.concealed.get(i);
            // Skips a colour already found, keeping at most one plain and one red index.
            if (tile.getType() != type || (tile.isRed() ? red : plain)) continue;
            if (tile.isRed()) red = true;
            else plain = true;
            indexes.add(i);
        }
        return indexes;
    }

    /** A chi or pon is offered only if some tile may still be discarded after it (kuikae). */
    private void addCall(List<MahjongReaction> options, MahjongPlayerState player, MahjongActionType action,
            MahjongTileType called, int first, int second) {
        EnumSet<MahjongTileType> forbidden = forbiddenAfterCall(called, player.concealed.get(first).getType(),
                player.concealed.get(second).getType());
        for (int i = 0; i < player.concealed.size(); i++) {
            // Offered as soon as one other concealed tile is still free to discard.
            if (i != first && i != second && !forbidden.contains(player.concealed.get(i).getType())) {
                options.add(new MahjongReaction(action, first, second));
                return;
            }
        }
    }

    /**
     * The called type, and for a chi completed at one end the type on the far side of the run: after
     * calling 4 onto 56 neither 4 nor 7 may be discarded.
     */
    private static EnumSet<MahjongTileType> forbiddenAfterCall(MahjongTileType called, MahjongTileType a, MahjongTileType b) {
        EnumSet<MahjongTileType> forbidden = EnumSet.of(called);
        // A pon's tiles match the called type, so only that type is barred.
        if (a == called) return forbidden;
        int low = Math.min(called.getId(), Math.min(a.getId(), b.getId()));
        int rank = called.getRank();
        // Worked: a called 4 with 56 has low 4, so 7 is barred; a called 7 with 56 is low + 2, so
        // 4 is barred; the rank limits keep the extra type within 1..9.
        if (called.getId() == low && rank <= 6) forbidden.add(MahjongTileType.fromId(called.getId() + 3));
        if (called.getId() == low + 2 && rank >= 4) forbidden.add(MahjongTileType.fromId(called.getId() - 3));
        return forbidden;
    }

    private void resolveReactions() {
        int from = currentSeat;
        MahjongDiscard discard = pendingDiscard;
        MahjongActionType kan = pendingKan;
        List<Integer> rons = new ArrayList<Integer>();
        int caller = -1;
        MahjongReaction call = null;
        // Visited in turn order from the discarder, so the first ron is the nearest winner, and a
        // chi, which only the next seat can make, gives way to any later pon or kan.
        for (int step = 1; step < 4; step++) {
            int seat = (from + step) % 4;
            MahjongReaction answer = answers[seat];
            // A missing answer counts as a pass.
            MahjongActionType action = answer == null ? MahjongActionType.PASS : answer.getAction();
            if (action == MahjongActionType.RON) {
                rons.add(seat);
            } else if (reactions.get(seat).contains(new MahjongReaction(MahjongActionType.RON))) {
                // Letting a winning tile pass is furiten until the seat's next discard, and for the
                // rest of the round in riichi.
                players[seat].tempFuriten = true;
                if (players[seat].riichi) players[seat].riichiFuriten = true;
            }
            if (action == MahjongActionType.PON || action == MahjongActionType.OPEN_KAN
                    || (action == MahjongActionType.CHI && call == null)) {
                caller = seat;
                call = answer;
            }
        }
        List<MahjongScoreResult> ronScores = new ArrayList<MahjongScoreResult>();
        for (int i = 0; i < rons.size(); i++) ronScores.add(ronScore(rons.get(i), discard.getTile(), kan));
        // Cleared before any outcome, so every path below leaves nothing pending.
        clearReactions();
        if (!rons.isEmpty()) {
            if (riichiSeat >= 0) {
                // A riichi whose discard deals in is void and its stick is not paid.
                MahjongPlayerState declarer = players[riichiSeat];
                declarer.riichi = declarer.doubleRiichi = declarer.ippatsu = false;
                riichiSeat = -1;
            }
            // Three rons abort the round with no payment.
            if (rons.size() == 3) {
                endRound(EndReason.ABORTIVE_DRAW);
                return;
            }
            payRons(rons, ronScores, from);
            return;
        }
        // Nobody robbed the kan, so it completes with its replacement draw.
        if (kan != null) {
            completeKan(from, kan);
            return;
        }
        if (riichiSeat >= 0) {
            // The riichi stick is paid only now, once the discard has passed: 1000 points off the
            // seat, one stick onto the table.
            players[riichiSeat].points -= 1000;
            riichiSticks++;
            riichiSeat = -1;
            // Four riichis abort, even when a call on the fourth one's discard was chosen.
            if (players[0].riichi && players[1].riichi && players[2].riichi && players[3].riichi) {
                endRound(EndReason.ABORTIVE_DRAW);
                return;
            }
        }
        // A call is handled before the abort checks and takes the place of the next draw.
        if (call != null) {
            callDiscard(caller, call, discard, from);
            return;
        }
        // Four winds and four kans are checked only after a discard passes with no call.
        if (isFourWinds() || isFourKanAbort()) {
            endRound(EndReason.ABORTIVE_DRAW);
        } else if (wall.getRemainingLiveTiles() == 0) {
            exhaustiveDraw();
        } else {
            drawFor((from + 1) % 4);
        }
    }

    /**
     * Each winner is paid by the discarder with the honba; the riichi sticks go to the first winner
     * after the discarder. A liable seat other than the discarder pays half of the liable yakuman.
     */
    private void payRons(List<Integer> rons, List<MahjongScoreResult> scores, int from) {
        for (int i = 0; i < rons.size(); i++) {
            int seat = rons.get(i);
            MahjongScoreResult score = scores.get(i);
            // Worked: a 3900 ron at honba 1 costs the discarder 4200.
            int payment = score.getRonPoints() + honba * 300;
            int liable = score.getLiabilitySeat();
            if (liable >= 0 && liable != from) {
                // Worked: a non-dealer's single yakuman gives 8000 * 1 * 4 / 2 = 16000 from the
                // liable seat; the discarder pays the rest with the honba.
                int half = 8000 * score.getLiabilityYaku().getYakumanMultiplier() * (seat == dealerSeat ? 6 : 4) / 2;
                transfer(liable, seat, half);
                payment -= half;
            }
            transfer(from, seat, payment);
            winningSeats.add(seat);
            winningScores[seat] = score;
        }
        // rons is in turn order from the discarder, so index 0 is the nearest winner.
        players[rons.get(0)].points += riichiSticks * 1000;
        riichiSticks = 0;
        endRound(EndReason.WIN);
    }

    private void callDiscard(int seat, MahjongReaction call, MahjongDiscard discard, int from) {
        MahjongPlayerState player = players[seat];
        int[] indexes = call.getHandIndexes();
        // Types are read before removal, since removing shifts the indexes.
        MahjongTileType first = player.concealed.get(indexes[0]).getType();
        MahjongTileType second = player.concealed.get(indexes[1]).getType();
        List<MahjongTile> tiles = new ArrayList<MahjongTile>();
        // The indexes ascend as offered, so removing from the last keeps the earlier ones valid.
        for (int i = indexes.length - 1; i >= 0; i--) tiles.add(0, player.concealed.remove(indexes[i]));
        tiles.add(discard.getTile());
        Collections.sort(tiles, ORDER);
        // Marked so the discarder cannot count this tile towards nagashi mangan.
        discard.markCalled();
        player.melds.add(new MahjongMeld(call.getAction(), tiles, from));
        // Any call ends ippatsu for every seat and ends the uninterrupted first go-around.
        interruptFirstGoAround();
        MahjongTileType type = discard.getTile().getType();
        if (call.getAction() != MahjongActionType.CHI && type.isHonor()) {
            // Feeding the third dragon or the fourth wind set makes the feeder liable (pao).
            boolean dragon = type.getId() >= MahjongTileType.WHITE.getId();
            // Counted after this meld is added, so it is exactly the third dragon set or the
            // fourth wind set.
            if (countHonorSets(player, dragon) == (dragon ? 3 : 4)) {
                player.liabilitySeat = from;
                player.liabilityYaku = dragon ? MahjongYaku.DAISANGEN : MahjongYaku.DAISUUSHII;
            }
        }
        currentSeat = seat;
        // The caller discards next without drawing, except for an open kan below.
        phase = Phase.WAITING_FOR_DISCARD;
        if (call.getAction() == MahjongActionType.OPEN_KAN) {
            // An open kan draws its replacement at once; its dora waits until the caller discards.
            kanDoraPending = true;
            player.drawn = wall.drawReplacement();
            rinshan = true;
        } else {
            // Only chi and pon get a kuikae ban.
            player.kuikae.addAll(forbiddenAfterCall(type, first, second));
        }
    }

    private void completeKan(int seat, MahjongActionType kan) {
        interruptFirstGoAround();
        // A closed kan shows its dora at once; open and added kans show it only after the next
        // discard.
        if (kan == MahjongActionType.CLOSED_KAN) wall.revealDora();
        else kanDoraPending = true;
        currentSeat = seat;
        phase = Phase.WAITING_FOR_DISCARD;
        players[seat].drawn = wall.drawReplacement();
        rinshan = true;
    }

    private void interruptFirstGoAround() {
        noCalls = false;
        for (int seat = 0; seat < 4; seat++) players[seat].ippatsu = false;
    }

    private static int countHonorSets(MahjongPlayerState player, boolean dragons) {
        int count = 0;
        for (int i = 0; i < player.melds.size(); i++) {
            MahjongMeld meld = player.melds.get(i);
            MahjongTileType type = meld.getTiles().get(0).getType();
            // Any pon or kan of the wanted kind counts.
            if (meld.kind != MahjongActionType.CHI && type.isHonor()
                    && (type.getId() >= MahjongTileType.WHITE.getId()) == dragons) count++;
        }
        return count;
    }

    /** The same wind discarded by all four seats as their first discards, with no call. */
    private boolean isFourWinds() {
        if (!noCalls) return false;
        MahjongTileType first = players[0].discards.isEmpty() ? null : players[0].discards.get(0).getTile().getType();
        // Winds only, not dragons, taken from seat 0's first discard; every seat must have exactly
        // one discard.
        if (first == null || !first.isHonor() || first.getId() >= MahjongTileType.WHITE.getId()) return false;
        for (int seat = 0; seat < 4; seat++) {
            List<MahjongDiscard> river = players[seat].discards;
            if (river.size() != 1 || river.get(0).getTile().getType() != first) return false;
        }
        return true;
    }

    /** Four kans made by more than one seat end the round once the next discard passes. */
    private boolean isFourKanAbort() {
        if (wall.getKanCount() < 4) return false;
        for (int seat = 0; seat < 4; seat++) {
            int kans = 0;
            // Any four-tile meld counts as a kan.
            for (MahjongMeld meld : players[seat].melds) if (meld.getTiles().size() == 4) kans++;
            // One seat holding all four kans is not an abort.
            if (kans == 4) return false;
        }
        return true;
    }

    /**
     * Nagashi mangan is paid as a mangan tsumo to each seat whose discards are all terminals and
     * honors, none of them called; without one, the noten seats pay 3000 in all to the tenpai seats.
     */
    private void exhaustiveDraw() {
        int tenpai = 0;
        for (int seat = 0; seat < 4; seat++) {
            MahjongPlayerState player = players[seat];
            // Judged on the concealed tiles only, as no seat holds a drawn tile after a discard.
            tenpaiAtDraw[seat] = isTenpai(MahjongScoreResult.counts(player.concealed), player.melds);
            if (tenpaiAtDraw[seat]) tenpai++;
            // A seat with an empty river cannot win nagashi.
            boolean nagashi = !player.discards.isEmpty();
            for (MahjongDiscard discard : player.discards) {
                nagashi &= discard.getTile().getType().isTerminalOrHonor() && !discard.isCalled();
            }
            if (nagashi) winningSeats.add(seat);
        }
        if (!winningSeats.isEmpty()) {
            for (int winner : winningSeats) {
                for (int other = 0; other < 4; other++) {
                    // Mangan tsumo payments: a dealer winner gets 4000 from each seat, 12000 in
                    // all; any other gets 4000 from the dealer and 2000 from the others, 8000 in
                    // all.
                    if (other != winner) transfer(other, winner, winner == dealerSeat || other == dealerSeat ? 4000 : 2000);
                }
            }
            endRound(EndReason.NAGASHI_MANGAN);
            return;
        }
        // With all or no seats tenpai nothing moves; otherwise one tenpai gains 3000 from three
        // paying 1000, two and two move 1500 each, and three tenpai gain 1000 each from one paying
        // 3000.
        if (tenpai > 0 && tenpai < 4) {
            for (int seat = 0; seat < 4; seat++) players[seat].points += tenpaiAtDraw[seat] ? 3000 / tenpai : -3000 / (4 - tenpai);
        }
        endRound(EndReason.EXHAUSTIVE_DRAW);
    }

    private MahjongScoreResult tsumoScore(int seat) {
        MahjongPlayerState player = players[seat];
        // No drawn tile, no tsumo; a seat that has just called holds none.
        if (player.drawn == null) return null;
        return score(seat, player.getCompleteHandTiles(), player.drawn, true, null);
    }

    /** The ron score on the tile, or null when it does not win, has no yaku or the seat is furiten. */
    private MahjongScoreResult ronScore(int seat, MahjongTile tile, MahjongActionType kan) {
        MahjongPlayerState player = players[seat];
        if (player.riichiFuriten || player.tempFuriten) return null;
        List<MahjongTile> hand = new ArrayList<MahjongTile>(player.concealed);
        hand.add(tile);
        if (!MahjongScoreResult.isComplete(MahjongScoreResult.counts(hand), player.melds.size())) return null;
        // Any type it waits on that lies in its own river bars ron, not only the winning type.
        long waits = waits(MahjongScoreResult.counts(player.concealed), player.melds.size());
        for (MahjongDiscard discard : player.discards) {
            if ((waits >> discard.getTile().getType().getId() & 1L) != 0) return null;
        }
        MahjongScoreResult score = score(seat, hand, tile, false, kan);
        // Only thirteen orphans may rob a closed kan.
        if (score != null && kan == MahjongActionType.CLOSED_KAN && !score.getYaku().contains(MahjongYaku.KOKUSHI_MUSOU)
                && !score.getYaku().contains(MahjongYaku.KOKUSHI_MUSOU_13)) return null;
        return score;
    }

    private MahjongScoreResult score(int seat, List<MahjongTile> hand, MahjongTile winTile, boolean tsumo, MahjongActionType kan) {
        MahjongPlayerState player = players[seat];
        EnumSet<MahjongYaku> situation = EnumSet.noneOf(MahjongYaku.class);
        if (player.riichi) situation.add(player.doubleRiichi ? MahjongYaku.DOUBLE_RIICHI : MahjongYaku.RIICHI);
        if (player.ippatsu) situation.add(MahjongYaku.IPPATSU);
        // Chankan, rinshan and the last-tile yaku exclude each other, so a robbed kan is never
        // haitei or houtei.
        if (kan != null) situation.add(MahjongYaku.CHANKAN);
        else if (tsumo && rinshan) situation.add(MahjongYaku.RINSHAN_KAIHOU);
        else if (wall.getRemainingLiveTiles() == 0) situation.add(tsumo ? MahjongYaku.HAITEI : MahjongYaku.HOUTEI);
        // Tenhou or chiihou only on a tsumo before the seat's first discard, with no call yet
        // made.
        if (tsumo && noCalls && player.discards.isEmpty()) situation.add(seat == dealerSeat ? MahjongYaku.TENHOU : MahjongYaku.CHIIHOU);
        MahjongScoreResult score = MahjongScoreResult.evaluate(hand, player.melds, winTile.getType(), tsumo,
                seat == dealerSeat, roundWind, getSeatWind(seat), situation, wall.getDoraIndicators(), wall.getUraIndicators());
        // Liability goes with the score only when the liable yaku is actually part of the win.
        if (score != null && player.liabilityYaku != null && score.getYaku().contains(player.liabilityYaku)) {
            score.liabilitySeat = player.liabilitySeat;
            score.liabilityYaku = player.liabilityYaku;
        }
        return score;
    }

    /** Tenpai on at least one tile type of which the seat does not itself hold all four copies. */
    private static boolean isTenpai(int[] counts, List<MahjongMeld> melds) {
        int[] held = counts.clone();
        // Tiles in melds count too, e.g. a wait only on 5 when four 5s lie between the hand and
        // melds is not tenpai.
        for (MahjongMeld meld : melds) for (MahjongTile tile : meld.getTiles()) held[tile.getType().getId()]++;
        long waits = waits(counts, melds.size());
        for (int type = 0; type < counts.length; type++) {
            if ((waits >> type & 1L) != 0 && held[type] < 4) return true;
        }
        return false;
    }

    /** Bit t is set when one more tile of type t completes the hand. */
    private static long waits(int[] counts, int meldCount) {
        long waits = 0L;
        for (int type = 0; type < counts.length; type++) {
            // A fifth copy is never tried.
            if (counts[type] >= 4) continue;
            // counts is changed and put back, so the caller's array is whole again on return.
            counts[type]++;
            if (MahjongScoreResult.isComplete(counts, meldCount)) waits |= 1L << type;
            counts[type]--;
        }
        return waits;
    }

    /** A riichi kan must leave the waits as they were before the fourth tile was drawn. */
    private static boolean kanKeepsWaits(MahjongPlayerState player, int type) {
        int[] counts = MahjongScoreResult.counts(player.concealed);
        long before = waits(counts, player.melds.size());
        // The drawn tile is not in concealed, so the kan takes the three concealed copies and adds
        // one meld.
        counts[type] -= 3;
        return waits(counts, player.melds.size() + 1) == before;
    }

    /** Removes the tiles at the hand indexes, keeping the rest sorted as concealed tiles with no drawn tile. */
    private static List<MahjongTile> takeFromHand(MahjongPlayerState player, int[] indexes) {
        // Indexes refer to the complete hand; a drawn tile that stays is sorted in among the
        // concealed tiles.
        List<MahjongTile> hand = player.getCompleteHandTiles();
        int[] sorted = indexes.clone();
        Arrays.sort(sorted);
        List<MahjongTile> taken = new ArrayList<MahjongTile>();
        // Removed from the highest index down so the rest stay valid; taken keeps ascending index
        // order.
        for (int i = sorted.length - 1; i >= 0; i--) taken.add(0, hand.remove(sorted[i]));
        player.concealed.clear();
        player.concealed.addAll(hand);
        Collections.sort(player.concealed, ORDER);
        player.drawn = null;
        return taken;
    }

    private void drawFor(int seat) {
        players[seat].drawn = wall.draw();
        currentSeat = seat;
        // A plain draw ends any rinshan chance.
        rinshan = false;
        phase = Phase.WAITING_FOR_DISCARD;
    }

    /**
     * Points may go below zero; nothing here stops at zero.
     */
    private void transfer(int from, int to, int points) {
        players[from].points -= points;
        players[to].points += points;
    }

    private void clearReactions() {
        pendingDiscard = null;
        pendingKan = null;
        for (int seat = 0; seat < 4; seat++) {
            reactions.set(seat, Collections.<MahjongReaction>emptyList());
            answers[seat] = null;
        }
    }

    private boolean isTurn(int seat) { return phase == Phase.WAITING_FOR_DISCARD && currentSeat == seat; }

    private void requireTurn(int seat) {
        if (!isTurn(seat)) throw new IllegalStateException("It is not seat " + seat + "'s turn");
    }

    private void requireBetweenRounds() {
        if (phase != Phase.WAITING_TO_START && phase != Phase.ROUND_ENDED) throw new IllegalStateException("A round is in play");
    }

    private static int checkSeat(int seat) {
        if (seat < 0 || seat >= 4) throw new IllegalArgumentException("Invalid seat " + seat);
        return seat;
    }
}
