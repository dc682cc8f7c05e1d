/*
 * Runs the manor features end to end on a host server with a client attached. It covers building a
 * player's or a guild's island over ticks, moving between the overworld and the manor world,
 * invites and passes, the public list with photos, guild access by rank, block rights for
 * visitors, and saving and loading manor data. Messages from the client player go through
 * PacketHandlerMana, while send turns other players' messages into bytes and back and then handles
 * them. Build work waits in EventTickServer.manorTickMission and moves on only when the server
 * ticks, and guild answers come from worker threads, so tickUntil polls with ticks and short
 * sleeps. ManorCore keeps its map, counter and public list as static state, which some tests clear
 * themselves.
 */
package project.studio.manametalmod.manor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static project.studio.manametalmod.TestHelpers.lastChat;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.relauncher.Side;
import example.HostExample;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

import project.studio.manametalmod.HostServer;
import project.studio.manametalmod.MMM;
import project.studio.manametalmod.config.M3Config;
import project.studio.manametalmod.core.TeleporterM3;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.event.EventTickServer;
import project.studio.manametalmod.network.PacketHandlerMana;
import project.studio.manametalmod.photography.PhotoCaptureClient;
import project.studio.manametalmod.potion.PotionM3;

/** The manor jobs as the mod joins them: islands, entering and leaving, passes and invites, public and guild manors, saving. */
public class ManorTest {
    /**
     * A fresh host server for each test. The server field may be replaced after a stop and
     * restart.
     */
    @Rule
    public HostServer host = new HostServer();

    private MinecraftServer server;

    @Before
    public void boot() {
        server = host.server();
    }

