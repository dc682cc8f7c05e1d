/*
 * A wooden brake block with no tile entity or behaviour of its own; the constructor sets all it
 * has.
 */
package project.studio.manametalmod.airship;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

import project.studio.manametalmod.ManaMetalMod;

/** The ship's brake. */
public class BlockAirshipBrake extends Block {
    public BlockAirshipBrake() {
        super(Material.field_151575_d);
        this.func_149663_c("BlockAirshipBrake");
        // The icon is the game's oak log texture.
        this.func_149658_d("log_oak");
        this.func_149647_a(ManaMetalMod.tab_Machine);
        this.func_149711_c(2.0F);
    }
}
