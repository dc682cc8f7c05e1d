/*
 * A stone ship part textured as iron block; everything else comes from BlockAirshipModel.
 */
package project.studio.manametalmod.airship;

import net.minecraft.block.material.Material;

/** The ship's flight device. */
public class BlockAirshipEngine extends BlockAirshipModel {
    public BlockAirshipEngine() {
        super(Material.field_151576_e, "BlockAirshipEngine", "iron_block");
    }
}
