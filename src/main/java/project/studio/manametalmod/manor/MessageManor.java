/*
 * A network message that a client sends to the server. It carries one numeric action code and
 * whatever fields that action needs, and its handler branches on the code to create, enter, leave,
 * photograph, publish or share manors. Personal actions work at once on ManorCore and the sender's
 * saved data. Guild actions first ask GuildManorService for a guild context, then act inside a
 * callback after checking again that the same player object is still online and is entitled. Every
 * route that moves a visitor, invitee or guild member into a manor goes through
 * teleportPlayerToManor. fromBytes and toBytes must read and write the fields in the same order.
 */
package project.studio.manametalmod.manor;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.util.Constants;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.config.M3Config;
import project.studio.manametalmod.core.Location;
import project.studio.manametalmod.core.Pos;
import project.studio.manametalmod.core.TeleporterM3;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.event.EventTickServer;
import project.studio.manametalmod.network.MessageManorClient;
import project.studio.manametalmod.network.PacketHandlerMana;
import project.studio.manametalmod.potion.PotionEffectM3;
import project.studio.manametalmod.potion.PotionM3;

/** 领地操作消息 */
public class MessageManor implements IMessage, IMessageHandler<MessageManor, IMessage> {
	/**
	 * 0 创建领地 1 进入领地 2 离开领地 3 发行领地通行证 4 邀请玩家进入自己的领地 5 保存领地拍照 6
	 * 取消自己领地的公众展示 7 请求公众领地列表 8 进入公众领地 9 发布公众领地 10 请求自己领地拍照数据 11
	 * 进入指定公会领地 12 进入当前用户的公会领地 13 保存公会领地拍照 14 取消公会领地公众展示 15 发布公会领地 16
	 * 请求公会领地拍照数据 17 请求公会领地基础信息和指定页成员
	 */
	private int ID;
	/**
	 * Index into ManorIslandsType.values(); createManorForOwner rejects anything outside 0 to
	 * length-1. This field and the generation fields below are filled only by the
	 * MessageManorObject constructor.
	 */
	private int islands;
	private int building;
	/**
	 * Each block id and its matching meta are resolved through ManorCore.getLegalBlock against
	 * that block's allowed list; a null result rejects the creation request.
	 */
	private int block_grass;
	private int block_dirt;
	private int block_stone;
	private int block_grass_meta;
	private int block_dirt_meta;
	private int block_stone_meta;
	/**
	 * Index into ManorCore.ManorPlantType.values(); it must be in range or creation fails.
	 */
	private int plant_type;
	/**
	 * Must be below ManorCore.list_tree.size() or creation fails.
	 */
	private int tree_type;
	/**
	 * Island height; only values from 10 to 100 inclusive are accepted.
	 */
	private int height;
	/**
	 * Page number for action 7 (public list) and action 17 (guild members); action 17 clamps it
	 * into the valid range.
	 */
	private int page;

	/**
	 * Chooses the guild path for action 0; the guildID constructors set it whenever guildID is
	 * positive.
	 */
	private boolean guildManor;
	/**
	 * The guild the request targets; every guild path compares it with the guild in the freshly
	 * fetched context before acting.
	 */
	private int guildID;
	/**
	 * Both strings default to empty; toBytes also writes empty for null, so the receiving side
	 * never reads a missing string.
	 */
	private String passName = "";
	private String targetPlayer = "";
	/**
	 * Optional payload holding the photo image, names, pass target or permissions; handlers check
	 * it for null before reading.
	 */
	private NBTTagCompound tag;

	/**
	 * Work that withGuildLeader runs only after the sender is confirmed as leader of the guild and
	 * that guild's manor exists; owner is the guild's manor key.
	 */
	private interface GuildLeaderAction {
		void run(EntityPlayerMP player, GuildManorService.GuildContext context, String owner);
	}

	/**
	 * The network framework needs a public no-argument constructor so it can build the instance
	 * before fromBytes fills it.
	 */
	public MessageManor() {}

	/**
	 * Used for action 0 (create); copies every island generation setting plus the guild flag and
	 * id.
	 */
	public MessageManor(int ID, MessageManorObject obj) {
		this.ID = ID;
		this.islands = obj.islands;
		this.building = obj.building;
		this.block_grass = obj.block_grass;
		this.block_dirt = obj.block_dirt;
		this.block_stone = obj.block_stone;
		this.block_grass_meta = obj.block_grass_meta;
		this.block_dirt_meta = obj.block_dirt_meta;
		this.block_stone_meta = obj.block_stone_meta;
		this.plant_type = obj.plant_type;
		this.tree_type = obj.tree_type;
		this.height = obj.height;
		this.guildManor = obj.guildManor;
		this.guildID = obj.guildID;
	}

	/**
	 * Used where only strings matter, such as pass issuing, invitations and entering a public
	 * manor by owner key.
	 */
	public MessageManor(int ID, String passName, String targetPlayer) {
		this.ID = ID;
		this.passName = passName;
		this.targetPlayer = targetPlayer;
	}

	/**
	 * Used for tag-only actions such as saving a personal photo or publishing a personal manor.
	 */
	public MessageManor(int ID, NBTTagCompound tag) {
		this.ID = ID;
		this.tag = tag;
	}

	/**
	 * Guild variant with a tag; guildManor is derived as guildID > 0, so guild 0 counts as
	 * personal.
	 */
	public MessageManor(int ID, int guildID, NBTTagCompound tag) {
		this.ID = ID;
		this.guildID = guildID;
		this.guildManor = guildID > 0;
		this.tag = tag;
	}

	/**
	 * Used for action 7 to request one page of the public manor list.
	 */
	public MessageManor(int ID, int page) {
		this.ID = ID;
		this.page = page;
	}

