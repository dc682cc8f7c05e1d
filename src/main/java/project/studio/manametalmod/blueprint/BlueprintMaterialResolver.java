package project.studio.manametalmod.blueprint;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/** The blocks a blueprint names and the items that build them, one item per block. */
public final class BlueprintMaterialResolver {
    private BlueprintMaterialResolver() {
    }

    /** The block saved as "modid:name"; null for a name of another form or one not registered. */
    public static Block findBlock(String name) {
        int split = name == null ? -1 : name.indexOf(':');
        // No colon, or a colon at index 0, gives null. "a:b:c" splits at the first colon into mod
        // id "a" and name "b:c".
        return split <= 0 ? null : GameRegistry.findBlock(name.substring(0, split), name.substring(split + 1));
    }

    /** The block's item with the damage the block drops at the metadata; null for a block without an item. */
    public static ItemStack getRequiredItem(Block block, int metadata) {
        Item item = Item.func_150898_a(block);
        // The damage is what the block drops at this metadata, not the metadata itself.
        return item == null ? null : new ItemStack(item, 1, block.func_149692_a(metadata));
    }

    /** Same item, damage and tag; the count does not matter. */
    public static boolean matches(ItemStack stored, ItemStack required) {
        if (stored == null || required == null || stored.func_77973_b() != required.func_77973_b()
                || stored.func_77960_j() != required.func_77960_j()) {
            return false;
        }
        // A stack without a tag matches only a requirement without a tag. A tagged stack needs an
        // equal tag.
        return stored.func_77942_o() ? stored.func_77978_p().equals(required.func_77978_p()) : !required.func_77942_o();
    }

    /**
     * Blocks the builder leaves to the player: those without an item (liquids, fire, the halves of
     * doors and beds) and the two-block tall plants, which it cannot place one cell at a time.
     */
    public static boolean requiresManualPlacement(String name, Block block, int metadata) {
        // The name matters only for blocks that have an item.
        return getRequiredItem(block, metadata) == null || "minecraft:double_plant".equals(name);
    }
}
