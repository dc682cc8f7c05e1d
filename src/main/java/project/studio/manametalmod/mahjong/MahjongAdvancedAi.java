/*
 * Picks a seat's next Japanese mahjong move from public table state: tsumo, ron or nine-terminals
 * first, then kans, riichi, calls, or the discard with the best score. Each decision first
 * rebuilds a per-thread Workspace through prepareWorkspace, which counts the seat's own tiles,
 * every visible tile and the dora, and gives each opponent a threat score from open melds and
 * riichi. Shanten comes from a recursive block search plus seven-pairs and thirteen-orphans
 * formulas. Discards are ranked by shanten, effective tiles, the value of the tile given up and
 * its danger. The Workspace is scratch state that each prepareWorkspace call overwrites, so its
 * data is read before the next rebuild.
 */
package project.studio.manametalmod.mahjong;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * 日本麻将的启发式 AI。
 *
 * 进攻以向听数和有效牌数为主。
 * 防守不读取隐藏手牌，只使用对手公开的副露、牌河和宝牌指示牌。
 */
public final class MahjongAdvancedAi {

    /**
     * Tile type ids run 0 to 33; the code treats ids below 27 as three suits of nine ranks each
     * (rank = id % 9), and ids from 27 up as honors.
     */
    private static final int TILE_TYPE_COUNT = 34;
    /**
     * Caps every per-hand-index array; addOwnTile ignores any tile past this many, so a longer
     * hand is silently truncated.
     */
    private static final int MAX_HAND_TILES = 15;
    /**
     * A maximumThreat at or above this blocks kans and open kans, lowers the shanten weight in
     * discard scoring, and lets a discard fall back one extra shanten.
     */
    private static final int THREAT_STRONG = 5_000;
    /**
     * Equal to the score a riichi opponent gets, so any riichi at the table reaches this level and
     * also exceeds THREAT_STRONG.
     */
    private static final int THREAT_RIICHI = 7_200;
    /**
     * Each thread gets its own Workspace, so concurrent AI calls on different threads never share
     * the scratch arrays, while calls on one thread reuse the same buffers without allocating.
     */
    private static final ThreadLocal<Workspace> WORKSPACE = new ThreadLocal<Workspace>() {
        @Override
        protected Workspace initialValue() { return new Workspace(); }
    };

    /**
     * All behaviour is static; the private constructor keeps the class from being instantiated.
     */
    private MahjongAdvancedAi() {}

    /**
     * 返回当前 seat 的下一个行动；没有可做的行动时返回 null。
     */
    public static MahjongRecordedAction chooseAction(MahjongGameCore game, int seat, Random random) {
        // Four seats, numbered 0 to 3, are assumed throughout, in the loops over opponents and in
        // the size-4 threat arrays.
        if (game == null || random == null || seat < 0 || seat >= 4) return null;
        Workspace workspace = WORKSPACE.get();
        if (game.getPhase() == MahjongGameCore.Phase.WAITING_FOR_DISCARD && game.getCurrentSeat() == seat) {
            return chooseTurnAction(game, seat, random, workspace);
        }
        if (game.getPhase() == MahjongGameCore.Phase.WAITING_FOR_REACTIONS && game.isWaitingForReaction(seat)) {
            return chooseReaction(game, seat, workspace);
        }
        return null;
    }