	/**
	 * Used for action 17 to request guild information with one page of members.
	 */
	public MessageManor(int ID, int guildID, int page) {
		this.ID = ID;
		this.guildID = guildID;
		this.guildManor = guildID > 0;
		this.page = page;
	}

	@Override
	public IMessage onMessage(MessageManor message, MessageContext ctx) {
		// The handler runs on the server, so the sender is taken from the server-side net handler.
		final EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
		ManaMetalModRoot root = MMM.getEntityNBT(player);
		// Without the mod's extended player data no action can run, so the message is dropped.
		if (root == null) return null;
		// Codes 11 through 17 are the guild actions; all of them are refused with one message when
		// guild manors are turned off.
		if (!ManorCore.enableGuildManor && message.ID >= 11 && message.ID <= 17) {
			MMM.addMessage(player, "MMM.info.Manor.GuildDisabled");
			return null;
		}

		// ID holds a single value, so at most one of these independent checks runs; unknown codes
		// do nothing.
		if (message.ID == 0) createManor(message, player, root);
		if (message.ID == 1) enterOwnManor(player, root);
		if (message.ID == 2) leaveManor(player, root);
		if (message.ID == 3) issueManorPass(message, player);
		if (message.ID == 4) invitePlayerToManor(message, player);
		if (message.ID == 5) saveManorPhoto(message, player);
		// Action 6 withdraws the sender's manor from the public list, then resends the sender's
		// photo data (client type 4) so the client shows the new state.
		if (message.ID == 6) {
			ManorCore.removePublicManor(player.func_70005_c_());

			PacketHandlerMana.INSTANCE.sendTo(new MessageManorClient(4,
				ManorCore.writeOwnManorPhoto(player.func_70005_c_())), player);
			MMM.addMessage(player, "MMM.info.Manor.PublicDisabled");
		}
		if (message.ID == 7) {
			sendPublicManorPage(message.page, player);
		}
		if (message.ID == 8) {
			enterPublicManor(message, player);
		}
		if (message.ID == 9) publishPublicManor(message, player);
		// Action 10 only resends the sender's own photo data without changing anything.
		if (message.ID == 10) {
			PacketHandlerMana.INSTANCE.sendTo(new MessageManorClient(4,
				ManorCore.writeOwnManorPhoto(player.func_70005_c_())), player);
		}
		if (message.ID == 11) enterGuildManor(message.guildID, player);
		// Action 12 passes 0, which enterGuildManor reads as whichever guild the player belongs
		// to.
		if (message.ID == 12) enterGuildManor(0, player);
		if (message.ID == 13) saveGuildManorPhoto(message, player);
		if (message.ID == 14) removeGuildPublicManor(message.guildID, player);
		if (message.ID == 15) publishGuildManor(message, player);
		if (message.ID == 16) sendGuildManorPhoto(message.guildID, player);
		if (message.ID == 17) sendGuildInformation(message.guildID, message.page, player);

		return null;
	}

	private void sendGuildInformation(final int guildID, final int requestedPage, final EntityPlayerMP player) {
		// Only a positive guild id is looked up; 0 or less is ignored without any reply.
		if (guildID <= 0) return;
		final String playerName = player.func_70005_c_();
		GuildManorService.requestContext(playerName, false, new GuildManorService.ContextCallback() {
			@Override
			public void complete(GuildManorService.GuildContext context, String error) {
				// The callback may run after the request returns, so the player is looked up again
				// by name; a logged-out player, or a new entity from reconnecting, fails the
				// identity check and gets nothing.
				EntityPlayerMP online = MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(playerName);
				if (online == null || online != player) return;
				// An API error with no context is forwarded as is; no context without an error
				// falls through to the access-denied message below.
				if (context == null && error != null) {
					GuildManorService.sendApiError(online, error);
					return;
				}
				// The sender must belong to exactly the guild asked for, and the context must
				// describe that same guild.
				if (context == null || context.guild == null || context.guild.id != guildID
					|| context.player.guild != guildID) {
					MMM.addMessage(online, "MMM.info.Manor.GuildAccessDenied");
					return;
				}

				final int pageSize = 8;
				int total = context.guild.members.size();
				// Ceiling division with a floor of one page: 17 members give (17+7)/8 = 3 pages,
				// and 0 members still give 1.
				int pageCount = Math.max(1, (total + pageSize - 1) / pageSize);
				// Clamps the request into 0..pageCount-1: asking for page 5 of 3 yields page 2,
				// and a negative page yields 0.
				int page = Math.max(0, Math.min(requestedPage, pageCount - 1));

				NBTTagCompound tag = new NBTTagCompound();
				tag.func_74768_a("guildID", context.guild.id);
				tag.func_74778_a("guildName", context.guild.name);
				tag.func_74778_a("announcement", context.guild.announcement);
				tag.func_74768_a("guildPerm", context.player.perm);
				tag.func_74768_a("memberCount", total);
				tag.func_74757_a("memberListAvailable", context.guild.memberListProvided);
				tag.func_74768_a("page", page);
				tag.func_74768_a("pageCount", pageCount);
				// These flags tell the client whether the sender and the guild already have manors
				// and whether the sender is in the manor dimension.
				tag.func_74757_a("personalExists", ManorCore.map.containsKey(playerName));
				tag.func_74757_a("guildExists", ManorCore.map.containsKey(ManorCore.getGuildOwnerKey(guildID)));
				tag.func_74757_a("inManor", MMM.getDimensionID(online.field_70170_p) == M3Config.WorldManorID);

				NBTTagList members = new NBTTagList();
				// Slice bounds for the page: page 2 with 17 members covers index 16 only, because
				// end is capped at total.
				int end = Math.min(total, (page + 1) * pageSize);
				for (int i = page * pageSize; i < end; i++) {
					GuildManorService.GuildMember member = context.guild.members.get(i);
					NBTTagCompound memberTag = new NBTTagCompound();
					memberTag.func_74778_a("player", member.player);
					memberTag.func_74768_a("perm", member.perm);
					members.func_74742_a(memberTag);
				}
				tag.func_74782_a("members", members);
				// Client message type 8 carries the guild information screen.
				PacketHandlerMana.INSTANCE.sendTo(new MessageManorClient(8, tag), online);
			}
		});
	}

