/*
 * Sends the teleport item's save, rename and teleport messages from a survival client. It then
 * checks the stack's NBT, the player's position on server and client, the stack's damage, and a
 * pet that travels along. Locations live in the stack's tag as Location_n compounds holding X, Y,
 * Z, a name and a DimensionID. Each successful teleport raises the stack's damage by one. addWorld
 * builds extra dimensions on demand, and moveToDimension takes the player there through the
 * server's transfer, so a teleport can start from another world.
 */
package project.studio.manametalmod.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.SaveHandler;
import net.minecraftforge.common.DimensionManager;

import project.studio.manametalmod.HostServer;
import project.studio.manametalmod.config.M3Config;
import project.studio.manametalmod.core.TeleporterM3;
import project.studio.manametalmod.pet.EntityPet;

/** The teleport item's locations as its screen sends them: saved, renamed, and teleported to. */
public class MessageTeleportItemTest {
    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP player;
    private ItemStack stack;

    @Before
    public void boot() {
        player = HostExample.loginClient(host.server(), "Traveller");
        player.field_71075_bZ.field_75098_d = false;
        HostExample.give(player, new ItemStack(Item.byName("ItemTeleport")));
        // The stack in hand is the one the messages act on; the tests read its tag and damage
        // directly.
        stack = player.func_71045_bC();
    }

    private static void send(int type, int slot, String name) {
        PacketHandlerMana.INSTANCE.sendToServer(new MessageTeleportItem(type, slot, name));
    }

    private WorldServer addWorld(int dimension) {
        // A world for the dimension over the host's save folder, registered with the dimension
        // manager so the server finds it by id.
        WorldServer world = new WorldServer(new SaveHandler(new File(host.folder(), "world")), dimension);
        DimensionManager.setWorld(dimension, world);
        return world;
    }

    private void moveToDimension(int dimension) {
        WorldServer world = host.server().func_71218_a(dimension);
        // The transfer uses the mod's own teleporter for the target world.
        host.server().func_71203_ab().transferPlayerToDimension(player, dimension, new TeleporterM3(world));
    }

    private static void assertAt(Entity entity, World world, double x, double y, double z) {
        assertSame(world, entity.field_70170_p);
        assertEquals(x, entity.field_70165_t, 1e-9);
        assertEquals(y, entity.field_70163_u, 1e-9);
        assertEquals(z, entity.field_70161_v, 1e-9);
    }

    @Test
    public void savesRenamesAndTeleportsToALocationWithThePets() {
        World overworld = player.field_70170_p;
        // Saved at 10.7, 64, -20.2, the coordinates are floored to 10, 64, -21. Teleporting back
        // lands at the block centre, 10.5, 64, -20.5.
        HostExample.moveTo(player, 10.7, 64, -20.2, 0, 0);
        send(MessageTeleportItem.TYPE_SAVE, 2, "Home \u00a7aBase");
        // The rename's newline ends up as a space in the stored name.
        send(MessageTeleportItem.TYPE_RENAME, 2, "Home\nBase");
        NBTTagCompound saved = stack.func_77978_p().func_74775_l("Location_2");
        assertEquals(10, saved.func_74762_e("X"));
        assertEquals(64, saved.func_74762_e("Y"));
        assertEquals(-21, saved.func_74762_e("Z"));
        assertEquals("Home Base", saved.func_74779_i("name"));

        // The player and a pet owned by the player, two blocks away, start in dimension -1, so the
        // teleport crosses dimensions.
        WorldServer nether = addWorld(-1);
        moveToDimension(-1);
        HostExample.moveTo(player, 100, 70, 100, 0, 0);
        EntityPet pet = new EntityPet(nether);
        pet.onSummon(null, player, pet.type);
        pet.func_70012_b(102, 70, 100, 0, 0);
        nether.func_72838_d(pet);

        send(MessageTeleportItem.TYPE_TELEPORT, 2, "");
        assertAt(player, overworld, 10.5, 64, -20.5);
        // the client follows, its posY at the eyes
        EntityPlayer client = Minecraft.func_71410_x().field_71439_g;
        assertAt(client, Minecraft.func_71410_x().field_71441_e, 10.5, 65.62, -20.5);
        assertEquals(0, client.field_71093_bK);
        assertEquals(1, stack.func_77960_j());
        // The pet leaves the nether world and appears at the player's landing spot in the
        // overworld, still owned by the player.
        assertFalse(nether.field_72996_f.contains(pet));
        EntityPet moved = (EntityPet) overworld.func_72872_a(EntityPet.class, player.field_70121_D).get(0);
        assertAt(moved, overworld, 10.5, 64, -20.5);
        assertSame(player, moved.func_70902_q());

        // Waiting 20 ticks clears the wait after the first teleport. The second teleport, within
        // the overworld, lands on the same spot and takes the damage to 2.
        host.tick(20);
        HostExample.moveTo(player, 0, 64, 0, 0, 0);
        send(MessageTeleportItem.TYPE_TELEPORT, 2, "");
        assertAt(player, overworld, 10.5, 64, -20.5);
        assertAt(client, client.field_70170_p, 10.5, 65.62, -20.5);
        assertEquals(2, stack.func_77960_j());
    }

