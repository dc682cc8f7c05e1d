package project.studio.manametalmod.soulinherit;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import project.studio.manametalmod.instance_dungeon.IDungeonBoss;
import project.studio.manametalmod.items.ItemBase;
import project.studio.manametalmod.magic.ManaElements;

/** The souls dungeon bosses leave, which pass their power on. */
public class SoulInheritPower {
    /**
     * One item for every soul; only the "soul" tag tells them apart.
     */
    public static final Item ItemSoulRemembers = new ItemBase("ItemSoulRemembers");

    /**
     * A soul that remembers the boss, with the element: its tag "soul" holds the boss's dungeon,
     * kind and difficulty and the element, by name.
     */
    public static ItemStack getItemSoulRemembers(IDungeonBoss boss, ManaElements element) {
        NBTTagCompound soul = new NBTTagCompound();
        // Enums are stored by name() rather than ordinal, so whatever reads the tag must match the
        // constant names.
        soul.func_74778_a("dungeon", boss.getDungeonType().name());
        soul.func_74768_a("type", boss.getType());
        // The key is "difficult", not "difficulty".
        soul.func_74778_a("difficult", boss.getIDungeonDifficult().name());
        soul.func_74778_a("elements", element.name());
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74782_a("soul", soul);
        ItemStack stack = new ItemStack(ItemSoulRemembers);
        // The stack is new, so setting its tag loses nothing.
        stack.func_77982_d(tag);
        return stack;
    }
}
