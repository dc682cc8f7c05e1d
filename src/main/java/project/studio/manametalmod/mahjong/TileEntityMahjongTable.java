/*
 * Runs a four-seat mahjong table on the server: players join, leave and start through interact or
 * acceptAction, each accepted move is applied to a MahjongGameCore and appended to a per-round
 * history, and every change bumps revision and pushes a per-viewer snapshot to nearby players.
 * Each server tick sends a heartbeat sync, moves finished rounds on after a delay, and drives AI
 * seats on tables whose block metadata is 1 or 2. Saving stores only the round seed, the
 * start-of-round points and sticks, and the action list. Loading redeals from that seed and
 * replays the actions; if that throws, the raw tag is kept and the table is marked failed. Clients
 * must echo the current revision, so stale moves are refused and answered with a fresh snapshot.
 */
package project.studio.manametalmod.mahjong;

import cpw.mods.fml.common.FMLLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.IChatComponent;

import org.apache.logging.log4j.Level;

public final class TileEntityMahjongTable extends TileEntity {
    /**
     * Loading refuses a save whose DataVersion is above this value and keeps that save as recovery
     * data.
     */
    private static final int DATA_VERSION = 3;
    /**
     * Squared distance, so players must be within 8 blocks of the block centre to use the table.
     */
    private static final double USE_DISTANCE_SQ = 64.0D;
    /**
     * syncTicker starts at this value, so the first server tick already sends a heartbeat
     * snapshot.
     */
    private static final int HEARTBEAT_TICKS = 200;
    /**
     * Block metadata 1 and 2 select the beginner and advanced AI; any other metadata gives a table
     * with no AI.
     */
    private static final int BEGINNER_AI_TABLE_METADATA = 1;
    private static final int ADVANCED_AI_TABLE_METADATA = 2;
    /**
     * Ticks an AI seat waits after each revision change before choosing its move.
     */
    private static final int BEGINNER_AI_THINK_DELAY = 12;
    private static final int ADVANCED_AI_THINK_DELAY = 16;
    /**
     * Counts every tick an AI seat is due without the revision changing, think delay included; at
     * 200 the watchdog forces a fallback move or aborts the round.
     */
    private static final int AI_STALL_TIMEOUT_TICKS = 200;
    /**
     * World-time ticks between a round ending and the next deal, or between the match ending and
     * the table returning to the lobby.
     */
    private static final int NEXT_ROUND_DELAY_TICKS = 400;
    private static final String AI_ID_PREFIX = "mahjong_ai:";

    /**
     * Each entry is a player UUID string or name, an AI id, or "" for an empty seat; the
     * constructor and load never leave null here, so length() checks are safe to call.
     */
    private final String[] seatIds = new String[4];
    private final String[] seatNames = new String[4];
    /**
     * Only the actions applied since the current deal; together with roundSeed they are the whole
     * saved game state, so a move must enter this list only after it has applied successfully.
     */
    private final List<MahjongRecordedAction> history = new ArrayList<MahjongRecordedAction>();
    private long tableId = createTableId();
    private MahjongGameCore game;
    private long roundSeed;
    private int dealerSeat;
    private MahjongTileType roundWind = MahjongTileType.EAST;
    private int revision;
    private int roundNumber;
    private int honba;
    /**
     * Points at the current deal, saved so a reload can restore the scores before redealing and
     * replaying.
     */
    private final int[] roundStartPoints = new int[4];
    private int roundStartRiichiSticks;
    /**
     * Zero means no transition is scheduled; otherwise it holds the world time at which the next
     * step happens.
     */
    private long nextRoundAtWorldTime;
    private boolean matchEnded;
    private int syncTicker = HEARTBEAT_TICKS;
    private int aiThinkTicks;
    /**
     * Starts at -1, so the first AI tick always sees a revision change and arms the think delay.
     */
    private int aiObservedRevision = -1;
    private int aiStallTicks;
    /**
     * Set when saved game data could not be rebuilt; the table then counts as busy and refuses
     * every move except a sync request.
     */
    private boolean restoreFailed;
    private NBTTagCompound recoveryData;

    public TileEntityMahjongTable() {
        // Filling with "" keeps the empty-seat checks, which call length(), from meeting null.
        Arrays.fill(seatIds, "");
        Arrays.fill(seatNames, "");
        Arrays.fill(roundStartPoints, MahjongRules.createStandard().getStartingPoints());
    }

    /**
     * A failed restore also counts as active, so the table is not offered as free while recovery
     * data is held.
     */
    public boolean hasActiveGame() { return game != null || restoreFailed; }
    public MahjongGameCore getGame() { return game; }
    public int getRevision() { return revision; }
    /**
     * Linear search over the four seats; null or an unseated id gives -1.
     */
    public int getSeat(String id) {
        if (id == null) return -1;
        for (int i = 0; i < seatIds.length; i++) if (id.equals(seatIds[i])) return i;
        return -1;
    }

