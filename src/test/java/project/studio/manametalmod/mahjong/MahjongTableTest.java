/*
 * Drives the mahjong table along the same paths a game takes: the server-side use of the block,
 * the client controller's clicks on the drawn layout, ticks that let AI seats act, and writing the
 * table to NBT and reading it back. Every test logs in one client player, seeds the world's random
 * with 6 and stands the player beside the table. The client's view is read from MahjongClientState
 * after server ticks. Moves are checked against the table's revision, which goes up by one for
 * each accepted move.
 */
package project.studio.manametalmod.mahjong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import project.studio.manametalmod.HostServer;
import project.studio.manametalmod.ManaMetalMod;

/** The mahjong table as the mod joins it: the block's click, the client's moves, the AI seats and saving. */
public class MahjongTableTest {
    /**
     * The table block's position. The server lookups, the client state key and the click geometry
     * all share it.
     */
    private static final int X = 4;
    private static final int Y = 64;
    private static final int Z = 4;

    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP player;
    private World world;

    @Before
    public void boot() {
        player = HostExample.loginClient(host.server(), "Ann");
        world = player.field_70170_p;
        // Fixes the world's random at seed 6 so every run starts from the same random state.
        world.field_73012_v.setSeed(6L);
        standAtTable(player);
    }

    /**
     * Sets only the coordinates: centred in x, one block up, and 3 blocks along +z from the table.
     */
    private static void standAtTable(EntityPlayer who) {
        who.field_70165_t = X + 0.5D;
        who.field_70163_u = Y + 1.0D;
        who.field_70161_v = Z + 3.0D;
    }

    private TileEntityMahjongTable table() {
        return (TileEntityMahjongTable) world.func_147438_o(X, Y, Z);
    }

    private MahjongGameSnapshot seen() {
        // The snapshot the client holds for dimension 0 at the table's position.
        return MahjongClientState.get(0, X, Y, Z);
    }

    /** The client player looks straight down on the placement and right-clicks. */
    private void click(double x, double y, double z) {
        EntityPlayer client = Minecraft.func_71410_x().field_71439_g;
        // Offsets are taken from the block centre in x and z and from Y in height. With yaw 0 and
        // pitch 90 the controller's ray goes down onto the placement under the player.
        client.field_70165_t = X + 0.5D + x;
        client.field_70163_u = Y + y + 0.6D;
        client.field_70161_v = Z + 0.5D + z;
        client.field_70177_z = 0.0F;
        client.field_70125_A = 90.0F;
        MahjongClientController.INSTANCE.click();
    }

    /** On its turn the human discards its drawn tile; asked to react, it passes. */
    private void playHumanMove() {
        MahjongGameSnapshot state = seen();
        MahjongTableLayout layout = MahjongClientState.getLayout(0, X, Y, Z, state);
        // A PASS button means the human is being asked to react, and pressing it is the whole
        // move.
        for (MahjongActionButtonPlacement button : layout.getButtons()) {
            if (button.getOption().getAction() == MahjongActionType.PASS) {
                click(button.getX(), button.getY(), button.getZ());
                return;
            }
        }
        // Otherwise the human acts only when it is its own turn to discard.
        if (state.getPhase() != MahjongGameCore.Phase.WAITING_FOR_DISCARD || state.getCurrentSeat() != state.getViewerSeat()) return;
        // The drawn tile comes after the rest of the concealed hand, at the count minus one: 14
        // concealed tiles give index 13.
        int drawn = state.getSeats().get(state.getViewerSeat()).getConcealedCount() - 1;
        for (MahjongTilePlacement tile : layout.getTiles()) {
            if (tile.getHandIndex() == drawn) click(tile.getX(), tile.getY(), tile.getZ());
        }
    }

    /**
     * Writes the snapshot with its own write method and returns the bytes written, so two
     * snapshots can be compared byte for byte.
     */
    private static byte[] bytes(MahjongGameSnapshot snapshot) {
        ByteBuf buffer = Unpooled.buffer();
        snapshot.write(buffer);
        byte[] bytes = new byte[buffer.readableBytes()];
        buffer.readBytes(bytes);
        return bytes;
    }

    @Test
    public void aClickAtAnAiTableFillsTheSeatsAndPlaysARoundToTheNextDeal() {
        // Placing the block with metadata 1 and having the server use it starts a game at once.
        // The player takes seat 0, and seat 1 shows an AI player.
        world.func_147465_d(X, Y, Z, ManaMetalMod.BlockMahjongTable, 1, 3);
        HostExample.run(host.server(), player, "use " + X + " " + Y + " " + Z);

        assertEquals(0, table().getSeat(player.func_110124_au().toString()));
        MahjongGameSnapshot state = seen();
        assertEquals(MahjongGameCore.Phase.WAITING_FOR_DISCARD, state.getPhase());
        assertEquals("AI 1", state.getSeats().get(1).getPlayerName());
        assertEquals(13, state.getSeats().get(0).getHand().length);
        assertTrue(state.getSeats().get(0).getDrawnTile() >= 0);
        // Other seats send no tile faces to this viewer, only a concealed count of 13, while the
        // viewer sees its own 13 tiles and a drawn tile.
        assertEquals(0, state.getSeats().get(1).getHand().length);
        assertEquals(13, state.getSeats().get(1).getConcealedCount());

        int discards = 0;
        // For up to 5000 ticks the human passes or discards its drawn tile on each tick, until the
        // round ends.
        for (int tick = 0; tick < 5000 && seen().getPhase() != MahjongGameCore.Phase.ROUND_ENDED; tick++) {
            playHumanMove();
            host.tick(1);
        }
        state = seen();
        assertEquals(MahjongGameCore.Phase.ROUND_ENDED, state.getPhase());
        for (int seat = 0; seat < 4; seat++) discards += state.getSeats().get(seat).getDiscards().size();
        assertTrue(discards > 0);
        assertTrue(state.getSeats().get(0).getDiscards().size() > 0);
        // The seats' points plus 1000 for each riichi stick on the table must still add up to
        // 100000, so the round neither made nor lost points.
        int total = state.getRiichiSticks() * 1000;
        for (int seat = 0; seat < 4; seat++) total += state.getSeats().get(seat).getPoints();
        assertEquals(100000, total);

        // After 402 more ticks the next deal is under way with the dealer to discard. Either the
        // dealer kept the seat and there is one honba, or the deal passed to seat 1.
        host.tick(402);
        state = seen();
        assertEquals(MahjongGameCore.Phase.WAITING_FOR_DISCARD, state.getPhase());
        assertEquals(69, state.getRemainingLiveTiles());
        boolean dealerRepeats = state.getDealerSeat() == 0 && state.getHonba() == 1;
        assertTrue(dealerRepeats || state.getDealerSeat() == 1);
        assertEquals(state.getDealerSeat(), state.getCurrentSeat());
    }

