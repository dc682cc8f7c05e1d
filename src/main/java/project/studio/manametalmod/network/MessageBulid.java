/*
 * Carries a build request to the server and runs it there against a build tile block. toBytes and
 * fromBytes must write and read the type, coordinates, size and name in the same order. The
 * handler requires a loaded position, a TileEntityBuild there, a creative-mode player and a
 * relative name. It then dispatches on Type to load, save or place a structure, and in most cases
 * it records size and name on the tile. The static helpers place blocks from a schematic in the
 * jar or from a dungeon saved with the world.
 */
package project.studio.manametalmod.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.common.registry.GameRegistry;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.blueprint.IDungeon;
import project.studio.manametalmod.blueprint.Schematic;
import project.studio.manametalmod.blueprint.TileEntityBuild;
import project.studio.manametalmod.core.BlockData;
import project.studio.manametalmod.newmc.NewMinecraftBlockReplace;

public class MessageBulid implements IMessage, IMessageHandler<MessageBulid, IMessage> {
	private int Type;
	private int X;
	private int Y;
	private int Z;
	/**
	 * Structure size along x, y and z; sent as ints but cast to short for the save cases.
	 */
	private int W;
	private int H;
	private int L;
	private String name;

	public MessageBulid() {}

	public MessageBulid(int type, int x, int y, int z,int w, int h, int l, String n) {
		this.Type = type;
		this.X = x;
		this.Y = y;
		this.Z = z;
		this.W = w;
		this.H = h;
		this.L = l;
		this.name = n;
	}

	int[] cose = { 1, 9, 81, 729 };

	/**
	 * Rejects null, a leading slash or backslash, any colon and any ".." segment. For example,
	 * "towers/big" passes, while "a/../b" and "C:x" fail.
	 */
	private static boolean isRelativeName(String name) {
		if (name == null || name.startsWith("/") || name.startsWith("\\") || name.indexOf(':') >= 0) {
			return false;
		}
		for (String part : name.split("[/\\\\]")) {
			if (part.equals("..")) {
				return false;
			}
		}
		return true;
	}

	@Override
	public IMessage onMessage(MessageBulid message, MessageContext ctx) {
		EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
		if (!player.field_70170_p.func_72899_e(message.X, message.Y, message.Z)) {
			return null;
		}
		TileEntity tile = player.field_70170_p.func_147438_o(message.X, message.Y, message.Z);
		if (tile instanceof TileEntityBuild) {
			if(MMM.isPlayerCreativeMode(player) && isRelativeName(message.name)){
				TileEntityBuild Tile = (TileEntityBuild) tile;
				try {
					Schematic sh;
					long timenow;
					long use;
					switch (message.Type) {
					case 0:// name build
						// The structure starts one block over in x and z, so the tile's own column
						// is not overwritten.
						sh = spawnIDungeon(player.field_70170_p, message.X + 1, message.Y, message.Z + 1, message.name);

						if (sh != null) {
							Tile.setPos(sh.width, sh.height, sh.length, message.name);
						}
						// Marks the tile block for an update so the changed size and name are sent
						// out.
						player.field_70170_p.func_147471_g(message.X, message.Y, message.Z);
						break;
					case 1:
						// The short casts wrap large sizes; for example, 40000 becomes -25536.
						IDungeon.set(message.name, (short) message.W, (short) message.H, (short) message.L, player.field_70170_p, message.X, message.Y, message.Z);
						Tile.setPos(message.W, message.H, message.L, message.name);
						player.field_70170_p.func_147471_g(message.X, message.Y, message.Z);
						break;
					case 2:
						Tile.setPos(message.W, message.H, message.L, message.name);
						player.field_70170_p.func_147471_g(message.X, message.Y, message.Z);
						break;
					case 3:
						IDungeon.setGZIP(message.name, (short) message.W, (short) message.H, (short) message.L, player.field_70170_p, message.X, message.Y, message.Z);
						Tile.setPos(message.W, message.H, message.L, message.name);
						player.field_70170_p.func_147471_g(message.X, message.Y, message.Z);
						break;
					case 4:
						sh = new Schematic();
						sh = sh.loanIDungeonFromJar(message.name);
						// Times only the placement call and reports the elapsed milliseconds to
						// the player in chat.
						timenow = System.currentTimeMillis();
						MMM.spawnIDungeonGZIPV2(player.field_70170_p, message.X + 1, message.Y, message.Z + 1, sh, 2);
						use = System.currentTimeMillis() - timenow;
						MMM.addMessage(player, "use time " + use);
						if (sh != null) {
							Tile.setPos(sh.width, sh.height, sh.length, message.name);
						}
						player.field_70170_p.func_147471_g(message.X, message.Y, message.Z);
						break;
					case 5:// spawnSchematic
						// Unlike the other cases, this leaves the tile's size and name unchanged
						// and marks no block update.
						spawnSchematic(player.field_70170_p, message.X, message.Y, message.Z, message.name);
						break;
					default:

						break;
					}

				} catch (Exception e) {
					// A failure is only printed, and the tile keeps whatever state the case had
					// reached.
					e.printStackTrace();
				}
			}
		}
		// Every path returns null, so no reply is sent.
		return null;
	}

