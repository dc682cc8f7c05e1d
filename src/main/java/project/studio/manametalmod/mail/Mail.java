/*
 * Holds one mail in final fields and writes it into an NBT compound, the form MailCore appends to
 * a mailbox file.
 */
package project.studio.manametalmod.mail;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/** A mail: its title, text, addressee and sender, the money and items it carries, and its paper. */
public class Mail {
    public final String title;
    public final String text;
    public final String target;
    public final String sender;
    public final long money;
    public final ItemStack[] items;
    public final Stationery stationery;

    public Mail(String title, String text, String target, String sender, long money, ItemStack[] items, Stationery stationery) {
        this.title = title;
        this.text = text;
        this.target = target;
        this.sender = sender;
        this.money = money;
        this.items = items;
        this.stationery = stationery;
    }

    public void saveToNBT(NBTTagCompound nbt) {
        nbt.func_74778_a("title", title);
        nbt.func_74778_a("text", text);
        nbt.func_74778_a("target", target);
        nbt.func_74778_a("sender", sender);
        nbt.func_74772_a("money", money);
        // The stationery is saved by its position in Stationery, so reordering those constants
        // changes what saved mails read back as.
        nbt.func_74768_a("stationery", stationery.ordinal());
        // A null array writes no items key at all, and null slots are skipped, so {a, null, b}
        // saves two entries and slot positions are not kept.
        if (items != null) {
            NBTTagList list = new NBTTagList();
            for (ItemStack stack : items) {
                if (stack != null) list.func_74742_a(stack.func_77955_b(new NBTTagCompound()));
            }
            nbt.func_74782_a("items", list);
        }
    }
}