    /**
     * Fixed priority: tsumo, nine terminals, the riichi lock, kan, riichi whenever any riichi
     * discard exists, and finally a plain discard. Returns null only when no legal discard is
     * left.
     */
    private static MahjongRecordedAction chooseTurnAction(MahjongGameCore game, int seat, Random random, Workspace workspace) {
        if (game.canTsumo(seat)) {
            return new MahjongRecordedAction(seat, MahjongTableAction.TSUMO, -1, workspace.noIndexes);
        }
        if (game.canDeclareNineTerminals(seat)) {
            return new MahjongRecordedAction(seat, MahjongTableAction.NINE_TERMINALS, -1, workspace.noIndexes);
        }
        MahjongPlayerState player = game.getPlayer(seat);
        if (player.isRiichi()) {
            // 立直后只考虑暗杠；否则直接打出刚摸到的牌。
            List<MahjongKanOption> kanOptions = game.getKanOptions(seat);
            MahjongKanOption closedKan = findKan(kanOptions, MahjongActionType.CLOSED_KAN);
            if (closedKan != null) {
                return new MahjongRecordedAction(seat, MahjongTableAction.CLOSED_KAN, -1, closedKan.getHandIndexes());
            }
            // Index concealed.size() is the drawn tile, because prepareWorkspace lists concealed
            // tiles first and appends the drawn tile after them.
            return new MahjongRecordedAction(seat, MahjongTableAction.DISCARD, -1, new int[] { player.getConcealedTiles().size() });
        }

        // The workspace has to be built before chooseKan, which reads handTypes, dora and
        // maximumThreat from it.
        prepareWorkspace(game, seat, workspace);
        List<MahjongKanOption> kanOptions = game.getKanOptions(seat);
        MahjongKanOption kan = chooseKan(kanOptions, workspace, random);
        if (kan != null) {
            MahjongTableAction action = kan.getAction() == MahjongActionType.CLOSED_KAN
                    ? MahjongTableAction.CLOSED_KAN : MahjongTableAction.ADDED_KAN;
            return new MahjongRecordedAction(seat, action, kan.getMeldIndex(), kan.getHandIndexes());
        }

        List<Integer> riichiIndexes = game.getRiichiDiscardIndexes(seat);
        // Riichi is declared whenever the game offers any riichi discard. There is no extra check
        // of hand value or threat here; the choice of tile is still scored by chooseDiscardIndex.
        if (!riichiIndexes.isEmpty()) {
            int index = chooseDiscardIndex(game, seat, riichiIndexes, random, workspace);
            return new MahjongRecordedAction(seat, MahjongTableAction.RIICHI, -1, new int[] { index });
        }

        List<Integer> legal = game.getLegalDiscardIndexes(seat);
        if (legal.isEmpty()) return null;
        int index = chooseDiscardIndex(game, seat, legal, random, workspace);
        return new MahjongRecordedAction(seat, MahjongTableAction.DISCARD, -1, new int[] { index });
    }

    /**
     * Ron wins outright. Otherwise each chi, pon and open-kan option is tried by removing its hand
     * tiles from a copy of the counts and counting one more fixed meld. The best acceptable option
     * is kept; if none is acceptable, the PASS option is returned, or null when no PASS is
     * offered.
     */
    private static MahjongRecordedAction chooseReaction(MahjongGameCore game, int seat, Workspace workspace) {
        List<MahjongReaction> options = game.getAvailableReactions(seat);
        MahjongReaction ron = findReaction(options, MahjongActionType.RON);
        if (ron != null) {
            return new MahjongRecordedAction(seat, MahjongTableAction.RON, -1, workspace.noIndexes);
        }

        MahjongPlayerState player = game.getPlayer(seat);
        prepareWorkspace(game, seat, workspace);
        // Melds already on the table count as finished blocks in the shanten search, so only the
        // concealed counts are searched.
        int fixedMelds = player.getMelds().size();
        int currentShanten = calculateShanten(workspace.counts, fixedMelds, workspace);
        MahjongReaction selected = null;
        int selectedShanten = currentShanten;
        boolean selectedValueHonor = false;
        for (int optionIndex = 0; optionIndex < options.size(); optionIndex++) {
            MahjongReaction option = options.get(optionIndex);
            MahjongActionType action = option.getAction();
            if (action != MahjongActionType.CHI && action != MahjongActionType.PON && action != MahjongActionType.OPEN_KAN) continue;
            // Each option starts from a fresh copy of the real counts, so tiles removed for one
            // trial never leak into the next.
            System.arraycopy(workspace.counts, 0, workspace.trialCounts, 0, TILE_TYPE_COUNT);
            int[] indexes = option.getHandIndexes();
            boolean valid = true;
            for (int i = 0; i < indexes.length; i++) {
                // Indexes must point into the concealed list. An out-of-range index, or more
                // copies of a type than the hand holds (count going negative), drops the option.
                if (indexes[i] < 0 || indexes[i] >= player.getConcealedTiles().size()) {
                    valid = false;
                    break;
                }
                int type = player.getConcealedTiles().get(indexes[i]).getType().getId();
                if (--workspace.trialCounts[type] < 0) {
                    valid = false;
                    break;
                }
            }
            if (!valid) continue;
            int shanten = calculateShanten(workspace.trialCounts, fixedMelds + 1, workspace);
            boolean valueHonor = action == MahjongActionType.PON && isValueHonor(game, seat);
            // A call must lower shanten, except a pon of a value honor, which may keep shanten
            // level. Example: at 2-shanten, a chi that reaches 1 is acceptable, while a chi that
            // stays at 2 is not.
            boolean acceptable = shanten < currentShanten || (valueHonor && shanten <= currentShanten);
            // Against a riichi-level threat, a call is allowed only if it leaves the hand at
            // 1-shanten or better, or is a value-honor pon.
            if (workspace.maximumThreat >= THREAT_RIICHI && shanten > 1 && !valueHonor) acceptable = false;
            if (action == MahjongActionType.OPEN_KAN && game.getWall().getRemainingLiveTiles() < 8) acceptable = false;
            if (action == MahjongActionType.OPEN_KAN && workspace.maximumThreat >= THREAT_STRONG) acceptable = false;
            if (!acceptable) continue;
            // Lower shanten wins; on equal shanten a value-honor pon replaces a non-honor choice.
            // Otherwise the earliest option in the list is kept.
            if (selected == null
                    || shanten < selectedShanten
                    || (shanten == selectedShanten && valueHonor && !selectedValueHonor)) {
                selected = option;
                selectedShanten = shanten;
                selectedValueHonor = valueHonor;
            }
        }
        if (selected == null) {
            selected = findReaction(options, MahjongActionType.PASS);
        }
        if (selected == null) return null;
        return new MahjongRecordedAction(seat, toTableAction(selected.getAction()), -1, selected.getHandIndexes());
    }