	/** 把公众领地分页列表发送给客户端，并补发当前服务端图片缓存 */
	private void sendPublicManorPage(int requestedPage, EntityPlayerMP player) {
		// The list writer returns the page it actually used and a rotation value, which may differ
		// from the request; the image lookup reuses both so the images match the entries just
		// sent.
		NBTTagCompound list = ManorCore.writePublicManorPage(requestedPage);
		int page = list.func_74762_e("page");
		long rotation = list.func_74763_f("rotation");
		PacketHandlerMana.INSTANCE.sendTo(new MessageManorClient(3, list), player);
		List<ManorCore.PublicManorEntry> images = ManorCore.getPublicManorPageEntries(page, rotation);
		// One image packet goes out per slot, and the slot index matches the entry's position in
		// the list; entries without an image of exactly 6400 ints are skipped and get no image
		// packet.
		for (int slot = 0; slot < images.size(); slot++) {
			ManorCore.PublicManorEntry entry = images.get(slot);
			if (entry == null || entry.image == null || entry.image.length != 6400) continue;
			PacketHandlerMana.INSTANCE.sendTo(new MessageManorClient(5, page, slot,
				entry.owner, entry.image), player);
		}
	}

	/** 创建领地岛 */
	private void createManor(MessageManor message, EntityPlayerMP player, ManaMetalModRoot root) {
		// Guild creation runs only in the callback, after the service confirms the sender leads
		// the guild named in the request.
		if (message.guildManor) {
			if (!ManorCore.enableGuildManor) {
				MMM.addMessage(player, "MMM.info.Manor.GuildDisabled");
				return;
			}
			final String playerName = player.func_70005_c_();
			GuildManorService.requestContext(playerName, true, new GuildManorService.ContextCallback() {
				@Override
				public void complete(GuildManorService.GuildContext context, String error) {
					EntityPlayerMP online = MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(playerName);
					if (online == null || online != player) return;
					if (context == null && error != null) {
						GuildManorService.sendApiError(online, error);
						return;
					}
					// Only the leader of exactly the requested guild may create its manor;
					// otherwise one message covers every failure.
					if (context == null || !context.isLeader() || context.guild.id != message.guildID) {
						MMM.addMessage(online, "MMM.info.Manor.GuildLeaderRequired");
						return;
					}
					// Extended data is read again for the online entity instead of reusing the
					// root captured before the callback.
					ManaMetalModRoot currentRoot = MMM.getEntityNBT(online);
					if (currentRoot != null) createManorForOwner(message, online, currentRoot,
						ManorCore.getGuildOwnerKey(context.guild.id), context);
				}
			});
			return;
		}
		// A personal manor uses the player's name as its owner key.
		createManorForOwner(message, player, root, player.func_70005_c_(), null);
	}

	private void createManorForOwner(MessageManor message, EntityPlayerMP player, ManaMetalModRoot root,
		String owner, GuildManorService.GuildContext guildContext) {
		GuildManorService.GuildData guild = guildContext != null ? guildContext.guild : null;
		// Creation is silently refused while inside the instance-dungeon or peace-academy
		// dimensions.
		if (MMM.getDimensionID(player.field_70170_p) == M3Config.WorldInstanceDungeonID
			|| MMM.getDimensionID(player.field_70170_p) == M3Config.WorldPeaceAcademyID) return;
		// The server-wide build queue holds at most five tasks; a sixth request fails until one
		// finishes.
		if (EventTickServer.manorTickMission.size() >= 5) {
			MMM.addMessage(player, "MMM.info.ApplicationManorIslandFail");
			return;
		}
		// The owner key must be non-empty and not yet mapped to a manor; otherwise everything is
		// skipped and the duplicate request is only logged at the end.
		if (owner != null && owner.length() > 0 && !ManorCore.map.containsKey(owner)) {
			// The empty if bodies mean the value is valid; only the else branch acts, by rejecting
			// the request.
			if (message.islands >= 0 && message.islands < ManorIslandsType.values().length) {
			} else {
				MMM.addMessage(player, "MMM.info.ApplicationManorIslandFail");
				return;
			}

			if (message.plant_type >= 0 && message.plant_type < ManorCore.ManorPlantType.values().length) {
			} else {
				MMM.addMessage(player, "MMM.info.ApplicationManorIslandFail");
				return;
			}

			if (message.tree_type >= 0 && message.tree_type < ManorCore.list_tree.size()) {
			} else {
				MMM.addMessage(player, "MMM.info.ApplicationManorIslandFail");
				return;
			}

			// The next ID is reserved only locally; ManorCore.ID is advanced after every check and
			// init() pass, so a rejected request does not use up an ID.
			int newID = ManorCore.ID + 1;
			ManorIslandsType type = ManorIslandsType.values()[message.islands];
			ManorBuildTask MBT = new ManorBuildTask(player, newID, type, owner);
			MBT.grass = ManorCore.getLegalBlock(ManorCore.list_grass, message.block_grass,
				message.block_grass_meta);
			MBT.dirt = ManorCore.getLegalBlock(ManorCore.list_dirt, message.block_dirt, message.block_dirt_meta);
			MBT.stone = ManorCore.getLegalBlock(ManorCore.list_stone, message.block_stone,
				message.block_stone_meta);
			MBT.tree_type = message.tree_type;
			MBT.plant_type = ManorCore.ManorPlantType.values()[message.plant_type];
			MBT.height = message.height;

			// Short-circuit order means init() runs only once all three blocks resolved and the
			// height is within 10 to 100.
			if (MBT.grass != null && MBT.dirt != null && MBT.stone != null && message.height >= 10
				&& message.height <= 100 && MBT.init()) {

			} else {
				MMM.addMessage(player, "MMM.info.ApplicationManorIslandFail");
				return;
			}
			ManorCore.ID = newID;
			ManorCore.map.put(owner, newID);
			// A guild manor records guild metadata and grants the creator guild access, while a
			// personal manor resets the player's saved manor state; the empty manorPos makes the
			// first entry drop in from above.
			if (guild != null) {
				ManorCore.guildManors.put(guild.id, new ManorCore.GuildManorData(guild.id, guild.name,
					guild.announcement, guild.manorPermission));
				ManorPermission.setGuildAccess(player, guildContext);
			} else {
				root.carrer.manorID = newID;
				root.carrer.enterOtherManor = false;
				root.carrer.manorPos = new Pos();
				root.carrer.goManorPos = new Location();
				root.carrer.send2();
			}
			// Queued after the maps are updated, so the owner key is already taken if the same
			// request arrives again.
			EventTickServer.manorTickMission.add(MBT);
			MMM.addMessage(player, "MMM.info.ApplicationManorIslandSuccessful");
			// Walks backwards so removing a matching entry does not skip the next one; every
			// occurrence of the owner is removed.
			for (int i = ManorCore.listInterruption.size() - 1; i >= 0; i--) {
				if (ManorCore.listInterruption.get(i).equals(owner)) ManorCore.listInterruption.remove(i);
			}
			return;
		}

		MMM.Logg("manor owner " + owner + " repeated requests generate manor");
	}

