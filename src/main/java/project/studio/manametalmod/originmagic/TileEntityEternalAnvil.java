/*
 * Runs timed crafting and reforging jobs for a 28-slot anvil, paid for with mysterious energy.
 * startCraft takes the selected recipe's ingredients at once and holds the result in
 * pendingResult. Each server tick then spends 10 energy to advance progress to 200, after which
 * finishJob moves the result into the output slot, or hands the output stack to reforgeItem for a
 * reforge job. Job state, energy, inventory and pending items are saved to NBT, but only energy,
 * recipe index, progress and job type reach clients through the description packet. Automated
 * insertion and extraction are refused while a job runs.
 */
package project.studio.manametalmod.originmagic;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

import project.studio.manametalmod.multipleBlock.MultipleBlock;

public class TileEntityEternalAnvil extends TileEntity
        implements IMysteriousEnergyUse, ISidedInventory {

    /**
     * Slots 0 to 26 are inputs and slot 27 is the single output, so the inventory holds 28 stacks.
     */
    public static final int INPUT_SLOT_COUNT = 27;
    public static final int OUTPUT_SLOT = 27;
    public static final int INVENTORY_SIZE = 28;

    /**
     * A full job costs 200 × 10 = 2000 energy, twice the 1000 that getMaxEnergy allows, so the
     * buffer must be refilled while a job runs.
     */
    public static final int PROCESS_TIME = 200;
    public static final int ENERGY_PER_TICK = 10;

    public static final int JOB_NONE = 0;
    public static final int JOB_CRAFT = 1;
    public static final int JOB_REFORGE = 2;

    /**
     * Holds the slot indices 0 through 26, built by createSlotRange.
     */
    private static final int[] INPUT_SLOTS = createSlotRange(0, INPUT_SLOT_COUNT);
    private static final int[] OUTPUT_SLOTS = new int[] { OUTPUT_SLOT };

    public final MysteriousEnergy energy = new MysteriousEnergy(0);
    public ItemStack[] items = new ItemStack[INVENTORY_SIZE];

    public int selectedRecipe;
    public int progress;
    public int jobType;
    /**
     * Copy of the stored energy, refreshed on every spend, import, load and packet.
     */
    public int clientEnergy;

    /**
     * Holds the craft result from the moment its ingredients are consumed until it fits into the
     * output slot.
     */
    private ItemStack pendingResult;
    /**
     * Ingredients of the running craft as reported by the recipe, returned by
     * removePendingItemsForDrop if the job ends before delivery.
     */
    private ItemStack[] pendingIngredients = new ItemStack[0];
    private int dirtyTicks;

    /**
     * Passes the world and the position offset by -4, -2, -4 from this block to the shared
     * structure check.
     */
    public boolean isMultipleBlock() {
        return tileMB.testNoAirData(
                this.field_145850_b,
                this.field_145851_c - 4,
                this.field_145848_d - 2,
                this.field_145849_e - 4);
    }

    @Override
    public void func_145845_h() {
        // Clients return here, so only the server spends energy and advances jobs.
        if (this.field_145850_b == null || this.field_145850_b.field_72995_K)
            return;
        if (!isWorking())
            return;

        // Progress already sits at 200 when an earlier finish found the output full or when a load
        // restored a finished craft; each tick then retries delivery without spending energy.
        if (this.progress >= PROCESS_TIME) {
            finishJob();
            return;
        }

        // Too little energy stalls the job for this tick but keeps its progress.
        if (this.energy.getEnergy() < ENERGY_PER_TICK)
            return;
        this.energy.removeEnergy(ENERGY_PER_TICK);
        this.clientEnergy = this.energy.getEnergy();
        this.progress++;
        this.dirtyTicks++;

        // Only mark dirty every 20 ticks or when the job completes
        if (this.dirtyTicks >= 20 || this.progress >= PROCESS_TIME) {
            this.dirtyTicks = 0;
            this.func_70296_d();
        }

        // Lets the job finish in the same tick that progress reaches 200.
        if (this.progress >= PROCESS_TIME)
            finishJob();
    }

    public boolean startCraft() {
        if (this.field_145850_b == null || this.field_145850_b.field_72995_K || isWorking())
            return false;
        EternalAnvilRecipe recipe = getSelectedRecipe();
        // Output room is checked before consuming, so ingredients are not taken for a result that
        // cannot fit yet.
        if (recipe == null || !canAddToOutput(recipe.getResult()))
            return false;
        // If the recipe reports that consuming failed, no job state is set and false is returned.
        if (!recipe.consume(this.items, INPUT_SLOT_COUNT))
            return false;

        this.pendingResult = recipe.getResult();
        this.pendingIngredients = recipe.getIngredients();
        this.jobType = JOB_CRAFT;
        this.progress = 0;
        markAndSync();
        return true;
    }

    /**
     * Starts a reforge of whatever stack is in the output slot; no recipe is involved.
     */
    public boolean startReforge() {
        if (this.field_145850_b == null || this.field_145850_b.field_72995_K || isWorking())
            return false;
        if (this.items[OUTPUT_SLOT] == null)
            return false;

        this.jobType = JOB_REFORGE;
        this.progress = 0;
        markAndSync();
        return true;
    }

    public boolean selectRecipe(int index) {
        if (isWorking())
            return false;
        int recipeCount = EternalAnvilRecipe.getRecipeCount();

        if (recipeCount <= 0)
            return false;

        // Wraps the index into range, including negatives: with 5 recipes, -1 gives ((-1 % 5) + 5)
        // % 5 = 4 and 7 gives 2.
        this.selectedRecipe = ((index % recipeCount) + recipeCount) % recipeCount;
        markAndSync();
        return true;
    }

    private void finishJob() {
        if (this.jobType == JOB_CRAFT) {
            if (this.pendingResult == null) {
                cancelJob();
                return;
            }
            // Output full: keep the job pending and retry next tick
            if (!addToOutput(this.pendingResult))
                return;
            this.pendingResult = null;
            this.pendingIngredients = new ItemStack[0];
        } else if (this.jobType == JOB_REFORGE) {
            ItemStack target = this.items[OUTPUT_SLOT];
            if (target == null) {
                cancelJob();
                return;
            }
            reforgeItem(target);
        }

        // Reached after a craft's delivery, after a reforge, or for any other job type, and
        // returns the anvil to idle.
        this.jobType = JOB_NONE;
        this.progress = 0;
        markAndSync();
    }

    protected void reforgeItem(ItemStack stack) {
    }

    private void cancelJob() {
        this.jobType = JOB_NONE;
        this.progress = 0;
        markAndSync();
    }

    public boolean isWorking() {
        return this.jobType != JOB_NONE;
    }

    public EternalAnvilRecipe getSelectedRecipe() {
        return EternalAnvilRecipe.getRecipe(this.selectedRecipe);
    }

    /**
     * Returns what should drop when the anvil is removed: the finished result if a craft reached
     * 200 but is still waiting for output room, otherwise the recorded ingredients. Both are
     * cleared, so a second call returns an empty array; jobType is left as it was.
     */
    public ItemStack[] removePendingItemsForDrop() {
        ItemStack[] result;
        if (this.jobType == JOB_CRAFT && this.progress >= PROCESS_TIME && this.pendingResult != null)
            result = new ItemStack[] { this.pendingResult };
        else
            result = this.pendingIngredients;
        this.pendingResult = null;
        this.pendingIngredients = new ItemStack[0];
        return result;
    }

    /**
     * An empty output slot accepts a result no larger than its own max stack size or 64; a filled
     * slot needs a matching stack and a sum within the smaller limit. With 60 in the slot and a
     * result of 8, 68 > 64 gives false.
     */
    private boolean canAddToOutput(ItemStack result) {
        if (result == null || result.field_77994_a <= 0)
            return false;
        ItemStack output = this.items[OUTPUT_SLOT];
        if (output == null)
            return result.field_77994_a <= Math.min(result.func_77976_d(), func_70297_j_());
        if (!stacksMatch(output, result))
            return false;
        int limit = Math.min(output.func_77976_d(), func_70297_j_());
        return output.field_77994_a + result.field_77994_a <= limit;
    }

    private boolean addToOutput(ItemStack result) {
        if (!canAddToOutput(result))
            return false;
        if (this.items[OUTPUT_SLOT] == null)
            this.items[OUTPUT_SLOT] = result.func_77946_l();
        else
            this.items[OUTPUT_SLOT].field_77994_a += result.field_77994_a;
        return true;
    }

    private static boolean stacksMatch(ItemStack a, ItemStack b) {
        // Stacks match only with the same item, the same damage value and tags judged equal by
        // ItemStack.func_77970_a.
        return a.func_77973_b() == b.func_77973_b() && a.func_77960_j() == b.func_77960_j()
                && ItemStack.func_77970_a(a, b);
    }

    /**
     * Saves the change and asks the world to update this block, which sends clients a new
     * description packet.
     */
    private void markAndSync() {
        func_70296_d();
        if (this.field_145850_b != null)
            this.field_145850_b.func_147471_g(this.field_145851_c, this.field_145848_d, this.field_145849_e);
    }

    @Override
    public boolean needEnergy() {
        // Accepts energy until the buffer holds 1000.
        return this.energy.getEnergy() < getMaxEnergy();
    }

    @Override
    public void onImportEnergy() {
        this.clientEnergy = this.energy.getEnergy();
        func_70296_d();
    }

    @Override
    public void addEnergy(MysteriousEnergy source) {
        if (source == null)
            return;
        int before = this.energy.getEnergy();
        int max = getMaxEnergy();
        // Asks for no more than the free room, so the buffer cannot pass getMaxEnergy; the change
        // is reported only when something actually moved.
        this.energy.moveEnergy(source, this, max - before);
        if (this.energy.getEnergy() != before)
            onImportEnergy();
    }

    @Override
    public int getMaxEnergy() {
        return 1000;
    }

    @Override
    public MysteriousEnergy getEnergy() {
        return this.energy;
    }

    @Override
    public boolean canImport() {
        return true;
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        this.energy.readFromNBT(nbt);
        this.clientEnergy = this.energy.getEnergy();
        this.selectedRecipe = nbt.func_74762_e("SelectedRecipe");
        int recipeCount = EternalAnvilRecipe.getRecipeCount();
        // Clamps the saved index into the current recipe list, or to 0 when there are no recipes.
        this.selectedRecipe = recipeCount <= 0 ? 0 : ((this.selectedRecipe % recipeCount) + recipeCount) % recipeCount;
        // Progress is clamped to 0..200 whatever the saved value.
        this.progress = Math.max(0, Math.min(PROCESS_TIME, nbt.func_74762_e("Progress")));
        this.jobType = nbt.func_74762_e("JobType");
        this.pendingResult = nbt.func_150297_b("PendingResult", 10)
                ? ItemStack.func_77949_a(nbt.func_74775_l("PendingResult")) : null;

        NBTTagList pendingList = nbt.func_150295_c("PendingIngredients", 10);
        this.pendingIngredients = new ItemStack[pendingList.func_74745_c()];
        for (int i = 0; i < pendingList.func_74745_c(); i++)
            this.pendingIngredients[i] = ItemStack.func_77949_a(pendingList.func_150305_b(i));

        // Normalise the job state so it stays consistent with the pending result
        if (this.jobType != JOB_CRAFT && this.jobType != JOB_REFORGE) {
            this.jobType = JOB_NONE;
            this.progress = 0;
        }

        // A craft with no saved result drops to idle, while a saved result under any other job
        // type becomes a finished craft at progress 200, so the next tick tries to deliver it.
        if (this.jobType == JOB_CRAFT && this.pendingResult == null) {
            this.jobType = JOB_NONE;
            this.progress = 0;
        } else if (this.jobType != JOB_CRAFT && this.pendingResult != null) {
            this.jobType = JOB_CRAFT;
            this.progress = PROCESS_TIME;
        }

        // A fresh array leaves every slot missing from the list empty; masking the byte with 255
        // makes it unsigned, and indices of 28 or more are ignored.
        this.items = new ItemStack[INVENTORY_SIZE];
        NBTTagList list = nbt.func_150295_c("Items", 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound item = list.func_150305_b(i);
            int slot = item.func_74771_c("Slot") & 255;
            if (slot < this.items.length)
                this.items[slot] = ItemStack.func_77949_a(item);
        }
    }

    @Override
    public void func_145841_b(NBTTagCompound nbt) {
        super.func_145841_b(nbt);
        this.energy.writeToNBT(nbt);
        nbt.func_74768_a("SelectedRecipe", this.selectedRecipe);
        nbt.func_74768_a("Progress", this.progress);
        nbt.func_74768_a("JobType", this.jobType);
        if (this.pendingResult != null) {
            NBTTagCompound item = new NBTTagCompound();
            this.pendingResult.func_77955_b(item);
            nbt.func_74782_a("PendingResult", item);
        } else {
            nbt.func_82580_o("PendingResult");
        }
        NBTTagList pendingList = new NBTTagList();
        // Null entries are skipped, so the ingredient array is compacted when loaded again.
        for (int i = 0; i < this.pendingIngredients.length; i++) {
            if (this.pendingIngredients[i] != null) {
                NBTTagCompound item = new NBTTagCompound();
                this.pendingIngredients[i].func_77955_b(item);
                pendingList.func_74742_a(item);
            }
        }
        nbt.func_74782_a("PendingIngredients", pendingList);

        NBTTagList list = new NBTTagList();
        for (int i = 0; i < this.items.length; i++) {
            if (this.items[i] != null) {
                NBTTagCompound item = new NBTTagCompound();
                item.func_74774_a("Slot", (byte) i);
                this.items[i].func_77955_b(item);
                list.func_74742_a(item);
            }
        }
        nbt.func_74782_a("Items", list);
    }

    @Override
    public Packet func_145844_m() {
        NBTTagCompound nbt = new NBTTagCompound();
        this.energy.writeToNBT(nbt);
        nbt.func_74768_a("SelectedRecipe", this.selectedRecipe);
        nbt.func_74768_a("Progress", this.progress);
        nbt.func_74768_a("JobType", this.jobType);
        return new S35PacketUpdateTileEntity(this.field_145851_c, this.field_145848_d, this.field_145849_e, 0, nbt);
    }

    @Override
    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity pkt) {
        NBTTagCompound nbt = pkt.func_148857_g();
        this.energy.readFromNBT(nbt);
        this.clientEnergy = this.energy.getEnergy();
        this.selectedRecipe = nbt.func_74762_e("SelectedRecipe");
        this.progress = nbt.func_74762_e("Progress");
        this.jobType = nbt.func_74762_e("JobType");
    }

    @Override
    public int func_70302_i_() {
        return this.items.length;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return this.items[slot];
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount) {
        ItemStack stack = this.items[slot];
        if (stack == null)
            return null;
        ItemStack result;
        // Asking for at least the whole stack removes it from the slot and returns that same
        // object; otherwise a split-off part is returned.
        if (stack.field_77994_a <= amount) {
            result = stack;
            this.items[slot] = null;
        } else {
            result = stack.func_77979_a(amount);
            if (stack.field_77994_a <= 0)
                this.items[slot] = null;
        }
        func_70296_d();
        return result;
    }

    @Override
    public ItemStack func_70304_b(int slot) {
        ItemStack stack = this.items[slot];
        this.items[slot] = null;
        if (stack != null)
            func_70296_d();
        return stack;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        this.items[slot] = stack;
        // An oversized stack is cut down to 64 in place, on the stack object given.
        if (stack != null && stack.field_77994_a > func_70297_j_())
            stack.field_77994_a = func_70297_j_();
        func_70296_d();
    }

    @Override
    public String func_145825_b() {
        return "container.EternalAnvil";
    }

    @Override
    public boolean func_145818_k_() {
        return false;
    }

    @Override
    public int func_70297_j_() {
        return 64;
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        // The player must be within 8 blocks of the block centre (squared distance 64), and this
        // tile must still be the one at its position.
        return this.field_145850_b != null
                && this.field_145850_b.func_147438_o(this.field_145851_c, this.field_145848_d, this.field_145849_e) == this
                && player.func_70092_e(this.field_145851_c + 0.5D, this.field_145848_d + 0.5D, this.field_145849_e + 0.5D)
                <= 64.0D;
    }

    @Override
    public void func_70295_k_() {
    }

    @Override
    public void func_70305_f() {
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        // While idle, any non-null stack is valid for any of the 28 slots, the output included.
        return !isWorking() && slot >= 0 && slot < INVENTORY_SIZE && stack != null;
    }

    // Bottom side exposes the output slot, every other side the input slots
    @Override
    public int[] func_94128_d(int side) {
        return side == 0 ? OUTPUT_SLOTS : INPUT_SLOTS;
    }

    @Override
    public boolean func_102007_a(int slot, ItemStack stack, int side) {
        // Automation may insert only into input slots and only while idle.
        return !isWorking() && slot >= 0 && slot < INPUT_SLOT_COUNT && stack != null;
    }

    @Override
    public boolean func_102008_b(int slot, ItemStack stack, int side) {
        // Automation may extract only from the output slot and only while idle.
        return !isWorking() && slot == OUTPUT_SLOT;
    }

    private static int[] createSlotRange(int start, int count) {
        int[] slots = new int[count];
        for (int i = 0; i < count; i++)
            slots[i] = start + i;
        return slots;
    }

    /**
     * One structure template shared by every anvil and used by isMultipleBlock.
     */
    public static final MultipleBlock tileMB = new MultipleBlock("TileEntityEternalAnvil");
}