    /**
     * Takes the allowed hand indexes (null means every tile), scores each candidate discard, and
     * returns the lowest-scoring index. Returns 0 if no index is allowed.
     */
    private static int chooseDiscardIndex(MahjongGameCore game, int seat, List<Integer> allowed, Random random, Workspace workspace) {
        // The workspace is rebuilt here even when the caller has just prepared it, so counts match
        // the current hand exactly before the decrement/increment trials below.
        prepareWorkspace(game, seat, workspace);
        Arrays.fill(workspace.allowed, false);
        if (allowed == null) {
            Arrays.fill(workspace.allowed, 0, workspace.handSize, true);
        } else for (int i = 0; i < allowed.size(); i++) {
            int index = allowed.get(i);
            // Indexes outside the workspace hand are ignored rather than rejected.
            if (index >= 0 && index < workspace.handSize) workspace.allowed[index] = true;
        }

        int fixedMelds = game.getPlayer(seat).getMelds().size();
        int minimumShanten = Integer.MAX_VALUE;
        for (int index = 0; index < workspace.handSize; index++) {
            if (!workspace.allowed[index]) {
                workspace.shanten[index] = Integer.MAX_VALUE;
                continue;
            }
            int type = workspace.handTypes[index];
            // Each trial removes one copy of the tile's type, computes shanten, then puts it back,
            // so counts is unchanged after the loop.
            workspace.counts[type]--;
            workspace.shanten[index] = calculateShanten(workspace.counts, fixedMelds, workspace);
            workspace.counts[type]++;
            if (workspace.shanten[index] < minimumShanten) minimumShanten = workspace.shanten[index];
        }
        int acceptableShanten = minimumShanten;
        // 受到强威胁时允许多退一向听来防守，最终仍由向听数与危险度评分决定。
        if (minimumShanten > 0 && workspace.maximumThreat >= THREAT_STRONG) acceptableShanten++;

        int selected = 0;
        long bestScore = Long.MAX_VALUE;
        for (int index = 0; index < workspace.handSize; index++) {
            // Only discards within the acceptable shanten are scored. Example: with minimum 1 and
            // a strong threat, discards leaving 2-shanten are scored too; with no threat, only
            // 1-shanten discards are.
            if (!workspace.allowed[index] || workspace.shanten[index] > acceptableShanten) continue;
            int type = workspace.handTypes[index];
            workspace.counts[type]--;
            // Effective tiles are counted on the hand after the discard, measured against that
            // discard's own shanten.
            int effectiveTiles = countEffectiveTiles(workspace.counts, workspace.visible, fixedMelds, workspace.shanten[index], workspace);
            workspace.counts[type]++;

            // Lower score is better. Without a strong threat, one shanten step costs 100,000, far
            // more than the other terms. Under a strong threat a step costs only 5,500, so a
            // danger penalty larger than that can outweigh it and make the extra-shanten discard
            // the better choice.
            long shantenWeight = workspace.maximumThreat >= THREAT_STRONG ? 5_500L : 100_000L;
            long score = workspace.shanten[index] * shantenWeight - effectiveTiles * 700L;
            score += getDiscardValuePenalty(game, type, workspace.handRed[index], workspace);
            score += getDangerPenalty(game, seat, type, workspace.shanten[index], workspace);
            // Equal scores are settled by a coin flip between the current best and the new
            // candidate.
            if (score < bestScore || (score == bestScore && random.nextBoolean())) {
                bestScore = score;
                selected = index;
            }
        }
        return selected;
    }

