/*
 * Scores a winning hand and holds the result as yaku, han, dora, fu and the payments each seat
 * owes. evaluate builds an Evaluation that counts tiles by type, folds the fixed melds into
 * encoded sets, and gathers the yaku that depend only on tiles or play. run then tries thirteen
 * orphans, seven pairs, and every pair with every split of the remaining concealed tiles into
 * sets; each split is scored once per possible wait, and consider keeps the reading worth the
 * most. The winning reading becomes a MahjongScoreResult, whose constructor turns han and fu into
 * payments. isComplete and its helpers answer only whether a hand is complete, without scoring it.
 */
package project.studio.manametalmod.mahjong;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The value of a winning hand, before honba and riichi sticks. On ron the discarder pays
 * getRonPoints(); on tsumo getRonPoints() is 0, a non-dealer pays getTsumoNonDealerPayment() and the
 * dealer getTsumoDealerPayment(), and when the dealer wins each of the three others pays
 * getTsumoNonDealerPayment(). A yakuman hand lists only its yakuman and has no han, fu or dora.
 */
public final class MahjongScoreResult {
    /**
     * Set kinds, stored in bits 6 and 7 of an encoded set.
     */
    private static final int TRIPLET = 0;
    private static final int RUN = 1;
    private static final int KAN = 2;
    /**
     * Wait shapes, which decide pinfu and the 2 fu for a closed, edge or single wait.
     */
    private static final int RYANMEN = 0;
    private static final int KANCHAN = 1;
    private static final int PENCHAN = 2;
    private static final int SHANPON = 3;
    private static final int TANKI = 4;
    /**
     * Ids below EAST form three suits of nine ranks each, grouped as id / 9 and id % 9.
     */
    private static final int TYPES = 34;
    private static final int EAST = MahjongTileType.EAST.getId();
    /**
     * WHITE and the two ids after it are the dragons; ids from EAST up to WHITE are the winds.
     */
    private static final int WHITE = MahjongTileType.WHITE.getId();
    /**
     * Minimum counts of ranks 1 to 9 for nine gates, thirteen tiles in all.
     */
    private static final int[] CHUUREN = { 3, 1, 1, 1, 1, 1, 1, 1, 3 };

    private final List<MahjongYaku> yaku;
    private final int yakuHan;
    private final int doraHan;
    private final int fu;
    private final int yakumanMultiplier;
    private final int ronPoints;
    private final int tsumoNonDealerPayment;
    private final int tsumoDealerPayment;
    /**
     * Left at -1 by the constructor; package code sets the liability afterwards.
     */
    int liabilitySeat = -1;
    MahjongYaku liabilityYaku;

    private MahjongScoreResult(List<MahjongYaku> yaku, int yakuHan, int doraHan, int fu, int yakumanMultiplier,
            boolean tsumo, boolean dealer) {
        this.yaku = Collections.unmodifiableList(yaku);
        this.yakuHan = yakuHan;
        this.doraHan = doraHan;
        this.fu = fu;
        this.yakumanMultiplier = yakumanMultiplier;
        // A yakuman is worth 8000 base points per multiple; otherwise basePoints applies. For
        // example, 3 han 30 fu gives 960.
        int base = yakumanMultiplier > 0 ? 8000 * yakumanMultiplier : basePoints(yakuHan + doraHan, fu);
        // With base 960, a non-dealer ron is 3840, rounded to 3900; a dealer ron is 5760, rounded
        // to 5800. On a non-dealer tsumo, the other non-dealers pay 1000 and the dealer pays 1920,
        // rounded to 2000.
        ronPoints = tsumo ? 0 : roundUp(base * (dealer ? 6 : 4));
        tsumoNonDealerPayment = tsumo ? roundUp(base * (dealer ? 2 : 1)) : 0;
        tsumoDealerPayment = tsumo && !dealer ? roundUp(base * 2) : 0;
    }