	/** 玩家进入自己领地 */
	private void enterOwnManor(EntityPlayerMP player, ManaMetalModRoot root) {
		// Entry is refused without any message from the dungeon and academy dimensions, and also
		// from dimension 1.
		if (MMM.getDimensionID(player.field_70170_p) == M3Config.WorldInstanceDungeonID
			|| MMM.getDimensionID(player.field_70170_p) == M3Config.WorldPeaceAcademyID
			|| MMM.getDimensionID(player.field_70170_p) == 1) return;
		// A player who is riding something, or is being ridden, cannot be moved.
		if (player.field_70154_o != null || player.field_70153_n != null) {
			MMM.addMessage(player, "MMM.info.manor.cantRidingEntity");
			return;
		}
		// While the player's own build task has not reached the waiting-for-entry stage, entry is
		// refused; once waitPlayerEnter is true, entry proceeds.
		for (int s = 0; s < EventTickServer.manorTickMission.size(); s++) {
			if (EventTickServer.manorTickMission.get(s).playerName.equals(player.func_70005_c_())) {
				if (!EventTickServer.manorTickMission.get(s).waitPlayerEnter) {
					MMM.addMessage(player, "MMM.info.Spawning");
					return;
				}
			}
		}
		// A player without a manor gets no reply.
		if (ManorCore.map.containsKey(player.func_70005_c_())) {
			int currentDimension = MMM.getDimensionID(player.field_70170_p);
			int id = ManorCore.map.get(player.func_70005_c_());
			ManorBuildTask.HomePos homepos = ManorBuildTask.getHomePos(id);
			root.carrer.manorID = id;
			root.carrer.enterOtherManor = false;
			// The boundary centre is the home corner plus 128 on X and Z; a home at (1024, 2048)
			// gives a centre of (1152, 2176) with a radius of 150.
			root.mana.manorCenterPos = new Pos(homepos.blockX + 128, 0, homepos.blockZ + 128);
			root.mana.manorBoundary = 150;
			// Entering one's own manor drops any visitor access left from another manor.
			ManorPermission.clearActiveAccess(player);
			// The return point is saved only when arriving from outside the manor dimension, so
			// moving within it keeps the original way home.
			if (currentDimension != M3Config.WorldManorID)
				root.carrer.goManorPos = new Location(player);
			root.carrer.send2();
			root.mana.send2();
			Pos pos = root.carrer.manorPos;
			// On first entry the player falls from Y 256 above the centre with fall protection;
			// manorPos is then set three blocks west at Y 0, so the next entry takes the Y < 10
			// branch.
			if (pos.isEmpty()) {
				MMM.teleport(player, new Pos(homepos.blockX + 128, 256, homepos.blockZ + 128));
				PotionEffectM3.addPotion(player, PotionM3.potionFallProtection, 60, 0);
				root.carrer.manorPos = new Pos(homepos.blockX + 125, 0, homepos.blockZ + 128);
			} else if (pos.Y < 10) {
				MMM.teleport(player, pos.add(0, 256, 0));
				PotionEffectM3.addPotion(player, PotionM3.potionFallProtection, 60, 0);
			} else {
				// A normal stored position places the player one block above it.
				MMM.teleport(player, pos.add(0, 1, 0));
			}
			// Coordinates are set first, and the dimension transfer happens only if the player is
			// not already in the manor world.
			if (MMM.getDimensionID(player.field_70170_p) != M3Config.WorldManorID)
				player.field_71133_b.func_71203_ab().transferPlayerToDimension(player, M3Config.WorldManorID,
					new TeleporterM3(player.field_71133_b.func_71218_a(M3Config.WorldManorID)));
		}
	}

