/*
 * Op-level command that opens for the sender a 54-slot copy of another player's main inventory and
 * armor. The copy comes from the live player when they are online, or from their saved player data
 * file otherwise. func_71515_b resolves the name, calls createOnlineSnapshot or
 * createOfflineSnapshot, and shows the result; subclasses change the source by overriding only
 * those two builders. A null result from either builder is reported as PlayerNotFoundException.
 * SnapshotInventory holds copied stacks, so taking from it does not change the target's real
 * items.
 */
package project.studio.manametalmod.command;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.command.PlayerNotFoundException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.UsernameCache;

import project.studio.manametalmod.MMM;

public class CommandBackpack extends CommandBaseM3 {

    @Override
    public String func_71517_b() {
        return "m3backpack";
    }

    @Override
    public M3CommandLevel getCommandLevel() {
        return M3CommandLevel.OP;
    }

    public void func_71515_b(ICommandSender sender, String[] args) {
        // Exactly one argument, the target name, is expected; anything else goes to error() and
        // stops.
        if(args.length!=1) {
            this.error();
            return;
        }
        MinecraftServer server= MinecraftServer.func_71276_C();
        EntityPlayerMP actor=this.func_71521_c(sender);
        EntityPlayerMP target=server.func_71203_ab().func_152612_a(args[0]);
        boolean online=target!=null;
        String targetName;
        SnapshotInventory targetInventory;

        if(online) {
            targetName=target.func_70005_c_();
            targetInventory=createOnlineSnapshot(target, targetName);
        } else {
            // The offline path needs a UUID because the save file is named by it; a profile
            // without one, or with no readable file, counts as not found.
            GameProfile offlineProfile=findOfflineProfile(server, args[0]);
            if(offlineProfile==null || offlineProfile.getId()==null) {
                throw new PlayerNotFoundException();
            }
            targetName=offlineProfile.getName();
            NBTTagCompound targetNBT=readOfflinePlayerData(server, offlineProfile);
            if(targetNBT==null) {
                throw new PlayerNotFoundException();
            }
            targetInventory=createOfflineSnapshot(targetNBT, targetName);
        }

        if(targetInventory==null) {
            throw new PlayerNotFoundException();
        }

        actor.func_71007_a(targetInventory);
        MMM.Logg("["+this.func_71517_b()+"] "+sender.func_70005_c_()+" inspected "+targetName+" ("+(online?"online":"offline")+")");
    }

    @Override
    @SuppressWarnings({"rawtypes","unchecked"})
    public List func_71516_a(ICommandSender sender, String[] args)
    {
        MinecraftServer server= MinecraftServer.func_71276_C();
        // A case-insensitive TreeSet merges online players with every cached username, so names
        // that differ only in case appear once and the suggestions come out sorted.
        Set<String> names=new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        names.addAll(Arrays.asList(server.func_71213_z()));
        names.addAll(UsernameCache.getMap().values());
        return func_71530_a(args, names.toArray(new String[names.size()]));
    }

    static GameProfile findOfflineProfile(MinecraftServer server, String requestedName) {
        // The username cache is tried first, matched without regard to case; the first hit wins,
        // so two cached UUIDs under one name resolve by map iteration order. The server's profile
        // cache is asked only when there is no match.
        GameProfile cachedProfile=findProfileByName(UsernameCache.getMap(), requestedName);
        return cachedProfile!=null?cachedProfile:server.func_152358_ax().func_152655_a(requestedName);
    }

    static GameProfile findProfileByName(Map<UUID, String> profiles, String requestedName) {
        for(Map.Entry<UUID, String> entry:profiles.entrySet()) {
            String cachedName=entry.getValue();
            if(cachedName!=null && cachedName.equalsIgnoreCase(requestedName)) {
                return new GameProfile(entry.getKey(), cachedName);
            }
        }
        return null;
    }

    protected SnapshotInventory createOnlineSnapshot(EntityPlayerMP target, String targetName) {
        SnapshotInventory targetInventory=new SnapshotInventory(targetName+" backpack", 54);
        // Copies slot by slot in the player inventory's own index order, which puts the 36 main
        // slots first and armor after, the same layout getDisplaySlot builds offline.
        for(int i=0;i<target.field_71071_by.func_70302_i_();i++) {
            targetInventory.setSnapshotSlot(i, target.field_71071_by.func_70301_a(i));
        }
        return targetInventory;
    }

