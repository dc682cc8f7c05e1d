/*
 * Captures one seat of a MahjongGameCore as one viewer sees it and carries it over the network in
 * a Netty ByteBuf. The of method reads the player state and leaves out the concealed tile codes
 * unless own is set. The write method encodes the fields using MahjongGameSnapshot's string and
 * code-array helpers, and read decodes them in the same order into a new snapshot.
 */
package project.studio.manametalmod.mahjong;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One seat as a viewer sees it. The concealed count includes the drawn tile; the tile codes of the
 * hand and the drawn tile are given only for the viewer's own seat (an empty hand and -1 for the
 * others).
 */
public final class MahjongSeatSnapshot {
    private final String playerName;
    private final int points;
    private final int concealedCount;
    private final boolean riichi;
    private final int[] hand;
    private final int drawnTile;
    private final List<Integer> discards;
    private final List<MahjongMeld> melds;
    private final boolean tenpaiAtDraw;

    public MahjongSeatSnapshot(String playerName, int points, int concealedCount, boolean riichi, int[] hand, int drawnTile,
            List<Integer> discards, List<MahjongMeld> melds, boolean tenpaiAtDraw) {
        // A null name is stored as an empty string, so write always has a string to encode.
        this.playerName = playerName == null ? "" : playerName;
        this.points = points;
        this.concealedCount = concealedCount;
        this.riichi = riichi;
        // The hand array is cloned here and again in getHand, so no caller shares it with the
        // snapshot.
        this.hand = hand.clone();
        this.drawnTile = drawnTile;
        this.discards = Collections.unmodifiableList(new ArrayList<Integer>(discards));
        this.melds = Collections.unmodifiableList(new ArrayList<MahjongMeld>(melds));
        this.tenpaiAtDraw = tenpaiAtDraw;
    }

    /**
     * With 13 concealed tiles and a drawn tile, concealedCount is 14 for any viewer. The own seat
     * also gets the 13 codes and the drawn code, while other seats get an empty hand and -1.
     */
    static MahjongSeatSnapshot of(MahjongGameCore game, int seat, String name, boolean own) {
        MahjongPlayerState player = game.getPlayer(seat);
        List<MahjongTile> concealed = player.getConcealedTiles();
        MahjongTile drawn = player.getDrawnTile();
        List<Integer> discards = new ArrayList<Integer>();
        // Only each discard's tile code is kept.
        for (MahjongDiscard discard : player.getDiscards()) discards.add(discard.getTile().getCode());
        return new MahjongSeatSnapshot(name, player.getPoints(), concealed.size() + (drawn != null ? 1 : 0), player.isRiichi(),
                own ? MahjongGameSnapshot.codes(concealed) : new int[0], own && drawn != null ? drawn.getCode() : -1,
                discards, player.getMelds(), game.isTenpaiAtDraw(seat));
    }

    public String getPlayerName() { return playerName; }
    public int getPoints() { return points; }
    public int getConcealedCount() { return concealedCount; }
    public boolean isRiichi() { return riichi; }
    public int[] getHand() { return hand.clone(); }
    public int getDrawnTile() { return drawnTile; }
    public List<Integer> getDiscards() { return discards; }
    public List<MahjongMeld> getMelds() { return melds; }
    public boolean isTenpaiAtDraw() { return tenpaiAtDraw; }

    void write(ByteBuf buffer) {
        MahjongGameSnapshot.writeString(buffer, playerName);
        buffer.writeInt(points);
        buffer.writeByte(concealedCount);
        buffer.writeBoolean(riichi);
        MahjongGameSnapshot.writeCodes(buffer, hand);
        // A -1 for no drawn tile fits in a byte, and read takes it back signed; the discard codes
        // below are also read back signed.
        buffer.writeByte(drawnTile);
        // Discard and meld counts are single bytes read unsigned, so each list must hold at most
        // 255 entries to survive the round trip.
        buffer.writeByte(discards.size());
        for (int i = 0; i < discards.size(); i++) buffer.writeByte(discards.get(i));
        buffer.writeByte(melds.size());
        for (MahjongMeld meld : melds) {
            // Each meld goes out as its kind ordinal, the seat it came from, then its tile codes.
            buffer.writeByte(meld.kind.ordinal());
            buffer.writeByte(meld.fromSeat);
            MahjongGameSnapshot.writeCodes(buffer, MahjongGameSnapshot.codes(meld.getTiles()));
        }
        buffer.writeBoolean(tenpaiAtDraw);
    }

    static MahjongSeatSnapshot read(ByteBuf buffer) {
        String name = MahjongGameSnapshot.readString(buffer);
        int points = buffer.readInt();
        int concealedCount = buffer.readUnsignedByte();
        boolean riichi = buffer.readBoolean();
        int[] hand = MahjongGameSnapshot.readCodes(buffer);
        int drawn = buffer.readByte();
        List<Integer> discards = new ArrayList<Integer>();
        for (int i = buffer.readUnsignedByte(); i > 0; i--) discards.add((int) buffer.readByte());
        List<MahjongMeld> melds = new ArrayList<MahjongMeld>();
        for (int i = buffer.readUnsignedByte(); i > 0; i--) {
            // The kind byte indexes MahjongActionType.values(), so both ends need the same enum
            // order.
            MahjongActionType kind = MahjongActionType.values()[buffer.readUnsignedByte()];
            int fromSeat = buffer.readByte();
            List<MahjongTile> tiles = new ArrayList<MahjongTile>();
            for (int code : MahjongGameSnapshot.readCodes(buffer)) tiles.add(MahjongTile.decode(code));
            melds.add(new MahjongMeld(kind, tiles, fromSeat));
        }
        // The tenpai flag is the last field written. Java evaluates arguments left to right, so
        // reading it in the last argument keeps it after the melds.
        return new MahjongSeatSnapshot(name, points, concealedCount, riichi, hand, drawn, discards, melds, buffer.readBoolean());
    }
}
