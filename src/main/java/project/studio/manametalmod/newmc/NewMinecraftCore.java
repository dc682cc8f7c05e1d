/*
 * Holds static instances of several blocks, an item and a tree set, all built when the class
 * loads. init registers the mud, deepslate and three stone blocks with GameRegistry under their
 * names, then registers the tree set through its own register method.
 */
package project.studio.manametalmod.newmc;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;

import project.studio.manametalmod.blocks.BlockBase;
import project.studio.manametalmod.items.ItemBase;
import project.studio.manametalmod.tree.TreeItems;

/** Blocks, items and trees of later game versions. */
public class NewMinecraftCore {
    /** What a full composter gives. */
    public static final Item ItemComposters = new ItemBase("ItemComposters");
    public static final Block blockComposter = new BlockComposter();
    public static final Block mud = new BlockBase(Material.field_151578_c, "mud");
    public static final Block deepslate = new BlockBase(Material.field_151576_e, "deepslate");
    /** Stones by metadata: 1 granite, 3 diorite, 5 andesite among them. */
    public static final Block RockBlockNewMinecraft = new BlockBase(Material.field_151576_e, "RockBlockNewMinecraft");
    /** Stones by metadata: 0 basalt among them. */
    public static final Block RockBlockNewMinecraft3_ = new BlockBase(Material.field_151576_e, "RockBlockNewMinecraft3_");
    /** Stones by metadata: 14 calcite among them. */
    public static final Block RockBlockNewMinecraft4_ = new BlockBase(Material.field_151576_e, "RockBlockNewMinecraft4_");
    public static final TreeItems vanillasakura = new TreeItems("vanillasakura");

    public static void init() {
        // The name given with each block is the registry name it is saved and looked up under, so
        // renaming one changes that name.
        GameRegistry.registerBlock(mud, "mud");
        GameRegistry.registerBlock(deepslate, "deepslate");
        GameRegistry.registerBlock(RockBlockNewMinecraft, "RockBlockNewMinecraft");
        GameRegistry.registerBlock(RockBlockNewMinecraft3_, "RockBlockNewMinecraft3_");
        GameRegistry.registerBlock(RockBlockNewMinecraft4_, "RockBlockNewMinecraft4_");
        vanillasakura.register();
    }
}
