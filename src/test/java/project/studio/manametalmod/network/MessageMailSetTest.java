/*
 * Sends a money mail from Alice's client, then checks her balance, the recipient's mailbox file,
 * and chat on both sides. Boot gives Alice 500 money and an open mail container, and points at
 * world/ManaMetalMod/Mail. There, each recipient's mails sit in a gzipped NBT file named after the
 * player, holding a Mails list of compounds. Every refused or failed send must leave Alice's
 * balance at 500.
 */
package project.studio.manametalmod.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static project.studio.manametalmod.TestHelpers.lastChat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

import project.studio.manametalmod.HostServer;
import project.studio.manametalmod.MMM;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.inventory.ContainerMail;

/** A money mail as the mail screen sends it: paid, stored in the mailbox, refunded when it cannot be. */
public class MessageMailSetTest {
    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP alice;
    private EntityPlayerMP bob;
    private ManaMetalModRoot root;
    private File mailFolder;

    @Before
    public void boot() {
        alice = HostExample.loginClient(host.server(), "Alice");
        bob = HostExample.login(host.server(), "Bob", false);
        root = MMM.getEntityNBT(alice);
        root.money.tryAddMoneyNoConfig(500);
        // The message is honoured only while Alice has this container open; the last test clears
        // it to check that.
        alice.field_71070_bA = new ContainerMail();
        mailFolder = new File(host.folder(), "world/ManaMetalMod/Mail");
    }

    private static void send(String target, long money) {
        // The title and text carry § formatting codes and a carriage return. The stored mail shows
        // the codes stripped and the return turned into a space.
        PacketHandlerMana.INSTANCE.sendToServer(new MessageMailSet(0, "Rent \u00a7cdue", target, "", "For June\r\u00a7l!", money, 0));
    }

    private NBTTagList mailsOf(String name) throws IOException {
        return CompressedStreamTools.func_74796_a(new FileInputStream(new File(mailFolder, name + ".dat"))).func_150295_c("Mails", 10);
    }

    @Test
    public void sendsMoneyMailToTheMailbox() throws IOException {
        // Lower-case bob still reaches Bob, and the file is named with the player's own case.
        send("bob", 200);
        assertEquals(300, root.money.getMoney());
        NBTTagCompound mail = mailsOf("Bob").func_150305_b(0);
        assertEquals("Rent due", mail.func_74779_i("title"));
        assertEquals("For June !", mail.func_74779_i("text"));
        assertEquals("Alice", mail.func_74779_i("sender"));
        assertEquals(200, mail.func_74763_f("money"));
        assertEquals("Mail sent to Bob", lastChat(alice));
        assertEquals("You have new mail", lastChat(bob));
    }

    @Test
    public void refundsAFailedMailAndWaitsTenTicksAfterIt() throws IOException {
        // A plain file where the folder should be makes storing the mail fail. The 200 comes back
        // to Alice, and nothing is said to her in chat.
        mailFolder.getParentFile().mkdirs();
        mailFolder.createNewFile();
        send("Bob", 200);
        assertEquals(500, root.money.getMoney());
        assertTrue(alice.receivedChat.isEmpty());

        // After a failed send, nine ticks are not enough and the next send is refused. The tenth
        // tick lets the third send through, taking 500 down to 300.
        mailFolder.delete();
        host.tick(9);
        send("Bob", 200);
        assertEquals(500, root.money.getMoney());
        host.tick(1);
        send("Bob", 200);
        assertEquals(300, root.money.getMoney());
        // The refused sends left no mail behind.
        assertEquals(1, mailsOf("Bob").func_74745_c());
    }

    @Test
    public void refusesMailsThatCannotBePaidOrAddressed() {
        // The refused cases are more money than Alice has, zero, herself, an unknown name, and no
        // mail container open. The ten-tick pauses follow some of them so that the wait after a
        // failure does not hold back the next attempt.
        send("Bob", 501);
        host.tick(10);
        send("Bob", 0);
        send("Alice", 100);
        host.tick(10);
        send("Nobody", 100);
        host.tick(10);
        alice.field_71070_bA = null;
        send("Bob", 100);
        assertEquals(500, root.money.getMoney());
        // With no mail folder at all, none of the sends got as far as writing a mailbox.
        assertFalse(mailFolder.exists());
    }
}