    /**
     * Clears every per-decision array, then refills them: own tiles go into counts and visible,
     * dora indicators into visible, and their getDoraType targets into dora. Uncalled river tiles
     * and all meld tiles from every seat go into visible, and each other seat is scored by
     * evaluateOpponent.
     */
    private static void prepareWorkspace(MahjongGameCore game, int seat, Workspace workspace) {
        Arrays.fill(workspace.counts, 0);
        Arrays.fill(workspace.visible, 0);
        Arrays.fill(workspace.dora, 0);
        Arrays.fill(workspace.opponentThreat, 0);
        Arrays.fill(workspace.opponentFlushSuit, -1);
        workspace.maximumThreat = 0;
        workspace.handSize = 0;

        MahjongPlayerState player = game.getPlayer(seat);
        List<MahjongTile> concealed = player.getConcealedTiles();
        for (int i = 0; i < concealed.size(); i++) addOwnTile(concealed.get(i), workspace);
        // The drawn tile is added after the concealed tiles, so it takes the last hand index.
        if (player.getDrawnTile() != null) addOwnTile(player.getDrawnTile(), workspace);
        if (game.getWall() != null) {
            List<MahjongTile> indicators = game.getWall().getDoraIndicators();
            for (int i = 0; i < indicators.size(); i++) {
                MahjongTile indicator = indicators.get(i);
                workspace.visible[indicator.getType().getId()]++;
                workspace.dora[indicator.getType().getDoraType().getId()]++;
            }
        }

        for (int otherSeat = 0; otherSeat < 4; otherSeat++) {
            MahjongPlayerState visiblePlayer = game.getPlayer(otherSeat);
            List<MahjongDiscard> discards = visiblePlayer.getDiscards();
            for (int i = 0; i < discards.size(); i++) {
                // Called discards are skipped here; tiles in melds are counted in the loop below.
                if (!discards.get(i).isCalled()) workspace.visible[discards.get(i).getTile().getType().getId()]++;
            }
            List<MahjongMeld> melds = visiblePlayer.getMelds();
            for (int i = 0; i < melds.size(); i++) {
                List<MahjongTile> tiles = melds.get(i).getTiles();
                for (int tileIndex = 0; tileIndex < tiles.size(); tileIndex++) {
                    workspace.visible[tiles.get(tileIndex).getType().getId()]++;
                }
            }
            // evaluateOpponent reads workspace.dora, which is why the dora indicators are
            // processed before this loop.
            if (otherSeat != seat) evaluateOpponent(game, otherSeat, visiblePlayer, melds, workspace);
        }
    }

