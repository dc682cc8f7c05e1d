/*
 * Runs a timed prize draw. Stored energy pays for each draw, and the prize goes into a nine-slot
 * inventory that automation can only take from. startDraw checks the caller, the energy and the
 * room for the prize before it picks a random board slot, takes the energy and sets the animation
 * length. The server tick then counts the animation down and inserts the pending prize, retrying
 * on each tick until it fits. markAndSync pushes energy and animation fields to clients, which
 * derive the highlighted board slot from them. Everything, including the per-day set of player
 * UUIDs, is saved to NBT, and loading repairs inconsistent draw state.
 */
package project.studio.manametalmod.originmagic;

import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.core.DayResource;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.instance_dungeon.InstanceDungeonCore;
import project.studio.manametalmod.itemAndBlockCraft.ItemCraft2;
import project.studio.manametalmod.multipleBlock.MultipleBlock;

public class TileEntityEchoingWell extends TileEntity implements IMysteriousEnergyUse, ISidedInventory
{
    /**
     * Every slot here is an output slot. OUTPUT_SLOTS exposes all of them to every side.
     */
    public static final int INVENTORY_SIZE = 9;
    /**
     * Matches the 16 entries of PRIZES, so nextInt(BOARD_SLOT_COUNT) can pick any index from 0 to
     * 15.
     */
    public static final int BOARD_SLOT_COUNT = 16;

    /**
     * A full well holds enough for five draws at DRAW_ENERGY_COST.
     */
    public static final int MAX_ENERGY = 500;
    public static final int DRAW_ENERGY_COST = 100;
    /**
     * Each highlight step lasts this many ticks. With prize index 5 the draw lasts (48 + 5) * 2 =
     * 106 ticks.
     */
    public static final int TICKS_PER_STEP = 2;
    public static final int BASE_ANIMATION_STEPS = 48;

    /**
     * One shared array is returned for every side.
     */
    private static final int[] OUTPUT_SLOTS = createSlotRange(INVENTORY_SIZE);
    private static final long DAY_MILLIS = 24L * 60L * 60L * 1000L;
    /**
     * Captured once when the class loads. getCurrentDayKey always uses this zone.
     */
    private static final java.util.TimeZone SERVER_TIME_ZONE = java.util.TimeZone.getDefault();
    /**
     * Only templates. getPrize hands out copies, so these stacks are never changed.
     */
    private static final ItemStack[] PRIZES = createPlaceholderPrizes();

    /**
     * clientEnergy mirrors this value and is refreshed on every path that changes it, for display.
     */
    public final MysteriousEnergy energy = new MysteriousEnergy(0);
    public ItemStack[] items = new ItemStack[INVENTORY_SIZE];

    public int clientEnergy;
    /**
     * Counts up to animationTotalTicks while drawing. Both are reset to zero whenever no draw is
     * running.
     */
    public int animationTicks;
    public int animationTotalTicks;
    /**
     * -1 means no prize has been chosen yet. Loading resets any value outside -1 to 15 back to -1.
     */
    public int selectedPrize = -1;
    public boolean drawing;
    public boolean clientUsedToday;

    /**
     * Held from draw start until it lands in the output. It is saved to disk but never sent to
     * clients.
     */
    private ItemStack pendingPrize;
    private String drawingPlayerUuid = "";
    /**
     * Player UUID strings, emptied whenever the day key changes.
     */
    private final Set<String> usedPlayersToday = new HashSet<String>();
    private int dailyKey;
    /**
     * Lets the animation mark the tile dirty once every 20 ticks instead of on each tick.
     */
    private int dirtyTicks;

    @Override
    public void func_145845_h()
    {
        // The draw state machine runs only on the server. Clients just receive its fields.
        if (field_145850_b == null || field_145850_b.field_72995_K)
        {
            return;
        }
        if (this.drawing)
        {
            if (this.animationTicks < this.animationTotalTicks)
            {
                this.animationTicks++;
                this.dirtyTicks++;
                if (this.dirtyTicks >= 20)
                {
                    this.dirtyTicks = 0;
                    this.func_70296_d();
                }
            }
            else
            {
                // The prize can be taken away by removePendingPrizeForDrop, and then the draw
                // simply ends with no output.
                if (this.pendingPrize == null)
                {
                    this.clearDrawing();
                }
                else if (this.addToOutput(this.pendingPrize))
                {
                    this.pendingPrize = null;
                    this.clearDrawing();
                }
            }
        }
    }

