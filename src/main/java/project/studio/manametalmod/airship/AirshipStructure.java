package project.studio.manametalmod.airship;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

/** A ship's blocks, in the order they were scanned, each at its local place. */
public final class AirshipStructure {
    private final List<AirshipBlockData> blocks;
    /**
     * Two blocks with the same key share one entry here, and the later one wins. Both still stay
     * in the list.
     */
    private final Map<Long, AirshipBlockData> byPosition = new HashMap<Long, AirshipBlockData>();

    public AirshipStructure(List<AirshipBlockData> blocks) {
        // Copied, so later changes to the caller's list do not reach the ship.
        this.blocks = Collections.unmodifiableList(new ArrayList<AirshipBlockData>(blocks));
        for (AirshipBlockData data : this.blocks) {
            byPosition.put(key(data.getLocalX(), data.getLocalY(), data.getLocalZ()), data);
        }
    }

    /**
     * The blocks of the area that AirshipScanRules takes, with their tile entities' data, placed
     * relative to the area's lower corner.
     */
    public static AirshipStructure scan(World world, AxisAlignedBB area) {
        // Flooring means a corner at 2.5 starts the scan at block 2. The loops run while the int
        // is below the double maximum, so a maximum of 4.0 leaves out 4 and 4.5 takes it in.
        int minX = (int) Math.floor(area.field_72340_a);
        int minY = (int) Math.floor(area.field_72338_b);
        int minZ = (int) Math.floor(area.field_72339_c);
        List<AirshipBlockData> found = new ArrayList<AirshipBlockData>();
        // Y is the outer loop, so the list runs layer by layer from the bottom.
        for (int y = minY; y < area.field_72337_e; y++) {
            for (int x = minX; x < area.field_72336_d; x++) {
                for (int z = minZ; z < area.field_72334_f; z++) {
                    // Places in chunks that are not loaded are skipped rather than loaded.
                    if (!world.func_72899_e(x, y, z)) {
                        continue;
                    }
                    Block block = world.func_147439_a(x, y, z);
                    TileEntity tile = world.func_147438_o(x, y, z);
                    NBTTagCompound tileData = null;
                    if (tile != null) {
                        // The tile's world coordinates are replaced by local ones. The size check
                        // and the save then never carry world places.
                        tileData = new NBTTagCompound();
                        tile.func_145841_b(tileData);
                        tileData.func_74768_a("x", x - minX);
                        tileData.func_74768_a("y", y - minY);
                        tileData.func_74768_a("z", z - minZ);
                    }
                    // The size checked here is that of the data with local coordinates.
                    if (AirshipScanRules.canTake(world, x, y, z, block, tileData)) {
                        found.add(new AirshipBlockData(block, world.func_72805_g(x, y, z), x - minX, y - minY, z - minZ, tileData));
                    }
                }
            }
        }
        return new AirshipStructure(found);
    }

    /** A local place as one number. */
    static long key(int x, int y, int z) {
        // Each axis keeps its low 21 bits, so -1 becomes 0x1FFFFF and places 2097152 apart
        // collide. Example: key(1, 2, 3) = 1 << 42 | 2 << 21 | 3.
        return ((long) x & 0x1FFFFF) << 42 | ((long) y & 0x1FFFFF) << 21 | (long) z & 0x1FFFFF;
    }

    public List<AirshipBlockData> getBlocks() {
        return blocks;
    }

    /** Null outside the list. */
    public AirshipBlockData getBlockByIndex(int index) {
        return index >= 0 && index < blocks.size() ? blocks.get(index) : null;
    }

    /** The block at the local place; null where the ship has none. */
    public AirshipBlockData getBlockData(int x, int y, int z) {
        return byPosition.get(key(x, y, z));
    }

    /** Replaces the tile data of the block at the index, keeping the block's data object. */
    void setTileData(int index, NBTTagCompound tileData) {
        // An index outside the list changes nothing.
        AirshipBlockData data = getBlockByIndex(index);
        if (data != null) {
            data.setTileData(tileData);
        }
    }

    NBTTagCompound writeToNBT() {
        NBTTagList list = new NBTTagList();
        for (AirshipBlockData data : blocks) {
            list.func_74742_a(data.writeToNBT());
        }
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74782_a("Blocks", list);
        return tag;
    }

    /** Blocks that are no longer registered are left out. */
    static AirshipStructure readFromNBT(NBTTagCompound tag) {
        // Type 10 is a compound. A missing key or a list of another type reads as empty.
        NBTTagList list = tag.func_150295_c("Blocks", 10);
        List<AirshipBlockData> blocks = new ArrayList<AirshipBlockData>();
        for (int i = 0; i < list.func_74745_c(); i++) {
            AirshipBlockData data = AirshipBlockData.readFromNBT(list.func_150305_b(i));
            // A null here is a block that could not be read back; it is dropped, and the rest keep
            // their order.
            if (data != null) {
                blocks.add(data);
            }
        }
        return new AirshipStructure(blocks);
    }
}