    public List<MahjongYaku> getYaku() { return yaku; }
    public int getYakuHan() { return yakuHan; }
    public int getDoraHan() { return doraHan; }
    public int getTotalHan() { return yakuHan + doraHan; }
    public int getFu() { return fu; }
    public int getYakumanMultiplier() { return yakumanMultiplier; }
    public int getRonPoints() { return ronPoints; }
    public int getTsumoNonDealerPayment() { return tsumoNonDealerPayment; }
    public int getTsumoDealerPayment() { return tsumoDealerPayment; }
    /** The seat liable (pao) for getLiabilityYaku(), or -1. */
    public int getLiabilitySeat() { return liabilitySeat; }
    public MahjongYaku getLiabilityYaku() { return liabilityYaku; }

    /** Mangan from 5 han, up to a counted yakuman (8000) from 13 han. */
    static int basePoints(int han, int fu) {
        // Limit hands by total han: 13 and up counted yakuman, 11 sanbaiman, 8 baiman, 6 haneman,
        // 5 mangan.
        if (han >= 13) return 8000;
        if (han >= 11) return 6000;
        if (han >= 8) return 4000;
        if (han >= 6) return 3000;
        if (han >= 5) return 2000;
        // Below 5 han, base is fu × 2^(han+2), capped at 2000; 4 han 40 fu gives 2560, capped to
        // 2000.
        return Math.min(2000, fu << (han + 2));
    }

    /**
     * Rounds up to the next hundred: 3840 + 99 = 3939, and integer division gives 39, so 3900;
     * exact hundreds stay as they are.
     */
    static int roundUp(int points) { return (points + 99) / 100 * 100; }

    /**
     * Index is the tile type id, and the value is how many such tiles the list holds.
     */
    static int[] counts(List<MahjongTile> tiles) {
        int[] counts = new int[TYPES];
        for (int i = 0; i < tiles.size(); i++) counts[tiles.get(i).getType().getId()]++;
        return counts;
    }

    /**
     * Whether the concealed counts, beside meldCount fixed melds, form a complete hand: a pair and
     * sets, or with no melds seven pairs or thirteen orphans. The counts are left unchanged.
     */
    static boolean isComplete(int[] counts, int meldCount) {
        // Seven pairs and thirteen orphans only count with no melds; otherwise each type with two
        // or more is tried as the pair.
        if (meldCount == 0 && (isSevenPairs(counts) || isKokushi(counts))) return true;
        for (int pair = 0; pair < TYPES; pair++) {
            if (counts[pair] < 2) continue;
            // Remove the pair, test, then restore it before deciding, so the caller's counts come
            // back intact.
            counts[pair] -= 2;
            boolean complete = isSets(counts, 0);
            counts[pair] += 2;
            if (complete) return true;
        }
        return false;
    }

    /**
     * The lowest remaining type must start either a triplet or a run, since no lower tile is left
     * to cover it; the triplet is tried first, and each trial is undone before the next.
     */
    private static boolean isSets(int[] c, int i) {
        while (i < TYPES && c[i] == 0) i++;
        if (i == TYPES) return true;
        if (c[i] >= 3) {
            c[i] -= 3;
            boolean complete = isSets(c, i);
            c[i] += 3;
            if (complete) return true;
        }
        // When the triplet reading failed and no run can start here, the lowest tile cannot be
        // used, so the split fails.
        if (!isRunStart(c, i)) return false;
        c[i]--; c[i + 1]--; c[i + 2]--;
        boolean complete = isSets(c, i);
        c[i]++; c[i + 1]++; c[i + 2]++;
        return complete;
    }

    private static boolean isRunStart(int[] c, int i) {
        // A run must stay within one suit: the type must be below EAST, and its rank index must be
        // 6 or less, so i + 2 stays in the same suit.
        return i < EAST && i % 9 < 7 && c[i + 1] > 0 && c[i + 2] > 0;
    }

