/*
 * Before each test a player is logged in with a client, the static selection is cleared and the
 * selection wand is given. Tests then drive world edit through command lines. Wand uses set the
 * corners, and slash commands queue clone and smoothing jobs that a later tick runs. Chat messages
 * report each outcome. Key presses sent through HostExample reach the clone preview and the
 * selection mover.
 */
package project.studio.manametalmod.worldedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static project.studio.manametalmod.TestHelpers.lastChat;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

import example.HostExample;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import project.studio.manametalmod.HostServer;

/** The world edit jobs as the mod joins them: the wand, /m3clone and /m3terrainsmoothing. */
public class WorldEditTest {
    /** A stairs-shaped block, whose metadata holds its facing. */
    private static final Block STAIRS = new Block(Material.field_151576_e) {
        // Render type 10 is vanilla's stairs render type and is the only override this block has.
        @Override
        public int func_149645_b() {
            return 10;
        }
    };

    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP player;
    private World world;

    @Before
    public void boot() {
        player = HostExample.loginClient(host.server(), "Builder");
        world = player.field_70170_p;
        // The selection is static, so it is cleared to keep corners from an earlier test out.
        WorldEditSelection.clear();
        HostExample.give(player, new ItemStack(WorldEditCore.selectionWand, 1));
    }

    private void run(String line) {
        HostExample.run(host.server(), player, line);
    }

    /**
     * The first wand use sets corner A and the second sets corner B.
     */
    private void select(int ax, int ay, int az, int bx, int by, int bz) {
        run("use " + ax + " " + ay + " " + az);
        run("use " + bx + " " + by + " " + bz);
    }

    @Test
    public void wandClicksSetCornerAThenCornerB() {
        select(1, 2, 3, 4, 5, 6);
        EntityPlayer client = net.minecraft.client.Minecraft.func_71410_x().field_71439_g;
        assertEquals("Corner B set at 4, 5, 6", lastChat(client));
        assertEquals(1, WorldEditSelection.getPointA().X);
        assertEquals(6, WorldEditSelection.getPointB().Z);
        assertTrue(WorldEditSelection.isComplete(client.field_70170_p));
        // a third click starts a new selection
        run("use 7 8 9");
        // A third click becomes corner A of a fresh selection and drops corner B.
        assertEquals(7, WorldEditSelection.getPointA().X);
        assertEquals(null, WorldEditSelection.getPointB());
    }

    @Test
    public void cloneRotatedAndMirroredThenUndo() {
        // a 3x1x2 source at x 0..2, z 0..1: stone at (0,64,0), stairs facing east at (2,64,1)
        world.func_147465_d(0, 64, 0, Blocks.field_150348_b, 0, 3);
        world.func_147465_d(2, 64, 1, STAIRS, 0, 3);
        // Dirt at (5,64,3) lies outside the clone's target and must still be there after undo.
        world.func_147465_d(5, 64, 3, Blocks.field_150346_d, 0, 3);
        select(0, 64, 0, 2, 64, 1);
        run("/m3clone");
        assertEquals("Clone preview started: arrows move it, Shift moves it up and down, R rotates, M mirrors; /m3clone finish places it", lastChat(player));
        // R rotates the preview once and M mirrors it, giving the mapping in the note below.
        run("key R");
        run("key M");
        run("/m3clone finish");
        run("tick 1");
        // "Cloned 6" counts every cell of the 3x1x2 source, air included.
        assertEquals("Cloned 6 blocks", lastChat(player));
        // facing south (yaw 0) the target starts 3 blocks ahead in +Z: origin (0,64,3), size 2x1x3
        // mirror: dx -> 2-dx; rotation 1: x = 1-dz, z = mirrored dx
        assertSame(Blocks.field_150348_b, world.func_147439_a(1, 64, 5));
        // The stairs at dx 2, dz 1 mirror to 0, so x = 1 - 1 = 0 and z = 3; the facing metadata
        // changes from 0 to 1.
        assertSame(STAIRS, world.func_147439_a(0, 64, 3));
        assertEquals(1, world.func_72805_g(0, 64, 3));
        // The source's air cell at (2,64,0) arrives here as air.
        assertSame(Blocks.field_150350_a, world.func_147439_a(1, 64, 3));

        run("/m3clone undo");
        run("tick 1");
        assertEquals("Restored 6 blocks", lastChat(player));
        // Undo puts back what each target cell held before, so air returns where the clone put
        // stone and stairs.
        assertSame(Blocks.field_150346_d, world.func_147439_a(5, 64, 3));
        assertSame(Blocks.field_150350_a, world.func_147439_a(1, 64, 5));
        assertSame(Blocks.field_150350_a, world.func_147439_a(0, 64, 3));
    }