    @After
    public void stop() {
        // Photo mode is static client state; cancelling it after every test keeps it from reaching
        // the next test.
        PhotoCaptureClient.cancelPhotoMode();
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** A small oak island of grass, dirt and stone at height 64, for a player or a guild. */
    private static MessageManorObject island(int guildID) {
        MessageManorObject island = new MessageManorObject();
        // islands holds the enum's ordinal and the block fields hold numeric block ids, the form
        // the message carries.
        island.islands = ManorIslandsType.Small.ordinal();
        island.block_grass = Block.func_149682_b(Blocks.field_150349_c);
        island.block_dirt = Block.func_149682_b(Blocks.field_150346_d);
        island.block_stone = Block.func_149682_b(Blocks.field_150348_b);
        island.height = 64;
        // A positive guild id marks a guild manor; 0 builds a player's own manor.
        island.guildManor = guildID > 0;
        island.guildID = guildID;
        return island;
    }

    /** What a server-only player's client would send: the message crosses as bytes to the server's handler. */
    private static void send(EntityPlayerMP player, MessageManor message) {
        ByteBuf bytes = Unpooled.buffer();
        // Running toBytes and then fromBytes on a fresh message checks that the fields survive the
        // wire. The handler then runs on the calling thread with a server-side context built from
        // the player.
        message.toBytes(bytes);
        MessageManor received = new MessageManor();
        received.fromBytes(bytes);
        received.onMessage(received, new MessageContext(Side.SERVER, player.field_71135_a));
    }

    /** Ticks the server (guild answers come from worker threads) until the condition holds. */
    private void tickUntil(String what, Condition condition) throws InterruptedException {
        // At most 2000 rounds of one tick and a 2 ms sleep, about four seconds of sleeping, before
        // the test fails.
        for (int i = 0; i < 2000; i++) {
            // The condition is checked before each tick, so one that already holds returns without
            // a tick.
            if (condition.holds()) return;
            host.tick(1);
            Thread.sleep(2);
        }
        StringBuilder chat = new StringBuilder();
        // On timeout the failure message lists each online player's received chat, to show what
        // the server told them.
        for (EntityPlayerMP player : server.func_71203_ab().field_72404_b) chat.append(' ').append(player.func_70005_c_()).append(": ").append(player.receivedChat);
        fail("timed out waiting for " + what + ";" + chat);
    }

    private interface Condition {
        boolean holds();
    }

    private static boolean heard(EntityPlayer player, String line) {
        // Checks every line the player has received, not only the last one, by comparing the plain
        // text.
        for (IChatComponent chat : player.receivedChat) if (chat.func_150260_c().equals(line)) return true;
        return false;
    }

    /** The player's island, built to the end. */
    private void buildIsland(EntityPlayerMP player) throws InterruptedException {
        send(player, new MessageManor(0, island(0)));
        // Waits until the whole build queue is empty, so any other queued builds are waited for
        // too.
        tickUntil("the island", () -> EventTickServer.manorTickMission.isEmpty());
    }

    private static int centreX(String owner) {
        // The island centre lies 128 blocks past the home position in x and in z. For the first
        // island this gives an x of 1152.
        return ManorBuildTask.getHomePos(ManorCore.map.get(owner)).blockX + 128;
    }

    private static int centreZ(String owner) {
        return ManorBuildTask.getHomePos(ManorCore.map.get(owner)).blockZ + 128;
    }

    private static NBTTagCompound permissions(ManorPermissionType... types) {
        NBTTagCompound tag = new NBTTagCompound();
        // Packs the given types into one mask and writes it in the tag form the messages carry;
        // with no types the mask is empty.
        ManorPermission.writeToNBT(tag, ManorPermission.getMask(types));
        return tag;
    }

    private static int[] photo() {
        int[] pixels = new int[6400];
        // Each of the 6400 pixels has alpha FF and its own index in the colour bits, so a photo
        // that comes back can be compared element by element.
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF000000 | i;
        return pixels;
    }

    /** The owner, in their manor, takes its photo through the photo mode and places a visitor spawn at its centre. */
    private void photographAndPlaceSpawn(EntityPlayerMP owner) throws Exception {
        GuiManorSettings settings = new GuiManorSettings(null);
        // Photo mode starts with a name and the settings screen to return to. Requesting the
        // capture leaves a receiver waiting.
        GuiManorPhotoCapture.beginPhotoMode("Sky Garden", settings);
        PhotoCaptureClient.requestPhotoCapture();
        // Reading the frame buffer needs a display: the pending receiver gets what that read hands on.
        Field pending = PhotoCaptureClient.class.getDeclaredField("receiver");
        pending.setAccessible(true);
        // The receiver is fetched before photo mode is cancelled and is then handed the pixels, so
        // the capture completes without a display.
        PhotoCaptureClient.Receiver receiver = (PhotoCaptureClient.Receiver) pending.get(null);
        PhotoCaptureClient.cancelPhotoMode();
        receiver.onPhotoCaptured(photo());
        // Handing over the photo brings back the settings screen given at the start.
        assertSame(settings, Minecraft.func_71410_x().field_71462_r);

        // Action 1 takes the owner into the manor world before the spawn is placed.
        PacketHandlerMana.INSTANCE.sendToServer(new MessageManor(1, 0));
        int x = centreX(owner.func_70005_c_()), z = centreZ(owner.func_70005_c_());
        owner.field_70170_p.func_147468_f(x, 65, z);
        HostExample.give(owner, new ItemStack(ManorCore.BlockManorVisitorSpawn, 1, 0));
        // Using the spawn block on top (side 1) of the centre block at 64 puts it at 65, the spot
        // just readied above.
        HostExample.useItemOnBlock(owner, x, 64, z, 1);
        assertEquals("Visitors of this manor now arrive here", lastChat(owner));
    }

    // ---- jobs ----------------------------------------------------------------------------------

    @Test
    public void theManorCoreOpensTheScreenAndAnIslandIsBuiltOverTicks() throws Exception {
        EntityPlayerMP player = HostExample.loginClient(server, "Islander");
        World overworld = player.field_70170_p;
        overworld.func_147465_d(3, 10, 3, ManorCore.BlockManorCore, 0, 3);
        HostExample.useItemOnBlock(player, 3, 10, 3, 1);
        tickUntil("the manor screen", () -> Minecraft.func_71410_x().field_71462_r instanceof GuiManorSettings);
        // Using the core block in the overworld opens the settings screen on the client, which
        // reports no manor yet.
        assertFalse(((GuiManorSettings) Minecraft.func_71410_x().field_71462_r).hasManor);

        // Action 0 with island(0) starts the build at once. The chat line, the map entry with id 1
        // and the client's copy of manorID 1 are all in place before any tick.
        PacketHandlerMana.INSTANCE.sendToServer(new MessageManor(0, island(0)));
        assertEquals("Your manor island is being built", lastChat(player));
        assertEquals(Integer.valueOf(1), ManorCore.map.get("Islander"));
        assertEquals(1, MMM.getEntityNBT(Minecraft.func_71410_x().field_71439_g).carrer.manorID);
        // The first queued task is kept so its flag can be watched. It is false one tick in, while
        // the build runs, and true once the queue has emptied.
        ManorBuildTask task = EventTickServer.manorTickMission.get(0);
        host.tick(1);
        assertFalse(task.waitPlayerEnter);
        tickUntil("the island", () -> EventTickServer.manorTickMission.isEmpty());
        assertTrue(task.waitPlayerEnter);
        assertEquals("Your manor island is finished", lastChat(player));

        World manor = server.func_71218_a(M3Config.WorldManorID);
        int x = centreX("Islander"), z = centreZ("Islander");
        assertEquals(1152, x);
        // Layers at the centre: grass at 64, dirt at 61, and stone at 60 and at 48 (64 - 16). One
        // block past the Small radius there is only air.
        assertSame(Blocks.field_150349_c, manor.func_147439_a(x, 64, z));
        assertSame(Blocks.field_150346_d, manor.func_147439_a(x, 61, z));
        assertSame(Blocks.field_150348_b, manor.func_147439_a(x, 60, z));
        assertSame(Blocks.field_150348_b, manor.func_147439_a(x, 64 - 16, z));
        assertSame(Blocks.field_150350_a, manor.func_147439_a(x, 64, z + ManorIslandsType.Small.radius + 1));
        int logs = 0;
        // Counts trunk blocks one block over the surface, within 24 blocks of the centre, to show
        // trees were planted.
        for (int dx = -24; dx <= 24; dx++) for (int dz = -24; dz <= 24; dz++) if (manor.func_147439_a(x + dx, 65, z + dz) == Blocks.field_150364_r) logs++;
        assertTrue("the island grows oaks", logs > 0);

        // A second use of the core now reports an existing manor.
        HostExample.useItemOnBlock(player, 3, 10, 3, 1);
        tickUntil("the manor screen", () -> ((GuiManorSettings) Minecraft.func_71410_x().field_71462_r).hasManor);
    }

    @Test
    public void theOwnerEntersTheManorWorldAndLeavesToWhereTheyCameFrom() throws Exception {
        EntityPlayerMP player = HostExample.loginClient(server, "Traveller");
        buildIsland(player);
        // Stands the player at 10, 70, 20, the point the way back out of the manor returns to.
        HostExample.moveTo(player, 10, 70, 20, 0, 0);

        // Action 1 moves the owner at once to the island centre x + 0.5 at height 256. It adds
        // fall protection and keeps the origin's X, 10, in the client's goManorPos.
        PacketHandlerMana.INSTANCE.sendToServer(new MessageManor(1, 0));
        assertEquals(M3Config.WorldManorID, MMM.getDimensionID(player.field_70170_p));
        assertSame(server.func_71218_a(M3Config.WorldManorID), player.field_70170_p);
        assertTrue(player.field_70170_p.field_72996_f.contains(player));
        assertEquals(centreX("Traveller") + 0.5D, player.field_70165_t, 0);
        assertEquals(256.0D, player.field_70163_u, 0);
        assertTrue(MMM.getEntityNBT(player).potions.containsKey(PotionM3.potionFallProtection));
        EntityPlayer client = Minecraft.func_71410_x().field_71439_g;
        assertEquals(M3Config.WorldManorID, MMM.getDimensionID(Minecraft.func_71410_x().field_71441_e));
        assertEquals(10, MMM.getEntityNBT(client).carrer.goManorPos.X);
        assertTrue(ManorPermission.hasPermission(player, ManorPermissionType.BreakBlock));

        // the manor core sets the spawn; the spawn and the way back outlast a relog
        int x = centreX("Traveller") + 3, z = centreZ("Traveller");
        // A core block used 3 blocks east of the centre at height 51 sets where later entries
        // land: x + 0.5 at height 52.
        player.field_70170_p.func_147465_d(x, 51, z, ManorCore.BlockManorCore, 0, 3);
        HostExample.run(server, player, "use " + x + " 51 " + z);
        server.func_71203_ab().func_72367_e(player);
        // Logging out and back in makes a new player entity, so later checks read the new one.
        player = HostExample.loginClient(server, "Traveller");

        // Action 2 returns the player to the overworld at the saved block, centred and one block
        // up (10.5, 71, 20.5), and clears goManorPos.
        PacketHandlerMana.INSTANCE.sendToServer(new MessageManor(2, 0));
        assertEquals(0, MMM.getDimensionID(player.field_70170_p));
        assertEquals(10.5D, player.field_70165_t, 0);
        assertEquals(71.0D, player.field_70163_u, 0);
        assertEquals(20.5D, player.field_70161_v, 0);
        assertEquals(0, MMM.getDimensionID(Minecraft.func_71410_x().field_71441_e));
        // The client's y reads 72.62, which is 1.62 above the server's 71.
        assertEquals(72.62D, Minecraft.func_71410_x().field_71439_g.field_70163_u, 1e-6);
        assertTrue(MMM.getEntityNBT(player).carrer.goManorPos.isEmpty());

        // Entering again uses the spawn set by the core and not the top of the island.
        PacketHandlerMana.INSTANCE.sendToServer(new MessageManor(1, 0));
        assertEquals(x + 0.5D, player.field_70165_t, 0);
        assertEquals(52.0D, player.field_70163_u, 0);
    }

    @Test
    public void anInviteGivesEveryRightAndAPassItsOwnAndAccessOutlastsARelogin() throws Exception {
        EntityPlayerMP owner = HostExample.loginClient(server, "Host");
        EntityPlayerMP guest = HostExample.login(server, "Guest", false);
        EntityPlayerMP stranger = HostExample.login(server, "Stranger", false);
        buildIsland(owner);

        // Action 4 with a target name invites that player. Both sides are told, and the guest is
        // moved into the manor with invite access that allows attacking entities.
        PacketHandlerMana.INSTANCE.sendToServer(new MessageManor(4, "", "Guest"));
        assertEquals("You invited Guest to your manor", lastChat(owner));
        assertEquals("Host invited you to their manor", lastChat(guest));
        assertEquals(M3Config.WorldManorID, MMM.getDimensionID(guest.field_70170_p));
        assertEquals(ManorPermission.SOURCE_INVITE, ManorPermission.getActiveAccess(guest).source);
        assertTrue(ManorPermission.hasPermission(guest, ManorPermissionType.AttackEntity));

        // Access outlasts a relogin inside the manor: it is kept in the player's entity data.
        server.func_71203_ab().func_72367_e(guest);
        // The logged-out entity reports no active access. The new login finds the guest still in
        // the manor world with invite access again.
        assertNull(ManorPermission.getActiveAccess(guest));
        guest = HostExample.login(server, "Guest", false);
        assertEquals(M3Config.WorldManorID, MMM.getDimensionID(guest.field_70170_p));
        assertEquals(ManorPermission.SOURCE_INVITE, ManorPermission.getActiveAccess(guest).source);
        assertTrue(ManorPermission.hasPermission(guest, ManorPermissionType.BreakBlock));

        // A gold pass, named for Guest, with the right to place blocks only.
        HostExample.give(owner, new ItemStack(ManorCore.ItemManorPass, 1, 1));
        // The request carries the mask, a name and a target. Action 3 writes it onto the gold pass
        // in the owner's hand and tags it with ManorOwner Host.
        NBTTagCompound request = permissions(ManorPermissionType.PlaceBlock);
        request.func_74778_a("name", "Garden key");
        request.func_74778_a("target", "Guest");
        PacketHandlerMana.INSTANCE.sendToServer(new MessageManor(3, request));
        assertEquals("The manor pass is issued", lastChat(owner));
        ItemStack pass = owner.func_71045_bC();
        assertEquals("Host", pass.func_77978_p().func_74779_i("ManorOwner"));

        // A copy given to someone other than the target is refused when used.
        HostExample.give(stranger, pass.func_77946_l());
        HostExample.run(server, stranger, "useitem");
        assertEquals("This manor pass is not valid for you or for that manor any more", lastChat(stranger));

        HostExample.give(guest, pass.func_77946_l());
        HostExample.run(server, guest, "useitem");
        // On the target, the pass replaces invite access with only its own rights: placing is
        // allowed, and breaking is refused although the invite allowed it. The gold pass (damage
        // 1) is not used up.
        assertEquals("The pass gives you its rights in the manor of Host", lastChat(guest));
        assertEquals(ManorPermission.SOURCE_PASS, ManorPermission.getActiveAccess(guest).source);
        assertTrue(ManorPermission.hasPermission(guest, ManorPermissionType.PlaceBlock));
        assertFalse(ManorPermission.hasPermission(guest, ManorPermissionType.BreakBlock));
        assertNotNull("a gold pass is kept", guest.func_71045_bC());
    }

    @Test
    public void aPublishedManorIsListedAndVisitorsGetItsPublicRights() throws Exception {
        EntityPlayerMP owner = HostExample.loginClient(server, "Gardener");
        EntityPlayerMP visitor = HostExample.login(server, "Visitor", false);
        buildIsland(owner);
        photographAndPlaceSpawn(owner);
        // After the photo the pending tag is gone, the named tag is on the client, and the server
        // holds the same pixels.
        assertNull(GuiManorSettings.pendingPhotoTag);
        assertEquals("Sky Garden", GuiManorSettings.photoTag.func_74779_i("name"));
        assertTrue(Arrays.equals(photo(), ManorCore.getManorPhoto("Gardener").image));

        // Action 9 publishes the manor with the given rights for visitors; here that is only using
        // blocks.
        PacketHandlerMana.INSTANCE.sendToServer(new MessageManor(9, permissions(ManorPermissionType.UseBlock)));
        assertEquals("The manor is public", lastChat(owner));
        assertTrue(GuiManorSettings.photoTag.func_74767_n("isPublic"));

        // Action 7 asks for the first page of the public list. It holds one manor, and its photo
        // reaches the client.
        PacketHandlerMana.INSTANCE.sendToServer(new MessageManor(7, 0));
        assertEquals(1, GuiManorSettings.publicPage.func_74762_e("total"));
        assertEquals("Gardener", GuiManorSettings.publicPage.func_150295_c("list", 10).func_150305_b(0).func_74779_i("owner"));
        assertTrue(Arrays.equals(photo(), GuiManorSettings.publicImages[0]));

        // Action 8 with an owner's name takes a visitor to that public manor. The visitor lands at
        // 66, one block above the spawn block at 65.
        send(visitor, new MessageManor(8, "", "Gardener"));
        assertEquals(M3Config.WorldManorID, MMM.getDimensionID(visitor.field_70170_p));
        assertEquals(66.0D, visitor.field_70163_u, 0);
        assertTrue(ManorPermission.hasPermission(visitor, ManorPermissionType.UseBlock));
        assertFalse(ManorPermission.hasPermission(visitor, ManorPermissionType.BreakBlock));
        // Only the server decides, and a creative player may do anything.
        assertFalse(ManorPermission.playerHasManorPermission(visitor, ManorPermissionType.BreakBlock));
        assertTrue(ManorPermission.playerHasManorPermission(Minecraft.func_71410_x().field_71439_g, ManorPermissionType.BreakBlock));
        // Creative mode is switched on only for this check and off again, so the checks after it
        // see the visitor's own rights.
        visitor.field_71075_bZ.field_75098_d = true;
        assertTrue(ManorPermission.playerHasManorPermission(visitor, ManorPermissionType.BreakBlock));
        visitor.field_71075_bZ.field_75098_d = false;

        // Action 6 withdraws the listing. The visitor's public rights and active access go at
        // once, although the visitor is still in the manor.
        PacketHandlerMana.INSTANCE.sendToServer(new MessageManor(6, 0));
        assertEquals("The manor is no longer public", lastChat(owner));
        assertFalse(ManorPermission.hasPermission(visitor, ManorPermissionType.UseBlock));
        assertNull(ManorPermission.getActiveAccess(visitor));
    }

    @Test
    public void aGuildMemberEntersTheGuildManorWithTheRightsOfTheirRank() throws Exception {
        // Each type's base-5 digit is the lowest rank that may: break 3, place 1, use blocks 1, use items 0, attack 4.
        HostExample.guildApi().putGuild(41, "Oaks", "Welcome", 3 + 1 * 5 + 1 * 25 + 0 * 125 + 4 * 625);
        HostExample.guildApi().putMember(41, "OakLeader", 4);
        // The member's rank 1 allows placing and using blocks and items (lowest ranks 1, 1 and 0),
        // but not breaking (3) or attacking (4).
        HostExample.guildApi().putMember(41, "OakMember", 1);
        EntityPlayerMP leader = HostExample.login(server, "OakLeader", false);
        EntityPlayerMP member = HostExample.loginClient(server, "OakMember");

        // The leader's action 0 with guild id 41 builds the guild manor under the key guild:41.
        // The guild check answers from a worker thread, so the test uses tickUntil.
        send(leader, new MessageManor(0, island(41)));
        tickUntil("the guild manor", () -> ManorCore.map.containsKey("guild:41") && EventTickServer.manorTickMission.isEmpty());
        assertEquals("Oaks", ManorCore.getGuildManor(41).name);

        member.field_70170_p.func_147465_d(3, 10, 3, ManorCore.BlockManorCore, 0, 3);
        // Used by a guild member, the core opens the guild settings screen with the guild's id and
        // a flag that the guild exists.
        HostExample.useItemOnBlock(member, 3, 10, 3, 1);
        tickUntil("the guild screen", () -> Minecraft.func_71410_x().field_71462_r instanceof GuiGuildManorSettings);
        NBTTagCompound guild = ((GuiGuildManorSettings) Minecraft.func_71410_x().field_71462_r).guild;
        assertEquals(41, guild.func_74762_e("guildID"));
        assertTrue(guild.func_74767_n("guildExists"));

        // Action 12 takes the member into the guild manor, with access from their guild rank.
        PacketHandlerMana.INSTANCE.sendToServer(new MessageManor(12, 0));
        tickUntil("the member in the guild manor", () -> MMM.getDimensionID(member.field_70170_p) == M3Config.WorldManorID);
        assertEquals(ManorPermission.SOURCE_GUILD, ManorPermission.getActiveAccess(member).source);
        assertTrue(ManorPermission.hasPermission(member, ManorPermissionType.PlaceBlock));
        assertTrue(ManorPermission.hasPermission(member, ManorPermissionType.UseItem));
        assertFalse(ManorPermission.hasPermission(member, ManorPermissionType.BreakBlock));
        assertFalse(ManorPermission.hasPermission(member, ManorPermissionType.AttackEntity));
        // A guild manor reaches 300 blocks from its centre, a player's 150.
        assertTrue(ManorPermission.isPositionInsideManor(centreX("guild:41") + 299, centreZ("guild:41"), "guild:41", ManorCore.map.get("guild:41")));

        // Action 17 with guild id 41 asks for the guild's details, which reach the client: two
        // members and the announcement.
        PacketHandlerMana.INSTANCE.sendToServer(new MessageManor(17, 41, 0));
        tickUntil("the guild's details", () -> GuiGuildManorSettings.guildInfo != null && GuiGuildManorSettings.guildInfo.func_74762_e("guildID") == 41);
        assertEquals(2, GuiGuildManorSettings.guildInfo.func_74762_e("memberCount"));
        assertEquals("Welcome", GuiGuildManorSettings.guildInfo.func_74779_i("announcement"));
    }

    @Test
    public void inSomeonesManorAVisitorWithoutRightsMayNotBreakOrPlaceButTheOwnerAndAPassHolderMay() throws Exception {
        EntityPlayerMP owner = HostExample.login(server, "Keeper", false);
        EntityPlayerMP visitor = HostExample.login(server, "Intruder", false);
        buildIsland(owner);
        // The owner enters by action 1, while the visitor is moved straight into the same manor
        // world with no access of their own.
        send(owner, new MessageManor(1, 0));
        WorldServer manor = (WorldServer) owner.field_70170_p;
        server.func_71203_ab().transferPlayerToDimension(visitor, M3Config.WorldManorID, new TeleporterM3(manor));
        int x = centreX("Keeper"), z = centreZ("Keeper");
        manor.func_147468_f(x, 65, z);
        // Both players stand over the centre, each holding one dirt block.
        for (EntityPlayerMP player : new EntityPlayerMP[] {visitor, owner}) {
            HostExample.moveTo(player, x, 65, z, 0, 0);
            HostExample.give(player, new ItemStack(Blocks.field_150346_d, 1, 0));
        }

        // Without rights the visitor's break leaves the grass, the placement leaves air, and the
        // dirt stays in hand with a count of 1.
        HostExample.run(server, visitor, "break " + x + " 64 " + z);
        assertSame(Blocks.field_150349_c, manor.func_147439_a(x, 64, z));
        HostExample.useItemOnBlock(visitor, x, 64, z, 1);
        assertSame(Blocks.field_150350_a, manor.func_147439_a(x, 65, z));
        assertEquals(1, visitor.func_71045_bC().field_77994_a);

        // The owner may place the dirt on top and then break the grass below it.
        HostExample.useItemOnBlock(owner, x, 64, z, 1);
        assertSame(Blocks.field_150346_d, manor.func_147439_a(x, 65, z));
        HostExample.run(server, owner, "break " + x + " 64 " + z);
        assertSame(Blocks.field_150350_a, manor.func_147439_a(x, 64, z));

        // the visitor, still without rights, may use a pass to get them; breaking needs no right to use items
        HostExample.give(owner, new ItemStack(ManorCore.ItemManorPass, 1, 1));
        NBTTagCompound request = permissions(ManorPermissionType.PlaceBlock, ManorPermissionType.BreakBlock);
        request.func_74778_a("name", "Gate key");
        request.func_74778_a("target", "Intruder");
        // Action 3 from the owner issues a pass for the visitor with place and break rights, and
        // the visitor gets a copy.
        send(owner, new MessageManor(3, request));
        HostExample.give(visitor, owner.func_71045_bC().func_77946_l());
        HostExample.run(server, visitor, "useitem");
        assertEquals(ManorPermission.SOURCE_PASS, ManorPermission.getActiveAccess(visitor).source);
        // Now holding dirt and not the pass, the visitor breaks the block at 63 under the cleared
        // spot.
        HostExample.give(visitor, new ItemStack(Blocks.field_150346_d, 1, 0));
        HostExample.run(server, visitor, "break " + x + " 63 " + z);
        assertSame(Blocks.field_150350_a, manor.func_147439_a(x, 63, z));
    }

    @Test
    public void manorDataIsSavedWithTheWorldAndReadBackFromItsFilesAndBackup() throws Exception {
        EntityPlayerMP owner = HostExample.loginClient(server, "Keeper");
        buildIsland(owner);
        photographAndPlaceSpawn(owner);
        // Publishing with use-item rights and then stopping the server writes the manor data to
        // disk.
        PacketHandlerMana.INSTANCE.sendToServer(new MessageManor(9, permissions(ManorPermissionType.UseItem)));
        server.func_71260_j();

        File world = new File(host.folder(), "world");
        // The stop leaves the world data file, a text file with the counter line and one
        // owner-to-id line, and exactly one backup.
        assertTrue(new File(world, "data/ManaMetalMod.dat").isFile());
        File text = new File(world, "ManaMetalMod/Manor/ManorData.txt");
        assertEquals(Arrays.asList("ID=1", "Keeper=1"), Files.readAllLines(text.toPath(), StandardCharsets.UTF_8));
        File[] backups = new File(world, "ManaMetalMod/Manor/Backup").listFiles();
        assertEquals(1, backups.length);

        // A restart reads everything back: the owner map, the counter, the photo, the public
        // rights, and the visitor spawn at the centre x.
        server = host.start();
        assertEquals(Integer.valueOf(1), ManorCore.map.get("Keeper"));
        assertEquals(1, ManorCore.ID);
        assertTrue(Arrays.equals(photo(), ManorCore.getManorPhoto("Keeper").image));
        assertEquals(ManorPermission.getMask(ManorPermissionType.UseItem), ManorCore.getPublicManor("Keeper").permissions);
        NBTTagCompound spawns = new NBTTagCompound();
        ManorVisitorSpawnManager.writeToWorldNBT(spawns);
        assertEquals(centreX("Keeper"), spawns.func_150295_c(ManorVisitorSpawnManager.keyVisitorSpawnList, 10).func_150305_b(0).func_74762_e("x"));

        EntityPlayerMP admin = HostExample.login(server, "Admin", true);
        ManorCore.map.clear();
        // The text loader reports to the player it is given. It fills the map again from the text
        // file and reports a failure when the file is missing.
        ManorCore.loadFromFileLegacy(text, admin);
        assertEquals("Manor data loaded: counter 1, 1 manors", lastChat(admin));
        assertEquals(Integer.valueOf(1), ManorCore.map.get("Keeper"));
        ManorCore.loadFromFileLegacy(new File(world, "missing.txt"), admin);
        assertEquals("The manor data file could not be loaded", lastChat(admin));

        ManorCore.map.clear();
        ManorCore.publicManors.clear();
        // The backup alone restores the map, the photo and the public entry. A broken file returns
        // false and leaves the map as it was loaded.
        assertTrue(ManorCore.loadFromJson(backups[0]));
        assertEquals(Integer.valueOf(1), ManorCore.map.get("Keeper"));
        assertTrue(Arrays.equals(photo(), ManorCore.getManorPhoto("Keeper").image));
        assertNotNull(ManorCore.getPublicManor("Keeper"));
        Files.write(backups[0].toPath(), "{ broken".getBytes(StandardCharsets.UTF_8));
        assertFalse(ManorCore.loadFromJson(backups[0]));
        assertEquals(Integer.valueOf(1), ManorCore.map.get("Keeper"));
    }

    @Test
    public void aBuildCutOffByAStopIsUndoneWhenItsOwnerLogsIn() throws Exception {
        EntityPlayerMP player = HostExample.loginClient(server, "Breaker");
        PacketHandlerMana.INSTANCE.sendToServer(new MessageManor(0, island(0)));
        // Two ticks into a build, the task is still queued when the server stops.
        host.tick(2);
        assertFalse(EventTickServer.manorTickMission.isEmpty());
        server.func_71260_j();
        File file = new File(host.folder(), "world/ManaMetalMod/Manor/ManorInterruption.txt");
        // The stop writes the owner's name to ManorInterruption.txt and empties the queue.
        assertEquals(Arrays.asList("Breaker"), Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
        assertTrue(EventTickServer.manorTickMission.isEmpty());

        server = host.start();
        // After a restart the owner's map entry stays until they log in. Then it is removed, they
        // are told, and their manorID goes back to -1.
        assertTrue(ManorCore.map.containsKey("Breaker"));
        player = HostExample.login(server, "Breaker", true);
        assertFalse(ManorCore.map.containsKey("Breaker"));
        assertTrue(heard(player, "The build of your manor island was cut off by a server stop; create it again"));
        ManaMetalModRoot root = MMM.getEntityNBT(player);
        assertEquals(-1, root.carrer.manorID);
    }

    // ---- refusals and rules --------------------------------------------------------------------

    @Test
    public void refusalsNoPhotoNotTheLeaderBuildStillRunning() throws Exception {
        HostExample.guildApi().putGuild(52, "Elms", "", 0);
        // ElmMember holds rank 2 in guild 52 but is not its leader.
        HostExample.guildApi().putMember(52, "ElmMember", 2);
        EntityPlayerMP owner = HostExample.loginClient(server, "Shy");
        EntityPlayerMP member = HostExample.login(server, "ElmMember", false);
        EntityPlayerMP builder = HostExample.login(server, "Hasty", false);
        buildIsland(owner);

        // Publishing without a photo is refused, and no public entry is made.
        PacketHandlerMana.INSTANCE.sendToServer(new MessageManor(9, permissions()));
        assertEquals("Take a photo of the manor before making it public", lastChat(owner));
        assertNull(ManorCore.getPublicManor("Shy"));

        send(member, new MessageManor(0, island(52)));
        // A guild build asked for by a member who is not the leader is refused once the guild's
        // answer arrives, and no guild manor is added.
        tickUntil("the guild's answer", () -> lastChat(member).equals("Only the guild leader can do that"));
        assertFalse(ManorCore.map.containsKey("guild:52"));

        send(builder, new MessageManor(0, island(0)));
        // Entering right after starting a build is refused while the build runs, and the player
        // stays in the overworld.
        send(builder, new MessageManor(1, 0));
        assertEquals("The manor island is still being built; try again in a moment", lastChat(builder));
        assertEquals(0, MMM.getDimensionID(builder.field_70170_p));
        // Asking to build again while a build runs does not queue a second task.
        send(builder, new MessageManor(0, island(0)));
        assertEquals(1, EventTickServer.manorTickMission.size());
        MessageManorObject badHeight = island(0);
        badHeight.height = 200;
        // Height 200 is refused, with the message that covers both bad choices and too many
        // builds.
        send(member, new MessageManor(0, badHeight));
        assertEquals("The manor island cannot be built with these choices, or too many islands are being built", lastChat(member));
    }

    @Test
    public void thePublicListShowsFourAPageInAnOrderThatHoldsForSixHours() {
        ManorCore.publicManors.clear();
        // Nine public entries, owner0 to owner8, are added straight through publishManor.
        for (int i = 0; i < 9; i++) ManorCore.publishManor("owner" + i, "Manor " + i, i + 1, null, 0);
        // One rotation value is kept so the page calls below can be repeated in the same order.
        long rotation = ManorCore.getPublicManorRotation();
        NBTTagCompound first = ManorCore.writePublicManorPage(0);
        // Nine entries at four a page make 3 pages of 4, 4 and 1. Pages out of range are clamped:
        // 99 gives the last page, 2, and -1 gives 0.
        assertEquals(3, first.func_74762_e("pageCount"));
        assertEquals(4, first.func_150295_c("list", 10).func_74745_c());
        assertEquals(2, ManorCore.writePublicManorPage(99).func_74762_e("page"));
        assertEquals(0, ManorCore.writePublicManorPage(-1).func_74762_e("page"));
        assertEquals(1, ManorCore.getPublicManorPageEntries(2, rotation).size());

        StringBuilder order = new StringBuilder(), again = new StringBuilder(), later = new StringBuilder();
        for (int page = 0; page < 3; page++) {
            for (ManorCore.PublicManorEntry entry : ManorCore.getPublicManorPageEntries(page, rotation)) order.append(entry.owner).append(' ');
            for (ManorCore.PublicManorEntry entry : ManorCore.getPublicManorPageEntries(page, rotation)) again.append(entry.owner).append(' ');
            for (ManorCore.PublicManorEntry entry : ManorCore.getPublicManorPageEntries(page, rotation + 1)) later.append(entry.owner).append(' ');
        }
        // Reading every page twice with the same rotation gives the same nine owners in the same
        // order, while rotation + 1 gives a different order.
        assertEquals(order.toString(), again.toString());
        assertEquals(9, order.toString().trim().split(" ").length);
        assertFalse(order.toString().equals(later.toString()));
        // Clears the static list so later tests start without these entries.
        ManorCore.publicManors.clear();
    }
}
