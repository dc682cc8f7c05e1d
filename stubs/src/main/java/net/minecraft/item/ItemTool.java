// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.item;

import java.util.Set;

/** A tool of a material: one to a stack, worn out after the material's uses. */
public class ItemTool extends Item {
    protected Item.ToolMaterial field_77862_b;

    /**
     * Damage and effectiveBlocks are dropped, unlike the game's.
     */
    protected ItemTool(float damage, Item.ToolMaterial material, Set<?> effectiveBlocks) {
        this.field_77862_b = material;
        func_77625_d(1);
        func_77656_e(material.func_77997_a());
    }
}