    @Test
    public void aSavedRoundReplaysToTheSameState() throws Exception {
        // A table with metadata 2 is played for 600 ticks, and more than 3 discards from seat 0
        // show the game has moved well on.
        world.func_147465_d(X, Y, Z, ManaMetalMod.BlockMahjongTable, 2, 3);
        HostExample.run(host.server(), player, "use " + X + " " + Y + " " + Z);
        for (int tick = 0; tick < 600; tick++) {
            playHumanMove();
            host.tick(1);
        }
        TileEntityMahjongTable table = table();
        assertTrue(table.getGame().getPlayer(0).getDiscards().size() > 3);

        NBTTagCompound saved = new NBTTagCompound();
        // The table is written to NBT, compressed to bytes the way a file would be, read back, and
        // rebuilt from the tag as a new tile entity.
        table.func_145841_b(saved);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        CompressedStreamTools.func_74799_a(saved, file);
        TileEntity loaded = TileEntity.func_145827_c(CompressedStreamTools.func_74796_a(new ByteArrayInputStream(file.toByteArray())));

        TileEntityMahjongTable reloaded = (TileEntityMahjongTable) loaded;
        // The reloaded table must keep the revision and give every seated id a snapshot that
        // matches byte for byte.
        assertEquals(table.getRevision(), reloaded.getRevision());
        for (String id : table.getGame().getSeatIds()) {
            assertArrayEquals(bytes(table.createSnapshot(id)), bytes(reloaded.createSnapshot(id)));
        }
    }

    @Test
    public void seatsAreTakenAndLeftAndMovesAgainstTheRulesAreRefused() {
        HostExample.run(host.server(), player, "give BlockMahjongTable");
        // This time the table is placed from the inventory, by using it on the block below, and
        // not set straight into the world.
        HostExample.run(host.server(), player, "use " + X + " " + (Y - 1) + " " + Z);
        assertNotNull(table());
        EntityPlayerMP[] players = { player, HostExample.login(host.server(), "Bob", false), HostExample.login(host.server(), "Cid", false),
                HostExample.login(host.server(), "Dee", false) };
        // Each of the four players uses the block once from beside it, and they take seats 0 to 3
        // in turn.
        for (EntityPlayerMP who : players) {
            standAtTable(who);
            HostExample.useItemOnBlock(who, X, Y, Z, 1);
        }
        assertEquals(1, table().getSeat(players[1].func_110124_au().toString()));
        // A sneaking use leaves the seat, and the player from seat 2 moves up to seat 1. Using the
        // block again puts the leaver in the last seat, 3.
        players[1].setSneaking(true);
        HostExample.useItemOnBlock(players[1], X, Y, Z, 1);
        players[1].setSneaking(false);
        assertEquals(-1, table().getSeat(players[1].func_110124_au().toString()));
        assertEquals(1, table().getSeat(players[2].func_110124_au().toString()));
        HostExample.useItemOnBlock(players[1], X, Y, Z, 1);
        assertEquals(3, table().getSeat(players[1].func_110124_au().toString()));

        TileEntityMahjongTable table = table();
        // A START from seat 1 is refused and no game exists until the player in seat 0 uses the
        // block.
        assertFalse(table.acceptAction(players[1], table.getRevision(), MahjongTableAction.START, -1, new int[0]));
        assertNull(table.getGame());
        HostExample.useItemOnBlock(player, X, Y, Z, 1);
        assertNotNull(table.getGame());

        int revision = table.getRevision();
        // Three refused moves: a stale revision, hand index 14 past the 14 tiles (0 to 13), and a
        // discard from a seat whose turn it is not. None of them changes the revision.
        assertFalse(table.acceptAction(player, revision - 1, MahjongTableAction.DISCARD, -1, new int[] { 13 }));
        assertFalse(table.acceptAction(player, revision, MahjongTableAction.DISCARD, -1, new int[] { 14 }));
        assertFalse(table.acceptAction(players[2], revision, MahjongTableAction.DISCARD, -1, new int[] { 0 }));
        assertEquals(revision, table.getRevision());
        assertEquals(14, table.getGame().getPlayer(0).getCompleteHandTiles().size());
        // The drawn tile at index 13 is accepted, which raises the revision by one and adds the
        // first discard.
        assertTrue(table.acceptAction(player, revision, MahjongTableAction.DISCARD, -1, new int[] { 13 }));
        assertEquals(revision + 1, table.getRevision());
        assertEquals(1, table.getGame().getPlayer(0).getDiscards().size());
    }
}