    /**
     * Needs exactly seven types held twice and nothing else, so four of a kind never counts as two
     * pairs.
     */
    private static boolean isSevenPairs(int[] c) {
        int pairs = 0;
        for (int t = 0; t < TYPES; t++) {
            if (c[t] == 2) pairs++;
            else if (c[t] != 0) return false;
        }
        return pairs == 7;
    }

    /**
     * Every terminal and honor must appear once or twice, no other tile may appear, and exactly
     * one of them is held twice.
     */
    private static boolean isKokushi(int[] c) {
        int pairs = 0;
        for (int t = 0; t < TYPES; t++) {
            boolean orphan = MahjongTileType.fromId(t).isTerminalOrHonor();
            if (orphan ? c[t] == 0 || c[t] > 2 : c[t] > 0) return false;
            if (c[t] == 2) pairs++;
        }
        return pairs == 1;
    }

    /**
     * Scores the best reading of a winning hand, or gives null when the tiles do not form a
     * complete hand or the hand has no yaku. The hand holds the concealed tiles with the winning
     * tile; situation holds the yaku that come from the play rather than the tiles (riichi, ippatsu,
     * haitei, rinshan, chankan, tenhou and so on). Ura dora count only with riichi.
     */
    static MahjongScoreResult evaluate(List<MahjongTile> hand, List<MahjongMeld> melds, MahjongTileType winTile,
            boolean tsumo, boolean dealer, MahjongTileType roundWind, MahjongTileType seatWind,
            Set<MahjongYaku> situation, List<MahjongTile> doraIndicators, List<MahjongTile> uraIndicators) {
        return new Evaluation(hand, melds, winTile, tsumo, dealer, roundWind, seatWind, situation,
                doraIndicators, uraIndicators).run();
    }

    private static final class Evaluation {
        /**
         * hand holds concealed counts only and is changed during split and then restored; all adds
         * the meld tiles, for tile-based yaku and dora.
         */
        private final int[] hand;
        private final int[] all;
        /**
         * Encoded sets: entries below fixed are the melds, and split fills the rest.
         */
        private final int[] sets = new int[4];
        private final int fixed;
        private final boolean closed;
        private final boolean tsumo;
        private final boolean dealer;
        private final boolean honors;
        private final int win;
        private final int roundWind;
        private final int seatWind;
        private final int dora;
        private final List<MahjongYaku> common = new ArrayList<MahjongYaku>();
        private List<MahjongYaku> bestYaku;
        private int bestHan;
        private int bestFu;
        private int bestMultiplier;
        /**
         * -1 means no reading has scored yet; run returns null while it stays -1.
         */
        private long bestValue = -1;

        private Evaluation(List<MahjongTile> tiles, List<MahjongMeld> melds, MahjongTileType winTile, boolean tsumo,
                boolean dealer, MahjongTileType roundWind, MahjongTileType seatWind, Set<MahjongYaku> situation,
                List<MahjongTile> doraIndicators, List<MahjongTile> uraIndicators) {
            this.hand = counts(tiles);
            this.all = hand.clone();
            this.fixed = melds.size();
            this.tsumo = tsumo;
            this.dealer = dealer;
            this.win = winTile.getId();
            this.roundWind = roundWind.getId();
            this.seatWind = seatWind.getId();
            boolean closedHand = true;
            int red = 0;
            for (int i = 0; i < tiles.size(); i++) if (tiles.get(i).isRed()) red++;
            // The hand counts as closed only if every meld is a closed kan.
            for (int i = 0; i < fixed; i++) {
                MahjongMeld meld = melds.get(i);
                closedHand &= !meld.isOpen();
                int lowest = Integer.MAX_VALUE;
                for (MahjongTile tile : meld.getTiles()) {
                    all[tile.getType().getId()]++;
                    // The lowest id gives a chi its run start and gives a pon or kan its type.
                    lowest = Math.min(lowest, tile.getType().getId());
                    if (tile.isRed()) red++;
                }
                int kind = meld.kind == MahjongActionType.CHI ? RUN : meld.kind == MahjongActionType.PON ? TRIPLET : KAN;
                sets[i] = encode(kind, lowest, !meld.isOpen());
            }
            this.closed = closedHand;
            // Each indicator adds every held tile of the type it points to; for example, two
            // indicators pointing at a type held three times add 6. Red tiles add one each.
            int doraCount = red + countDora(doraIndicators);
            // Ura dora count only when riichi or double riichi is among the situation yaku.
            if (situation.contains(MahjongYaku.RIICHI) || situation.contains(MahjongYaku.DOUBLE_RIICHI)) {
                doraCount += countDora(uraIndicators);
            }
            this.dora = doraCount;
            boolean anyHonor = false;
            for (int t = EAST; t < TYPES; t++) anyHonor |= all[t] > 0;
            this.honors = anyHonor;
            // The situation yaku come first, so every reading starts from them plus the tile yaku.
            common.addAll(situation);
            addTileYaku();
        }