	/** 玩家离开这个领地 */
	public static void leaveManor(EntityPlayerMP player, ManaMetalModRoot root) {
		// Static so it can be called from outside this message; it acts only inside the manor
		// dimension and sends the player to the saved return point or the overworld spawn.
		if (player.field_70154_o != null || player.field_70153_n != null) {
			MMM.addMessage(player, "MMM.info.manor.leave.cantRidingEntity");
			return;
		}
		if (MMM.getDimensionID(player.field_70170_p) == M3Config.WorldManorID) {
			ManorPermission.clearActiveAccess(player);
			Location pos = root.carrer.goManorPos;
			// The visiting flag is cleared on every departure, so later code treats the player as
			// no longer in someone else's manor.
			if (root.carrer.enterOtherManor) {
				root.carrer.enterOtherManor = false;
			}
			// Returning to the manor world itself, to the dungeon or academy, or to an
			// unregistered dimension is rejected, as is a missing return point.
			boolean invalidReturn = pos == null || pos.isEmpty() || pos.DimensionID == M3Config.WorldManorID
				|| pos.DimensionID == M3Config.WorldInstanceDungeonID
				|| pos.DimensionID == M3Config.WorldPeaceAcademyID
				|| !DimensionManager.isDimensionRegistered(pos.DimensionID);
			if (invalidReturn) {// 如果返回位置无效，则返回到主世界出生点
				// The fallback is the spawn point of the world for dimension 0.
				Pos gopos = new Pos(DimensionManager.getWorld(0).func_72861_E());
				// Position is set before the transfer; the +0.5 offsets centre the player on the
				// block and +1 stands them on top of it.
				player.func_70107_b(gopos.X + 0.5f, gopos.Y + 1, gopos.Z + 0.5f);
				player.field_71133_b.func_71203_ab().transferPlayerToDimension(player, 0,
					new TeleporterM3(player.field_71133_b.func_71218_a(0)));
			} else {
				player.func_70107_b(pos.X + 0.5f, pos.Y + 1, pos.Z + 0.5f);
				player.field_71133_b.func_71203_ab().transferPlayerToDimension(player, pos.DimensionID,
					new TeleporterM3(player.field_71133_b.func_71218_a(pos.DimensionID)));
			}
			// The return point is reset after use so a later departure cannot reuse an old
			// location.
			root.carrer.goManorPos = new Location();
			root.carrer.send2();
		}
	}

	/** 保存玩家手动上传的领地相片 */
	private void saveManorPhoto(MessageManor message, EntityPlayerMP player) {
		// A personal photo is saved under the player's name; the guild path passes the guild owner
		// key instead.
		String owner = player.func_70005_c_();
		saveManorPhotoForOwner(message, player, owner, false);
	}

	private void saveManorPhotoForOwner(MessageManor message, EntityPlayerMP player, String owner,
		boolean guild) {
		// A photo can only be saved for an owner key that already has a manor.
		if (!ManorCore.map.containsKey(owner)) {
			MMM.addMessage(player, "MMM.info.CantUse");
			return;
		}
		// The tag must contain an int array named image.
		if (message.tag == null || !message.tag.func_150297_b("image", Constants.NBT.TAG_INT_ARRAY)) {
			MMM.addMessage(player, "MMM.info.Manor.PhotoUploadFailed");
			return;
		}
		int[] image = message.tag.func_74759_k("image");
		// The image must be exactly 6400 ints; any other length is refused with a size error.
		if (image == null || image.length != 6400) {
			MMM.addMessage(player, "MMM.info.Manor.PhotoSizeError");
			return;
		}
		// The name is trimmed and cut to 32 characters; an empty result becomes "<owner>'s Manor".
		String name = cleanString(message.tag.func_74779_i("name"), 32);
		if (name.length() <= 0) name = owner + "'s Manor";
		ManorCore.saveManorPhoto(owner, name, ManorCore.map.get(owner), image);
		// If the manor is already public, it is republished with the new image and name but keeps
		// its existing permissions.
		ManorCore.PublicManorEntry publicEntry = ManorCore.getPublicManor(owner);
		if (publicEntry != null) {
			ManorCore.publishManor(owner, name, ManorCore.map.get(owner), image, publicEntry.permissions);
		}
		// Client message type 7 refreshes the guild photo view and type 4 the personal one.
		PacketHandlerMana.INSTANCE.sendTo(new MessageManorClient(guild ? 7 : 4,
			ManorCore.writeOwnManorPhoto(owner)), player);
		MMM.addMessage(player, "MMM.info.Manor.PhotoSaved");
	}

	/** 发布公众领地 */
	private void publishPublicManor(MessageManor message, EntityPlayerMP player) {
		String owner = player.func_70005_c_();
		publishPublicManorForOwner(message, player, owner, false);
	}

	private void publishPublicManorForOwner(MessageManor message, EntityPlayerMP player, String owner,
		boolean guild) {
		// Guild owner keys cannot be published while guild manors are turned off.
		if (!ManorCore.enableGuildManor && ManorCore.isGuildOwner(owner)) {
			MMM.addMessage(player, "MMM.info.Manor.GuildDisabled");
			return;
		}
		if (!ManorCore.map.containsKey(owner)) {
			MMM.addMessage(player, "MMM.info.CantUse");
			return;
		}
		// A saved photo of the correct size is required before publishing.
		ManorCore.ManorPhotoData photo = ManorCore.getManorPhoto(owner);
		if (photo == null || photo.image == null || photo.image.length != 6400) {
			MMM.addMessage(player, "MMM.info.Manor.NeedPhotoFirst");
			return;
		}
		int manorID = ManorCore.map.get(owner);
		WorldServer manorWorld = player.field_71133_b.func_71218_a(M3Config.WorldManorID);
		// Without a safe visitor spawn the manor cannot be public; any existing listing is
		// withdrawn as well and the client view refreshed.
		if (ManorVisitorSpawnManager.getSafeSpawn(manorWorld, owner, manorID) == null) {
			ManorCore.removePublicManor(owner);
			PacketHandlerMana.INSTANCE.sendTo(new MessageManorClient(guild ? 7 : 4,
				ManorCore.writeOwnManorPhoto(owner)), player);
			MMM.addMessage(player, "MMM.info.Manor.NeedVisitorSpawn");
			return;
		}
		// Name priority is the request tag, then the saved photo name, then the default.
		String name = "";
		if (message.tag != null) name = cleanString(message.tag.func_74779_i("name"), 32);
		if (name.length() <= 0) name = cleanString(photo.name, 32);
		if (name.length() <= 0) name = owner + "'s Manor";
		int permissions = ManorPermission.readFromNBT(message.tag, 0);
		// The chosen name is also written back into the stored photo object.
		photo.name = name;
		ManorCore.publishManor(owner, name, manorID, photo.image, permissions);
		PacketHandlerMana.INSTANCE.sendTo(new MessageManorClient(guild ? 7 : 4,
			ManorCore.writeOwnManorPhoto(owner)), player);
		MMM.addMessage(player, "MMM.info.Manor.PublicEnabled");
	}

