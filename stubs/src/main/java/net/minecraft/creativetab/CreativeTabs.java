// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.creativetab;

/** A tab of the creative inventory, by its label. */
public class CreativeTabs {
    public CreativeTabs(String label) {
    }
}