        private int countDora(List<MahjongTile> indicators) {
            int count = 0;
            for (int i = 0; i < indicators.size(); i++) count += all[indicators.get(i).getType().getDoraType().getId()];
            return count;
        }

        /** Yaku that depend only on which tiles the hand holds, whatever its reading. */
        private void addTileYaku() {
            // Menzen tsumo needs a closed hand won by self-draw.
            if (closed && tsumo) common.add(MahjongYaku.MENZEN_TSUMO);
            boolean simples = true;
            boolean outside = true;
            boolean green = true;
            int suits = 0;
            for (int t = 0; t < TYPES; t++) {
                if (all[t] == 0) continue;
                MahjongTileType type = MahjongTileType.fromId(t);
                // One bit per suit held; 0 means honors only.
                if (t < EAST) suits |= 1 << (t / 9);
                // Any terminal or honor rules out tanyao, and any simple rules out the
                // all-terminals-and-honors yaku.
                if (type.isTerminalOrHonor()) simples = false;
                else outside = false;
                // All-green allows only the green dragon and bamboos of rank 2, 3, 4, 6 and 8.
                green &= t == MahjongTileType.GREEN.getId() || (type.getSuit() == MahjongSuit.BAMBOOS
                        && (type.getRank() == 2 || type.getRank() == 3 || type.getRank() == 4 || type.getRank() == 6 || type.getRank() == 8));
            }
            if (simples) common.add(MahjongYaku.TANYAO);
            // All terminals and honors: with no suit it is all honors, with honors it is
            // honroutou, and without honors it is chinroutou.
            if (outside) common.add(suits == 0 ? MahjongYaku.TSUUIISOU : honors ? MahjongYaku.HONROUTOU : MahjongYaku.CHINROUTOU);
            // A single suit gives honitsu when honors are held, and chinitsu when they are not.
            if (Integer.bitCount(suits) == 1) common.add(honors ? MahjongYaku.HONITSU : MahjongYaku.CHINITSU);
            if (green) common.add(MahjongYaku.RYUUIISOU);
            // Nine gates needs no melds, one suit, and no honors.
            if (fixed == 0 && !honors && Integer.bitCount(suits) == 1) {
                int start = Integer.numberOfTrailingZeros(suits) * 9;
                boolean chuuren = true;
                boolean pure = true;
                for (int r = 0; r < 9; r++) {
                    // Every rank must reach the pattern; the hand is pure when removing the
                    // winning tile leaves the exact pattern, as in 1112345678999 winning on 5.
                    chuuren &= hand[start + r] >= CHUUREN[r];
                    pure &= hand[start + r] - (start + r == win ? 1 : 0) == CHUUREN[r];
                }
                if (chuuren) common.add(pure ? MahjongYaku.JUNSEI_CHUUREN_POUTOU : MahjongYaku.CHUUREN_POUTOU);
            }
        }