	public static void spawnSchematic(World world, int bx, int by, int bz, String name) {
		try {
			Schematic sh = new Schematic();
			sh = sh.loadSchematicFromJar("other/" + name + ".schematic");
			if (sh != null) {
				int spawnCount = 0;
				Block blocktemp = null;
				int idtemp = 0;
				int metadata = 0;
				int tx = 0;
				int ty = 0;
				int tz = 0;
				new ArrayList<>();
				BlockData BDT = new BlockData(Blocks.field_150348_b, 0);
				// The y, z, x loop order matches the flat arrays: index = (sy*length + sz)*width +
				// sx. With width 4 and length 3, position sx 1, sy 2, sz 1 is index (2*3+1)*4+1 =
				// 29.
				for (int sy = 0; sy < sh.height; sy++) {
					for (int sz = 0; sz < sh.length; sz++) {
						for (int sx = 0; sx < sh.width; sx++, spawnCount++) {
							blocktemp = null;
							idtemp = Schematic.getBlocksIDFormNegative(sh.blocks[spawnCount]);
							metadata = sh.data[spawnCount];
							tx = bx + sx;
							ty = by + sy;
							tz = bz + sz;

							// BDT is reused as an out-parameter; when a replacement exists, its
							// block and metadata win, otherwise the raw id is looked up.
							if (NewMinecraftBlockReplace.getReplaceBlock(idtemp, metadata, BDT)) {
								blocktemp = BDT.block;
								metadata = BDT.blockMetadata;
							}
							if (blocktemp == null) {
								blocktemp = Block.func_149729_e(idtemp);
							}
							world.func_147465_d(tx, ty, tz, blocktemp, metadata, 2);
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Schematic spawnIDungeon(World world, int x, int y, int z, String name) {
		try {
			Schematic sh = new Schematic();
			sh = sh.loanIDungeonFromWorld(name);
			if (sh != null) {
				int i = 0, o = 0;
				for (int sy = 0; sy < sh.height; sy++) {
					for (int sz = 0; sz < sh.length; sz++) {
						for (int sx = 0; sx < sh.width; sx++, i++) {
							Block block = Blocks.field_150350_a;
							// Each entry splits into mod id and block name; an entry without ':'
							// throws, and the catch makes the method return null.
							String[] str = sh.blockName[i].split(":");
							block = GameRegistry.findBlock(str[0], str[1]);
							world.func_147465_d(x + sx, y + sy, z + sz, block, sh.data[i], 2);
							// tileID must list flat indices in ascending order, and o advances
							// only when a tile exists there, so saved NBT entries are paired with
							// blocks in sequence.
							if (sh.tileID != null && sh.tileID.length > 0 && o < sh.tileID.length && i == sh.tileID[o]) {
								if (world.func_147438_o(x + sx, y + sy, z + sz) != null) {
									TileEntity tile = world.func_147438_o(x + sx, y + sy, z + sz);
									NBTTagCompound tag = sh.tileentity[o];
									// Saved coordinates are replaced with the placement position
									// before the tile reads the tag.
									tag.func_74768_a("x", x + sx);
									tag.func_74768_a("y", y + sy);
									tag.func_74768_a("z", z + sz);
									tile.func_145839_a(tag);
									o++;
								}
							}

						}
					}
				}
			}
			// Returned so case 0 can store the loaded width, height and length on the tile; it is
			// null when nothing loaded.
			return sh;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		this.Type = buf.readInt();
		this.X = buf.readInt();
		this.Y = buf.readInt();
		this.Z = buf.readInt();
		this.W = buf.readInt();
		this.H = buf.readInt();
		this.L = buf.readInt();
		name = PacketHelp.readString(buf);
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeInt(Type);
		buf.writeInt(X);
		buf.writeInt(Y);
		buf.writeInt(Z);
		buf.writeInt(W);
		buf.writeInt(H);
		buf.writeInt(L);
		PacketHelp.writeString(buf, name);
	}
}
