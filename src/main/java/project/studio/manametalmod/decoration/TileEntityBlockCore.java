/*
 * Stores which block a decoration core is disguised as, together with its metadata and shape type.
 * The block's registry name is the primary key, and a numeric id is kept beside it. A read accepts
 * either a saved name or an older numeric id. The numeric path resolves the id and flags the
 * entity, so that the next save, tick or metadata read with a world attached replaces blockdata
 * with the world's metadata at this position, except for stairs. The same NBT form is sent in the
 * client sync packet, so both sides decode it the same way.
 */
package project.studio.manametalmod.decoration;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

public class TileEntityBlockCore extends TileEntity {
	private static final String DEFAULT_BLOCK_NAME = "minecraft:stone";
	public boolean isUpdate = false;
	private String blockName = DEFAULT_BLOCK_NAME;
	/**
	 * Set only after a load from a numeric id, and cleared by migrateLegacyMetadata or by any new
	 * camouflage assignment.
	 */
	private boolean legacyNumericFormat;
	@Deprecated
	public int blockid = Block.func_149682_b(Blocks.field_150348_b);// 默认为普通石块
	public int blockdata = 0;
	public BlockCoreType type;

	public TileEntityBlockCore() {
		this(BlockCoreType.Cube);
	}

	public TileEntityBlockCore(BlockCoreType type) {
		// A null type falls back to Cube, so later ordinal lookups always have a value.
		this.type = type == null ? BlockCoreType.Cube : type;
	}

	public void setCamouflageBlock(Block block, int metadata) {
		// Null or air becomes stone, so the registry lookup below always has a real block to name.
		Block safeBlock = block == null || block == Blocks.field_150350_a ? Blocks.field_150348_b : block;
		String name = Block.field_149771_c.func_148750_c(safeBlock);
		this.blockName = name == null || name.length() == 0 ? DEFAULT_BLOCK_NAME : name;
		this.blockid = Block.func_149682_b(safeBlock);
		this.blockdata = metadata;
		// Clearing the flag here keeps a pending migration from overwriting the metadata just
		// passed in.
		this.legacyNumericFormat = false;
		this.func_70296_d();
	}

	/** @deprecated Use {@link #setCamouflageBlock(Block, int)}. */
	@Deprecated
	public void setCamouflageBlock(int blockID, int metadata) {
		setCamouflageBlock(Block.func_149729_e(blockID), metadata);
	}

	public Block getCamouflageBlock() {
		// A name that is unknown to the registry or resolves to air yields stone, so a block
		// removed from the registry is shown as stone.
		Object registered = Block.field_149771_c.func_82594_a(this.blockName);
		Block block = registered instanceof Block ? (Block) registered : null;
		return block == null || block == Blocks.field_150350_a ? Blocks.field_150348_b : block;
	}

	public String getCamouflageBlockName() {
		return this.blockName;
	}

	/**
	 * NBT读取，读取存档
	 */
	@Override
	public void func_145839_a(NBTTagCompound nbt) {
		super.func_145839_a(nbt);

		this.blockdata = nbt.func_74764_b("blockdata") ? nbt.func_74762_e("blockdata") : 0;
		// Tag type 8 is an NBT string, and a saved name takes precedence over any blockid in the
		// same compound.
		if (nbt.func_150297_b("blockName", 8)) {
			this.legacyNumericFormat = false;
			String savedName = nbt.func_74779_i("blockName");
			this.blockName = savedName == null || savedName.length() == 0 ? DEFAULT_BLOCK_NAME : savedName;
			// blockid is recomputed from the resolved block rather than read, so it always matches
			// blockName.
			this.blockid = Block.func_149682_b(getCamouflageBlock());
		} else {
			int legacyID = nbt.func_74764_b("blockid") ? nbt.func_74762_e("blockid")
					: Block.func_149682_b(Blocks.field_150348_b);
			// setCamouflageBlock clears the legacy flag, so the flag must be set after this call
			// or it would be lost.
			setCamouflageBlock(Block.func_149729_e(legacyID), this.blockdata);
			this.legacyNumericFormat = true;
		}

		int typeID = nbt.func_74764_b("type") ? nbt.func_74762_e("type") : BlockCoreType.Cube.ordinal();
		BlockCoreType[] types = BlockCoreType.values();
		// A stored ordinal outside the enum, such as -1, falls back to Cube.
		this.type = typeID >= 0 && typeID < types.length ? types[typeID] : BlockCoreType.Cube;
	}

	/**
	 * 写入NBT，更新存档
	 */
	@Override
	public void func_145841_b(NBTTagCompound nbt) {
		// Migration runs before writing, so the world metadata rather than the loaded value is
		// saved. Only the name is written, never blockid.
		migrateLegacyMetadata();
		super.func_145841_b(nbt);
		nbt.func_74778_a("blockName", this.blockName == null || this.blockName.length() == 0 ? DEFAULT_BLOCK_NAME : this.blockName);
		nbt.func_74768_a("blockdata", this.blockdata);
		nbt.func_74768_a("type", (this.type == null ? BlockCoreType.Cube : this.type).ordinal());

	}

	/**
	 * 控制刷新
	 */
	@Override
	public void func_145845_h() {
		// Runs on the first tick only, requesting a block update so clients receive the
		// description packet.
		if (!this.isUpdate) {
			this.isUpdate = true;
			migrateLegacyMetadata();
			this.field_145850_b.func_147471_g(this.field_145851_c, this.field_145848_d, this.field_145849_e);
		}
	}

	public int getCamouflageMetadata() {
		migrateLegacyMetadata();
		return this.blockdata;
	}

	private void migrateLegacyMetadata() {
		if (!this.legacyNumericFormat || this.field_145850_b == null) {
			return;
		}
		// Stairs keep the stored blockdata, while other shapes take the metadata of the world
		// block at this position.
		if (this.type != BlockCoreType.Stairs) {
			this.blockdata = this.field_145850_b.func_72805_g(this.field_145851_c, this.field_145848_d, this.field_145849_e);
		}
		this.legacyNumericFormat = false;
		this.func_70296_d();
	}

	/**
	 * 数据包发送，从服务器端发送
	 */
	@Override
	public Packet func_145844_m() {
		NBTTagCompound tag = new NBTTagCompound();
		this.func_145841_b(tag);
		return new S35PacketUpdateTileEntity(this.field_145851_c, this.field_145848_d, this.field_145849_e,
				1, tag);
	}

	/**
	 * 数据包接收，客户端接收
	 */
	@Override
	public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity packet) {
		this.func_145839_a(packet.func_148857_g());
	}


}
