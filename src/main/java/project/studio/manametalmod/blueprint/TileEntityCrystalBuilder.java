/*
 * A block entity that builds a named schematic into the world, handling at most a few positions
 * per server tick and taking items only from its own 54-slot inventory. A manager calls bind to
 * validate the schematic and set status READY, and toggleBuild to switch between BUILDING and
 * PAUSED. While BUILDING, func_145845_h walks the volume through the shared progress index until a
 * status stops it or it reaches COMPLETE. refreshAnalysis recomputes the missing and unsupported
 * counts, which reach clients only through the update packet summary, while owner, origin,
 * progress and items persist through NBT.
 */
package project.studio.manametalmod.blueprint;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

public class TileEntityCrystalBuilder extends TileEntity implements IInventory
{
    /**
     * MAX_VOLUME equals 128*128, so a schematic can reach MAX_AXIS on at most two axes: 128x128x1
     * passes, 128x128x2 (32768) fails. BLOCKS_PER_TICK caps the positions examined per
     * func_145845_h call, skipped ones included.
     */
    public static final int INVENTORY_SIZE = 54, MAX_VOLUME = 16384, MAX_AXIS = 128, BLOCKS_PER_TICK = 8;
    /**
     * Status codes are stored as plain ints in NBT and in the update packet, so renumbering them
     * changes how saved tiles and clients read them.
     */
    public static final int IDLE = 0, READY = 1, BUILDING = 2, PAUSED = 3, NEED_MATERIAL = 4, BLOCKED = 5,
            COMPLETE = 6, UNSUPPORTED = 7, DENIED = 8;

    /**
     * Null marks an empty slot; insert and func_70299_a keep every stored count at or below
     * func_70297_j_ (64).
     */
    private final ItemStack[] inventory = new ItemStack[INVENTORY_SIZE];
    private String ownerName = "", ownerUuid = "", blueprintName = "";
    /**
     * progress is the linear index of the next schematic position to handle and total is the full
     * volume. missing and unsupported are filled in only by refreshAnalysis and are not written to
     * NBT.
     */
    private int originX, originY, originZ, blueprintDimension, progress, total, missing, unsupported, status = IDLE;

    /**
     * Not saved; ensureSchematic reloads it from blueprintName after NBT loading.
     */
    private transient Schematic schematic;

    public void setOwner(EntityPlayer player)
    {
        // Only the first call with a non-null player sets the owner; later calls change nothing
        // because ownerName is no longer empty.
        if (player != null && this.ownerName.length() == 0)
        {
            this.ownerName = player.func_70005_c_();
            this.ownerUuid = player.func_110124_au().toString();
            markDirtyAndSync();
        }
    }

    public boolean canManage(EntityPlayer player)
    {
        // Allows access when field_75098_d on the player's field_71075_bZ is true, or when the
        // string of the player's func_110124_au equals ownerUuid.
        return player != null && (player.field_71075_bZ.field_75098_d || this.ownerUuid.equals(player.func_110124_au().toString()));
    }

    public boolean bind(EntityPlayerMP player, String name, int dimension, int x, int y, int z)
    {
        // The name must be 1 to 64 characters, each a letter, digit, underscore or hyphen.
        if (!canManage(player) || name == null || !name.matches("[A-Za-z0-9_-]{1,64}")) return false;
        // Both the requested dimension and the player's field_71093_bK must equal this world's
        // field_76574_g.
        if (dimension != this.field_145850_b.field_73011_w.field_76574_g || player.field_71093_bK != dimension) return false;
        // 4096 is 64 squared, so the player must be within 64 blocks of the centre of the origin
        // block.
        if (player.func_70092_e(x + 0.5D, y + 0.5D, z + 0.5D) > 4096.0D) return false;
        Schematic loaded = new Schematic().loanIDungeonFromJar(name);
        if (!isValidSchematic(loaded)) return false;
        // The whole height must fit between 0 and func_72800_K: with a limit of 256, y=200 and
        // height 60 reach 260 and fail.
        if (y < 0 || y + loaded.height > this.field_145850_b.func_72800_K() || !isBoundNearDevice(x, y, z, loaded)) return false;
        this.blueprintName = name;
        this.blueprintDimension = dimension;
        this.originX = x;
        this.originY = y;
        this.originZ = z;
        this.schematic = loaded;
        // Binding always restarts at index 0. total counts every position, air included, and air
        // positions are skipped while building.
        this.progress = 0;
        this.total = loaded.width * loaded.height * loaded.length;
        this.status = READY;
        // refreshAnalysis reads schematic, origin, progress and total, so it must run after they
        // are assigned.
        refreshAnalysis();
        markDirtyAndSync();
        return true;
    }

