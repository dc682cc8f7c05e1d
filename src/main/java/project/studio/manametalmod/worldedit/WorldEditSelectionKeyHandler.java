/*
 * Turns key-down events into block nudges relative to the direction the player faces. They go to
 * the clone preview when one is active, or else to the selection when the wand is held and both
 * corners are set. R and M rotate and mirror the clone preview. Shift makes up/down move
 * vertically, and Ctrl moves only corner B. A true return means the key was handled, after
 * KeyBinding.func_74506_a has been called.
 */
package project.studio.manametalmod.worldedit;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;

import org.lwjgl.input.Keyboard;

@SideOnly(Side.CLIENT)
public final class WorldEditSelectionKeyHandler {
    /**
     * Indexed by the facing 0 to 3 computed below, these give each facing's right and forward unit
     * steps in X and Z: facing 0 has forward +Z and right -X.
     */
    private static final int[] RIGHT_X = new int[] { -1, 0, 1, 0 };
    private static final int[] RIGHT_Z = new int[] { 0, -1, 0, 1 };
    private static final int[] FORWARD_X = new int[] { 0, -1, 0, 1 };
    private static final int[] FORWARD_Z = new int[] { 1, 0, -1, 0 };

    private WorldEditSelectionKeyHandler() {
    }

    public static boolean handleKeyInput() {
        final Minecraft mc = Minecraft.func_71410_x();
        final EntityPlayer player = mc.field_71439_g;
        // Only key-down events pass, and only with a player and world present and mc.field_71462_r
        // null.
        if (player == null || mc.field_71441_e == null || mc.field_71462_r != null || !Keyboard.getEventKeyState()) {
            return false;
        }

        final boolean cloneActive = WorldEditCloneClientState.isActive(player.field_70170_p);
        final ItemStack heldItem = player.func_71045_bC();
        // Without an active clone preview, nudging needs the wand in hand and a complete selection
        // here; isComplete may also clear a selection made in another world.
        if (!cloneActive && (heldItem == null || heldItem.func_77973_b() != WorldEditCore.selectionWand
                || !WorldEditSelection.isComplete(player.field_70170_p))) {
            return false;
        }

        final int key = Keyboard.getEventKey();
        // R and M are only claimed during a clone preview; otherwise they fail the arrow-key check
        // below and return false.
        if (cloneActive && (key == Keyboard.KEY_R || key == Keyboard.KEY_M)) {
            if (key == Keyboard.KEY_R) {
                WorldEditCloneClientState.rotate();
            } else {
                WorldEditCloneClientState.mirror();
            }
            KeyBinding.func_74506_a();
            return true;
        }

        if (key != Keyboard.KEY_LEFT && key != Keyboard.KEY_RIGHT && key != Keyboard.KEY_UP && key != Keyboard.KEY_DOWN) {
            return false;
        }

        int dx = 0;
        int dy = 0;
        int dz = 0;
        // Yaw × 4 / 360 + 0.5, floored and masked, picks the nearest quarter turn: yaw 100 gives
        // floor(1.61) = 1, and yaw -90 gives floor(-0.5) = -1, masked to 3.
        final int playerFacing = MathHelper.func_76128_c(player.field_70177_z * 4.0F / 360.0F + 0.5D) & 3;
        final boolean moveVertical = Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT);
        if (key == Keyboard.KEY_LEFT || key == Keyboard.KEY_RIGHT) {
            final int direction = key == Keyboard.KEY_RIGHT ? 1 : -1;
            dx = RIGHT_X[playerFacing] * direction;
            dz = RIGHT_Z[playerFacing] * direction;
        } else {
            final int direction = key == Keyboard.KEY_UP ? 1 : -1;
            // With Shift, up/down change only Y and ignore facing; left/right stay horizontal
            // either way.
            if (moveVertical) {
                dy = direction;
            } else {
                dx = FORWARD_X[playerFacing] * direction;
                dz = FORWARD_Z[playerFacing] * direction;
            }
        }

        final boolean resizePointB = Keyboard.isKeyDown(Keyboard.KEY_LCONTROL)
                || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL);
        // The clone preview takes precedence, so Ctrl has no effect while it is active.
        if (cloneActive) {
            WorldEditCloneClientState.move(dx, dy, dz);
        } else if (resizePointB) {
            WorldEditSelection.movePointB(dx, dy, dz);
        } else {
            WorldEditSelection.move(dx, dy, dz);
        }
        KeyBinding.func_74506_a();
        return true;
    }
}
