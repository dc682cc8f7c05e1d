/*
 * Holds the registered mirror builder tiles in a hash set, so a second register of an equal tile
 * keeps one entry. Both methods synchronize on the class.
 */
package project.studio.manametalmod.mirrorbuilder;

import java.util.HashSet;
import java.util.Set;

/** The mirror builders that are loaded now. */
public final class MirrorBuilderRegistry {
    private static final Set<TileEntityMirrorBuilder> LOADED = new HashSet<TileEntityMirrorBuilder>();

    private MirrorBuilderRegistry() {
    }

    public static synchronized void register(TileEntityMirrorBuilder tile) {
        LOADED.add(tile);
    }

    public static synchronized void unregister(TileEntityMirrorBuilder tile) {
        LOADED.remove(tile);
    }
}
