/*
 * Holds one two-corner block selection, plus the world it was made in, in static fields shared by
 * every caller. select alternates between the corners: the first click, any click after both
 * corners are set, or a click from another world restarts at corner A, and the next click sets
 * corner B. isInWorld clears everything when asked about a different world. move shifts both
 * corners, and movePointB shifts only corner B.
 */
package project.studio.manametalmod.worldedit;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.core.Pos;

public final class WorldEditSelection {
    private static Pos pointA;
    private static Pos pointB;
    private static World selectedWorld;

    private WorldEditSelection() {
    }

    public static void select(final EntityPlayer player, final int x, final int y, final int z) {
        // Restart at A when nothing is selected, when a full pair already exists, or when the
        // player is in another world; only a pending A in the same world gets a B.
        if (pointA == null || pointB != null || selectedWorld != player.field_70170_p) {
            pointA = new Pos(x, y, z);
            pointB = null;
            selectedWorld = player.field_70170_p;
            MMM.addMessage(player, "MMM.info.WorldEdit.Selection.A", x, y, z);
        } else {
            pointB = new Pos(x, y, z);
            MMM.addMessage(player, "MMM.info.WorldEdit.Selection.B", x, y, z);
        }
    }

    public static boolean isInWorld(final World world) {
        if (selectedWorld != null && selectedWorld != world) {
            clear();
        }
        // True even with only corner A set; isComplete adds the need for B.
        return pointA != null && selectedWorld == world;
    }

    public static Pos getPointA() {
        return pointA;
    }

    public static Pos getPointB() {
        return pointB;
    }

    public static boolean isComplete(final World world) {
        return isInWorld(world) && pointB != null;
    }

    static void move(final int dx, final int dy, final int dz) {
        // Nudging needs both corners; with only A set it does nothing.
        if (pointA == null || pointB == null) {
            return;
        }
        pointA = pointA.add(dx, dy, dz);
        pointB = pointB.add(dx, dy, dz);
    }

    static void movePointB(final int dx, final int dy, final int dz) {
        if (pointB != null) {
            pointB = pointB.add(dx, dy, dz);
        }
    }

    public static void clear() {
        pointA = null;
        pointB = null;
        selectedWorld = null;
    }
}
