package project.studio.manametalmod.mahjong;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.junit.Test;

/** Known hands scored by the engine: their yaku, fu and what each seat pays. */
public class MahjongScoringTest {
    private static final List<MahjongMeld> CLOSED = Collections.<MahjongMeld>emptyList();
    private static final List<MahjongTile> NONE = Collections.<MahjongTile>emptyList();

    /** Tiles in the usual short notation, e.g. "234m55p" or "777z" for the red dragon (1z is East). */
    private static List<MahjongTile> tiles(String notation) {
        List<MahjongTile> tiles = new ArrayList<MahjongTile>();
        List<Character> ranks = new ArrayList<Character>();
        for (char c : notation.toCharArray()) {
            if (Character.isDigit(c)) {
                ranks.add(c);
                continue;
            }
            int base = c == 'm' ? 0 : c == 'p' ? 9 : c == 's' ? 18 : 27;
            for (char rank : ranks) tiles.add(MahjongTile.decode(base + rank - '1'));
            ranks.clear();
        }
        return tiles;
    }

    private static MahjongScoreResult score(String hand, List<MahjongMeld> melds, String win, boolean tsumo, boolean dealer,
            EnumSet<MahjongYaku> situation) {
        List<MahjongTile> tiles = tiles(hand);
        tiles.addAll(tiles(win));
        MahjongTileType seatWind = dealer ? MahjongTileType.EAST : MahjongTileType.SOUTH;
        return MahjongScoreResult.evaluate(tiles, melds, tiles(win).get(0).getType(), tsumo, dealer, MahjongTileType.EAST, seatWind,
                situation, NONE, NONE);
    }

    private static void assertScore(MahjongScoreResult score, List<MahjongYaku> yaku, int han, int fu, int ron, int nonDealer, int dealer) {
        assertEquals(yaku, score.getYaku());
        assertEquals(han, score.getTotalHan());
        assertEquals(fu, score.getFu());
        assertEquals(ron, score.getRonPoints());
        assertEquals(nonDealer, score.getTsumoNonDealerPayment());
        assertEquals(dealer, score.getTsumoDealerPayment());
    }

    @Test
    public void closedHandsScoreTheirYakuFuAndPayments() {
        // Riichi, tsumo, pinfu, all simples: 4 han 20 fu, 1300 from each non-dealer and 2600 from the dealer.
        assertScore(score("34m567m234p678s55p", CLOSED, "2m", true, false, EnumSet.of(MahjongYaku.RIICHI)),
                Arrays.asList(MahjongYaku.RIICHI, MahjongYaku.MENZEN_TSUMO, MahjongYaku.PINFU, MahjongYaku.TANYAO), 4, 20, 0, 1300, 2600);
        // Closed ron 30 + a concealed simple triplet 4 + a closed wait 2 = 36, rounded up to 40 fu.
        assertScore(score("13m555p678s789p33z", CLOSED, "2m", false, false, EnumSet.of(MahjongYaku.RIICHI)),
                Arrays.asList(MahjongYaku.RIICHI), 1, 40, 1300, 0, 0);
        // Seven pairs are 25 fu; a dealer's ron pays six times the base.
        assertScore(score("22m44m66m33p77p55s8s", CLOSED, "8s", false, true, EnumSet.noneOf(MahjongYaku.class)),
                Arrays.asList(MahjongYaku.TANYAO, MahjongYaku.CHIITOITSU), 3, 25, 4800, 0, 0);
    }

    @Test
    public void openHandsAndYakumanScore() {
        List<MahjongMeld> redPon = Arrays.asList(new MahjongMeld(MahjongActionType.PON, tiles("777z"), 1));
        // An open red dragon pon: 1 han, 24 fu rounded to 30, a 1000 ron.
        assertScore(score("23m567p789s99m", redPon, "4m", false, false, EnumSet.noneOf(MahjongYaku.class)),
                Arrays.asList(MahjongYaku.CHUN), 1, 30, 1000, 0, 0);
        // Big three dragons by a dealer's tsumo: 16000 from each other seat, no han or fu.
        assertScore(score("555z666z234m9p", redPon, "9p", true, true, EnumSet.noneOf(MahjongYaku.class)),
                Arrays.asList(MahjongYaku.DAISANGEN), 0, 0, 0, 16000, 0);
        // No yaku, no score.
        assertEquals(null, score("23m567p789s99m", Arrays.asList(new MahjongMeld(MahjongActionType.CHI, tiles("123s"), 3)), "4m",
                false, false, EnumSet.noneOf(MahjongYaku.class)));
    }
}