    private boolean isValidSchematic(Schematic value)
    {
        // Once these checks pass, every index below the volume is valid for both blockName and
        // data.
        if (value == null || value.blockName == null || value.data == null || value.width <= 0 || value.height <= 0 || value.length <= 0) return false;
        int volume = value.width * value.height * value.length;
        return value.width <= MAX_AXIS && value.height <= MAX_AXIS && value.length <= MAX_AXIS && volume > 0 && volume <= MAX_VOLUME
                && value.blockName.length == volume && value.data.length == volume;
    }

    /**
     * For each axis it takes whichever bounding face lies farther from the device, then requires
     * that corner to be within 96 blocks. Example: device x 0, origin x 10, width 20 gives dx =
     * max(10, 29) = 29.
     */
    private boolean isBoundNearDevice(int x, int y, int z, Schematic value)
    {
        int maxX = x + value.width - 1, maxY = y + value.height - 1, maxZ = z + value.length - 1;
        double dx = Math.max(Math.abs(x - this.field_145851_c), Math.abs(maxX - this.field_145851_c));
        double dy = Math.max(Math.abs(y - this.field_145848_d), Math.abs(maxY - this.field_145848_d));
        double dz = Math.max(Math.abs(z - this.field_145849_e), Math.abs(maxZ - this.field_145849_e));
        return dx * dx + dy * dy + dz * dz <= 96.0D * 96.0D;
    }

    private boolean ensureSchematic()
    {
        // Returns at once when a schematic is cached. Otherwise it reloads by blueprintName,
        // returning false for an empty name or a load that fails isValidSchematic.
        if (this.schematic != null) return true;
        if (this.blueprintName.length() == 0) return false;
        this.schematic = new Schematic().loanIDungeonFromJar(this.blueprintName);
        return isValidSchematic(this.schematic);
    }

    public void toggleBuild(EntityPlayerMP player)
    {
        if (!canManage(player) || !ensureSchematic()) return;
        // BUILDING pauses. Every other status except COMPLETE resumes to BUILDING, including
        // NEED_MATERIAL, BLOCKED, DENIED and UNSUPPORTED, so the next tick retries the same index.
        if (this.status == BUILDING) this.status = PAUSED;
        else if (this.status != COMPLETE) this.status = BUILDING;
        markDirtyAndSync();
    }

    public void cancel(EntityPlayerMP player)
    {
        if (!canManage(player)) return;
        // Clears the blueprint and its counters but keeps owner, origin, dimension and every
        // stored item.
        this.blueprintName = "";
        this.schematic = null;
        this.progress = 0;
        this.total = 0;
        this.missing = 0;
        this.unsupported = 0;
        this.status = IDLE;
        markDirtyAndSync();
    }

