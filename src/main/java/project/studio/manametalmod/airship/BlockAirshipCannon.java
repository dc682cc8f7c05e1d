package project.studio.manametalmod.airship;

import net.minecraft.block.material.Material;

/** A cannon on the ship's deck. */
public class BlockAirshipCannon extends BlockAirshipModel {
    /**
     * Stone, drawn from its JSON model with the iron block texture.
     */
    public BlockAirshipCannon() {
        super(Material.field_151576_e, "BlockAirshipCannon", "iron_block");
    }
}
