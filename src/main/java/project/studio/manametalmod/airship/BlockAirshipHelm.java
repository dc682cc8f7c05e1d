/*
 * A wooden ship part textured as oak planks; everything else comes from BlockAirshipModel.
 */
package project.studio.manametalmod.airship;

import net.minecraft.block.material.Material;

/** The ship's steering wheel. */
public class BlockAirshipHelm extends BlockAirshipModel {
    public BlockAirshipHelm() {
        super(Material.field_151575_d, "BlockAirshipHelm", "planks_oak");
    }
}