    @Test
    public void refusesCooldownForbiddenWorldsAndUnsavedLocations() {
        // Slot 0 is saved at 5,64,5 and used once. The player is put back at 0 and tries again at
        // once: that second teleport is refused, leaving x at 0.
        HostExample.moveTo(player, 5, 64, 5, 0, 0);
        send(MessageTeleportItem.TYPE_SAVE, 0, "A");
        HostExample.moveTo(player, 0, 64, 0, 0, 0);
        send(MessageTeleportItem.TYPE_TELEPORT, 0, "");
        HostExample.moveTo(player, 0, 64, 0, 0, 0);
        send(MessageTeleportItem.TYPE_TELEPORT, 0, "");
        assertEquals(0, player.field_70165_t, 1e-9);

        // A location put into the tag by hand rather than by a save. Both teleporting to it and
        // renaming it are refused, so x stays 0 and its name stays empty.
        NBTTagCompound forged = new NBTTagCompound();
        forged.func_74768_a("X", 50);
        forged.func_74768_a("Y", 64);
        forged.func_74768_a("Z", 50);
        forged.func_74768_a("DimensionID", 0);
        stack.func_77978_p().func_74782_a("Location_1", forged);
        host.tick(20);
        send(MessageTeleportItem.TYPE_TELEPORT, 1, "");
        send(MessageTeleportItem.TYPE_RENAME, 1, "Mine");
        assertEquals(0, player.field_70165_t, 1e-9);
        assertEquals("", forged.func_74779_i("name"));

        // From dimension 1, the teleport to slot 0 and saving slot 3 are both refused. Saving slot
        // 4 is refused in the dimension given by M3Config.WorldFutureID.
        addWorld(1);
        moveToDimension(1);
        // the cooldown counts in the world's own time, which starts again in the new world
        host.tick(50);
        send(MessageTeleportItem.TYPE_TELEPORT, 0, "");
        send(MessageTeleportItem.TYPE_SAVE, 3, "End");
        addWorld(M3Config.WorldFutureID);
        moveToDimension(M3Config.WorldFutureID);
        send(MessageTeleportItem.TYPE_SAVE, 4, "Future");
        assertEquals(0, player.field_70165_t, 1e-9);
        assertFalse(stack.func_77978_p().func_74764_b("Location_3"));
        assertFalse(stack.func_77978_p().func_74764_b("Location_4"));
        assertTrue(stack.func_77978_p().func_74764_b("Location_0"));
        // Damage 1 counts only the first teleport of this test, and slot 0 is still stored.
        assertEquals(1, stack.func_77960_j());
    }
}
