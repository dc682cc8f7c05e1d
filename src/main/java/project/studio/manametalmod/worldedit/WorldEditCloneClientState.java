/*
 * Keeps the client's clone-preview state in static fields: the world it belongs to, the target
 * box's minimum corner, the rotation and the mirror flag. accept turns mode messages into start,
 * finish or cancel. start places the target beside the current WorldEditSelection, move, rotate
 * and mirror adjust it, and finish sends the final MessageWorldEditCloneApply to the server.
 * cancel clears all four fields together.
 */
package project.studio.manametalmod.worldedit;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.core.Pos;
import project.studio.manametalmod.network.PacketHandlerMana;

@SideOnly(Side.CLIENT)
public final class WorldEditCloneClientState {

    // Step per player facing: south, west, north, east
    private static final int[] FORWARD_X = { 0, -1, 0, 1 };
    private static final int[] FORWARD_Z = { 1, 0, -1, 0 };

    private static World selectedWorld;
    private static Pos targetOrigin;
    private static int rotation;
    private static boolean mirrored;

    private WorldEditCloneClientState() {}

    public static void accept(MessageWorldEditCloneMode message) {
        if (message.getAction() == 0) {
            start();
        } else if (message.getAction() == 1) {
            finish();
        } else if (message.getAction() == 2) {
            cancel();
        }
    }

    private static void start() {
        Minecraft minecraft = Minecraft.func_71410_x();
        EntityPlayer player = minecraft.field_71439_g;
        if (player == null || minecraft.field_71441_e == null
                || !WorldEditSelection.isComplete(minecraft.field_71441_e)) {
            if (player != null) {
                MMM.addMessage(player, "MMM.info.WorldEdit.Clone.NoSelection");
            }
            // A cancel is sent even when the selection is missing, so the server does not keep a
            // session the client never started.
            PacketHandlerMana.INSTANCE.sendToServer(MessageWorldEditCloneApply.cancel());
            return;
        }

        Pos sourceA = WorldEditSelection.getPointA();
        Pos sourceB = WorldEditSelection.getPointB();
        // Turns yaw into a quarter index from 0 to 3. Example: yaw 90 gives floor(1.5) = 1, which
        // is west in the table above.
        int direction = MathHelper.func_76128_c(player.field_70177_z * 4.0F / 360.0F + 0.5D) & 3;
        int sourceSizeX = java.lang.Math.abs(sourceA.X - sourceB.X) + 1;
        int sourceSizeZ = java.lang.Math.abs(sourceA.Z - sourceB.Z) + 1;
        // The offset is the selection's length along the facing axis plus one. Example: facing
        // south with a Z size of 5, the target starts at source minZ + 6, leaving a one-block gap.
        int parallelStep = FORWARD_X[direction] == 0 ? sourceSizeZ + 1 : sourceSizeX + 1;
        int targetOffsetX = FORWARD_X[direction] * parallelStep;
        int targetOffsetZ = FORWARD_Z[direction] * parallelStep;
        targetOrigin = new Pos(java.lang.Math.min(sourceA.X, sourceB.X) + targetOffsetX,
                java.lang.Math.min(sourceA.Y, sourceB.Y),
                java.lang.Math.min(sourceA.Z, sourceB.Z) + targetOffsetZ);
        rotation = 0;
        mirrored = false;
        selectedWorld = minecraft.field_71441_e;
    }

    private static void finish() {
        Minecraft minecraft = Minecraft.func_71410_x();
        // An inactive preview or incomplete selection still sends a cancel, so the server's
        // session always ends on finish.
        if (!isActive(minecraft.field_71441_e) || !WorldEditSelection.isComplete(minecraft.field_71441_e)) {
            PacketHandlerMana.INSTANCE.sendToServer(MessageWorldEditCloneApply.cancel());
            cancel();
            return;
        }

        // The world's field_76574_g is sent as the dimension, which the server compares with the
        // player's field_71093_bK.
        PacketHandlerMana.INSTANCE.sendToServer(MessageWorldEditCloneApply.apply(
                minecraft.field_71441_e.field_73011_w.field_76574_g,
                WorldEditSelection.getPointA(), WorldEditSelection.getPointB(),
                getTargetA(), getTargetB(), rotation, mirrored));
        cancel();
    }

    public static boolean isActive(World world) {
        // Calling this also clears the whole preview as a side effect when the client has moved to
        // another world.
        if (selectedWorld != null && selectedWorld != world) {
            cancel();
        }
        return selectedWorld == world && targetOrigin != null;
    }

    public static Pos getTargetA() {
        return targetOrigin;
    }

    public static Pos getTargetB() {
        if (targetOrigin == null || WorldEditSelection.getPointA() == null
                || WorldEditSelection.getPointB() == null) {
            return null;
        }

        Pos sourceA = WorldEditSelection.getPointA();
        Pos sourceB = WorldEditSelection.getPointB();
        int sourceSizeX = java.lang.Math.abs(sourceA.X - sourceB.X) + 1;
        int sourceSizeY = java.lang.Math.abs(sourceA.Y - sourceB.Y) + 1;
        int sourceSizeZ = java.lang.Math.abs(sourceA.Z - sourceB.Z) + 1;
        int sizeX = WorldEditCloneTransform.getTargetSizeX(sourceSizeX, sourceSizeZ, rotation);
        int sizeZ = WorldEditCloneTransform.getTargetSizeZ(sourceSizeX, sourceSizeZ, rotation);
        // The far corner uses the rotated sizes from WorldEditCloneTransform, and Y keeps the
        // source height.
        return targetOrigin.add(sizeX - 1, sourceSizeY - 1, sizeZ - 1);
    }

    public static void move(int x, int y, int z) {
        if (targetOrigin == null) {
            return;
        }
        // A no-op while no preview is active.
        targetOrigin = targetOrigin.add(x, y, z);
    }

    public static void rotate() {
        rotation = WorldEditCloneTransform.normalizeRotation(rotation + 1);
    }

    public static void mirror() {
        mirrored = !mirrored;
    }

    /**
     * Direction of the source selection's positive X axis in the clone preview.
     */
    public static int getPositiveXDirectionX() {
        return WorldEditCloneTransform.getPositiveXDirectionX(rotation, mirrored);
    }

    public static int getPositiveXDirectionZ() {
        return WorldEditCloneTransform.getPositiveXDirectionZ(rotation, mirrored);
    }

    public static void cancel() {
        selectedWorld = null;
        targetOrigin = null;
        rotation = 0;
        mirrored = false;
    }
}