    /**
     * Takes from the player's field_70462_a only what the rest of the build still lacks after
     * counting what the device already holds.
     */
    public void depositMaterials(EntityPlayerMP player)
    {
        if (!canManage(player) || !ensureSchematic()) return;
        Map<MaterialKey, Integer> needed = collectNeededMaterials();
        subtractStoredMaterials(needed);
        InventoryPlayer source = player.field_71071_by;
        // Stops scanning slots as soon as nothing is needed any more.
        for (int slot = 0; slot < source.field_70462_a.length && !needed.isEmpty(); slot++)
        {
            ItemStack stack = source.field_70462_a[slot];
            MaterialKey key = MaterialKey.of(stack);
            Integer count = key == null ? null : needed.get(key);
            if (count == null || count <= 0) continue;
            // Example: a stack of 40 against a need of 25 moves 25, leaves 15 in the player's slot
            // and removes the key.
            int moved = Math.min(stack.field_77994_a, count);
            // insert stores nothing unless all of moved fits, so the player's stack is reduced
            // only after a full insert.
            if (!insert(stack, moved)) continue;
            stack.field_77994_a -= moved;
            if (stack.field_77994_a <= 0) source.field_70462_a[slot] = null;
            if (moved == count) needed.remove(key); else needed.put(key, count - moved);
        }
        source.func_70296_d();
        // Recomputes missing so the next sync reflects the deposit.
        refreshAnalysis();
        markDirtyAndSync();
    }

    /**
     * Runs in two phases. A capacity pass over matching and empty slots makes the insert
     * all-or-nothing, then partial matching stacks are topped up before empty slots are used.
     */
    private boolean insert(ItemStack source, int amount)
    {
        int capacity = 0;
        for (int i = 0; i < this.inventory.length; i++)
        {
            ItemStack stored = this.inventory[i];
            // An empty slot can take the smaller of the item's own limit and 64: an item with
            // limit 16 adds 16 per empty slot.
            if (stored == null) capacity += Math.min(source.func_77976_d(), this.func_70297_j_());
            else if (BlueprintMaterialResolver.matches(stored, source))
                capacity += Math.min(stored.func_77976_d(), this.func_70297_j_()) - stored.field_77994_a;
        }
        // Returning here leaves the inventory untouched.
        if (capacity < amount) return false;
        int remaining = amount;
        for (int i = 0; i < this.inventory.length && remaining > 0; i++)
        {
            ItemStack stored = this.inventory[i];
            if (stored == null || !BlueprintMaterialResolver.matches(stored, source)) continue;
            int moved = Math.min(remaining,
                    Math.min(stored.func_77976_d(), this.func_70297_j_()) - stored.field_77994_a);
            stored.field_77994_a += moved;
            remaining -= moved;
        }
        for (int i = 0; i < this.inventory.length && remaining > 0; i++)
        {
            if (this.inventory[i] != null) continue;
            int moved = Math.min(remaining, Math.min(source.func_77976_d(), this.func_70297_j_()));
            // The copy carries the source's item, damage and tag, then its count is overwritten
            // with the amount for this slot.
            this.inventory[i] = source.func_77946_l();
            this.inventory[i].field_77994_a = moved;
            remaining -= moved;
        }
        return remaining == 0;
    }

