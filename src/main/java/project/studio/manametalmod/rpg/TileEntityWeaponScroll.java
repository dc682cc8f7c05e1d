/*
 * Runs a timed operation that applies a weapon scroll (slot 0) to a weapon (slot 1), paying in
 * stones from slot 2. The server tick recomputes the money cost and raises canstart when the
 * inputs qualify. setStart, which needs a weapon in slot 1, snapshots the weapon into itemclone
 * and starts the timer. Each later tick checks is_can_continue and, after 100 ticks, calls
 * doScroll, which applies the scroll and consumes the stones and the scroll slot. State reaches
 * clients as a description packet carrying the full NBT from func_145841_b, which onDataPacket
 * reads back through func_145839_a.
 */
package project.studio.manametalmod.rpg;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.api.IWeaponScroll;
import project.studio.manametalmod.api.StrengtheningStoneSourceType;
import project.studio.manametalmod.config.M3Config;
import project.studio.manametalmod.core.NBTHelp;
import project.studio.manametalmod.core.Pos;
import project.studio.manametalmod.statistics.PlayerStatisticsCore;

public class TileEntityWeaponScroll extends TileEntity implements ISidedInventory {
    /**
     * Set by setStart. Neither it nor player is written to NBT, so neither survives a reload or
     * reaches the client.
     */
    public String PlayerName = null;

    ItemStack[] items = new ItemStack[3];

    /**
     * Copy of the weapon taken at start. Continuing requires slot 1 to still match it, so swapping
     * the weapon mid-run aborts.
     */
    ItemStack itemclone = null;

    public boolean canstart = false;

    public boolean isStart = false;

    public int result = 0;

    public int useMoney = 0;
    public int time = 0;

    /**
     * Countdown set to 20 on completion and decremented once per server tick.
     */
    public int white = 0;

    public EntityPlayer player;

    public void func_145841_b(NBTTagCompound nbt) {
        super.func_145841_b(nbt);
        nbt.func_74757_a("CanStart", this.canstart);
        nbt.func_74757_a("isStart", this.isStart);
        nbt.func_74768_a("result", this.result);
        nbt.func_74768_a("useMoney", this.useMoney);
        nbt.func_74768_a("time", this.time);
        nbt.func_74768_a("white", this.white);

        NBTTagList nbttaglist = new NBTTagList();
        for (int i = 0; i < this.items.length; i++) {
            if (this.items[i] != null) {
                NBTTagCompound nbttagcompound1 = new NBTTagCompound();
                // Only non-empty slots are stored, each tagged with its slot index so reading can
                // place it back.
                nbttagcompound1.func_74774_a("Slot", (byte) i);
                this.items[i].func_77955_b(nbttagcompound1);
                nbttaglist.func_74742_a(nbttagcompound1);
            }
        }
        nbt.func_74782_a("Items", nbttaglist);
        if (itemclone != null) {
            NBTTagCompound nbttagcompound1 = new NBTTagCompound();
            itemclone.func_77955_b(nbttagcompound1);
            nbt.func_74782_a("itemclone", nbttagcompound1);
        }

    }

    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        this.canstart = NBTHelp.getBooleanSafe("CanStart", nbt, false);
        this.isStart = NBTHelp.getBooleanSafe("isStart", nbt, false);
        this.result = NBTHelp.getIntSafe("result", nbt, 0);
        this.useMoney = NBTHelp.getIntSafe("useMoney", nbt, 0);
        this.time = NBTHelp.getIntSafe("time", nbt, 0);
        this.white = NBTHelp.getIntSafe("white", nbt, 0);

