package project.studio.manametalmod.newmc;

import net.minecraft.block.Block;
import net.minecraft.item.Item;

import project.studio.manametalmod.items.ItemBase;

/** Blocks and items of later game versions. */
public class NewMinecraftCore {
    /** What a full composter gives. */
    public static final Item ItemComposters = new ItemBase("ItemComposters");
    public static final Block blockComposter = new BlockComposter();
}
