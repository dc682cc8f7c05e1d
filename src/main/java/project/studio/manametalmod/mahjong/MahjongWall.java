package project.studio.manametalmod.mahjong;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The 136 tiles shuffled by the round's Random. The last 14 form the dead wall: four replacement
 * tiles for kans, then five dora and five ura dora indicators. Every kan takes a replacement tile
 * and shortens the live wall by one, so the dead wall keeps 14 tiles.
 */
public final class MahjongWall {
    private static final int DEAD_WALL = 14;
    private final List<MahjongTile> tiles = new ArrayList<MahjongTile>(136);
    private final List<MahjongTile> dora = new ArrayList<MahjongTile>();
    private final List<MahjongTile> ura = new ArrayList<MahjongTile>();
    private final int deadStart;
    private int next;
    private int liveEnd;
    private int kans;
    /**
     * The first dora indicator is shown from the start; each revealDora shows one more, up to
     * five.
     */
    private int revealed = 1;

    MahjongWall(Random random) {
        for (MahjongTileType type : MahjongTileType.values()) {
            // One of the four copies of each five is the red five.
            for (int copy = 0; copy < 4; copy++) tiles.add(new MahjongTile(type, copy == 0 && type.getRank() == 5));
        }
        // The order depends only on the Random, so the same seeded Random deals the same wall.
        Collections.shuffle(tiles, random);
        deadStart = tiles.size() - DEAD_WALL;
        liveEnd = deadStart;
        for (int i = 0; i < 5; i++) {
            // After the four replacement tiles the indicators alternate: dora at dead wall offsets
            // 4, 6, ..., 12, ura at 5, 7, ..., 13.
            dora.add(tiles.get(deadStart + 4 + i * 2));
            ura.add(tiles.get(deadStart + 5 + i * 2));
        }
    }

    /**
     * Only the revealed indicators, as a view callers cannot modify.
     */
    public List<MahjongTile> getDoraIndicators() { return Collections.unmodifiableList(dora.subList(0, revealed)); }

    public int getRemainingLiveTiles() { return liveEnd - next; }

    List<MahjongTile> getUraIndicators() { return Collections.unmodifiableList(ura.subList(0, revealed)); }

    int getKanCount() { return kans; }

    MahjongTile draw() {
        if (getRemainingLiveTiles() <= 0) throw new IllegalStateException("The live wall is empty");
        return tiles.get(next++);
    }

    MahjongTile drawReplacement() {
        // At most four kans, and each also needs a live tile, since it takes one off the live
        // wall's end.
        if (kans >= 4 || getRemainingLiveTiles() <= 0) throw new IllegalStateException("No replacement tile left");
        liveEnd--;
        // Replacements come from dead wall offsets 0 to 3, in kan order.
        return tiles.get(deadStart + kans++);
    }

    void revealDora() {
        if (revealed < dora.size()) revealed++;
    }
}
