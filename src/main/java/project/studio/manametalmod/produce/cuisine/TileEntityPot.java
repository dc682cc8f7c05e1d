package project.studio.manametalmod.produce.cuisine;

import project.studio.manametalmod.inventory.TileEntityInventory;

/** The cooking pot: slot 0 the bowl, 1-4 the ingredients, 5 the dish, 6 the flavour, 7-24 storage. */
public class TileEntityPot extends TileEntityInventory {
    public TileEntityPot() {
        // 25 slots: 1 bowl, 4 ingredients, 1 dish, 1 flavour and 18 storage.
        super("container.MagicPot", 25);
    }
}