    /**
     * Server-only batched builder. Iteration runs x fastest, then z, then y.
     * Each placed material is removed from internal inventory only.
     */
    @Override
    public void func_145845_h()
    {
        // Returns without work when there is no world, when field_72995_K is set, when the status
        // is not BUILDING, or when the schematic cannot be loaded.
        if (this.field_145850_b == null || this.field_145850_b.field_72995_K || this.status != BUILDING || !ensureSchematic()) return;
        // Placement acts as the player found by ownerName. Building pauses when that lookup is not
        // an EntityPlayerMP, or when it is more than 32 blocks (1024 squared) from the device.
        EntityPlayer playerEntity = this.field_145850_b.func_72924_a(this.ownerName);
        if (!(playerEntity instanceof EntityPlayerMP) || playerEntity.func_70092_e(this.field_145851_c + 0.5D,
                this.field_145848_d + 0.5D, this.field_145849_e + 0.5D) > 32.0D * 32.0D)
        {
            this.status = PAUSED;
            markDirtyAndSync();
            return;
        }
        EntityPlayerMP player = (EntityPlayerMP) playerEntity;
        // Kept so that a status change during this tick forces a client update at the end.
        int previousStatus = this.status;
        // Each pass handles only the position at progress, so skipped and placed positions both
        // count toward BLOCKS_PER_TICK.
        for (int attempts = 0; attempts < BLOCKS_PER_TICK && this.progress < this.total; attempts++)
        {
            int index = this.progress;
            // x runs fastest, then z, then y. With width 5 and length 4, layer is 20, and index 47
            // gives localY 2, remainder 7, localZ 1, localX 2.
            int layer = this.schematic.width * this.schematic.length;
            int localY = index / layer;
            int remainder = index % layer;
            int localZ = remainder / this.schematic.width;
            int localX = remainder % this.schematic.width;
            int x = this.originX + localX, y = this.originY + localY, z = this.originZ + localZ;
            Block expected = BlueprintMaterialResolver.findBlock(this.schematic.blockName[index]);
            // Only the low four bits of the data byte are used as metadata.
            int metadata = this.schematic.data[index] & 0xF;
            // An unresolved block name stops the loop without advancing, so the same index is
            // tried again after toggleBuild.
            if (expected == null) { this.status = UNSUPPORTED; break; }
            if (expected == Blocks.field_150350_a || isAlreadyCorrect(x, y, z, expected, metadata)) { this.progress++; continue; }
            ItemStack required = BlueprintMaterialResolver.getRequiredItem(expected, metadata);
            // Blocks with a tile entity or needing manual placement are passed over without using
            // items; collectNeededMaterials counts them as unsupported instead.
            if (expected.hasTileEntity(metadata) || BlueprintMaterialResolver.requiresManualPlacement(this.schematic.blockName[index],
                    expected, metadata)) { this.progress++; continue; }
            int materialSlot = findMaterial(required);
            // Stops before placing and refreshes missing, so the client can show how much is
            // lacking.
            if (materialSlot < 0) { this.status = NEED_MATERIAL; refreshAnalysis(); break; }
            CrystalBuilderPlacement.Result result = CrystalBuilderPlacement.place(player, this.field_145850_b, x, y, z,
                    expected, metadata, required);
            if (result != CrystalBuilderPlacement.Result.PLACED)
            {
                // Any failure breaks without advancing progress. UNLOADED pauses, UNSUPPORTED and
                // DENIED keep their own codes, and any other non-PLACED result becomes BLOCKED.
                this.status = result == CrystalBuilderPlacement.Result.UNLOADED ? PAUSED
                        : result == CrystalBuilderPlacement.Result.UNSUPPORTED ? UNSUPPORTED
                        : result == CrystalBuilderPlacement.Result.DENIED ? DENIED : BLOCKED;
                break;
            }
            // One item leaves the slot found above, and only after a successful placement.
            this.func_70298_a(materialSlot, 1);
            this.progress++;
        }
        // Reaching total sets COMPLETE, which toggleBuild never leaves.
        if (this.progress >= this.total) { this.status = COMPLETE; refreshAnalysis(); }
        this.func_70296_d();
        // Updates are sent on a status change or when progress is a multiple of 40, not every
        // tick: progress 80 sends, 81 does not.
        if (this.status != previousStatus || this.progress % 40 == 0)
            this.field_145850_b.func_147471_g(this.field_145851_c, this.field_145848_d, this.field_145849_e);
    }

    private boolean isAlreadyCorrect(int x, int y, int z, Block block, int metadata)
    {
        // Positions where func_72899_e is false are never treated as correct, whatever block they
        // hold.
        return this.field_145850_b.func_72899_e(x, y, z)
                && this.field_145850_b.func_147439_a(x, y, z) == block
                && this.field_145850_b.func_72805_g(x, y, z) == metadata;
    }

    /**
     * Returns the first slot that BlueprintMaterialResolver.matches accepts, passing empty slots
     * to it as null, or -1 when no slot matches.
     */
    private int findMaterial(ItemStack required)
    {
        for (int i = 0; i < this.inventory.length; i++)
            if (BlueprintMaterialResolver.matches(this.inventory[i], required)) return i;
        return -1;
    }

