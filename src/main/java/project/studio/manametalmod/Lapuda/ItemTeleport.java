package project.studio.manametalmod.Lapuda;

import net.minecraft.item.Item;

/**
 * The teleport item: it keeps eight locations in its tag (Location_0 to Location_7), saved,
 * renamed and teleported to through MessageTeleportItem; each teleport wears it by one.
 */
public class ItemTeleport extends Item {
    public ItemTeleport() {
        // A stack holds one, so each item wears on its own. It has 100 points of wear.
        func_77625_d(1);
        func_77656_e(100);
        func_77655_b("ItemTeleport");
    }
}