        private MahjongScoreResult run() {
            // The thirteen-sided version applies when the winning tile is the hand's pair.
            if (fixed == 0 && isKokushi(hand)) {
                List<MahjongYaku> yaku = new ArrayList<MahjongYaku>(common);
                yaku.add(hand[win] == 2 ? MahjongYaku.KOKUSHI_MUSOU_13 : MahjongYaku.KOKUSHI_MUSOU);
                consider(yaku, 0);
            }
            if (fixed == 0 && isSevenPairs(hand)) {
                List<MahjongYaku> yaku = new ArrayList<MahjongYaku>(common);
                yaku.add(MahjongYaku.CHIITOITSU);
                // Seven pairs is always scored at a fixed 25 fu.
                consider(yaku, 25);
            }
            // Each type held twice or more is tried as the pair, and split explores the rest.
            for (int pair = 0; pair < TYPES; pair++) {
                if (hand[pair] < 2) continue;
                hand[pair] -= 2;
                split(0, fixed, pair);
                hand[pair] += 2;
            }
            // Null when no shape fit, or when every shape that fit had no yaku, since consider
            // ignores those.
            if (bestValue < 0) return null;
            Collections.sort(bestYaku);
            // A yakuman result carries no ordinary han, dora or fu.
            boolean yakuman = bestMultiplier > 0;
            return new MahjongScoreResult(bestYaku, bestHan, yakuman ? 0 : dora, yakuman ? 0 : bestFu, bestMultiplier,
                    tsumo, dealer);
        }

        /** Tries every way to split the rest of the concealed tiles into sets. */
        private void split(int i, int count, int pair) {
            while (i < TYPES && hand[i] == 0) i++;
            // A reading is complete only when all concealed tiles are used and there are exactly
            // four sets, melds included.
            if (i == TYPES) {
                if (count == 4) readWaits(pair);
                return;
            }
            // Four sets are already formed but tiles remain, so this branch is a dead end.
            if (count == 4) return;
            // Unlike isSets, both the triplet and the run branch are always explored, so 111222333
            // is scored both as three triplets and as three runs.
            if (hand[i] >= 3) {
                hand[i] -= 3;
                sets[count] = encode(TRIPLET, i, true);
                split(i, count + 1, pair);
                hand[i] += 3;
            }
            if (isRunStart(hand, i)) {
                hand[i]--; hand[i + 1]--; hand[i + 2]--;
                sets[count] = encode(RUN, i, true);
                split(i, count + 1, pair);
                hand[i]++; hand[i + 1]++; hand[i + 2]++;
            }
        }

        /** Scores the split once for each concealed group the winning tile may have completed. */
        private void readWaits(int pair) {
            // A single wait on the pair is possible only when the pair's type is the winning tile.
            if (pair == win) scoreSplit(pair, TANKI);
            // Only concealed sets are searched, since the fixed melds cannot hold the winning
            // tile.
            for (int j = fixed; j < 4; j++) {
                int type = sets[j] & 63;
                int kind = sets[j] >> 6 & 3;
                if (kind == TRIPLET && type == win) {
                    // A triplet completed by ron counts as an open triplet.
                    int saved = sets[j];
                    sets[j] = encode(TRIPLET, type, tsumo);
                    scoreSplit(pair, SHANPON);
                    // Restore the concealed marking so that the other waits and later splits see
                    // the original set.
                    sets[j] = saved;
                } else if (kind == RUN && win >= type && win <= type + 2) {
                    // Where the winning tile sits in the run: the middle gives kanchan; the 3 of
                    // 1-2-3 or the 7 of 7-8-9 gives penchan; any other end gives ryanmen, as with
                    // 4 completing 4-5-6.
                    int position = win - type;
                    boolean edge = (position == 0 && type % 9 == 6) || (position == 2 && type % 9 == 0);
                    scoreSplit(pair, position == 1 ? KANCHAN : edge ? PENCHAN : RYANMEN);
                }
            }
        }