    public void interact(EntityPlayer player) {
        if (!canUse(player)) return;
        int seat = getSeat(getPlayerId(player));
        // Branch order matters: with func_70093_af set, a seated player leaves before a game; an
        // unseated player joins; seat 0 starts a full table; every other case, including any click
        // during a game, only resends the snapshot.
        if (player.func_70093_af() && game == null && seat >= 0) leave(player);
        else if (seat < 0 && game == null) join(player);
        else if (seat == 0 && game == null && isFull()) start(player);
        else syncTo((EntityPlayerMP)player);
    }

    public boolean acceptAction(EntityPlayerMP player, int clientRevision, MahjongTableAction action, int meldIndex, int[] indexes) {
        // Moves carry at most four hand indexes; a null action or index array is rejected before
        // anything else runs.
        if (!canUse(player) || action == null || indexes == null || indexes.length > 4) return false;
        // A sync request is honoured even after a failed restore, so clients can still see the
        // aborted state.
        if (action == MahjongTableAction.REQUEST_SYNC) {
            syncTo(player);
            return true;
        }
        if (restoreFailed) {
            syncTo(player);
            return false;
        }
        // Join, leave and start skip the revision check because they only touch seating and do
        // their own checks.
        if (action == MahjongTableAction.JOIN) return join(player);
        if (action == MahjongTableAction.LEAVE) return leave(player);
        if (action == MahjongTableAction.START) return start(player);

        int seat = getSeat(getPlayerId(player));
        // A client that saw revision 5 while the table is at 6 acted on an old state; it gets the
        // current snapshot and the move is dropped.
        if (game == null || seat < 0 || clientRevision != revision) {
            syncTo(player);
            return false;
        }
        MahjongRecordedAction recorded;
        // Any exception from building or applying the move rejects it, and the history is not
        // touched, so a later replay never meets a move that failed.
        try {
            recorded = new MahjongRecordedAction(seat, action, meldIndex, indexes);
            recorded.apply(game);
        } catch (RuntimeException e) {
            syncTo(player);
            return false;
        }
        // Runs after every applied move so a winning move that ends the round is announced once
        // the end state exists.
        announceYakumanWinners();
        history.add(recorded);
        changed();
        return true;
    }

    /**
     * Takes the first empty seat; because seats are kept packed, the first player at an empty
     * table lands in seat 0 and becomes the one who may start.
     */
    private boolean join(EntityPlayer player) {
        if (game != null || getSeat(getPlayerId(player)) >= 0) return false;
        for (int i = 0; i < seatIds.length; i++) {
            if (seatIds[i].length() == 0) {
                seatIds[i] = getPlayerId(player);
                seatNames[i] = limit(player.func_70005_c_(), 32);
                // On an AI table the rest of the seats fill with AI at once and the game starts if
                // the joiner holds seat 0.
                if (isAiTable()) {
                    fillAiSeats();
                    // start() already calls changed(), so returning here avoids a second revision
                    // bump.
                    if (start(player)) return true;
                }
                // Reached when start() refused, so clients still learn about the new seat and any
                // AI fill.
                changed();
                return true;
            }
        }
        return false;
    }

    /**
     * Seats can only change before a game; afterwards the game core holds its own copy of the ids.
     */
    private boolean leave(EntityPlayer player) {
        if (game != null) return false;
        int seat = getSeat(getPlayerId(player));
        if (seat < 0) return false;
        seatIds[seat] = "";
        seatNames[seat] = "";
        // Example: B leaves seats [A,B,C,D], giving [A,"",C,D], which compacts to [A,C,D,""]; if A
        // leaves, C moves up to seat 0 and may start.
        compactSeats();
        changed();
        return true;
    }

    private boolean start(EntityPlayer player) {
        // Only the player in seat 0 can start, only with all four seats taken, and only on the
        // server world.
        if (game != null || !isFull() || getSeat(getPlayerId(player)) != 0 || field_145850_b == null || field_145850_b.field_72995_K) return false;
        // The seed is kept so the same deal can be rebuilt on load.
        roundSeed = field_145850_b.field_73012_v.nextLong();
        dealerSeat = 0; roundWind = MahjongTileType.EAST; roundNumber = 0; honba = 0; nextRoundAtWorldTime = 0L; matchEnded = false;
        // The core gets a copy of the ids, so later seat edits do not reach it.
        game = new MahjongGameCore(Arrays.asList(seatIds.clone()), MahjongRules.createStandard());
        game.setHonba(honba);
        game.startRound(dealerSeat, roundWind, new Random(roundSeed));
        // Recorded so a reload can restore points and riichi sticks before redealing.
        captureRoundStartState();
        // Actions from any earlier game no longer apply to the new deal.
        history.clear();
        changed();
        return true;
    }