    /**
     * Only open melds are scored. Each is classed by its first tile as a dragon, wind or suited
     * meld, and its dora plus red tiles are counted. The totals become a threat number for that
     * seat, and maximumThreat keeps the highest one seen.
     */
    private static void evaluateOpponent(MahjongGameCore game, int opponentSeat, MahjongPlayerState opponent,
                                         List<MahjongMeld> melds, Workspace workspace) {
        int openMelds = 0;
        int valueMelds = 0;
        int exposedDora = 0;
        int suitMask = 0;
        int suitedMelds = 0;
        int honorMelds = 0;
        int dragonMelds = 0;
        int windMelds = 0;
        for (int i = 0; i < melds.size(); i++) {
            MahjongMeld meld = melds.get(i);
            if (!meld.isOpen()) continue;
            openMelds++;
            MahjongTileType first = meld.getTiles().get(0).getType();
            if (first.isHonor()) {
                honorMelds++;
                // Honor ids at or above WHITE are counted as dragons and the lower ones as winds.
                if (first.getId() >= MahjongTileType.WHITE.getId()) dragonMelds++;
                else windMelds++;
                if (first == MahjongTileType.WHITE || first == MahjongTileType.GREEN || first == MahjongTileType.RED
                        || first == game.getRoundWind() || first == game.getSeatWind(opponentSeat)) valueMelds++;
            } else {
                suitedMelds++;
                suitMask |= 1 << first.getSuit().ordinal();
            }
            List<MahjongTile> tiles = meld.getTiles();
            for (int tileIndex = 0; tileIndex < tiles.size(); tileIndex++) {
                MahjongTile tile = tiles.get(tileIndex);
                exposedDora += workspace.dora[tile.getType().getId()];
                if (tile.isRed()) exposedDora++;
            }
        }

        int threat = 0;
        if (opponent.isRiichi()) threat = THREAT_RIICHI;
        if (openMelds > 0) {
            // Example: two open melds of one suit, no value honors, one dora: 2*1050 + 650 = 2750,
            // plus 800 for two melds = 3550, plus 1000 for the one-suit pattern below = 4550, just
            // under THREAT_STRONG.
            threat = Math.max(threat, openMelds * 1_050 + valueMelds * 900 + exposedDora * 650);
            if (openMelds >= 2) threat += 800;
            if (openMelds >= 3) threat += 1_700;
        }
        // suitMask & (suitMask - 1) is zero only when exactly one suit bit is set, so this fires
        // when every open suited meld shares one suit and at least two melds are open.
        if (suitedMelds > 0 && openMelds >= 2 && (suitMask & (suitMask - 1)) == 0) {
            int flushSuit = Integer.numberOfTrailingZeros(suitMask);
            workspace.opponentFlushSuit[opponentSeat] = flushSuit;
            threat += 1_000 + honorMelds * 250;
        }
        if (dragonMelds >= 2) threat += 1_800;
        if (windMelds >= 3) threat += 2_200;
        workspace.opponentThreat[opponentSeat] = threat;
        workspace.maximumThreat = Math.max(workspace.maximumThreat, threat);
    }

    /**
     * Records the tile's type and red flag at the next hand index and counts it both as held and
     * as visible.
     */
    private static void addOwnTile(MahjongTile tile, Workspace workspace) {
        if (workspace.handSize >= MAX_HAND_TILES) return;
        int type = tile.getType().getId();
        workspace.handTypes[workspace.handSize] = type;
        workspace.handRed[workspace.handSize] = tile.isRed();
        workspace.handSize++;
        workspace.counts[type]++;
        workspace.visible[type]++;
    }

    /**
     * Tries adding one copy of each type that still has unseen copies, and sums the unseen copies
     * of every type that lowers shanten below currentShanten. Example: if drawing either of two
     * types with two unseen copies each would improve the hand, the result is 4.
     */
    private static int countEffectiveTiles(int[] counts, int[] visible, int fixedMelds, int currentShanten, Workspace workspace) {
        int result = 0;
        for (int type = 0; type < TILE_TYPE_COUNT; type++) {
            int remaining = 4 - visible[type];
            // A type with four copies already held is skipped, since a fifth copy cannot exist.
            if (remaining <= 0 || counts[type] >= 4) continue;
            counts[type]++;
            if (calculateShanten(counts, fixedMelds, workspace) < currentShanten) result += remaining;
            counts[type]--;
        }
        return result;
    }

    /**
     * Estimates what a discard gives up: 2400 for a red tile, 1800 per dora, 450 per other copy
     * held, 260 per held tile one rank away and 100 per tile two ranks away in the same suit.
     * Among honors, only the round wind adds 350.
     */
    private static int getDiscardValuePenalty(MahjongGameCore game, int type, boolean red, Workspace workspace) {
        int penalty = red ? 2_400 : 0;
        penalty += workspace.dora[type] * 1_800;
        int same = workspace.counts[type] - 1;
        if (same > 0) penalty += same * 450;
        // The rank checks keep neighbour lookups inside one suit, so rank 0 never reads the
        // previous suit and rank 8 never reads the next.
        if (type < 27) {
            int rank = type % 9;
            if (rank > 0) penalty += workspace.counts[type - 1] * 260;
            if (rank < 8) penalty += workspace.counts[type + 1] * 260;
            if (rank > 1) penalty += workspace.counts[type - 2] * 100;
            if (rank < 7) penalty += workspace.counts[type + 2] * 100;
        } else if (type == game.getRoundWind().getId()) {
            penalty += 350;
        }
        return penalty;
    }

