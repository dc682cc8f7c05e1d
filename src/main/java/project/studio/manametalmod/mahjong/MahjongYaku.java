package project.studio.manametalmod.mahjong;

/**
 * Yaku with their closed and open han (open 0: closed hands only), and yakuman with their
 * multiplier. The name is the key suffix of the yaku's translation, "Mahjong.yaku." + name().
 */
public enum MahjongYaku {
    /**
     * Two numbers are closed and open han; a single number is the yakuman multiplier.
     */
    RIICHI(1, 0), DOUBLE_RIICHI(2, 0), IPPATSU(1, 0), MENZEN_TSUMO(1, 0), PINFU(1, 0), IIPEIKOU(1, 0),
    TANYAO(1, 1), HAKU(1, 1), HATSU(1, 1), CHUN(1, 1), BAKAZE(1, 1), JIKAZE(1, 1),
    HAITEI(1, 1), HOUTEI(1, 1), RINSHAN_KAIHOU(1, 1), CHANKAN(1, 1),
    SANSHOKU_DOUJUN(2, 1), ITTSU(2, 1), CHANTA(2, 1), CHIITOITSU(2, 0), TOITOI(2, 2), SANANKOU(2, 2),
    SANSHOKU_DOUKOU(2, 2), SANKANTSU(2, 2), HONROUTOU(2, 2), SHOUSANGEN(2, 2),
    HONITSU(3, 2), JUNCHAN(3, 2), RYANPEIKOU(3, 0), CHINITSU(6, 5),
    KOKUSHI_MUSOU(1), KOKUSHI_MUSOU_13(2), SUUANKOU(1), SUUANKOU_TANKI(2), DAISANGEN(1),
    SHOUSUUSHII(1), DAISUUSHII(2), TSUUIISOU(1), CHINROUTOU(1), RYUUIISOU(1),
    CHUUREN_POUTOU(1), JUNSEI_CHUUREN_POUTOU(2), SUUKANTSU(1), TENHOU(1), CHIIHOU(1);

    private final int closedHan;
    private final int openHan;
    private final int yakumanMultiplier;

    MahjongYaku(int closedHan, int openHan) {
        this.closedHan = closedHan;
        this.openHan = openHan;
        this.yakumanMultiplier = 0;
    }

    MahjongYaku(int yakumanMultiplier) {
        // Yakuman carry no han, open or closed, so only getYakumanMultiplier gives their value.
        this.closedHan = 0;
        this.openHan = 0;
        this.yakumanMultiplier = yakumanMultiplier;
    }

    /** 0 for an ordinary yaku, otherwise how many yakuman it counts as. */
    public int getYakumanMultiplier() { return yakumanMultiplier; }

    /**
     * Gives 0 for a closed-only yaku in an open hand, e.g. PINFU.
     */
    int getHan(boolean closed) { return closed ? closedHan : openHan; }
}