    public boolean startDraw(EntityPlayer player)
    {
        // Cheap state checks run before anything else. A draw that is already running blocks a
        // second one.
        if (player == null || field_145850_b == null || field_145850_b.field_72995_K || this.drawing || !BlockEchoingWell.canPlayerUse(player, false))
        {
        	return false;
        }
        // Runs before any per-player check, so yesterday's set is never consulted.
        this.resetDailyUsesIfNeeded();
        if (this.energy.getEnergy() < this.getDrawEnergyCost())
        {
            return false;
        }
        if (!this.canPlayerDraw(player))
        {
            return false;
        }
        int prizeIndex = field_145850_b.field_73012_v.nextInt(BOARD_SLOT_COUNT);
        ItemStack prize = getPrize(prizeIndex);
        // Room is checked before energy is spent, so a refused draw costs nothing.
        if (prize == null || !this.canAddToOutput(prize))
        {
            return false;
        }

        // Energy is taken only after every check has passed.
        this.energy.removeEnergy(this.getDrawEnergyCost());
        this.clientEnergy = this.energy.getEnergy();
        this.selectedPrize = prizeIndex;
        this.pendingPrize = prize;
        // The highlight runs past the base steps and stops on the chosen slot
        int total_cycles = BASE_ANIMATION_STEPS + prizeIndex;
        this.animationTicks = 0;
        // Because 48 is a multiple of 16, the last step lands on the prize. For example, index 7
        // gives 55 steps and 110 ticks, and 55 % 16 = 7.
        this.animationTotalTicks = total_cycles * TICKS_PER_STEP;
        this.drawing = true;
        this.markAndSync();
        ManaMetalModRoot nbt = MMM.getEntityNBT(player);
        // The per-player counter for this resource rises by one per draw but stops at 4.
        if(nbt != null && nbt.carrer.day_resource[DayResource.EchoingWell.ordinal()] < 4)
        {
            ++nbt.carrer.day_resource[DayResource.EchoingWell.ordinal()];
        }
        return true;
    }

    /**
     * Always allows the draw here. A subclass can override it to add a per-player rule.
     */
    protected boolean canPlayerDraw(EntityPlayer player)
    {
        return true;
    }

    public int getDrawEnergyCost()
    {
        return DRAW_ENERGY_COST;
    }

    /**
     * A player with no UUID is looked up under the empty string.
     */
    public boolean hasPlayerUsedToday(EntityPlayer player)
    {
        this.resetDailyUsesIfNeeded();
        return this.usedPlayersToday.contains(getPlayerUuid(player));
    }

    /**
     * While drawing, step = ticks / 2, capped at the total number of steps, then wrapped onto the
     * board. For example, 37 ticks gives step 18, which is slot 2. When idle it shows the last
     * valid selectedPrize, or 0.
     */
    public int getHighlightedPrizeIndex()
    {
        if (this.drawing && this.animationTotalTicks > 0)
        {
            int total_decided_steps = this.animationTotalTicks / TICKS_PER_STEP;
            int elapsed_steps = Math.min(total_decided_steps, this.animationTicks / TICKS_PER_STEP);
            int cycle = elapsed_steps;
            return cycle % BOARD_SLOT_COUNT;
        }
        return this.selectedPrize >= 0 && this.selectedPrize < BOARD_SLOT_COUNT ? this.selectedPrize : 0;
    }

    /**
     * Transfers ownership of the prize to the caller. Once the animation has finished, the next
     * server tick sees null and ends the draw without output.
     */
    public ItemStack removePendingPrizeForDrop()
    {
        ItemStack result = this.pendingPrize;
        this.pendingPrize = null;
        return result;
    }