	/** 进入公众领地，并按发布时保存的权限值限制行为 */
	private void enterPublicManor(MessageManor message, EntityPlayerMP player) {
		// The key may be up to 64 characters because guild owner keys as well as player names are
		// accepted.
		String owner = cleanString(message.targetPlayer, 64);
		ManorCore.PublicManorEntry entry = ManorCore.getPublicManor(owner);
		if (owner.length() <= 0 || entry == null) {
			MMM.addMessage(player, "MMM.info.Manor.PublicNotExist");
			return;
		}
		// Any sign that the listing belongs to a guild blocks entry while guild manors are turned
		// off.
		if (!ManorCore.enableGuildManor && (entry.guild || entry.guildID > 0
			|| ManorCore.isGuildOwner(owner))) {
			MMM.addMessage(player, "MMM.info.Manor.GuildDisabled");
			return;
		}
		// For guild manors, members of that guild enter with the guild's permissions as source 4;
		// anyone else falls back to the published permissions as source 1.
		final int guildID = ManorCore.getGuildID(owner);
		if (guildID > 0) {
			if (!ManorCore.enableGuildManor) {
				MMM.addMessage(player, "MMM.info.Manor.GuildDisabled");
				return;
			}
			final String playerName = player.func_70005_c_();
			GuildManorService.requestContext(playerName, true, new GuildManorService.ContextCallback() {
				@Override
				public void complete(GuildManorService.GuildContext context, String error) {
					EntityPlayerMP online = MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(playerName);
					if (online == null || online != player) return;
					if (context != null && context.guild != null && context.player.guild == guildID
						&& context.guild.id == guildID) {
						teleportPlayerToManor(online, owner, context.getManorPermissions(), 4);
					} else if (!teleportPlayerToManor(online, owner, entry.permissions, 1)) {
						MMM.addMessage(online, "MMM.info.Manor.CannotEnterPublic");
					}
				}
			});
			return;
		}
		// Personal public manors are entered with the permissions saved at publish time.
		if (!teleportPlayerToManor(player, owner, entry.permissions, 1))
			MMM.addMessage(player, "MMM.info.Manor.CannotEnterPublic");
	}

	/** 进入当前用户的公会领地 */
	private void enterGuildManor(final int requestedGuildID, final EntityPlayerMP player) {
		// A requested id of 0 means the player's own guild; a positive id must match both the
		// player's guild and the context's guild.
		final String playerName = player.func_70005_c_();
		GuildManorService.requestContext(playerName, true, new GuildManorService.ContextCallback() {
			@Override
			public void complete(GuildManorService.GuildContext context, String error) {
				EntityPlayerMP online = MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(playerName);
				if (online == null || online != player) return;
				if (context == null && error != null) {
					GuildManorService.sendApiError(online, error);
					return;
				}
				// && binds tighter than ||, so the id comparison applies only when a positive id
				// was requested.
				if (context == null || context.guild == null || requestedGuildID > 0
					&& (context.player.guild != requestedGuildID || context.guild.id != requestedGuildID)) {
					MMM.addMessage(online, "MMM.info.Manor.GuildAccessDenied");
					return;
				}
				// The manor is found through the owner key derived from the guild id.
				String owner = ManorCore.getGuildOwnerKey(context.guild.id);
				if (!teleportPlayerToManor(online, owner, context.getManorPermissions(), 4)) {
					MMM.addMessage(online, "MMM.info.Manor.GuildNotExist");
				}
			}
		});
	}

	/** 邀请在线玩家进入自己的领地，被邀请者始终获得完全权限 */
	private void invitePlayerToManor(MessageManor message, EntityPlayerMP player) {
		// Only manor owners can invite, and they always invite into their own personal manor.
		String owner = player.func_70005_c_();
		if (!ManorCore.map.containsKey(owner)) {
			MMM.addMessage(player, "MMM.info.CantUse");
			return;
		}
		String targetName = cleanString(message.targetPlayer, 16);
		// Target names are cut to 16 characters; an empty name or the owner's own name, ignoring
		// case, is dropped without a reply.
		if (targetName.length() <= 0 || owner.equalsIgnoreCase(targetName)) return;
		MinecraftServer server = MinecraftServer.func_71276_C();
		EntityPlayerMP target = server.func_71203_ab().func_152612_a(targetName);
		if (target == null) {
			MMM.addMessage(player, "MMM.info.Manor.PlayerNotOnline", targetName);
			return;
		}
		// Invited players get ManorPermission.ALL with source 3.
		if (teleportPlayerToManor(target, owner, ManorPermission.ALL, 3)) {
			MMM.addMessage(player, "MMM.info.Manor.InvitePlayer", target.func_70005_c_());
			MMM.addMessage(target, "MMM.info.Manor.InvitedBy", owner);
		} else {
			MMM.addMessage(player, "MMM.info.Manor.PlayerCannotEnter", target.func_70005_c_());
		}
	}

