package project.studio.manametalmod.mahjong;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * One seat's points and round state. Hand indexes count the sorted concealed tiles first and the
 * drawn tile, when there is one, last.
 */
public final class MahjongPlayerState {
    /**
     * Points carry across rounds, because reset() leaves them alone.
     */
    int points;
    final List<MahjongTile> concealed = new ArrayList<MahjongTile>();
    /**
     * This is null when the seat holds no drawn tile. When present, it takes the last hand index.
     */
    MahjongTile drawn;
    final List<MahjongMeld> melds = new ArrayList<MahjongMeld>();
    final List<MahjongDiscard> discards = new ArrayList<MahjongDiscard>();
    boolean riichi;
    boolean doubleRiichi;
    boolean ippatsu;
    /** Set when a riichi seat lets a winning tile pass; lasts the whole round. */
    boolean riichiFuriten;
    /** Set when a seat lets a winning tile pass; cleared by its next discard. */
    boolean tempFuriten;
    /**
     * This is -1 when no seat is liable; it is set together with liabilityYaku.
     */
    int liabilitySeat = -1;
    MahjongYaku liabilityYaku;
    /** Tile types the seat may not discard right after a chi or pon (kuikae). */
    final Set<MahjongTileType> kuikae = EnumSet.noneOf(MahjongTileType.class);

    MahjongPlayerState(int points) {
        this.points = points;
    }

    /**
     * This clears all round state for a new deal, but the points stay.
     */
    void reset() {
        concealed.clear();
        drawn = null;
        melds.clear();
        discards.clear();
        riichi = doubleRiichi = ippatsu = riichiFuriten = tempFuriten = false;
        liabilitySeat = -1;
        liabilityYaku = null;
        kuikae.clear();
    }

    public int getPoints() { return points; }
    public boolean isRiichi() { return riichi; }
    public MahjongTile getDrawnTile() { return drawn; }
    /**
     * These getters return read-only views over the live lists, not copies, so they show later
     * changes.
     */
    public List<MahjongTile> getConcealedTiles() { return Collections.unmodifiableList(concealed); }
    public List<MahjongMeld> getMelds() { return Collections.unmodifiableList(melds); }
    public List<MahjongDiscard> getDiscards() { return Collections.unmodifiableList(discards); }

    /** The concealed tiles followed by the drawn tile, as a new list. */
    public List<MahjongTile> getCompleteHandTiles() {
        List<MahjongTile> hand = new ArrayList<MahjongTile>(concealed);
        if (drawn != null) hand.add(drawn);
        return hand;
    }
}
