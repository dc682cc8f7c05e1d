/*
 * Keeps one compressed NBT file per addressee: trySendMail reads that file if it exists, appends
 * the mail's compound to its Mails list and writes the whole mailbox back.
 */
package project.studio.manametalmod.mail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;

/** The players' mailboxes: each one a file, <save>/ManaMetalMod/Mail/<name>.dat, with its Mails list. */
public class MailCore {
    /** Puts the mail in its addressee's mailbox; false, and nothing stored, when the mailbox cannot be written. */
    public static boolean trySendMail(Mail mail, World world) {
        // The folder lies under the world's save directory; mkdirs also creates missing parents.
        File folder = new File(world.func_72860_G().func_75765_b(), "ManaMetalMod/Mail");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        File file = new File(folder, mail.target + ".dat");
        try {
            NBTTagCompound mailbox = new NBTTagCompound();
            // A missing file starts an empty mailbox, so the first mail sent creates the file.
            if (file.isFile()) {
                InputStream in = new FileInputStream(file);
                mailbox = CompressedStreamTools.func_74796_a(in);
            }
            // Type 10 asks for compound entries; an absent key gives an empty list that is not yet
            // in the compound, hence the put below.
            NBTTagList mails = mailbox.func_150295_c("Mails", 10);
            NBTTagCompound tag = new NBTTagCompound();
            mail.saveToNBT(tag);
            mails.func_74742_a(tag);
            mailbox.func_74782_a("Mails", mails);
            // The whole mailbox is rewritten, so a file holding n mails holds n + 1 after this.
            CompressedStreamTools.func_74799_a(mailbox, new FileOutputStream(file));
            return true;
        } catch (IOException e) {
            MMM.Logg("Failed to store a mail to " + mail.target + ": " + e.getMessage());
            return false;
        }
    }
}
