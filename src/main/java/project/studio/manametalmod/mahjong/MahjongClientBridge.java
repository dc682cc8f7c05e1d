package project.studio.manametalmod.mahjong;

import net.minecraft.client.Minecraft;
import net.minecraft.world.World;

/** Where the table's common code and its messages reach the client's copy of the tables. */
public final class MahjongClientBridge {
    private MahjongClientBridge() {
    }

    /** A snapshot for the table at x, y, z of the world the client shows. */
    static void accept(int x, int y, int z, MahjongGameSnapshot snapshot) {
        // The dimension comes from the world the client shows, not from the message; with no world
        // the snapshot is dropped.
        World world = Minecraft.func_71410_x().field_71441_e;
        if (world != null) MahjongClientState.put(world.field_73011_w.field_76574_g, x, y, z, snapshot);
    }

    static void remove(int dimension, int x, int y, int z) {
        MahjongClientState.remove(dimension, x, y, z);
    }
}
