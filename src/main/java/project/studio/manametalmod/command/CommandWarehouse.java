/*
 * Builds an inventory snapshot of a player's 45-slot warehouse for the m3warehouse command,
 * reusing the CommandBackpack flow. createOnlineSnapshot copies slots from the live player data,
 * while createOfflineSnapshot rebuilds them from saved player NBT. Both return null when the
 * warehouse data is absent.
 */
package project.studio.manametalmod.command;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;

public class CommandWarehouse extends CommandBackpack {
    private static final int WAREHOUSE_SLOT_COUNT = 45;
    @Override
    public String func_71517_b() {
        return "m3warehouse";
    }
    @Override
    protected SnapshotInventory createOnlineSnapshot(EntityPlayerMP target, String targetName) {
        ManaMetalModRoot root = MMM.getEntityNBT(target);
        if (root == null || root.warehouse == null) {
            return null;
        }
        // The snapshot holds 54 slots, but only indexes 0 to 44 are copied from the warehouse.
        SnapshotInventory snapshot = new SnapshotInventory(targetName + " warehouse", 54);
        for (int slot = 0; slot < WAREHOUSE_SLOT_COUNT; slot++) {
            snapshot.setSnapshotSlot(slot, root.warehouse.func_70301_a(slot));
        }
        return snapshot;
    }
    @Override
    protected SnapshotInventory createOfflineSnapshot(NBTTagCompound playerData, String targetName) {
        // Tag type 10 is a compound. Each level of the Muya, ManaMetalMod, ManaWarehouse path must
        // exist or no snapshot is made.
        if (!playerData.func_150297_b("Muya", 10)) { return null; }
        NBTTagCompound muya = playerData.func_74775_l("Muya");
        if (!muya.func_150297_b("ManaMetalMod", 10)) { return null; }
        NBTTagCompound manaMetalMod = muya.func_74775_l("ManaMetalMod");
        if (!manaMetalMod.func_150297_b("ManaWarehouse", 10)) { return null; }
        SnapshotInventory snapshot = new SnapshotInventory(targetName + " warehouse", 54);
        NBTTagList inventory = manaMetalMod.func_74775_l("ManaWarehouse").func_150295_c("Items", 10);
        for (int index = 0; index < inventory.func_74745_c(); ++index) {
            NBTTagCompound itemTag = inventory.func_150305_b(index);
            // Slot is stored as a signed byte, so & 255 maps it to 0..255. A stored -56 becomes
            // 200 and is skipped as beyond the warehouse.
            int slot = itemTag.func_74771_c("Slot") & 255;
            if (slot >= WAREHOUSE_SLOT_COUNT) { continue; }
            // A stack that fails to decode is logged and skipped, so the remaining slots still
            // load.
            try {
                snapshot.setSnapshotSlot(slot, ItemStack.func_77949_a(itemTag));
            } catch (RuntimeException exception) {
                MMM.Logg("[CommandWarehouse] Failed to decode warehouse slot " + slot + " for " + targetName);
            }
        }
        return snapshot;
    }
}