        private void scoreSplit(int pair, int wait) {
            List<MahjongYaku> yaku = new ArrayList<MahjongYaku>(common);
            // 20 fu is the base before sets, pair, wait and the way the hand was won.
            int fu = 20;
            int runs = 0;
            int triplets = 0;
            int kans = 0;
            int concealedTriplets = 0;
            int dragons = 0;
            int winds = 0;
            // The pair must be a terminal or honor, and each set must contain one, for chanta or
            // junchan.
            boolean outside = MahjongTileType.fromId(pair).isTerminalOrHonor();
            int[] runCount = new int[EAST];
            int[] tripletSuits = new int[9];
            for (int j = 0; j < 4; j++) {
                int type = sets[j] & 63;
                int kind = sets[j] >> 6 & 3;
                boolean concealed = (sets[j] & 256) != 0;
                if (kind == RUN) {
                    runs++;
                    runCount[type]++;
                    // A run contains a terminal only when it starts on rank 1 or rank 7.
                    outside &= type % 9 == 0 || type % 9 == 6;
                    continue;
                }
                boolean terminal = MahjongTileType.fromId(type).isTerminalOrHonor();
                triplets++;
                if (kind == KAN) kans++;
                if (concealed) concealedTriplets++;
                outside &= terminal;
                // An open simple triplet is 2 fu; a terminal or honor doubles it, being concealed
                // doubles it, and a kan multiplies it by 4. A concealed honor kan is therefore 4 ×
                // 2 × 4 = 32.
                fu += (terminal ? 4 : 2) * (concealed ? 2 : 1) * (kind == KAN ? 4 : 1);
                if (type >= WHITE) {
                    dragons++;
                    yaku.add(type == WHITE ? MahjongYaku.HAKU : type == WHITE + 1 ? MahjongYaku.HATSU : MahjongYaku.CHUN);
                } else if (type >= EAST) {
                    winds++;
                } else {
                    tripletSuits[type % 9] |= 1 << (type / 9);
                }
                // A triplet of the round wind that is also the seat wind adds both yaku.
                if (type == roundWind) yaku.add(MahjongYaku.BAKAZE);
                if (type == seatWind) yaku.add(MahjongYaku.JIKAZE);
            }
            // A dragon pair or a round or seat wind pair rules out pinfu and earns pair fu.
            boolean valuePair = pair >= WHITE || pair == roundWind || pair == seatWind;
            // Pinfu needs a closed hand, four runs, a non-value pair and a two-sided wait.
            boolean pinfu = closed && runs == 4 && !valuePair && wait == RYANMEN;
            if (pinfu) yaku.add(MahjongYaku.PINFU);
            if (closed) {
                int peikou = 0;
                // Two identical runs make one peikou; two such pairings, or four identical runs,
                // give ryanpeikou.
                for (int t = 0; t < EAST; t++) peikou += runCount[t] / 2;
                if (peikou >= 2) yaku.add(MahjongYaku.RYANPEIKOU);
                else if (peikou == 1) yaku.add(MahjongYaku.IIPEIKOU);
            }
            for (int r = 0; r < 9; r++) {
                // Runs starting on the same rank in all three suits; the r < 7 check keeps the run
                // within its suit.
                if (r < 7 && runCount[r] > 0 && runCount[9 + r] > 0 && runCount[18 + r] > 0) yaku.add(MahjongYaku.SANSHOKU_DOUJUN);
                // 7 means the rank's triplet bits are set for all three suits.
                if (tripletSuits[r] == 7) yaku.add(MahjongYaku.SANSHOKU_DOUKOU);
            }
            for (int s = 0; s < EAST; s += 9) {
                // Runs starting on ranks 1, 4 and 7 of the same suit.
                if (runCount[s] > 0 && runCount[s + 3] > 0 && runCount[s + 6] > 0) yaku.add(MahjongYaku.ITTSU);
            }
            // At least one run separates chanta and junchan from the all-triplet outside hands
            // found in addTileYaku.
            if (outside && runs > 0) yaku.add(honors ? MahjongYaku.CHANTA : MahjongYaku.JUNCHAN);
            if (triplets == 4) yaku.add(MahjongYaku.TOITOI);
            // concealedTriplets includes closed kans, since they carry the concealed flag.
            if (concealedTriplets == 3) yaku.add(MahjongYaku.SANANKOU);
            if (concealedTriplets == 4) yaku.add(wait == TANKI ? MahjongYaku.SUUANKOU_TANKI : MahjongYaku.SUUANKOU);
            if (kans == 3) yaku.add(MahjongYaku.SANKANTSU);
            if (kans == 4) yaku.add(MahjongYaku.SUUKANTSU);
            if (dragons == 2 && pair >= WHITE) yaku.add(MahjongYaku.SHOUSANGEN);
            if (dragons == 3) yaku.add(MahjongYaku.DAISANGEN);
            if (winds == 3 && pair >= EAST && pair < WHITE) yaku.add(MahjongYaku.SHOUSUUSHII);
            if (winds == 4) yaku.add(MahjongYaku.DAISUUSHII);
            if (pinfu) {
                // Pinfu fu is fixed: 20 on tsumo and 30 on ron.
                fu = tsumo ? 20 : 30;
            } else {
                // A closed ron adds 10 fu and a tsumo adds 2; a value pair adds 2 for each role it
                // fills, and a closed, edge or single wait adds 2. For example, 20 + 4 + 10 + 2 =
                // 36 rounds to 40.
                if (closed && !tsumo) fu += 10;
                if (tsumo) fu += 2;
                if (pair >= WHITE) fu += 2;
                if (pair == roundWind) fu += 2;
                if (pair == seatWind) fu += 2;
                if (wait == KANCHAN || wait == PENCHAN || wait == TANKI) fu += 2;
                // An open hand without any fu still scores 30.
                fu = Math.max(30, (fu + 9) / 10 * 10);
            }
            consider(yaku, fu);
        }