    /**
     * Counts one required item per unplaced position from progress onward, keyed by MaterialKey.
     * It also recounts unsupported over the whole volume, positions before progress included.
     */
    private Map<MaterialKey, Integer> collectNeededMaterials()
    {
        Map<MaterialKey, Integer> result = new HashMap<MaterialKey, Integer>();
        this.unsupported = 0;
        if (!ensureSchematic()) return result;
        for (int index = 0; index < this.total; index++)
        {
            Block block = BlueprintMaterialResolver.findBlock(this.schematic.blockName[index]);
            int metadata = this.schematic.data[index] & 0xF;
            int layer = this.schematic.width * this.schematic.length;
            int x = this.originX + ((index % layer) % this.schematic.width);
            int y = this.originY + (index / layer);
            int z = this.originZ + ((index % layer) / this.schematic.width);
            // An unresolved name always counts as unsupported; a tile-entity block counts only
            // when it is not already in place.
            if (block == null || block.hasTileEntity(metadata))
            {
                if (block == null || !isAlreadyCorrect(x, y, z, block, metadata)) this.unsupported++;
                continue;
            }
            if (block == Blocks.field_150350_a || isAlreadyCorrect(x, y, z, block, metadata)) continue;
            ItemStack required = BlueprintMaterialResolver.getRequiredItem(block, metadata);
            // The air and already-correct check runs first, so a manual-placement block counts as
            // unsupported only when it is still missing.
            if (BlueprintMaterialResolver.requiresManualPlacement(this.schematic.blockName[index], block, metadata)) { this.unsupported++; continue; }
            // Positions already passed add no materials, but they have already gone through the
            // unsupported checks above.
            if (index < this.progress) continue;
            MaterialKey key = MaterialKey.of(required);
            // A null required item cannot be keyed, so its position counts as unsupported.
            if (key == null) { this.unsupported++; continue; }
            Integer count = result.get(key);
            result.put(key, count == null ? 1 : count + 1);
        }
        return result;
    }

    /**
     * Lowers each need by the count in every matching slot and removes a key once it is covered,
     * so later slots of that key are ignored. Example: a need of 100 with two slots of 64 leaves
     * 36 after the first, then the key is removed.
     */
    private void subtractStoredMaterials(Map<MaterialKey, Integer> needed)
    {
        for (int i = 0; i < this.inventory.length; i++)
        {
            MaterialKey key = MaterialKey.of(this.inventory[i]);
            Integer count = key == null ? null : needed.get(key);
            if (count == null) continue;
            int remaining = count - this.inventory[i].field_77994_a;
            if (remaining <= 0) needed.remove(key); else needed.put(key, remaining);
        }
    }

    public void refreshAnalysis()
    {
        // missing becomes the sum of all needs left after stored items are subtracted; the same
        // call also refreshes unsupported.
        Map<MaterialKey, Integer> needed = collectNeededMaterials();
        subtractStoredMaterials(needed);
        this.missing = 0;
        for (Integer count : needed.values()) this.missing += count;
    }

    private void markDirtyAndSync()
    {
        this.func_70296_d();
        // func_147471_g at the device position is the same call the builder loop uses to send
        // client updates.
        if (this.field_145850_b != null) this.field_145850_b.func_147471_g(this.field_145851_c, this.field_145848_d, this.field_145849_e);
    }

