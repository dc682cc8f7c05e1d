/*
 * Shows a player's mod accessory inventory through the backpack command's lookup and display. Both
 * builders pack occupied slots to the front of a 54-slot display in slot order, so display
 * positions do not match saved slot numbers. Both stop with a log line once 54 stacks are shown.
 * Missing mod data on either path returns null, which the base command turns into
 * PlayerNotFoundException.
 */
package project.studio.manametalmod.command;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;

public class CommandMagicitem extends CommandBackpack {

    /**
     * The offline path accepts saved slots 0 to 55, two more than the display holds, so a full set
     * can overflow it.
     */
    private static final int ACCESSORY_SLOT_COUNT=56;
    private static final int DISPLAY_SLOT_COUNT=54;

    @Override
    public String func_71517_b() {
        return "m3accessories";
    }

    @Override
    protected SnapshotInventory createOnlineSnapshot(EntityPlayerMP target, String targetName) {
        ManaMetalModRoot root=MMM.getEntityNBT(target);
        if(root==null || root.item==null) {
            return null;
        }

        SnapshotInventory targetInventory=new SnapshotInventory(targetName+" accessories", DISPLAY_SLOT_COUNT);
        // For example, occupied slots 3 and 10 land in display slots 0 and 1.
        int displaySlot=0;
        for(int i=0;i<root.item.func_70302_i_();i++) {
            ItemStack stack=root.item.func_70301_a(i);
            if(stack!=null) {
                if(displaySlot>=DISPLAY_SLOT_COUNT) {
                    logDisplayOverflow(targetName);
                    break;
                }
                targetInventory.setSnapshotSlot(displaySlot++, stack);
            }
        }
        return targetInventory;
    }

    @Override
    protected SnapshotInventory createOfflineSnapshot(NBTTagCompound targetNBT, String targetName) {
        // The data sits at Muya, ManaMetalMod, ManaItem, Items, and each level must exist as a
        // compound tag, or the snapshot is null.
        if(!targetNBT.func_150297_b("Muya", 10)) {
            return null;
        }
        NBTTagCompound muya=targetNBT.func_74775_l("Muya");
        if(!muya.func_150297_b("ManaMetalMod", 10)) {
            return null;
        }
        NBTTagCompound manaMetalMod=muya.func_74775_l("ManaMetalMod");
        if(!manaMetalMod.func_150297_b("ManaItem", 10)) {
            return null;
        }
        SnapshotInventory targetInventory=new SnapshotInventory(targetName+" accessories", DISPLAY_SLOT_COUNT);
        NBTTagList inventory=manaMetalMod.func_74775_l("ManaItem").func_150295_c("Items", 10);
        // Items are first placed by saved slot, so the packing pass below follows slot order
        // whatever order the list was saved in. A later entry with the same slot overwrites an
        // earlier one.
        ItemStack[] accessories=new ItemStack[ACCESSORY_SLOT_COUNT];
        for(int i=0;i<inventory.func_74745_c();i++) {
            NBTTagCompound item=inventory.func_150305_b(i);
            int slot=item.func_74771_c("Slot")&255;
            if(slot>=ACCESSORY_SLOT_COUNT) {
                continue;
            }
            try {
                accessories[slot]=ItemStack.func_77949_a(item);
            } catch(RuntimeException e) {
                MMM.Logg("[CommandMagicitem] Failed to decode accessory slot "+slot+" for "+targetName);
            }
        }
        int displaySlot=0;
        for(int slot=0;slot<accessories.length;slot++) {
            if(accessories[slot]==null) {
                continue;
            }
            if(displaySlot>=DISPLAY_SLOT_COUNT) {
                logDisplayOverflow(targetName);
                break;
            }
            targetInventory.setSnapshotSlot(displaySlot++, accessories[slot]);
        }
        return targetInventory;
    }

    private static void logDisplayOverflow(String targetName) {
        MMM.Logg("[CommandMagicitem] "+targetName+" has more than "+DISPLAY_SLOT_COUNT+" occupied accessory slots; extra slots were not shown");
    }
}