    /**
     * Stable two-pointer shift: occupied seats move to the front in their old order and the freed
     * slots are set to "".
     */
    private void compactSeats() {
        int write = 0;
        for (int read = 0; read < seatIds.length; read++) {
            if (seatIds[read].length() == 0) continue;
            if (write != read) {
                seatIds[write] = seatIds[read];
                seatNames[write] = seatNames[read];
                seatIds[read] = "";
                seatNames[read] = "";
            }
            write++;
        }
    }

    private boolean isFull() {
        for (int i = 0; i < seatIds.length; i++) if (seatIds[i].length() == 0) return false;
        return true;
    }

    private boolean isAiTable() { return getAiLevel() > 0; }

    /**
     * Reads the metadata of this block: 2 gives level 2, 1 gives level 1, anything else gives 0.
     */
    private int getAiLevel() {
        if (field_145850_b == null) return 0;
        int meta = field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e);
        if (meta == ADVANCED_AI_TABLE_METADATA) return 2;
        return meta == BEGINNER_AI_TABLE_METADATA ? 1 : 0;
    }

    private int getAiThinkDelay() {
        return getAiLevel() == 2 ? ADVANCED_AI_THINK_DELAY : BEGINNER_AI_THINK_DELAY;
    }

    private boolean isAiSeat(int seat) {
        return seat >= 0 && seat < seatIds.length && seatIds[seat].startsWith(AI_ID_PREFIX);
    }

    /**
     * Each AI id joins the prefix, the hex table id and the seat index, so the four AI ids of a
     * table differ from each other and from player ids.
     */
    private void fillAiSeats() {
        for (int i = 0; i < seatIds.length; i++) {
            if (seatIds[i].length() == 0) {
                seatIds[i] = AI_ID_PREFIX + Long.toHexString(tableId) + ":" + i;
                seatNames[i] = "AI " + i;
            }
        }
    }

    /**
     * Requires a server-side player in this tile's world, the tile not flagged by func_145837_r,
     * and a squared distance of at most 64 from the block centre.
     */
    private boolean canUse(EntityPlayer player) {
        return player instanceof EntityPlayerMP && field_145850_b != null && !field_145850_b.field_72995_K && !func_145837_r()
                && player.field_70170_p == field_145850_b && player.func_70092_e(field_145851_c + 0.5D, field_145848_d + 0.5D, field_145849_e + 0.5D) <= USE_DISTANCE_SQ;
    }

    /**
     * Every state change comes through here: the revision bump invalidates old client moves and
     * wakes the AI loop, then the tile calls func_70296_d and pushes snapshots.
     */
    private void changed() { revision++; func_70296_d(); syncNearby(); }

    @Override public void func_145845_h() {
        // All game logic runs on the server only; the order below lets a scheduled round start in
        // the same tick before the AI looks at it.
        if (field_145850_b == null || field_145850_b.field_72995_K) return;
        if (++syncTicker >= HEARTBEAT_TICKS) { syncTicker = 0; syncNearby(); }
        tickRoundTransition();
        tickAi();
    }

    @Override public void func_145843_s() {
        removeClientSnapshot();
        super.func_145843_s();
    }

    /**
     * On the client the cached snapshot is dropped; on the server the heartbeat counter is primed
     * so the next tick syncs at once.
     */
    @Override public void onChunkUnload() {
        removeClientSnapshot();
        if (field_145850_b != null && !field_145850_b.field_72995_K) syncTicker = HEARTBEAT_TICKS;
        super.onChunkUnload();
    }

    private void removeClientSnapshot() {
        if (field_145850_b != null && field_145850_b.field_72995_K) {
            MahjongClientBridge.remove(field_145850_b.field_73011_w.field_76574_g, field_145851_c, field_145848_d, field_145849_e);
        }
    }

    /**
     * Works only after a round has ended. The first tick after the end schedules the next step 400
     * ticks ahead, or ends the match. Example: a round ending at world time 1000 schedules 1400,
     * and the next deal happens on the first tick at or after 1400.
     */
    private void tickRoundTransition() {
        if (game == null || restoreFailed || game.getPhase() != MahjongGameCore.Phase.ROUND_ENDED) return;
        long now = field_145850_b.func_82737_E();
        // After the match ends and its delay passes, the game is dropped but the seats stay,
        // returning the table to the lobby.
        if (matchEnded) {
            if (nextRoundAtWorldTime > 0L && now >= nextRoundAtWorldTime) {
                game = null;
                history.clear();
                nextRoundAtWorldTime = 0L;
                matchEnded = false;
                changed();
            }
            return;
        }
        if (nextRoundAtWorldTime <= 0L) {
            boolean dealerRepeats = dealerKeepsSeat();
            if (shouldEndMatch(dealerRepeats)) {
                matchEnded = true;
                // Leftover riichi sticks go to the seat with the most points before the final
                // scores are shown.
                game.awardRemainingRiichiSticks(findLeadingSeat(game));
                nextRoundAtWorldTime = now + NEXT_ROUND_DELAY_TICKS;
                changed();
                return;
            }
            nextRoundAtWorldTime = now + NEXT_ROUND_DELAY_TICKS;
            changed();
            return;
        }
        if (now < nextRoundAtWorldTime) return;
        // Recomputed here because the end state still belongs to the round being left.
        boolean dealerRepeats = dealerKeepsSeat();
        advanceRound(dealerRepeats);
    }

    /**
     * Abortive draws always repeat the dealer; wins and nagashi mangan repeat only when the dealer
     * is among the winners; an exhaustive draw repeats when the dealer is tenpai; every other
     * reason passes the deal.
     */
    private boolean dealerKeepsSeat() {
        if (game.getEndReason() == MahjongGameCore.EndReason.ABORTIVE_DRAW) return true;
        if (game.getEndReason() == MahjongGameCore.EndReason.WIN) return game.getWinningSeats().contains(dealerSeat);
        if (game.getEndReason() == MahjongGameCore.EndReason.NAGASHI_MANGAN) {
            return game.getWinningSeats().contains(dealerSeat);
        }
        if (game.getEndReason() == MahjongGameCore.EndReason.EXHAUSTIVE_DRAW) {
            return game.isTenpaiAtDraw(dealerSeat);
        }
        return false;
    }

    /**
     * An aborted round or any score below zero ends the match at once; otherwise a dealer repeat
     * keeps play going even in the last hand, and a passed deal ends it once roundNumber has
     * reached 7.
     */
    private boolean shouldEndMatch(boolean dealerRepeats) {
        if (game.getEndReason() == MahjongGameCore.EndReason.ABORTED) return true;
        for (int seat = 0; seat < 4; seat++) {
            if (game.getPlayer(seat).getPoints() < 0) return true;
        }
        if (dealerRepeats) return false;
        return roundNumber >= 7;
    }

    /**
     * A repeat adds one honba. Passing the deal moves the dealer one seat and adds one round;
     * honba then grows only after an exhaustive draw and resets otherwise.
     */
    private void advanceRound(boolean dealerRepeats) {
        if (dealerRepeats) {
            honba++;
        } else {
            dealerSeat = (dealerSeat + 1) % 4;
            roundNumber++;
            honba = game.getEndReason() == MahjongGameCore.EndReason.EXHAUSTIVE_DRAW ? honba + 1 : 0;
        }
        // Rounds 0 to 3 are East and 4 to 7 are South; example: dealer seat 3 in round 3 passes
        // the deal, giving dealer 0 in round 4 with a South wind.
        roundWind = roundNumber < 4 ? MahjongTileType.EAST : MahjongTileType.SOUTH;
        roundSeed = field_145850_b.field_73012_v.nextLong();
        captureRoundStartState();
        game.setHonba(honba);
        game.startRound(dealerSeat, roundWind, new Random(roundSeed));
        history.clear();
        nextRoundAtWorldTime = 0L;
        changed();
    }

    /**
     * Stores each seat's points and the riichi sticks on the table; load feeds these to
     * restoreMatchState before redealing.
     */
    private void captureRoundStartState() {
        for (int seat = 0; seat < 4; seat++) {
            roundStartPoints[seat] = game.getPlayer(seat).getPoints();
        }
        roundStartRiichiSticks = game.getRiichiSticks();
    }

    /**
     * Strict comparison, so a tie goes to the lowest seat; equal points in seats 1 and 2 give seat
     * 1.
     */
    private static int findLeadingSeat(MahjongGameCore game) {
        int leader = 0;
        for (int seat = 1; seat < 4; seat++) {
            if (game.getPlayer(seat).getPoints() > game.getPlayer(leader).getPoints()) {
                leader = seat;
            }
        }
        return leader;
    }

    private void tickAi() {
        // Outside an AI game the counters are held idle and the observed revision kept current, so
        // no delay or stall carries into the next game.
        if (game == null || restoreFailed || !isAiTable()) {
            aiThinkTicks = 0; aiStallTicks = 0; aiObservedRevision = revision; return;
        }
        // Every revision change, whether from a human or an AI move, restarts the think delay and
        // clears the stall count; nothing else happens that tick.
        if (aiObservedRevision != revision) {
            aiObservedRevision = revision;
            aiThinkTicks = getAiThinkDelay();
            aiStallTicks = 0;
            return;
        }
        int seat = findActiveAiSeat();
        if (seat < 0) {
            // A reaction phase with no seat left to answer would never advance, so the remaining
            // passes are applied; if that throws, the round is aborted.
            if (game.getPhase() == MahjongGameCore.Phase.WAITING_FOR_REACTIONS
                    && game.getWaitingReactionSeats().isEmpty()) {
                try {
                    game.passRemainingReactions();
                    changed();
                } catch (RuntimeException e) {
                    FMLLog.log(Level.ERROR, e,
                        "Mahjong table %s could not recover an empty reaction state", tableId);
                    game.endRound(MahjongGameCore.EndReason.ABORTED);
                    changed();
                }
            }
            aiStallTicks = 0;
            return;
        }
        aiStallTicks++;
        // Once the stall limit is reached, the fallback runs before the think delay is checked, so
        // a stuck AI is pushed on after 200 ticks.
        if (aiStallTicks >= AI_STALL_TIMEOUT_TICKS) {
            if (!tryFallbackAiAction(seat, null)) {
                FMLLog.log(Level.ERROR,
                    "Mahjong AI watchdog aborted stalled table %s at seat %s, phase %s",
                    tableId, seat, game.getPhase());
                game.endRound(MahjongGameCore.EndReason.ABORTED);
                changed();
            }
            return;
        }
        if (aiThinkTicks > 0) { aiThinkTicks--; return; }
        try {
            MahjongRecordedAction action = getAiLevel() == 2
                ? MahjongAdvancedAi.chooseAction(game, seat, field_145850_b.field_73012_v)
                : MahjongSimpleAi.chooseAction(game, seat, field_145850_b.field_73012_v);
            // An AI that finds nothing to do falls back to a discard or pass.
            if (action == null) {
                tryFallbackAiAction(seat, null);
                return;
            }
            applyAiAction(action);
        } catch (RuntimeException e) {
            FMLLog.log(Level.WARN, e,
                "Mahjong AI seat %s failed at table %s", seat, tableId);
            // The seat is looked up again because the failed call may have left a different AI
            // seat due.
            tryFallbackAiAction(findActiveAiSeat(), e);
        }
    }

    /**
     * Same steps as a human move but without the revision check; exceptions reach the caller
     * before anything is recorded.
     */
    private void applyAiAction(MahjongRecordedAction action) {
        action.apply(game);
        announceYakumanWinners();
        history.add(action);
        changed();
    }

    /**
     * Returns true only when a fallback move applied; otherwise the think delay is re-armed so the
     * next try waits. A warning is logged only when cause is given.
     */
    private boolean tryFallbackAiAction(int seat, RuntimeException cause) {
        MahjongRecordedAction fallback = createFallbackAiAction(seat);
        if (fallback == null) {
            aiThinkTicks = getAiThinkDelay();
            return false;
        }
        try {
            applyAiAction(fallback);
            if (cause != null) {
                FMLLog.log(Level.WARN,
                    "Mahjong AI seat %s used fallback action %s at table %s",
                    seat, fallback.getAction(), tableId);
            }
            return true;
        } catch (RuntimeException e) {
            aiThinkTicks = getAiThinkDelay();
            FMLLog.log(Level.ERROR, e,
                "Mahjong AI fallback seat %s failed at table %s", seat, tableId);
            return false;
        }
    }

    /**
     * On its discard turn the seat throws the first legal discard index; while it owes a reaction
     * it passes if PASS is offered; any other case yields null.
     */
    private MahjongRecordedAction createFallbackAiAction(int seat) {
        if (seat < 0 || !isAiSeat(seat)) return null;
        if (game.getPhase() == MahjongGameCore.Phase.WAITING_FOR_DISCARD
                && game.getCurrentSeat() == seat) {
            List<Integer> discardIndexes = game.getLegalDiscardIndexes(seat);
            if (!discardIndexes.isEmpty()) {
                return new MahjongRecordedAction(seat, MahjongTableAction.DISCARD, -1,
                    new int[] {discardIndexes.get(0).intValue()});
            }
            return null;
        }
        if (game.getPhase() == MahjongGameCore.Phase.WAITING_FOR_REACTIONS
                && game.isWaitingForReaction(seat)) {
            List<MahjongReaction> reactions = game.getAvailableReactions(seat);
            for (int i = 0; i < reactions.size(); i++) {
                if (reactions.get(i).getAction() == MahjongActionType.PASS) {
                    return new MahjongRecordedAction(seat, MahjongTableAction.PASS, -1,
                        new int[0]);
                }
            }
        }
        return null;
    }

    /**
     * In the discard phase only the current seat can act; in the reaction phase the
     * lowest-numbered AI seat still waiting is chosen, so AI seats answer one per revision.
     */
    private int findActiveAiSeat() {
        if (game.getPhase() == MahjongGameCore.Phase.WAITING_FOR_DISCARD) {
            int seat = game.getCurrentSeat();
            return isAiSeat(seat) ? seat : -1;
        }
        if (game.getPhase() == MahjongGameCore.Phase.WAITING_FOR_REACTIONS) {
            for (int seat = 0; seat < 4; seat++) {
                if (game.isWaitingForReaction(seat) && isAiSeat(seat)) return seat;
            }
        }
        return -1;
    }

    /**
     * Runs only when the round ended in a win, and only when the server and its func_71203_ab are
     * present.
     */
    private void announceYakumanWinners() {
        if (game == null || game.getPhase() != MahjongGameCore.Phase.ROUND_ENDED
                || game.getEndReason() != MahjongGameCore.EndReason.WIN) return;
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server == null || server.func_71203_ab() == null) return;
        List<Integer> winners = game.getWinningSeats();
        for (int i = 0; i < winners.size(); i++) {
            int seat = winners.get(i).intValue();
            MahjongScoreResult score = game.getWinningScore(seat);
            // A hand with no yakuman multiplier but at least 13 han counts as yakuman; example: 13
            // han is announced with the KAZOE_YAKUMAN entry, while 12 han is skipped.
            boolean countedYakuman = score.getYakumanMultiplier() <= 0
                && score.getTotalHan() >= 13;
            // AI winners and winners without a yakuman are not announced.
            if (isAiSeat(seat) || (score.getYakumanMultiplier() <= 0 && !countedYakuman)) continue;
            IChatComponent yakumanNames = new ChatComponentText("");
            boolean hasEntry = false;
            List<MahjongYaku> yaku = score.getYaku();
            for (int j = 0; j < yaku.size(); j++) {
                MahjongYaku value = yaku.get(j);
                // Only yaku that carry a yakuman multiplier are listed, joined with ", ".
                if (value.getYakumanMultiplier() > 0) {
                    if (hasEntry) {
                        yakumanNames.func_150257_a(new ChatComponentText(", "));
                    }
                    yakumanNames.func_150257_a(new ChatComponentTranslation(
                        "Mahjong.yaku." + value.name()));
                    hasEntry = true;
                }
            }
            if (countedYakuman) {
                yakumanNames.func_150257_a(new ChatComponentTranslation(
                    "Mahjong.yaku.KAZOE_YAKUMAN"));
                hasEntry = true;
            }
            // The message pairs the winner's seat name with the yakuman list and goes out through
            // func_148539_a.
            if (hasEntry) {
                server.func_71203_ab().func_148539_a(new ChatComponentTranslation(
                    "MMM.info.Mahjong.Yakuman", new Object[] {seatNames[seat], yakumanNames}));
            }
        }
    }

    private void syncNearby() {
        if (field_145850_b == null || field_145850_b.field_72995_K) return;
        List players = field_145850_b.field_73010_i;
        for (int i = 0; i < players.size(); i++) {
            Object o = players.get(i);
            if (o instanceof EntityPlayerMP) {
                EntityPlayerMP p = (EntityPlayerMP)o;
                // Squared distance of 2304, so every server player in this world within 48 blocks
                // gets a snapshot.
                if (p.func_70092_e(field_145851_c + 0.5D, field_145848_d + 0.5D, field_145849_e + 0.5D) <= 48.0D * 48.0D) syncTo(p);
            }
        }
    }

    private void syncTo(EntityPlayerMP player) {
        // Built per viewer so the snapshot can depend on which seat, if any, the receiver holds.
        MahjongNetwork.sendSnapshot(player, field_145851_c, field_145848_d, field_145849_e, createSnapshot(getPlayerId(player)));
    }

    public MahjongGameSnapshot createSnapshot(String viewer) {
        if (game != null) {
            return MahjongGameSnapshot.create(game, tableId, revision, roundNumber, honba,
                    nextRoundAtWorldTime, matchEnded,
                    viewer, Arrays.asList(seatNames.clone()));
        }
        List<MahjongSeatSnapshot> seats = new ArrayList<MahjongSeatSnapshot>();
        List<MahjongScoreSnapshot> scores = new ArrayList<MahjongScoreSnapshot>();
        int viewerSeat = getSeat(viewer);
        for (int i = 0; i < 4; i++) {
            // Without a game, each seat shows its name and the standard starting points with an
            // empty hand and no score.
            seats.add(new MahjongSeatSnapshot(seatNames[i], MahjongRules.createStandard().getStartingPoints(), 0, false, new int[0], -1, Collections.<Integer>emptyList(), Collections.emptyList(), false));
            scores.add(null);
        }
        // A failed restore shows as an ended, aborted round; otherwise the table shows as waiting
        // to start.
        MahjongGameCore.Phase phase = restoreFailed ? MahjongGameCore.Phase.ROUND_ENDED : MahjongGameCore.Phase.WAITING_TO_START;
        MahjongGameCore.EndReason reason = restoreFailed ? MahjongGameCore.EndReason.ABORTED : MahjongGameCore.EndReason.NONE;
        return new MahjongGameSnapshot(tableId, revision, restoreFailed, phase, reason, viewerSeat, 0, 0, -1, 0, roundNumber, honba, 0, 0, 0, -1, MahjongTileType.EAST, new int[0], seats, new int[0], scores, Collections.<MahjongReaction>emptyList(),
            nextRoundAtWorldTime, matchEnded);
    }

    @Override public void func_145841_b(NBTTagCompound tag) {
        super.func_145841_b(tag);
        // Seating and counters are always written; after that either the preserved recovery tag or
        // the live game goes in, never both.
        tag.func_74768_a("DataVersion", DATA_VERSION);
        tag.func_74772_a("TableId", tableId);
        tag.func_74768_a("Revision", revision);
        tag.func_74768_a("RoundNumber", roundNumber);
        tag.func_74768_a("Honba", honba);
        tag.func_74772_a("NextRoundAt", nextRoundAtWorldTime);
        tag.func_74757_a("MatchEnded", matchEnded);
        NBTTagList seats = new NBTTagList();
        for (int i = 0; i < seatIds.length; i++) {
            NBTTagCompound s = new NBTTagCompound();
            s.func_74778_a("Id", seatIds[i]);
            s.func_74778_a("Name", seatNames[i]);
            seats.func_74742_a(s);
        }
        tag.func_74782_a("Seats", seats);
        // The tag that failed to load is written back unchanged, so saving never discards it.
        if (restoreFailed && recoveryData != null) {
            tag.func_74757_a("RestoreFailed", true);
            tag.func_74782_a("RecoveryData", recoveryData.func_74737_b());
        } else if (game != null) {
            tag.func_74757_a("GameActive", true);
            tag.func_74772_a("RoundSeed", roundSeed);
            // Dealer, wind, seat, action id and meld index are stored as bytes; a meld index of -1
            // survives as a signed byte.
            tag.func_74774_a("Dealer", (byte)dealerSeat);
            tag.func_74774_a("RoundWind", (byte)roundWind.getId());
            tag.func_74783_a("RoundStartPoints", roundStartPoints.clone());
            tag.func_74768_a("RoundStartRiichi", roundStartRiichiSticks);
            NBTTagList actions = new NBTTagList();
            for (int i = 0; i < history.size(); i++) {
                MahjongRecordedAction a = history.get(i);
                NBTTagCompound action = new NBTTagCompound();
                action.func_74774_a("Seat", (byte)a.getSeat());
                action.func_74774_a("Action", (byte)a.getAction().getId());
                action.func_74774_a("Meld", (byte)a.getMeldIndex());
                action.func_74783_a("Indexes", a.getHandIndexes());
                actions.func_74742_a(action);
            }
            tag.func_74782_a("Actions", actions);
        }
    }

    @Override public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        // Everything is reset first, so a reused tile entity keeps nothing from its previous
        // state.
        Arrays.fill(seatIds, ""); Arrays.fill(seatNames, "");
        NBTTagList seats = tag.func_150295_c("Seats", 10);
        for (int i = 0; i < seatIds.length && i < seats.func_74745_c(); i++) {
            NBTTagCompound s = seats.func_150305_b(i);
            // Ids are clipped to 36 characters, the length of a UUID string, and names to 32.
            seatIds[i] = limit(s.func_74779_i("Id"), 36);
            seatNames[i] = limit(s.func_74779_i("Name"), 32);
        }
        revision = Math.max(0, tag.func_74762_e("Revision"));
        tableId = tag.func_74764_b("TableId") ? tag.func_74763_f("TableId") : createTableId();
        // Zero is treated like a missing id, so the table always ends up with a nonzero id.
        if (tableId == 0L) tableId = createTableId();
        // Negative saved counters are clamped to 0.
        roundNumber = Math.max(0, tag.func_74762_e("RoundNumber"));
        honba = Math.max(0, tag.func_74762_e("Honba"));
        nextRoundAtWorldTime = Math.max(0L, tag.func_74763_f("NextRoundAt"));
        matchEnded = tag.func_74767_n("MatchEnded");
        Arrays.fill(roundStartPoints, MahjongRules.createStandard().getStartingPoints());
        roundStartRiichiSticks = 0;
        game = null; history.clear(); restoreFailed = false; recoveryData = null;
        // Data that failed to restore before is carried forward as is and is not replayed again.
        if (tag.func_74767_n("RestoreFailed") && tag.func_150297_b("RecoveryData", 10)) {
            restoreFailed = true;
            recoveryData = (NBTTagCompound)tag.func_74775_l("RecoveryData").func_74737_b();
            return;
        }
        if (!tag.func_74767_n("GameActive")) return;
        // The round is rebuilt from its seed and then replayed action by action.
        try {
            // A save from a newer DataVersion, or one with an empty seat, cannot be replayed.
            if (tag.func_74762_e("DataVersion") > DATA_VERSION || !isFull()) {
                throw new IllegalArgumentException("Unsupported or incomplete mahjong save data");
            }
            roundSeed = tag.func_74763_f("RoundSeed");
            dealerSeat = tag.func_74771_c("Dealer");
            // Masked to an unsigned byte; only ids from EAST to NORTH are allowed.
            int windId = tag.func_74771_c("RoundWind") & 0xFF;
            if (dealerSeat < 0 || dealerSeat >= 4
                    || windId < MahjongTileType.EAST.getId() || windId > MahjongTileType.NORTH.getId()) {
                throw new IllegalArgumentException("Invalid dealer or round wind");
            }
            roundWind = MahjongTileType.fromId(windId);
            int[] savedStart = tag.func_74759_k("RoundStartPoints");
            // A points array of the wrong length is ignored, leaving the standard starting points.
            if (savedStart.length == 4) {
                System.arraycopy(savedStart, 0, roundStartPoints, 0, 4);
            }
            roundStartRiichiSticks = Math.max(0, tag.func_74762_e("RoundStartRiichi"));
            MahjongGameCore restored = new MahjongGameCore(
                    Arrays.asList(seatIds.clone()), MahjongRules.createStandard());
            restored.restoreMatchState(roundStartPoints, roundStartRiichiSticks);
            restored.setHonba(honba);
            restored.startRound(dealerSeat, roundWind, new Random(roundSeed));
            NBTTagList actions = tag.func_150295_c("Actions", 10);
            // More than 1024 stored actions is rejected before any replay.
            if (actions.func_74745_c() > 1024) {
                throw new IllegalArgumentException("Mahjong action history is too large");
            }
            for (int i = 0; i < actions.func_74745_c(); i++) {
                NBTTagCompound a = actions.func_150305_b(i);
                int actionId = a.func_74771_c("Action") & 0xFF;
                int[] indexes = a.func_74759_k("Indexes");
                if (indexes.length > 4) throw new IllegalArgumentException("Invalid action history");
                // Seat and meld are read as signed bytes, so a meld index stored as -1 comes back
                // as -1.
                MahjongRecordedAction action = new MahjongRecordedAction(a.func_74771_c("Seat"), MahjongTableAction.fromId(actionId), a.func_74771_c("Meld"), indexes);
                // Replay must apply cleanly in stored order; the first failing action sends the
                // whole load to recovery.
                action.apply(restored);
                history.add(action);
            }
            // The end-of-match riichi award was not recorded as an action, so the replay repeats
            // it.
            if (matchEnded && restored.getRiichiSticks() > 0) {
                restored.awardRemainingRiichiSticks(findLeadingSeat(restored));
            }
            game = restored;
        } catch (RuntimeException e) {
            // Any failure keeps the whole original tag and leaves the table in the failed state.
            preserveRecoveryData(tag, e);
        }
    }

    @Override public AxisAlignedBB getRenderBoundingBox() {
        // Rendering box spans five blocks in X and Z centred on the tile and three blocks upward.
        return AxisAlignedBB.func_72330_a(field_145851_c - 2D, field_145848_d, field_145849_e - 2D, field_145851_c + 3D, field_145848_d + 3D, field_145849_e + 3D);
    }
    public double func_145833_n() { return 4096.0D; }

    /**
     * Uses the UUID string when present, falling back to the player name.
     */
    private static String getPlayerId(EntityPlayer p) { return p.func_110124_au() != null ? p.func_110124_au().toString() : p.func_70005_c_(); }
    /**
     * Null becomes ""; longer strings are cut to the first max characters.
     */
    private static String limit(String s, int max) { return s == null ? "" : (s.length() <= max ? s : s.substring(0, max)); }

    private void preserveRecoveryData(NBTTagCompound tag, RuntimeException error) {
        game = null;
        history.clear();
        restoreFailed = true;
        // The copy of the full incoming tag is what the next save writes under RecoveryData; the
        // seats and counters read before the failure stay in place.
        recoveryData = (NBTTagCompound)tag.func_74737_b();
        FMLLog.log(Level.ERROR, error,
            "Unable to restore mahjong table at %s,%s,%s; original data was preserved",
            field_145851_c, field_145848_d, field_145849_e);
    }

    private static long createTableId() {
        UUID uuid = UUID.randomUUID();
        // XOR of both UUID halves; zero is remapped to 1 because load treats a zero id as missing.
        long id = uuid.getMostSignificantBits() ^ uuid.getLeastSignificantBits();
        return id != 0L ? id : 1L;
    }
}