    /**
     * Adds up, over every opponent with a positive threat, how risky the tile is to discard. A
     * tile already in that opponent's river adds nothing. Each other contributing opponent adds at
     * least 100. The total is then scaled by the seat's own shanten and by how many live tiles are
     * left.
     */
    private static int getDangerPenalty(MahjongGameCore game, int seat, int type, int shanten, Workspace workspace) {
        int danger = 0;
        int threats = 0;
        for (int otherSeat = 0; otherSeat < 4; otherSeat++) {
            if (otherSeat == seat || workspace.opponentThreat[otherSeat] <= 0) continue;
            threats++;
            MahjongPlayerState opponent = game.getPlayer(otherSeat);
            List<MahjongDiscard> river = opponent.getDiscards();
            if (hasDiscardedType(river, type)) continue;

            int againstPlayer = workspace.opponentThreat[otherSeat];
            if (type >= 27) {
                // Honors get safer as more copies become visible, by up to three quarters of the
                // threat. Example: 7200 threat with two copies visible: 7200 - min(5400, 1700) =
                // 5500.
                againstPlayer -= Math.min(againstPlayer * 3 / 4, workspace.visible[type] * 850);
            } else {
                int rank = type % 9;
                if (rank == 0 || rank == 8) againstPlayer -= againstPlayer / 7;
                // Example: against riichi with threat 7200, a middle tile that passes the suji
                // test drops to 7200 - 2400 = 4800.
                if (opponent.isRiichi() && isSuji(river, type)) againstPlayer -= againstPlayer / 3;
            }
            int flushSuit = workspace.opponentFlushSuit[otherSeat];
            if (flushSuit >= 0) {
                MahjongTileType tileType = MahjongTileType.fromId(type);
                if (tileType.isHonor()) againstPlayer += 1_100;
                else if (tileType.getSuit().ordinal() == flushSuit) againstPlayer += 1_800;
                else againstPlayer /= 3;
            }
            againstPlayer += workspace.dora[type] * 1_100;
            danger += Math.max(100, againstPlayer);
        }
        if (threats == 0) return 0;
        // Closer hands push on more: danger is quartered at tenpai or better and halved at
        // 1-shanten. Worse hands get full danger, doubled once fewer than 24 live tiles remain.
        if (shanten <= 0) return danger / 4;
        if (shanten == 1) return danger / 2;
        if (game.getWall() != null && game.getWall().getRemainingLiveTiles() < 24) return danger * 2;
        return danger;
    }

    private static boolean hasDiscardedType(List<MahjongDiscard> river, int type) {
        for (int i = 0; i < river.size(); i++) {
            if (river.get(i).getTile().getType().getId() == type) return true;
        }
        return false;
    }

    /**
     * Uses zero-based ranks. A tile counts as suji when the tile three ranks below or above it in
     * the same suit is in the river. Example: rank 4 checks ranks 1 and 7.
     */
    private static boolean isSuji(List<MahjongDiscard> river, int type) {
        if (type >= 27) return false;
        int suitStart = (type / 9) * 9;
        int rank = type % 9;
        return (rank >= 3 && hasDiscardedType(river, suitStart + rank - 3))
                || (rank <= 5 && hasDiscardedType(river, suitStart + rank + 3));
    }

    /**
     * Checks the pending discard, not the hand tiles, because the pon would claim that tile;
     * dragons, the round wind and this seat's wind all count.
     */
    private static boolean isValueHonor(MahjongGameCore game, int seat) {
        MahjongDiscard pending = game.getPendingDiscard();
        if (pending == null) return false;
        MahjongTileType type = pending.getTile().getType();
        return type == MahjongTileType.WHITE || type == MahjongTileType.GREEN || type == MahjongTileType.RED
                || type == game.getRoundWind() || type == game.getSeatWind(seat);
    }