    @Override public int func_70302_i_() { return this.inventory.length; }
    /**
     * Out-of-range slots read as empty rather than throwing.
     */
    @Override public ItemStack func_70301_a(int slot) { return slot >= 0 && slot < this.inventory.length ? this.inventory[slot] : null; }
    @Override public ItemStack func_70298_a(int slot, int amount)
    {
        ItemStack stack = this.func_70301_a(slot);
        if (stack == null) return null;
        ItemStack result;
        // When amount covers the stack, the whole stack is handed out and the slot is cleared;
        // otherwise func_77979_a splits off amount.
        if (stack.field_77994_a <= amount) { result = stack; this.inventory[slot] = null; }
        else { result = stack.func_77979_a(amount); if (stack.field_77994_a == 0) this.inventory[slot] = null; }
        this.func_70296_d(); return result;
    }
    @Override public ItemStack func_70304_b(int slot) { ItemStack stack = this.func_70301_a(slot); if (stack != null) this.inventory[slot] = null; return stack; }
    @Override public void func_70299_a(int slot, ItemStack stack)
    {
        if (slot < 0 || slot >= this.inventory.length) return;
        this.inventory[slot] = stack;
        // The stack is stored first, then its count is clamped to 64.
        if (stack != null && stack.field_77994_a > this.func_70297_j_()) stack.field_77994_a = this.func_70297_j_();
        this.func_70296_d();
    }
    @Override public String func_145825_b() { return "CrystalBuilder"; }
    @Override public boolean func_145818_k_() { return false; }
    @Override public int func_70297_j_() { return 64; }
    @Override public boolean func_70300_a(EntityPlayer player)
    {
        // Usable only while this object is still the tile at its own position, the player is
        // within 8 blocks (64 squared) and canManage allows it.
        return this.field_145850_b.func_147438_o(this.field_145851_c, this.field_145848_d, this.field_145849_e) == this
                && player.func_70092_e(this.field_145851_c + 0.5D, this.field_145848_d + 0.5D, this.field_145849_e + 0.5D) <= 64.0D
                && this.canManage(player);
    }
    @Override public void func_70295_k_() {}
    @Override public void func_70305_f() {}
    /**
     * Any item is accepted in any slot.
     */
    @Override public boolean func_94041_b(int slot, ItemStack stack) { return true; }

    @Override public void func_145841_b(NBTTagCompound nbt)
    {
        // Writes owner, blueprint, origin, dimension, progress, status and each occupied slot;
        // total, missing and unsupported are left out.
        super.func_145841_b(nbt);
        nbt.func_74778_a("Owner", this.ownerName);
        nbt.func_74778_a("OwnerUUID", this.ownerUuid);
        nbt.func_74778_a("Blueprint", this.blueprintName);
        nbt.func_74768_a("OriginX", this.originX);
        nbt.func_74768_a("OriginY", this.originY);
        nbt.func_74768_a("OriginZ", this.originZ);
        nbt.func_74768_a("Dimension", this.blueprintDimension);
        nbt.func_74768_a("Progress", this.progress);
        nbt.func_74768_a("Status", this.status);
        NBTTagList list = new NBTTagList();
        for (int i = 0; i < this.inventory.length; i++)
        {
            if (this.inventory[i] == null) continue;
            NBTTagCompound item = new NBTTagCompound();
            // The slot index is stored as a byte, which is enough for 54 slots.
            item.func_74774_a("Slot", (byte) i); this.inventory[i].func_77955_b(item); list.func_74742_a(item);
        }
        nbt.func_74782_a("Items", list);
    }

    @Override public void func_145839_a(NBTTagCompound nbt)
    {
        super.func_145839_a(nbt);
        // Every slot is cleared first, so slots absent from the saved list end up empty.
        for (int i = 0; i < this.inventory.length; i++) this.inventory[i] = null;
        this.ownerName = nbt.func_74779_i("Owner");
        this.ownerUuid = nbt.func_74779_i("OwnerUUID");
        this.blueprintName = nbt.func_74779_i("Blueprint");
        this.originX = nbt.func_74762_e("OriginX");
        this.originY = nbt.func_74762_e("OriginY");
        this.originZ = nbt.func_74762_e("OriginZ");
        this.blueprintDimension = nbt.func_74762_e("Dimension");
        this.progress = nbt.func_74762_e("Progress");
        this.status = nbt.func_74762_e("Status");
        NBTTagList list = nbt.func_150295_c("Items", 10);
        for (int i = 0; i < list.func_74745_c(); i++)
        {
            NBTTagCompound item = list.func_150305_b(i);
            // & 0xFF reads the byte as 0 to 255, and indexes past the array are dropped.
            int slot = item.func_74771_c("Slot") & 0xFF;
            if (slot < this.inventory.length) this.inventory[slot] = ItemStack.func_77949_a(item);
        }
        // The cache is dropped and total recomputed from a fresh load. If loading fails, total
        // keeps its previous value, and missing and unsupported stay unset until refreshAnalysis
        // runs.
        this.schematic = null;
        if (this.ensureSchematic()) this.total = this.schematic.width * this.schematic.height * this.schematic.length;
    }