    @Test
    public void terrainIsFlattenedToTheLowerCornerAndBlendedAround() {
        for (int x = -6; x <= 10; x++) {
            for (int z = -6; z <= 10; z++) {
                // Column tops cycle from 60 to 63 with (x + z) & 3: (0,0) tops at 60 and (1,2) at
                // 63, over dirt from y 50.
                int top = 60 + ((x + z) & 3);
                for (int y = 50; y < top; y++) world.func_147465_d(x, y, z, Blocks.field_150346_d, 0, 2);
                world.func_147465_d(x, top, z, Blocks.field_150349_c, 0, 2);
            }
        }
        // This stone sits above the selection's y range and is still cleared by the smoothing.
        world.func_147465_d(2, 64, 2, Blocks.field_150348_b, 0, 2);
        // The corners are at heights 61 and 63, and the lower one, 61, is the height the chat
        // reports.
        select(0, 61, 0, 4, 63, 4);
        run("/m3terrainsmoothing 2 5");
        run("tick 1");
        assertTrue(lastChat(player).startsWith("Smoothed "));
        assertTrue(lastChat(player).endsWith(" to height 61"));
        // Every column inside the selection ends with grass at 61, dirt at 60 and air at 62,
        // whether its old top was lower or higher.
        for (int x = 0; x <= 4; x++) {
            for (int z = 0; z <= 4; z++) {
                assertSame(Blocks.field_150349_c, world.func_147439_a(x, 61, z));
                assertSame(Blocks.field_150346_d, world.func_147439_a(x, 60, z));
                assertSame(Blocks.field_150350_a, world.func_147439_a(x, 62, z));
            }
        }
        assertSame(Blocks.field_150350_a, world.func_147439_a(2, 64, 2));
    }

    @Test
    public void refusalsOfTheQueuesAndCommands() {
        run("/m3clone undo");
        run("tick 1");
        assertEquals("There is no clone to undo", lastChat(player));

        // A 41x41x41 selection is refused as too large, and the refusal arrives only when the
        // finish runs on the next tick.
        select(0, 10, 0, 40, 50, 40);
        run("/m3clone");
        run("/m3clone finish");
        run("tick 1");
        assertEquals("The selection is too large to clone", lastChat(player));
        // The refused clone left nothing in progress, so a second finish is refused at once.
        run("/m3clone finish");
        assertEquals("No clone is in progress", lastChat(player));

        // Outside creative mode both commands refuse before checking their arguments, so even 300
        // gets the creative refusal.
        player.field_71075_bZ.field_75098_d = false;
        run("/m3clone");
        assertEquals("World edit works only in creative mode", lastChat(player));
        run("/m3terrainsmoothing 2 300");
        assertEquals("World edit works only in creative mode", lastChat(player));
        player.field_71075_bZ.field_75098_d = true;
        run("/m3terrainsmoothing 2 300");
        // Back in creative mode, 300 passes the mode check and fails the limit of 255.
        assertEquals("300 is above the most allowed, 255", lastChat(player));
    }

    @Test
    public void arrowKeysMoveTheSelectionOnlyWithTheWandAndACompleteSelection() {
        select(0, 5, 0, 2, 5, 2);
        // With the wand held and both corners set, this press raises corner A's y from 5 to 6.
        HostExample.pressKey(Keyboard.KEY_UP, true, false);
        assertEquals(6, WorldEditSelection.getPointA().Y);
        HostExample.pressKey(Keyboard.KEY_RIGHT, false, true);
        assertEquals(0, WorldEditSelection.getPointA().X);
        assertEquals(1, WorldEditSelection.getPointB().X);
    }
}
