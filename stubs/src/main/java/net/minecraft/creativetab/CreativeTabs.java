// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.creativetab;

import net.minecraft.item.Item;

/** A tab of the creative inventory, by its label; each tab names the item its icon shows. */
public abstract class CreativeTabs {
    /**
     * The label is dropped and no tab is listed, unlike the game, which adds the tab to the
     * creative inventory.
     */
    public CreativeTabs(String label) {
    }

    public abstract Item func_78016_d();
}
