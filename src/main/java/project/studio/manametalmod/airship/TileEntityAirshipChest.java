package project.studio.manametalmod.airship;

import project.studio.manametalmod.inventory.TileEntityInventory;

/** The ship chest's 27 slots. */
public class TileEntityAirshipChest extends TileEntityInventory {
    public TileEntityAirshipChest() {
        // The name is also the block's unlocalized name.
        super("BlockAirshipChest", 27);
    }

    /** Nothing in the chest changes by itself. */
    @Override
    public boolean canUpdate() {
        return false;
    }
}