    @Override public Packet func_145844_m()
    {
        // Only the summary fields travel, never owner, origin or items; the packet uses action id
        // 1.
        NBTTagCompound nbt = new NBTTagCompound();
        this.writeSummary(nbt);
        return new S35PacketUpdateTileEntity(this.field_145851_c, this.field_145848_d, this.field_145849_e, 1, nbt);
    }
    /**
     * The client applies the summary directly through readSummary.
     */
    @Override public void onDataPacket(NetworkManager network, S35PacketUpdateTileEntity packet) { this.readSummary(packet.func_148857_g()); }

    private void writeSummary(NBTTagCompound nbt)
    {
        nbt.func_74778_a("Blueprint", this.blueprintName);
        nbt.func_74768_a("Progress", this.progress);
        nbt.func_74768_a("Total", this.total);
        nbt.func_74768_a("Missing", this.missing);
        nbt.func_74768_a("Unsupported", this.unsupported);
        nbt.func_74768_a("Status", this.status);
    }

    private void readSummary(NBTTagCompound nbt)
    {
        // Reads exactly the keys writeSummary writes; a missing key reads as an empty string or
        // zero.
        this.blueprintName = nbt.func_74779_i("Blueprint");
        this.progress = nbt.func_74762_e("Progress");
        this.total = nbt.func_74762_e("Total");
        this.missing = nbt.func_74762_e("Missing");
        this.unsupported = nbt.func_74762_e("Unsupported");
        this.status = nbt.func_74762_e("Status");
    }

    public String getBlueprintName() { return this.blueprintName; }
    public int getProgress() { return this.progress; }
    public int getTotal() { return this.total; }
    public int getMissing() { return this.missing; }
    public int getUnsupported() { return this.unsupported; }
    public int getStatus() { return this.status; }
    /**
     * These setters overwrite local values without saving or sending anything.
     */
    public void setClientProgress(int value) { this.progress = value; }
    public void setClientTotal(int value) { this.total = value; }
    public void setClientMissing(int value) { this.missing = value; }
    public void setClientUnsupported(int value) { this.unsupported = value; }
    public void setClientStatus(int value) { this.status = value; }

    /**
     * Key for counting materials: two keys are equal when the item is the same instance, the
     * damage matches, and the tags are both null or equal.
     */
    private static final class MaterialKey
    {
        private final Item item; private final int damage; private final NBTTagCompound tag;
        private MaterialKey(ItemStack stack) { this.item = stack.func_77973_b(); this.damage = stack.func_77960_j(); this.tag = stack.func_77942_o() ? stack.func_77978_p() : null; }
        private static MaterialKey of(ItemStack stack) { return stack == null ? null : new MaterialKey(stack); }
        /**
         * Uses identityHashCode for the item, matching the == comparison in equals.
         */
        @Override public int hashCode() { return 31 * (31 * System.identityHashCode(this.item) + this.damage) + (this.tag == null ? 0 : this.tag.hashCode()); }
        @Override public boolean equals(Object value)
        {
            if (!(value instanceof MaterialKey)) return false;
            MaterialKey other = (MaterialKey) value;
            return this.item == other.item && this.damage == other.damage && (this.tag == null ? other.tag == null : this.tag.equals(other.tag));
        }
    }
}
