package project.studio.manametalmod.mahjong;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MahjongMeld {
    final MahjongActionType kind;
    final int fromSeat;
    private final List<MahjongTile> tiles;

    /**
     * The kind is CHI, PON or one of the kans; fromSeat is the seat whose tile was called, or the
     * owner for a closed kan.
     */
    MahjongMeld(MahjongActionType kind, List<MahjongTile> tiles, int fromSeat) {
        this.kind = kind;
        this.fromSeat = fromSeat;
        this.tiles = Collections.unmodifiableList(new ArrayList<MahjongTile>(tiles));
    }

    /**
     * Only a closed kan keeps the hand closed. A chi, a pon or any other kan counts as open.
     */
    public boolean isOpen() { return kind != MahjongActionType.CLOSED_KAN; }

    public List<MahjongTile> getTiles() { return tiles; }
}