    /**
     * Returns no kan under a strong threat. Otherwise it takes the first option whose first hand
     * tile is dora, or passes a 55 percent random roll, so the same hand can kan on one call and
     * not on the next.
     */
    private static MahjongKanOption chooseKan(List<MahjongKanOption> options, Workspace workspace, Random random) {
        if (options.isEmpty() || workspace.maximumThreat >= THREAT_STRONG) return null;
        for (int i = 0; i < options.size(); i++) {
            MahjongKanOption option = options.get(i);
            int[] indexes = option.getHandIndexes();
            // Options with no indexes or an index beyond the workspace hand are skipped rather
            // than trusted.
            if (indexes.length <= 0 || indexes[0] >= workspace.handSize) continue;
            int type = workspace.handTypes[indexes[0]];
            if (workspace.dora[type] > 0 || random.nextInt(100) < 55) return option;
        }
        return null;
    }

    private static MahjongKanOption findKan(List<MahjongKanOption> options, MahjongActionType action) {
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getAction() == action) return options.get(i);
        }
        return null;
    }

    private static MahjongReaction findReaction(List<MahjongReaction> options, MahjongActionType action) {
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getAction() == action) return options.get(i);
        }
        return null;
    }

    /**
     * Any type other than the four listed, PASS included, maps to the PASS table action.
     */
    private static MahjongTableAction toTableAction(MahjongActionType action) {
        switch (action) {
            case CHI: return MahjongTableAction.CHI;
            case PON: return MahjongTableAction.PON;
            case OPEN_KAN: return MahjongTableAction.OPEN_KAN;
            case RON: return MahjongTableAction.RON;
            default: return MahjongTableAction.PASS;
        }
    }

    /**
     * Copies the caller's counts into trialCounts, so the search never uses the caller's array as
     * scratch.
     */
    static int calculateShantenForTest(int[] source, int fixedMelds) {
        if (source == null || source.length != TILE_TYPE_COUNT) {
            throw new IllegalArgumentException("A mahjong hand needs 34 tile counts");
        }
        Workspace workspace = WORKSPACE.get();
        System.arraycopy(source, 0, workspace.trialCounts, 0, TILE_TYPE_COUNT);
        return calculateShanten(workspace.trialCounts, fixedMelds, workspace);
    }

    /**
     * Rebuilds the workspace from the game first, because getDangerPenalty depends on the threat,
     * dora and visible data that prepareWorkspace fills in.
     */
    static int getDangerPenaltyForTest(MahjongGameCore game, int seat, MahjongTileType type, int shanten) {
        Workspace workspace = WORKSPACE.get();
        prepareWorkspace(game, seat, workspace);
        return getDangerPenalty(game, seat, type.getId(), shanten, workspace);
    }

    /**
     * Takes the best of the standard four-blocks-and-a-pair search, and, only when no melds are
     * fixed, the seven-pairs and thirteen-orphans formulas. A result of -1 means a complete hand
     * and 0 means tenpai.
     */
    private static int calculateShanten(int[] counts, int fixedMelds, Workspace workspace) {
        // 8 is the standard-form shanten of a hand with no useful blocks, and it is the starting
        // bound the search improves on.
        workspace.bestStandardShanten = 8;
        searchStandard(counts, 0, fixedMelds, 0, 0, workspace);
        int result = workspace.bestStandardShanten;
        if (fixedMelds == 0) {
            int pairs = 0;
            int unique = 0;
            int orphanUnique = 0;
            boolean orphanPair = false;
            for (int type = 0; type < TILE_TYPE_COUNT; type++) {
                if (counts[type] > 0) unique++;
                if (counts[type] >= 2) pairs++;
                if (MahjongTileType.fromId(type).isTerminalOrHonor() && counts[type] > 0) {
                    orphanUnique++;
                    if (counts[type] >= 2) orphanPair = true;
                }
            }
            // Seven pairs: six pairs with seven distinct types gives 6 - 6 + 0 = 0 (tenpai). The
            // second term adds steps when fewer than seven distinct types are held.
            result = Math.min(result, 6 - pairs + Math.max(0, 7 - unique));
            // Thirteen orphans: thirteen distinct terminal or honor types with no pair gives 13 -
            // 13 - 0 = 0.
            result = Math.min(result, 13 - orphanUnique - (orphanPair ? 1 : 0));
        }
        return result;
    }

    /**
     * A depth-first search that splits the counts into melds, at most one head pair, and partial
     * blocks. At the leaf, shanten = 8 - 2*melds - usable partials - (1 if a head exists).
     * Example: three melds, a head and one partial give 8 - 6 - 1 - 1 = 0.
     */
    private static void searchStandard(int[] counts, int start, int melds, int pairs, int taatsu, Workspace workspace) {
        while (start < TILE_TYPE_COUNT && counts[start] == 0) start++;
        if (start >= TILE_TYPE_COUNT) {
            // Partials beyond the slots left for melds (4 - melds) cannot all become melds, so
            // only that many are counted.
            int usableTaatsu = Math.min(taatsu, Math.max(0, 4 - melds));
            int shanten = 8 - melds * 2 - usableTaatsu - Math.min(1, pairs);
            if (shanten < workspace.bestStandardShanten) workspace.bestStandardShanten = shanten;
            return;
        }
        // Branches with more than four melds or partials are pruned, since they cannot improve the
        // score.
        if (melds > 4 || taatsu > 4) return;
        if (counts[start] >= 3) {
            counts[start] -= 3;
            // The recursion stays on the same start type, since copies of it may still remain for
            // other blocks.
            searchStandard(counts, start, melds + 1, pairs, taatsu, workspace);
            counts[start] += 3;
        }
        // A run needs rank 6 or lower (zero-based), so it never wraps into the next suit or the
        // honors.
        if (start < 27 && start % 9 <= 6 && counts[start + 1] > 0 && counts[start + 2] > 0) {
            counts[start]--;
            counts[start + 1]--;
            counts[start + 2]--;
            searchStandard(counts, start, melds + 1, pairs, taatsu, workspace);
            counts[start]++;
            counts[start + 1]++;
            counts[start + 2]++;
        }
        if (counts[start] >= 2) {
            counts[start] -= 2;
            // A pair can serve as the single head only while no head is taken. It is also always
            // tried as a partial block, so both uses are searched.
            if (pairs == 0) searchStandard(counts, start, melds, 1, taatsu, workspace);
            searchStandard(counts, start, melds, pairs, taatsu + 1, workspace);
            counts[start] += 2;
        }
        if (start < 27 && start % 9 <= 7 && counts[start + 1] > 0) {
            counts[start]--;
            counts[start + 1]--;
            searchStandard(counts, start, melds, pairs, taatsu + 1, workspace);
            counts[start]++;
            counts[start + 1]++;
        }
        if (start < 27 && start % 9 <= 6 && counts[start + 2] > 0) {
            counts[start]--;
            counts[start + 2]--;
            searchStandard(counts, start, melds, pairs, taatsu + 1, workspace);
            counts[start]++;
            counts[start + 2]++;
        }
        // Dropping one copy as an isolated tile is the fallback branch, so every tile gets used in
        // some branch or left out; each branch restores counts before returning.
        counts[start]--;
        searchStandard(counts, start, melds, pairs, taatsu, workspace);
        counts[start]++;
    }

    /**
     * Per-thread scratch memory. counts holds the seat's own tiles, and trialCounts is a copy for
     * call trials and tests. visible, dora and the opponent arrays are rebuilt by
     * prepareWorkspace. The arrays sized MAX_HAND_TILES are indexed by hand position.
     */
    private static final class Workspace {
        private final int[] counts = new int[TILE_TYPE_COUNT];
        private final int[] trialCounts = new int[TILE_TYPE_COUNT];
        private final int[] visible = new int[TILE_TYPE_COUNT];
        private final int[] dora = new int[TILE_TYPE_COUNT];
        private final int[] opponentThreat = new int[4];
        /**
         * Holds a suit ordinal for an opponent showing a one-suit pattern, and -1 otherwise.
         */
        private final int[] opponentFlushSuit = new int[4];
        private final int[] handTypes = new int[MAX_HAND_TILES];
        private final boolean[] handRed = new boolean[MAX_HAND_TILES];
        private final boolean[] allowed = new boolean[MAX_HAND_TILES];
        private final int[] shanten = new int[MAX_HAND_TILES];
        /**
         * A shared empty index array for actions that use no hand tiles, such as tsumo and ron.
         */
        private final int[] noIndexes = new int[0];
        private int handSize;
        /**
         * The running best of the current searchStandard run; calculateShanten resets it to 8
         * before each search.
         */
        private int bestStandardShanten;
        private int maximumThreat;
    }
}
