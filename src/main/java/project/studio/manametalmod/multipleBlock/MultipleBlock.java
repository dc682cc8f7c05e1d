package project.studio.manametalmod.multipleBlock;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;

import project.studio.manametalmod.blueprint.BlueprintMaterialResolver;
import project.studio.manametalmod.blueprint.Schematic;

/**
 * A named structure template: the jar's structure multipleblock/&lt;name&gt;.idungeon (in the
 * mod's own form), read when first tested.
 */
public class MultipleBlock {
    private final String name;
    private Schematic template;
    private boolean loaded;

    public MultipleBlock(String name) {
        this.name = name;
    }

    /**
     * Whether the world holds the template with its lowest corner at x, y, z: each cell that is
     * not air in the template has the same block and metadata in the world; the template's air
     * cells may hold anything. False when the jar has no such template.
     */
    public boolean testNoAirData(World world, int x, int y, int z) {
        // Read once, on the first test. A missing template stays null and is not looked up again.
        if (!loaded) {
            template = new Schematic().loanIDungeonFromJar("multipleblock/" + name);
            loaded = true;
        }
        if (template == null || world == null) {
            return false;
        }
        // Cells run x fastest, then z, then y. i indexes both blockName and data in that order.
        for (int sy = 0, i = 0; sy < template.height; sy++) {
            for (int sz = 0; sz < template.length; sz++) {
                for (int sx = 0; sx < template.width; sx++, i++) {
                    Block block = BlueprintMaterialResolver.findBlock(template.blockName[i]);
                    // Air in the template matches anything.
                    if (block == Blocks.field_150350_a) {
                        continue;
                    }
                    // A block name that is not found fails the test.
                    if (block == null || world.func_147439_a(x + sx, y + sy, z + sz) != block
                            || world.func_72805_g(x + sx, y + sy, z + sz) != template.data[i]) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