	/** 把目标玩家传送到指定领地，并设置本次进入使用的权限 */
	private boolean teleportPlayerToManor(EntityPlayerMP target, String owner, int permissions, int source) {
		// Returns false without moving the player when guild manors are off for a guild key, when
		// no manor exists, when the target is in the dungeon or academy, when the build is
		// unfinished, or when extended data is missing; callers pass source 1 for public entry, 3
		// for invitations and 4 for guild members.
		if (!ManorCore.enableGuildManor && ManorCore.isGuildOwner(owner)) return false;
		if (!ManorCore.map.containsKey(owner)) return false;
		int targetDID = MMM.getDimensionID(target.field_70170_p);
		if (targetDID == M3Config.WorldInstanceDungeonID || targetDID == M3Config.WorldPeaceAcademyID)
			return false;
		// Build tasks are matched by owner key here, whereas enterOwnManor matches them by player
		// name.
		for (int s = 0; s < EventTickServer.manorTickMission.size(); s++) {
			if (EventTickServer.manorTickMission.get(s).ownerKey.equals(owner)) {
				if (!EventTickServer.manorTickMission.get(s).waitPlayerEnter) {
					MMM.addMessage(target, "MMM.info.Spawning");
					return false;
				}
			}
		}
		ManaMetalModRoot targetRoot = MMM.getEntityNBT(target);
		if (targetRoot == null) return false;
		int manorID = ManorCore.map.get(owner);
		ManorBuildTask.HomePos homepos = ManorBuildTask.getHomePos(manorID);
		WorldServer manorWorld = target.field_71133_b.func_71218_a(M3Config.WorldManorID);
		Pos visitorSpawn = ManorVisitorSpawnManager.getSafeSpawn(manorWorld, owner, manorID);
		// 公众领地访问必须有安全的访客出生点
		if (source == 1 && visitorSpawn == null) return false;
		// Access is recorded before the teleport so permission checks apply as soon as the player
		// arrives.
		ManorPermission.setActiveAccess(target, owner, manorID, permissions, source);
		// As with entering one's own manor, the return point is saved only when coming from
		// another dimension.
		if (MMM.getDimensionID(target.field_70170_p) != M3Config.WorldManorID)
			targetRoot.carrer.goManorPos = new Location(target);
		targetRoot.carrer.send2();
		// A visitor spawn is centred on its block; without one, the player falls from Y 256 above
		// the manor centre with fall protection.
		if (visitorSpawn != null) {
			MMM.teleport(target, visitorSpawn.X + 0.5, visitorSpawn.Y, visitorSpawn.Z + 0.5);
		} else {
			MMM.teleport(target, new Pos(homepos.blockX + 128, 256, homepos.blockZ + 128));
			PotionEffectM3.addPotion(target, PotionM3.potionFallProtection, 60, 0);
		}
		// The dimension transfer comes last and is skipped if the target is already in the manor
		// world.
		if (MMM.getDimensionID(target.field_70170_p) != M3Config.WorldManorID) {
			target.field_71133_b.func_71203_ab().transferPlayerToDimension(target, M3Config.WorldManorID,
				new TeleporterM3(target.field_71133_b.func_71218_a(M3Config.WorldManorID)));
		}
		return true;
	}

	/** 保存公会领地拍照 */
	private void saveGuildManorPhoto(final MessageManor message, final EntityPlayerMP player) {
		// guild=true makes the save send client message type 7 instead of 4.
		withGuildLeader(message.guildID, player, new GuildLeaderAction() {
			@Override
			public void run(EntityPlayerMP online, GuildManorService.GuildContext context, String owner) {
				saveManorPhotoForOwner(message, online, owner, true);
			}
		});
	}

	/** 发布公会领地 */
	private void publishGuildManor(final MessageManor message, final EntityPlayerMP player) {
		withGuildLeader(message.guildID, player, new GuildLeaderAction() {
			@Override
			public void run(EntityPlayerMP online, GuildManorService.GuildContext context, String owner) {
				publishPublicManorForOwner(message, online, owner, true);
			}
		});
	}

	/** 取消公会领地公众展示，不删除领地本体 */
	private void removeGuildPublicManor(int guildID, final EntityPlayerMP player) {
		// Withdraws only the public listing; the manor and its entry in ManorCore.map stay.
		withGuildLeader(guildID, player, new GuildLeaderAction() {
			@Override
			public void run(EntityPlayerMP online, GuildManorService.GuildContext context, String owner) {
				ManorCore.removePublicManor(owner);
				PacketHandlerMana.INSTANCE.sendTo(new MessageManorClient(7,
					ManorCore.writeOwnManorPhoto(owner)), online);
				MMM.addMessage(online, "MMM.info.Manor.PublicDisabled");
			}
		});
	}

	/** 发送公会领地拍照数据给公会会长 */
	private void sendGuildManorPhoto(int guildID, final EntityPlayerMP player) {
		// Sends the stored photo data of the guild manor to its leader as client message type 7.
		withGuildLeader(guildID, player, new GuildLeaderAction() {
			@Override
			public void run(EntityPlayerMP online, GuildManorService.GuildContext context, String owner) {
				PacketHandlerMana.INSTANCE.sendTo(new MessageManorClient(7,
					ManorCore.writeOwnManorPhoto(owner)), online);
			}
		});
	}

