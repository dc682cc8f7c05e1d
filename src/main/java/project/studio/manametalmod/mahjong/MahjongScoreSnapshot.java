/*
 * Keeps a fixed copy of one MahjongScoreResult's values and carries it over the network in a Netty
 * ByteBuf. One side builds the snapshot with of and encodes it with write. The other side rebuilds
 * it with read, which must take the fields in the same order and widths that write puts them in.
 */
package project.studio.manametalmod.mahjong;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A winning seat's score as the clients show it: the values of its MahjongScoreResult. */
public final class MahjongScoreSnapshot {
    private final List<MahjongYaku> yaku;
    private final int yakumanMultiplier;
    private final int yakuHan;
    private final int doraHan;
    private final int fu;
    private final int ronPoints;
    private final int tsumoNonDealerPayment;
    private final int tsumoDealerPayment;
    private final int liabilitySeat;
    private final MahjongYaku liabilityYaku;

    private MahjongScoreSnapshot(List<MahjongYaku> yaku, int yakumanMultiplier, int yakuHan, int doraHan, int fu, int ronPoints,
            int tsumoNonDealerPayment, int tsumoDealerPayment, int liabilitySeat, MahjongYaku liabilityYaku) {
        // The list is copied and then wrapped read-only, so later changes to the caller's list do
        // not reach the snapshot, and getYaku callers cannot change it.
        this.yaku = Collections.unmodifiableList(new ArrayList<MahjongYaku>(yaku));
        this.yakumanMultiplier = yakumanMultiplier;
        this.yakuHan = yakuHan;
        this.doraHan = doraHan;
        this.fu = fu;
        this.ronPoints = ronPoints;
        this.tsumoNonDealerPayment = tsumoNonDealerPayment;
        this.tsumoDealerPayment = tsumoDealerPayment;
        this.liabilitySeat = liabilitySeat;
        this.liabilityYaku = liabilityYaku;
    }

    static MahjongScoreSnapshot of(MahjongScoreResult score) {
        return new MahjongScoreSnapshot(score.getYaku(), score.getYakumanMultiplier(), score.getYakuHan(), score.getDoraHan(),
                score.getFu(), score.getRonPoints(), score.getTsumoNonDealerPayment(), score.getTsumoDealerPayment(),
                score.getLiabilitySeat(), score.getLiabilityYaku());
    }

    public List<MahjongYaku> getYaku() { return yaku; }
    public int getYakumanMultiplier() { return yakumanMultiplier; }
    public int getYakuHan() { return yakuHan; }
    public int getDoraHan() { return doraHan; }
    public int getFu() { return fu; }
    public int getRonPoints() { return ronPoints; }
    public int getTsumoNonDealerPayment() { return tsumoNonDealerPayment; }
    public int getTsumoDealerPayment() { return tsumoDealerPayment; }
    public int getLiabilitySeat() { return liabilitySeat; }
    public MahjongYaku getLiabilityYaku() { return liabilityYaku; }

    /**
     * The yaku count, each yaku ordinal, the multiplier, both han values and the liability seat
     * take one byte apiece, so each must fit in 0..255 (the seat in -128..127). Fu takes a short
     * and the three payments take full ints.
     */
    void write(ByteBuf buffer) {
        buffer.writeByte(yaku.size());
        for (MahjongYaku value : yaku) buffer.writeByte(value.ordinal());
        buffer.writeByte(yakumanMultiplier);
        buffer.writeByte(yakuHan);
        buffer.writeByte(doraHan);
        buffer.writeShort(fu);
        buffer.writeInt(ronPoints);
        buffer.writeInt(tsumoNonDealerPayment);
        buffer.writeInt(tsumoDealerPayment);
        buffer.writeByte(liabilitySeat);
        // A missing liability yaku goes out as -1, which read turns back into null.
        buffer.writeByte(liabilityYaku == null ? -1 : liabilityYaku.ordinal());
    }

    static MahjongScoreSnapshot read(ByteBuf buffer) {
        List<MahjongYaku> yaku = new ArrayList<MahjongYaku>();
        // The first unsigned byte is the count, counted down to zero, so a count of 0 leaves the
        // list empty. Each further byte indexes MahjongYaku.values(), so both ends need the same
        // enum order.
        for (int i = buffer.readUnsignedByte(); i > 0; i--) yaku.add(MahjongYaku.values()[buffer.readUnsignedByte()]);
        int yakumanMultiplier = buffer.readUnsignedByte();
        int yakuHan = buffer.readUnsignedByte();
        int doraHan = buffer.readUnsignedByte();
        // readShort is signed, so fu comes back unchanged for values in -32768..32767.
        int fu = buffer.readShort();
        int ronPoints = buffer.readInt();
        int tsumoNonDealerPayment = buffer.readInt();
        int tsumoDealerPayment = buffer.readInt();
        // These two are read signed so the -1 markers return as -1, not 255; a negative yaku byte
        // maps to null.
        int liabilitySeat = buffer.readByte();
        int liabilityYaku = buffer.readByte();
        return new MahjongScoreSnapshot(yaku, yakumanMultiplier, yakuHan, doraHan, fu, ronPoints, tsumoNonDealerPayment,
                tsumoDealerPayment, liabilitySeat, liabilityYaku < 0 ? null : MahjongYaku.values()[liabilityYaku]);
    }
}
