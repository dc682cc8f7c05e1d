package project.studio.manametalmod.airship;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;

import project.studio.manametalmod.blueprint.BlueprintMaterialResolver;

/** One block of a ship: the block, its metadata, its place in the ship and its tile entity's data, if any. */
public final class AirshipBlockData {
    private final Block block;
    private final int metadata;
    private final int localX;
    private final int localY;
    private final int localZ;
    /**
     * Not final: the running tile entities' data is written back here.
     */
    private NBTTagCompound tileData;

    public AirshipBlockData(Block block, int metadata, int localX, int localY, int localZ, NBTTagCompound tileData) {
        this.block = block;
        // Block metadata is four bits, so only 0 to 15 is kept; 17, for example, is stored as 1.
        this.metadata = metadata & 15;
        this.localX = localX;
        this.localY = localY;
        this.localZ = localZ;
        this.tileData = tileData;
    }

    public Block getBlock() {
        return block;
    }

    public int getMetadata() {
        return metadata;
    }

    public int getLocalX() {
        return localX;
    }

    public int getLocalY() {
        return localY;
    }

    public int getLocalZ() {
        return localZ;
    }

    /** A copy of the tile entity's data; null for a block without one. */
    public NBTTagCompound copyTileData() {
        // The stored tag is copied, so a caller changing the result does not change the ship's
        // saved block.
        return tileData == null ? null : (NBTTagCompound) tileData.func_74737_b();
    }

    /**
     * The tag is kept as given, with no copy.
     */
    void setTileData(NBTTagCompound tileData) {
        this.tileData = tileData;
    }

    /** The block is saved by its registry name. */
    NBTTagCompound writeToNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        // The block is saved by its name rather than its numeric id, since ids can differ from one
        // world to another.
        tag.func_74778_a("Block", Block.field_149771_c.func_148750_c(block));
        tag.func_74768_a("Meta", metadata);
        tag.func_74768_a("X", localX);
        tag.func_74768_a("Y", localY);
        tag.func_74768_a("Z", localZ);
        if (tileData != null) {
            tag.func_74782_a("Tile", tileData);
        }
        return tag;
    }

    /** Null when the saved block is no longer registered. */
    static AirshipBlockData readFromNBT(NBTTagCompound tag) {
        Block block = BlueprintMaterialResolver.findBlock(tag.func_74779_i("Block"));
        if (block == null) {
            return null;
        }
        // Type 10 is an NBT compound; a Tile entry of any other type is read as no tile entity.
        NBTTagCompound tile = tag.func_150297_b("Tile", 10) ? tag.func_74775_l("Tile") : null;
        // The saved metadata passes through the constructor again, so it is cut to four bits here
        // too.
        return new AirshipBlockData(block, tag.func_74762_e("Meta"), tag.func_74762_e("X"), tag.func_74762_e("Y"), tag.func_74762_e("Z"), tile);
    }
}