    protected SnapshotInventory createOfflineSnapshot(NBTTagCompound targetNBT, String targetName) {
        SnapshotInventory targetInventory=new SnapshotInventory(targetName+" backpack", 54);
        NBTTagList inventory=targetNBT.func_150295_c("Inventory", 10);
        for(int i=0;i<inventory.func_74745_c();i++) {
            NBTTagCompound item=inventory.func_150305_b(i);
            // The slot is saved as a signed byte. Masking with 255 turns negative bytes into 128
            // to 255; for example, -1 becomes 255, which falls outside the 0 to 39 display range
            // and is skipped.
            int savedSlot=item.func_74771_c("Slot")&255;
            int displaySlot=getDisplaySlot(savedSlot);
            if(displaySlot<0 || displaySlot>=40) {
                continue;
            }
            // A corrupt item is logged and its slot left empty, rather than aborting the whole
            // snapshot.
            try {
                targetInventory.setSnapshotSlot(displaySlot, ItemStack.func_77949_a(item));
            } catch(RuntimeException e) {
                MMM.Logg("[CommandBackpack] Failed to decode inventory slot "+savedSlot+" for "+targetName);
            }
        }
        return targetInventory;
    }

    // armor slots 100-103 are shown after the 36 main inventory slots
    static int getDisplaySlot(int savedSlot) {
        // Saved slot 102 maps to 36+2 = 38, while main slots 0 to 35 keep their index. Any other
        // value passes through unchanged for the caller to range-check.
        return savedSlot>=100 && savedSlot<104?(36+savedSlot-100):savedSlot;
    }

    private static NBTTagCompound readOfflinePlayerData(MinecraftServer server, GameProfile profile) {
        // Player files are read from playerdata/<uuid>.dat under dimension 0's save folder. Null
        // comes back when that world is not loaded, the file is absent, or reading fails, and the
        // finally block closes the stream on every path.
        WorldServer world=server.func_71218_a(0);
        if(world==null) {
            return null;
        }
        File playerData=new File(new File(world.func_72860_G().func_75765_b(), "playerdata"), profile.getId().toString()+".dat");
        if(!playerData.isFile()) {
            return null;
        }
        FileInputStream input=null;
        try {
            input=new FileInputStream(playerData);
            return CompressedStreamTools.func_74796_a(input);
        } catch(IOException e) {
            MMM.Logg("[CommandBackpack] Failed to read offline player data: "+profile.getName());
            return null;
        } finally {
            if(input!=null) {
                try {
                    input.close();
                } catch(IOException ignored) {
                }
            }
        }
    }

    /**
     * An IInventory over a fixed array of copied stacks; indices outside the array read as null,
     * and writes to them are ignored.
     */
    protected static class SnapshotInventory implements IInventory {
        private final String name;
        private final ItemStack[] contents;

        protected SnapshotInventory(String name, int size) {
            this.name=name;
            this.contents=new ItemStack[size];
        }

        protected void setSnapshotSlot(int slot, ItemStack stack) {
            if(slot>=0 && slot<this.contents.length) {
                // A copy is stored, so later changes on either side stay apart.
                this.contents[slot]=stack==null?null:stack.func_77946_l();
            }
        }

        @Override
        public int func_70302_i_() {
            return this.contents.length;
        }

        @Override
        public ItemStack func_70301_a(int slot) {
            return slot>=0 && slot<this.contents.length?this.contents[slot]:null;
        }

        @Override
        public ItemStack func_70298_a(int slot, int amount) {
            ItemStack stack=this.func_70301_a(slot);
            if(stack==null || amount<=0) {
                return null;
            }
            // Asking for the whole stack or more removes it entirely; otherwise the stack is
            // split. For example, taking 4 from 10 returns 4 and leaves 6.
            if(stack.field_77994_a<=amount) {
                this.contents[slot]=null;
                return stack;
            }
            ItemStack split=stack.func_77979_a(amount);
            if(stack.field_77994_a<=0) {
                this.contents[slot]=null;
            }
            return split;
        }

        @Override
        public ItemStack func_70304_b(int slot) {
            return null;
        }

        @Override
        public void func_70299_a(int slot, ItemStack stack) {
            // Only clearing a slot is honoured; any non-null stack passed in is dropped, so this
            // method never puts items into the snapshot.
            if(slot>=0 && slot<this.contents.length && stack==null) {
                this.contents[slot]=null;
            }
        }

        @Override
        public String func_145825_b() {
            return this.name;
        }

        @Override
        public boolean func_145818_k_() {
            return true;
        }

        @Override
        public int func_70297_j_() {
            return 64;
        }

        @Override
        public void func_70296_d() {
        }

        @Override
        public boolean func_70300_a(EntityPlayer player) {
            return true;
        }

        @Override
        public void func_70295_k_() {
        }

        @Override
        public void func_70305_f() {
        }

        @Override
        public boolean func_94041_b(int slot, ItemStack stack) {
            // No item is accepted as valid for any slot.
            return false;
        }
    }
}