    /**
     * selectedPrize is left alone, so the idle highlight stays on the last prize.
     */
    private void clearDrawing()
    {
        this.drawing = false;
        this.animationTicks = 0;
        this.animationTotalTicks = 0;
        this.drawingPlayerUuid = "";
        this.markAndSync();
    }

    /**
     * Only simulates the insert. An empty slot offers min(max stack size, 64), and a matching slot
     * offers its free space. For example, 5 items fit into a matching slot holding 62 of 64 (2
     * free) plus one empty slot.
     */
    private boolean canAddToOutput(ItemStack result)
    {
        if (result == null || result.field_77994_a <= 0)
        {
            return false;
        }
        int remaining = result.field_77994_a;
        for (int i = 0; i < this.items.length; i++)
        {
            ItemStack existing = this.items[i];
            if (existing == null)
            {
                remaining -= Math.min(result.func_77976_d(), this.func_70297_j_());
            }
            else if (stacksMatch(existing, result))
            {
                int capacity = Math.min(existing.func_77976_d(), this.func_70297_j_());
                remaining -= Math.max(0, capacity - existing.field_77994_a);
            }
            if (remaining <= 0)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Works on a copy, so the caller's stack is not changed. It does not mark the tile dirty
     * itself; clearDrawing does that afterwards.
     */
    private boolean addToOutput(ItemStack result)
    {
        if (!this.canAddToOutput(result))
        {
            return false;
        }
        ItemStack remaining = result.func_77946_l();
        // The first pass tops up matching partial stacks before any empty slot is used, as
        // canAddToOutput assumed.
        for (int i = 0; i < this.items.length; i++)
        {
            ItemStack existing = this.items[i];
            if (existing != null && stacksMatch(existing, remaining))
            {
                int capacity = Math.min(existing.func_77976_d(), this.func_70297_j_());
                int amount = Math.min(remaining.field_77994_a, capacity - existing.field_77994_a);
                // A slot already over the cap gives a negative amount, which this guard skips.
                if (amount > 0)
                {
                    existing.field_77994_a += amount;
                    remaining.field_77994_a -= amount;
                }
            }
            if (remaining.field_77994_a <= 0)
            {
                return true;
            }
        }
        // The second pass places the remainder into empty slots, at most one capped stack per
        // slot.
        for (int i = 0; i < this.items.length; i++)
        {
            if (this.items[i] == null)
            {
                int amount = Math.min(remaining.field_77994_a, Math.min(remaining.func_77976_d(), this.func_70297_j_()));
                ItemStack inserted = remaining.func_77946_l();
                inserted.field_77994_a = amount;
                this.items[i] = inserted;
                remaining.field_77994_a -= amount;
            }
            if (remaining.field_77994_a <= 0)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Stacks merge only when item, damage value and NBT tags are all equal.
     */
    private static boolean stacksMatch(ItemStack first, ItemStack second)
    {
        return first.func_77973_b() == second.func_77973_b()
            && first.func_77960_j() == second.func_77960_j()
            && ItemStack.func_77970_a(first, second);
    }

    public static ItemStack getPrize(int index)
    {
        // Returns a fresh copy, or null for an index off the board.
        return index >= 0 && index < PRIZES.length ? PRIZES[index].func_77946_l() : null;
    }

    private static ItemStack[] createPlaceholderPrizes()
    {
        // The last eight entries repeat the first eight, so each item has 2 chances in 16 of being
        // drawn.
        return new ItemStack[]
        {
            new ItemStack(ItemCraft2.ItemUltimateSoulGem, 5),//究极之灵之珠
            new ItemStack(ItemCraft2.ItemBingoPassCard, 5),//宾果通行证
            new ItemStack(ItemCraft2.ItemGoldenBeetle, 5),//金甲虫
            new ItemStack(ItemCraft2.ItemClover, 5),//四叶草
            new ItemStack(InstanceDungeonCore.ItemKeyDungeonUnidentifieds, 5, 3),
            new ItemStack(ItemCraft2.LeafOfLife, 2),//生命之叶
            new ItemStack(ItemCraft2.HeartOfTheEmerald, 2),//翠玉之心
            new ItemStack(ItemCraft2.OriginGoldenSword, 2),//黄金剑
            
            new ItemStack(ItemCraft2.ItemUltimateSoulGem, 5),
            new ItemStack(ItemCraft2.ItemBingoPassCard, 5),
            new ItemStack(ItemCraft2.ItemGoldenBeetle, 5),
            new ItemStack(ItemCraft2.ItemClover, 5),
            new ItemStack(InstanceDungeonCore.ItemKeyDungeonUnidentifieds, 5, 3),
            new ItemStack(ItemCraft2.LeafOfLife, 2),
            new ItemStack(ItemCraft2.HeartOfTheEmerald, 2),
            new ItemStack(ItemCraft2.OriginGoldenSword, 2)
        };
    }

    private void resetDailyUsesIfNeeded()
    {
        int today = getCurrentDayKey();
        // dailyKey starts at 0, so the first call after creation always clears the set.
        if (this.dailyKey != today)
        {
            this.dailyKey = today;
            this.usedPlayersToday.clear();
            // Marks dirty only on the server. During NBT loading the world may still be null, and
            // then the step is skipped.
            if (this.field_145850_b != null && !this.field_145850_b.field_72995_K)
            {
                this.func_70296_d();
            }
        }
    }

	private static int getCurrentDayKey()
    {
        // Day index in the server's local time zone
        long now = System.currentTimeMillis();
        // The offset is added before dividing, so days roll over at local midnight. At UTC+8,
        // 16:00 UTC already counts as the next day.
        return (int)((now + SERVER_TIME_ZONE.getOffset(now)) / DAY_MILLIS);
    }
    /**
     * Saves the change and asks the world to resend this block, which sends the description packet
     * to clients.
     */
    private void markAndSync()
    {
        this.func_70296_d();
        if (this.field_145850_b != null)
        {
            this.field_145850_b.func_147471_g(this.field_145851_c, this.field_145848_d, this.field_145849_e);
        }
    }

    @Override
    public boolean needEnergy()
    {
        return this.energy.getEnergy() < this.getMaxEnergy();
    }

    @Override
    public void onImportEnergy()
    {
        this.clientEnergy = this.energy.getEnergy();
        this.func_70296_d();
    }

    @Override
    public void addEnergy(MysteriousEnergy source)
    {
        if (source != null)
        {
            int oldEnergy = this.energy.getEnergy();
            // Asks to move at most the missing amount, so the well never goes past MAX_ENERGY.
            this.energy.moveEnergy(source, this, this.getMaxEnergy() - this.energy.getEnergy());
            // The tile is refreshed only if the move actually changed the stored energy.
            if (oldEnergy != this.energy.getEnergy())
            {
                this.onImportEnergy();
            }
        }
    }

    @Override
    public int getMaxEnergy()
    {
        return MAX_ENERGY;
    }

    @Override
    public MysteriousEnergy getEnergy()
    {
        return this.energy;
    }

    @Override
    public boolean canImport()
    {
        return true;
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt)
    {
        super.func_145839_a(nbt);
        this.energy.readFromNBT(nbt);
        this.clientEnergy = this.energy.getEnergy();
        // Negative tick counts are raised to zero.
        this.animationTicks = Math.max(0, nbt.func_74762_e("AnimationTicks"));
        this.animationTotalTicks = Math.max(0, nbt.func_74762_e("AnimationTotalTicks"));
        this.selectedPrize = nbt.func_74762_e("SelectedPrize");
        this.drawing = nbt.func_74767_n("Drawing");
        this.drawingPlayerUuid = nbt.func_74779_i("DrawingPlayer");
        this.dailyKey = nbt.func_74762_e("DailyKey");
        // Tag type 10 is a compound, so only a stored item compound is read back as the prize.
        this.pendingPrize = nbt.func_150297_b("PendingPrize", 10) ? ItemStack.func_77949_a(nbt.func_74775_l("PendingPrize")) : null;
        this.usedPlayersToday.clear();
        NBTTagList usedList = nbt.func_150295_c("UsedPlayers", 8);
        for (int i = 0; i < usedList.func_74745_c(); ++i)
        {
            String uuid = usedList.func_150307_f(i);
            if (uuid.length() > 0)
            {
                this.usedPlayersToday.add(uuid);
            }
        }
        // Runs after DailyKey is loaded, so a set saved on an earlier day is dropped.
        this.resetDailyUsesIfNeeded();
        if (this.selectedPrize < -1 || this.selectedPrize >= BOARD_SLOT_COUNT)
        {
            this.selectedPrize = -1;
        }
        // A draw saved without a prize or without a slot cannot finish, so it is cancelled. For
        // example, Drawing=true with no PendingPrize gives an idle well with selectedPrize -1.
        if (this.drawing && (this.pendingPrize == null || this.selectedPrize < 0))
        {
            this.drawing = false;
            this.animationTicks = 0;
            this.animationTotalTicks = 0;
            this.selectedPrize = -1;
            this.pendingPrize = null;
        }
        else
        {
            // An idle well never keeps animation counters or a leftover prize.
            if (!this.drawing)
            {
            	this.animationTicks = 0;
            	this.animationTotalTicks = 0;
                this.pendingPrize = null;
            }
        }
        this.items = new ItemStack[INVENTORY_SIZE];
        NBTTagList itemList = nbt.func_150295_c("Items", 10);
        for (int i = 0; i < itemList.func_74745_c(); ++i)
        {
            NBTTagCompound itemNBT = itemList.func_150305_b(i);
            // The slot byte is masked to 0–255, and slots at 9 or above are ignored.
            int slot = itemNBT.func_74771_c("Slot") & 255;
            if (slot < this.items.length)
            {
                this.items[slot] = ItemStack.func_77949_a(itemNBT);
            }
        }
    }

    @Override
    public void func_145841_b(NBTTagCompound nbt)
    {
        // These keys must match the ones read in func_145839_a.
        super.func_145841_b(nbt);
        this.energy.writeToNBT(nbt);
        nbt.func_74768_a("AnimationTicks", this.animationTicks);
        nbt.func_74768_a("AnimationTotalTicks", this.animationTotalTicks);
        nbt.func_74768_a("SelectedPrize", this.selectedPrize);
        nbt.func_74757_a("Drawing", this.drawing);
        nbt.func_74778_a("DrawingPlayer", this.drawingPlayerUuid);
        nbt.func_74768_a("DailyKey", this.dailyKey);
        if (this.pendingPrize != null)
        {
            NBTTagCompound pendingNBT = new NBTTagCompound();
            this.pendingPrize.func_77955_b(pendingNBT);
            nbt.func_74782_a("PendingPrize", pendingNBT);
        }
        else
        {
            // Removes a stale PendingPrize key if the caller reuses a compound.
            nbt.func_82580_o("PendingPrize");
        }
        NBTTagList usedList = new NBTTagList();
        for (String uuid : this.usedPlayersToday)
        {
            usedList.func_74742_a(new NBTTagString(uuid));
        }
        nbt.func_74782_a("UsedPlayers", usedList);
        NBTTagList itemList = new NBTTagList();
        for (int slot = 0; slot < this.items.length; ++slot)
        {
            if (this.items[slot] != null)
            {
                NBTTagCompound itemNBT = new NBTTagCompound();
                itemNBT.func_74774_a("Slot", (byte)slot);
                this.items[slot].func_77955_b(itemNBT);
                itemList.func_74742_a(itemNBT);
            }
        }
        nbt.func_74782_a("Items", itemList);
    }

    @Override
    public Packet func_145844_m()
    {
        // Only energy and animation fields go to clients. Items, the pending prize and used
        // players stay on the server.
        NBTTagCompound nbt = new NBTTagCompound();
        this.energy.writeToNBT(nbt);
        nbt.func_74768_a("AnimationTicks", this.animationTicks);
        nbt.func_74768_a("AnimationTotalTicks", this.animationTotalTicks);
        nbt.func_74768_a("SelectedPrize", this.selectedPrize);
        nbt.func_74757_a("Drawing", this.drawing);
        return new S35PacketUpdateTileEntity(this.field_145851_c, this.field_145848_d, this.field_145849_e, 0, nbt);
    }

    @Override
    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity packet)
    {
        // Applies the same keys as func_145839_a, but without its clamping or repair.
        NBTTagCompound nbt = packet.func_148857_g();
        this.energy.readFromNBT(nbt);
        this.clientEnergy = this.energy.getEnergy();
        this.animationTicks = nbt.func_74762_e("AnimationTicks");
        this.animationTotalTicks = nbt.func_74762_e("AnimationTotalTicks");
        this.selectedPrize = nbt.func_74762_e("SelectedPrize");
        this.drawing = nbt.func_74767_n("Drawing");
    }

    @Override
    public int func_70302_i_()
    {
        return this.items.length;
    }

    @Override
    public ItemStack func_70301_a(int slot)
    {
        return this.items[slot];
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount)
    {
        if (this.items[slot] == null)
        {
        	return null;
        }
        ItemStack result;
        // Asking for at least the whole stack hands over the slot's own stack. Otherwise the stack
        // is split.
        if (this.items[slot].field_77994_a <= amount)
        {
            result = this.items[slot];
            this.items[slot] = null;
        }
        else
        {
            result = this.items[slot].func_77979_a(amount);
            if (this.items[slot].field_77994_a <= 0)
            {
                this.items[slot] = null;
            }
        }
        this.func_70296_d();
        return result;
    }

    @Override
    public ItemStack func_70304_b(int slot)
    {
        ItemStack result = this.items[slot];
        this.items[slot] = null;
        if (result != null)
        {
            this.func_70296_d();
        }
        return result;
    }

    @Override
    public void func_70299_a(int slot, ItemStack item)
    {
        this.items[slot] = item;
        // The given stack is cut down in place to the limit of 64.
        if (item != null && item.field_77994_a > this.func_70297_j_())
        {
            item.field_77994_a = this.func_70297_j_();
        }
        this.func_70296_d();
    }

    @Override
    public String func_145825_b()
    {
        return "container.EchoingWell";
    }

    @Override
    public boolean func_145818_k_()
    {
        return false;
    }

    @Override
    public int func_70297_j_()
    {
        return 64;
    }

    @Override
    public boolean func_70300_a(EntityPlayer player)
    {
        // The tile must still be at its position, and the player within 8 blocks (64 is the
        // squared distance).
        return this.field_145850_b != null
            && this.field_145850_b.func_147438_o(this.field_145851_c, this.field_145848_d, this.field_145849_e) == this
            && player.func_70092_e((double)this.field_145851_c + 0.5D, (double)this.field_145848_d + 0.5D, (double)this.field_145849_e + 0.5D) <= 64.0D;
    }

    @Override
    public void func_70295_k_()
    {
    }

    @Override
    public void func_70305_f()
    {
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack item)
    {
        // Nothing may be put in by hand or by automation. Slots are only filled by addToOutput.
        return false;
    }

    @Override
    public int[] func_94128_d(int side)
    {
        return OUTPUT_SLOTS;
    }

    @Override
    public boolean func_102007_a(int slot, ItemStack item, int side)
    {
        return false;
    }

    @Override
    public boolean func_102008_b(int slot, ItemStack item, int side)
    {
        // Together with func_102007_a, this makes every slot extract-only from every side.
        return true;
    }

    private static String getPlayerUuid(EntityPlayer player)
    {
        // Returns the empty string when the player or UUID is missing.
        return player != null && player.func_110124_au() != null ? player.func_110124_au().toString() : "";
    }

    private static int[] createSlotRange(int size)
    {
        // Gives {0, 1, …, size-1}; for size 9 that is 0 through 8.
        int[] slots = new int[size];
        for (int i = 0; i < size; ++i)
        {
            slots[i] = i;
        }
        return slots;
    }
    
    
    public static final MultipleBlock tileMB = new MultipleBlock("TileEntityEchoingWell");

	public boolean isMultipleBlock()
	{
		// Tests the structure registered as tileMB with its origin 4 blocks west, 3 below and 4
		// north of this block, in negative x, y and z.
		return tileMB.testNoAirData(this.field_145850_b, this.field_145851_c - 4, this.field_145848_d - 3,
				this.field_145849_e - 4);
	}
}