	/** 通过服务器重新校验，仅允许会长管理自己公会的公会领地 */
	private void withGuildLeader(final int guildID, final EntityPlayerMP player,
		final GuildLeaderAction action) {
		// Guild id 0 or less, or a null action, ends the call without a reply.
		if (guildID <= 0 || action == null) return;
		final String playerName = player.func_70005_c_();
		GuildManorService.requestContext(playerName, true, new GuildManorService.ContextCallback() {
			@Override
			public void complete(GuildManorService.GuildContext context, String error) {
				// Same check as the other callbacks: the action runs only for the exact player
				// object that sent the request.
				EntityPlayerMP online = MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(playerName);
				if (online == null || online != player) return;
				if (context == null && error != null) {
					GuildManorService.sendApiError(online, error);
					return;
				}
				// Only the leader of exactly this guild passes; a null context with no error also
				// ends up here.
				if (context == null || !context.isLeader() || context.guild.id != guildID) {
					MMM.addMessage(online, "MMM.info.Manor.GuildLeaderRequired");
					return;
				}
				// The owner key comes from the requested guild id, which was just checked against
				// the context.
				String owner = ManorCore.getGuildOwnerKey(guildID);
				if (!ManorCore.map.containsKey(owner)) {
					MMM.addMessage(online, "MMM.info.Manor.GuildNotExist");
					return;
				}
				action.run(online, context, owner);
			}
		});
	}

	/** 发行领地通行证 */
	private void issueManorPass(MessageManor message, EntityPlayerMP player) {
		String owner = player.func_70005_c_();
		// Only manor owners can issue passes, and a pass always points to the issuer's personal
		// manor.
		if (!ManorCore.map.containsKey(owner)) {
			MMM.addMessage(player, "MMM.info.CantUse");
			return;
		}
		ItemStack item = player.field_71071_by.func_70448_g();
		// The pass is written onto the held stack, so it must be an ItemManorPass.
		if (item == null || !(item.func_77973_b() instanceof ItemManorPass)) {
			MMM.addMessage(player, "MMM.info.Manor.NeedHoldPass");
			return;
		}
		// The item's damage value chooses the pass kind through the ItemManorPass helpers.
		int damage = item.func_77960_j();
		String passName = cleanString(message.passName, 40);
		String target = cleanString(message.targetPlayer, 16);
		// When a tag is present its values replace the string fields, even if the tag lacks those
		// keys, in which case NBT getString gives empty strings.
		if (message.tag != null) {
			passName = cleanString(message.tag.func_74779_i("name"), 40);
			target = cleanString(message.tag.func_74779_i("target"), 16);
		}
		if (passName.length() <= 0) passName = ItemManorPass.getDefaultPassName(damage);
		// Named passes must name a target player; for every other kind the target is cleared.
		if (ItemManorPass.isNamedPass(damage) && target.length() <= 0) {
			MMM.addMessage(player, "MMM.info.Manor.NamedPassNeedTarget");
			return;
		}
		if (!ItemManorPass.isNamedPass(damage)) target = "";
		NBTTagCompound tag = ItemManorPass.getOrCreateTag(item);
		tag.func_74757_a("ManorPassIssued", true);
		tag.func_74778_a("keyItemManorPass", passName);
		tag.func_74778_a("ManorOwner", owner);
		tag.func_74778_a("ManorTarget", target);
		tag.func_74768_a("ManorID", ManorCore.map.get(owner));
		// Single-use passes get 1 use; other kinds are written as -1.
		tag.func_74768_a("ManorPassUses", ItemManorPass.isSingleUsePass(damage) ? 1 : -1);
		// Permissions from the request tag are written into the pass tag next to the owner and
		// manor ID.
		ManorPermission.writeToNBT(tag, ManorPermission.readFromNBT(message.tag, 0));
		MMM.addMessage(player, "MMM.info.Manor.PassIssued");
	}

	private String cleanString(String text, int maxLength) {
		// Null becomes empty; otherwise the text is trimmed and then cut, so "  Bob  " with a
		// limit of 2 becomes "Bo".
		if (text == null) return "";
		String value = text.trim();
		if (value.length() > maxLength) value = value.substring(0, maxLength);
		return value;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		// The read order must match toBytes exactly: thirteen ints, one boolean, one int, two
		// strings, then the tag.
		this.ID = buf.readInt();
		this.islands = buf.readInt();
		this.building = buf.readInt();
		this.block_grass = buf.readInt();
		this.block_dirt = buf.readInt();
		this.block_stone = buf.readInt();
		this.block_grass_meta = buf.readInt();
		this.block_dirt_meta = buf.readInt();
		this.block_stone_meta = buf.readInt();
		this.plant_type = buf.readInt();
		this.tree_type = buf.readInt();
		this.height = buf.readInt();
		this.page = buf.readInt();
		this.guildManor = buf.readBoolean();
		this.guildID = buf.readInt();
		this.passName = ByteBufUtils.readUTF8String(buf);
		this.targetPlayer = ByteBufUtils.readUTF8String(buf);
		this.tag = ByteBufUtils.readTag(buf);
	}

	@Override
	public void toBytes(ByteBuf buf) {
		// Every field is written for every action, so unused fields still travel with their
		// default values.
		buf.writeInt(this.ID);
		buf.writeInt(this.islands);
		buf.writeInt(this.building);
		buf.writeInt(this.block_grass);
		buf.writeInt(this.block_dirt);
		buf.writeInt(this.block_stone);
		buf.writeInt(this.block_grass_meta);
		buf.writeInt(this.block_dirt_meta);
		buf.writeInt(this.block_stone_meta);
		buf.writeInt(this.plant_type);
		buf.writeInt(this.tree_type);
		buf.writeInt(this.height);
		buf.writeInt(this.page);
		buf.writeBoolean(this.guildManor);
		buf.writeInt(this.guildID);
		ByteBufUtils.writeUTF8String(buf, this.passName != null ? this.passName : "");
		ByteBufUtils.writeUTF8String(buf, this.targetPlayer != null ? this.targetPlayer : "");
		ByteBufUtils.writeTag(buf, this.tag);
	}
}
