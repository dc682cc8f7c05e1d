package project.studio.manametalmod.mahjong;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The client's latest snapshot of each table, by dimension and position, with the layout built from it. */
public final class MahjongClientState {
    /**
     * Keys are lists of dimension, x, y, z; lists compare by value, so a freshly built key finds
     * the same entry.
     */
    private static final Map<List<Integer>, MahjongGameSnapshot> SNAPSHOTS = new HashMap<List<Integer>, MahjongGameSnapshot>();
    private static final Map<List<Integer>, MahjongTableLayout> LAYOUTS = new HashMap<List<Integer>, MahjongTableLayout>();

    private MahjongClientState() {
    }

    private static List<Integer> key(int dimension, int x, int y, int z) {
        return Arrays.asList(dimension, x, y, z);
    }

    static void put(int dimension, int x, int y, int z, MahjongGameSnapshot snapshot) {
        SNAPSHOTS.put(key(dimension, x, y, z), snapshot);
    }

    static void remove(int dimension, int x, int y, int z) {
        // Both maps are cleared so that no layout outlives its table's snapshot.
        SNAPSHOTS.remove(key(dimension, x, y, z));
        LAYOUTS.remove(key(dimension, x, y, z));
    }

    /** The table's latest snapshot, or null before the server sent one. */
    public static MahjongGameSnapshot get(int dimension, int x, int y, int z) {
        return SNAPSHOTS.get(key(dimension, x, y, z));
    }

    /** The layout of the state, built once per snapshot; an empty one without a state. */
    public static MahjongTableLayout getLayout(int dimension, int x, int y, int z, MahjongGameSnapshot state) {
        List<Integer> key = key(dimension, x, y, z);
        MahjongTableLayout layout = LAYOUTS.get(key);
        // Compared by identity, so a new snapshot object rebuilds the layout even when its
        // contents are equal.
        if (layout == null || layout.getState() != state) {
            layout = new MahjongTableLayout(state);
            LAYOUTS.put(key, layout);
        }
        return layout;
    }
}