        NBTTagList nbttaglist = nbt.func_150295_c("Items", 10);
        // The array is rebuilt at the current length (3) before loading, so a slot missing from
        // the tag ends up empty. Out-of-range slot bytes are ignored.
        this.items = new ItemStack[func_70302_i_()];
        for (int i = 0; i < nbttaglist.func_74745_c(); i++) {
            NBTTagCompound nbttagcompound1 = nbttaglist.func_150305_b(i);
            byte b0 = nbttagcompound1.func_74771_c("Slot");
            if ((b0 >= 0) && (b0 < this.items.length)) {
                this.items[b0] = ItemStack.func_77949_a(nbttagcompound1);
            }
        }
        // The clone is only replaced when the tag has one. A packet without it leaves any earlier
        // clone in place.
        if (nbt.func_150297_b("itemclone", 10)) {
            this.itemclone = ItemStack.func_77949_a(nbt.func_74775_l("itemclone"));
        }
    }

    public int[] func_94128_d(int side) {
        // Exposes only slot 0 to sides, but the insert and extract checks below always return
        // false, so automation can move no items.
        return new int[1];
    }

    public int func_70302_i_() {
        return this.items.length;
    }

    public ItemStack func_70301_a(int slot) {
        return this.items[slot];
    }

    /**
     * When the stack holds no more than the requested count, the whole stack is returned and the
     * slot cleared. Otherwise it is split: a stack of 10 asked for 4 returns 4 and keeps 6.
     */
    public ItemStack func_70298_a(int data, int solt) {
        if (this.items[data] != null) {
            if (this.items[data].field_77994_a <= solt) {
                ItemStack itemstack = this.items[data];
                this.items[data] = null;
                return itemstack;
            }
            ItemStack itemstack = this.items[data].func_77979_a(solt);
            if (this.items[data].field_77994_a == 0) {
                this.items[data] = null;
            }
            return itemstack;
        }
        return null;
    }

    public ItemStack func_70304_b(int data) {
        if (this.items[data] != null) {
            ItemStack itemstack = this.items[data];
            this.items[data] = null;
            return itemstack;
        }
        return null;
    }

    public void func_70299_a(int slot, ItemStack is) {
        this.items[slot] = is;
    }

    public String func_145825_b() {
        return "TileEntityWeaponRol";
    }

    public boolean func_145818_k_() {
        return true;
    }

    public int func_70297_j_() {
        return 64;
    }

    public boolean func_70300_a(EntityPlayer par1EntityPlayer) {
        // Usable only while this tile is still at its position and the player is within squared
        // distance 64 (8 blocks) of the block centre.
        return field_145850_b.func_147438_o(field_145851_c, field_145848_d, field_145849_e) == this
                && par1EntityPlayer.func_70092_e(field_145851_c + 0.5D, field_145848_d + 0.5D, field_145849_e + 0.5D) <= 64.0D;
    }

    public void func_70295_k_() {}

    public void func_70305_f() {}

    public boolean func_94041_b(int slot, ItemStack is) {
        return true;
    }

    public boolean func_102007_a(int i, ItemStack is, int j) {
        return false;
    }

    public boolean func_102008_b(int i, ItemStack is, int j) {
        return false;
    }

    public void func_145845_h() {
        // All logic runs on the server only. Clients just receive the synced fields.
        if (field_145850_b.field_72995_K) return;
        useMoney = get_use_money(items[0], items[1]);

        // With time starting at 0, the 100th started tick makes time 100, which passes the test
        // below.
        if (this.white > 0) this.white--;
        if (this.isStart) {
            this.time += 1;
            // This aborts when the scroll is gone, the stones are too few or the weapon differs from the clone. The flags
            // and timer reset, and no items are consumed.
            if (is_can_continue()) {
                if (time > 99) {
                    doScroll();
                }
            } else {
                this.isStart = false;
                this.canstart = false;
                this.time = 0;
                this.useMoney = 0;
            }
        } else {
            // Only raises the flag. It is cleared by setStart, doScroll or an abort.
            if ((canStart()) && (!canstart)) {
                this.canstart = true;
                return;
            }
        }
    }

    public boolean is_can_continue() {
        if ((items[0] != null) && (items[0].func_77973_b() instanceof IWeaponScroll) && (items[0].field_77994_a > 0)) {

            // Unlike canStart, this re-checks neither the weapon type nor canAddRoll. It only
            // requires that the weapon is unchanged since start and the stones still cover the
            // cost.
            return (items[2] != null) && (items[2].field_77994_a >= get_use_stone(items[0])) && MMM.isItemStackEqual(items[1], itemclone);
        }
        return false;
    }

    public boolean setStart(String name) {
        this.result = 0;
        PlayerName = name;
        this.isStart = true;
        this.canstart = false;
        MMM.playSoundFromServer(field_145850_b, MMM.getMODID() + ":" + "roll_0", new Pos(this), 1.0D, 1.0D, 3.0D);
        // Throws if slot 1 is empty, so callers must check canStart or the slot first.
        itemclone = items[1].func_77946_l();
        setsend();
        return true;
    }

    public boolean canStart() {
        if ((items[0] != null) && (items[2] != null) && (items[0].func_77973_b() instanceof IWeaponScroll) && (items[0].field_77994_a > 0)) {
            if (!((items[2].field_77994_a >= get_use_stone(items[0])) && (MMM.getItemIsWeapon(items[1])) && (ItemStrengthenHelp.canAddRoll(this.items[1]))))
                return false;
            else return true;
        }
        return false;
    }

    public void doScroll() {
        this.white = 20;
        this.isStart = false;
        this.canstart = false;
        this.time = 0;
        this.useMoney = 0;
        // The result code also selects the completion sound file "roll_<result>".
        this.result = ItemStrengthenHelp.addScroll(items[1], (IWeaponScroll) items[0].func_77973_b(), items[0], field_145850_b, player);

        MMM.playSoundFromServer(field_145850_b, MMM.getMODID() + ":" + "roll_" + this.result, new Pos(this), 1.0D, 1.0D, 3.0D);

        // The cost is read before slot 0 is cleared, since get_use_stone returns 0 once the scroll
        // is gone.
        int use = get_use_stone(items[0]);

        items[2].field_77994_a -= use;
        if (items[2].field_77994_a <= 0) items[2] = null;
        MMM.removeTileEntityItem((ISidedInventory) this, 0);
        setsend();
        if (M3Config.PlayerStatistics && this.player != null && use > 0)
        {
            PlayerStatisticsCore.addStoneStatistics(this.player, use, StrengtheningStoneSourceType.ScrollStrengthen);
        }
    }

    public static int get_use_money(ItemStack item, ItemStack item1) {
        if ((item != null) && (item1 != null)) {
            int scrollvalue = 0;
            int weaponLV = MMM.getEquipmentNeedLV(item1);
            int nowCount = 1;
            if ((item.func_77973_b() instanceof IWeaponScroll) && (item.field_77994_a > 0)) {
                IWeaponScroll IWS = (IWeaponScroll) item.func_77973_b();
                // Per-scroll value is data[4] times the scroll's valueModifier. It stays 0 when
                // slot 0 is not a scroll.
                scrollvalue = IWS.get_data(item, item.func_77960_j())[4] * IWS.valueModifier(item, item.func_77960_j());
            }
            if (item1.func_77942_o()) {
                if (item1.func_77978_p().func_150297_b("weapon_strengthen", 10)) {
                    NBTTagCompound tag = item1.func_77978_p().func_74775_l("weapon_strengthen");
                    nowCount += tag.func_74762_e("roll");
                }
            }

            // Grows with each roll already on the weapon. For example, weapon level 10, data[4]=5,
            // modifier 2 and one existing roll give 10 * 10 * 2 = 200.
            return weaponLV * scrollvalue * nowCount;
        }
        return 0;
    }

    public static int get_use_stone(ItemStack item) {
        if (item == null) return 0;
        int scrollattack = 0;
        if ((item.func_77973_b() instanceof IWeaponScroll) && (item.field_77994_a > 0)) {
            IWeaponScroll IWS = (IWeaponScroll) item.func_77973_b();
            scrollattack = IWS.get_data(item, item.func_77960_j())[1];
        }
        // Caps the stone cost at 64, this inventory's stack limit, so one full stack in slot 2
        // always covers it. For example, data[1]=100 costs 64.
        return Math.min(scrollattack, 64);
    }

    public void setsend() {
        // Marks the block for update so the server resends the description packet built below.
        func_145831_w().func_147471_g(field_145851_c, field_145848_d, field_145849_e);
    }

    public Packet func_145844_m() {
        NBTTagCompound nbttagcompound = new NBTTagCompound();
        func_145841_b(nbttagcompound);
        return new S35PacketUpdateTileEntity(this.field_145851_c, this.field_145848_d, this.field_145849_e, 0, nbttagcompound);
    }

    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity packet) {
        super.onDataPacket(net, packet);
        NBTTagCompound tag = packet.func_148857_g();
        func_145839_a(tag);
    }
}