        /** Keeps the reading worth the most points; any yakuman replaces the ordinary yaku. */
        private void consider(List<MahjongYaku> yaku, int fu) {
            // Summing the yakuman multiples lets two yakuman in one hand count double.
            int multiplier = 0;
            for (int i = 0; i < yaku.size(); i++) multiplier += yaku.get(i).getYakumanMultiplier();
            int han = 0;
            // The loop walks backwards so removing non-yakuman entries does not skip any; han
            // depends on whether the hand is closed.
            for (int i = yaku.size() - 1; i >= 0; i--) {
                if (multiplier > 0 && yaku.get(i).getYakumanMultiplier() == 0) yaku.remove(i);
                else han += yaku.get(i).getHan(closed);
            }
            // A reading with no yaku cannot win, so it is ignored.
            if (multiplier == 0 && han == 0) return;
            // Any yakuman outranks every ordinary hand; otherwise base points decide first, then
            // han, then fu / 10. For example, 3 han 30 fu with no dora gives 960 × 10000 + 300 + 3
            // = 9600303.
            long value = multiplier > 0 ? (1L << 40) * multiplier : basePoints(han + dora, fu) * 10000L + han * 100L + fu / 10;
            // On a tie, the reading found first is kept.
            if (value <= bestValue) return;
            bestValue = value;
            bestYaku = yaku;
            bestHan = multiplier > 0 ? 0 : han;
            bestFu = fu;
            bestMultiplier = multiplier;
        }

        /**
         * Bits 0 to 5 hold the type, bits 6 and 7 the kind, and bit 8 the concealed flag;
         * encode(RUN, 10, true) is 10 + 64 + 256 = 330.
         */
        private static int encode(int kind, int type, boolean concealed) {
            return type | kind << 6 | (concealed ? 256 : 0);
        }
    }
}
