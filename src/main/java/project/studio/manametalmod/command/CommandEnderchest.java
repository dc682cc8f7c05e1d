/*
 * Shows a player's ender chest instead of the backpack, reusing the name lookup, offline file
 * reading and display by overriding only the two snapshot builders. The online path copies every
 * slot of the live ender inventory, and the offline path reads the EnderItems list from the saved
 * player data.
 */
package project.studio.manametalmod.command;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

import project.studio.manametalmod.MMM;

public class CommandEnderchest extends CommandBackpack {

    @Override
    public String func_71517_b() {
        return "m3enderchest";
    }

    @Override
    protected SnapshotInventory createOnlineSnapshot(EntityPlayerMP target, String targetName) {
        SnapshotInventory targetInventory=new SnapshotInventory(targetName+" ender chest", 54);
        for(int i=0;i<target.func_71005_bN().func_70302_i_();i++) {
            targetInventory.setSnapshotSlot(i, target.func_71005_bN().func_70301_a(i));
        }
        return targetInventory;
    }

    @Override
    protected SnapshotInventory createOfflineSnapshot(NBTTagCompound targetNBT, String targetName) {
        SnapshotInventory targetInventory=new SnapshotInventory(targetName+" ender chest", 54);
        NBTTagList inventory=targetNBT.func_150295_c("EnderItems", 10);
        for(int i=0;i<inventory.func_74745_c();i++) {
            NBTTagCompound item=inventory.func_150305_b(i);
            int slot=item.func_74771_c("Slot")&255;
            // Ender chest slots run from 0 to 26, so offline only the first 27 of the 54 display
            // slots are ever filled. Any other saved index, including a masked negative byte, is
            // skipped.
            if(slot<0 || slot>=27) {
                continue;
            }
            try {
                targetInventory.setSnapshotSlot(slot, ItemStack.func_77949_a(item));
            } catch(RuntimeException e) {
                MMM.Logg("[CommandEnderchest] Failed to decode ender chest slot "+slot+" for "+targetName);
            }
        }
        return targetInventory;
    }
}
