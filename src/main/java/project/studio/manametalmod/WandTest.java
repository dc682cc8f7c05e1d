/*
 * Defines a single-stack, 100-durability wand item and several logging helpers. Right-clicking
 * spawns a hard dungeon celebration mob on the block the player aims at. Hitting a dungeon boss
 * gives the player a fire soul item, and right-clicking an NPC opens GUI 253. These three
 * world-changing actions run only when the world is not remote. The helpers write localisation
 * lines and armor-effect text to the mod log and compute ring positions. show() and hasLV share
 * the static seasonfx, so hasLV compares against whichever season show() assigned last.
 */
package project.studio.manametalmod;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumAction;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

import project.studio.manametalmod.battle.ArmorEffect;
import project.studio.manametalmod.celebration.DungeonCelebrationType;
import project.studio.manametalmod.celebration.MobDungeonCelebration;
import project.studio.manametalmod.core.BlockPos;
import project.studio.manametalmod.core.Pos;
import project.studio.manametalmod.core.RewardItemStack;
import project.studio.manametalmod.core.SP;
import project.studio.manametalmod.core.TargetHelp;
import project.studio.manametalmod.instance_dungeon.IDungeonBoss;
import project.studio.manametalmod.instance_dungeon.IDungeonDifficult;
import project.studio.manametalmod.itemAndBlockCraft.ItemCraft10;
import project.studio.manametalmod.items.ItemToolArmorBase;
import project.studio.manametalmod.items.ItemToolArmorLevel;
import project.studio.manametalmod.magic.ManaElements;
import project.studio.manametalmod.manor.ThreeViewBuilder;
import project.studio.manametalmod.npc.EntityNpc;
import project.studio.manametalmod.soulinherit.SoulInheritPower;
import project.studio.manametalmod.tree.TreeItems;

public class WandTest extends Item {
	public static final String S1 = "\ue000";
	public static final String S2 = "\ue001";
	public static final String S3 = "\ue002";
	public static final String S4 = "\ue003";
	public static final String S5 = "\ue004";
	public static final String S6 = "\ue005";
	public static final String S7 = "\ue006";
	public static final String S8 = "\ue007";
	public static final String S9 = "\ue008";
	public static final String S10 = "\ue009";
	public static final String S11 = "\ue00a";
	public static final String S12 = "\ue00b";
	public static final String S13 = "\ue00c";
	public static final String S14 = "\ue00d";
	public static final String S15 = "\ue00e";
	public static final String S16 = "\ue00f";
	public static final String S17 = "\ue010";
	public static final String S18 = "\ue011";
	public static final String S19 = "\ue012";
	public static final String S20 = "\ue013";
	public static final String S21 = "\ue014";
	public static final String S22 = "\ue015";
	public static final String S23 = "\ue016";
	public static final String S24 = "\ue017";
	public static final String S25 = "\ue018";
	public static final String S26 = "\ue019";
	public static final String S27 = "\ue01a";
	public static final String S28 = "\ue01b";
	public static final String S29 = "\ue01c";
	public static final String S30 = "\ue01d";
	public static final String S31 = "\ue01e";
	public static final String S32 = "\ue01f";
	public static final String S33 = "\ue020";
	public static final String S34 = "\ue021";
	public static final String S35 = "\ue022";
	public static final String S36 = "\ue023";
	public static final String S37 = "\ue024";
	public static final String S38 = "\ue025";
	public static final String S39 = "\ue026";
	public static final String S40 = "\ue027";
	public static final String S41 = "\ue028";
	public static final String S42 = "\ue029";
	public static final String S43 = "\ue02a";

	/**
	 * Sets a stack limit of 1, 100 durability, the mod's creative tab and the icon path, and
	 * renders the item full 3D. The unlocalized name is set separately from the icon, so
	 * translation keys use WandMagicThunder4.
	 */
	public WandTest() {
		func_77625_d(1);
		func_77656_e(100);
		func_77637_a(ManaMetalMod.tab_create);
		func_111206_d("manametalmod:WandTest");
		
		func_77664_n();
		func_77655_b("WandMagicThunder4");
	}

	public static final void showNamePack(List<RewardItemStack> ListItem) {
	}

	/**
	 * Steps through every SSeason value in declaration order, storing each in seasonfx before
	 * filling a fresh list through showNamePack. Only entries with a stack size above 1 are
	 * logged, as display name, registry name, damage and count.
	 */
	public static final void show() {
		int size = SP.SSeason.values().length;
		for (int s = 0; s < size; s++) {
			seasonfx = SP.SSeason.values()[s];
			List<RewardItemStack> ListItem = new ArrayList();
			showNamePack(ListItem);
			if (!ListItem.isEmpty()) {
				MMM.Logg("禮包名稱 : " + seasonfx.toString());
				for (int l = 0; l < ListItem.size(); l++) {
					if (ListItem.get(l).item.field_77994_a > 1)
						MMM.Logg("***禮包內容 : " + ListItem.get(l).item.func_82833_r() +
								" / " +
								Item.field_150901_e.func_148750_c(ListItem.get(l).item.func_77973_b()) + ":"
								+
								ListItem.get(l).item.func_77960_j() + " x " +
								ListItem.get(l).item.field_77994_a);
				}
			}
		}
	}

	/**
	 * Shared with hasLV; holds the season last visited by show(), and null until show() runs.
	 */
	static SP.SSeason seasonfx = null;

	/**
	 * The answer depends only on whether s is the same constant as seasonfx, so it is false before
	 * show() has run.
	 */
	public static boolean hasLV(SP.SSeason s, SP.LV lv) {
		return s == seasonfx;
	}

	public void onUsingTick(ItemStack stack, EntityPlayer player, int count) {

	}

	Queue<ThreeViewBuilder.Place> queue;

	// Collects the XZ positions whose distance from the centre lies within thickness of r
	public static List<Pos> getRingXZ(int cx, int cy, int cz, int r, float thickness) {
		List<Pos> out = new ArrayList<>();

		final double rMin = Math.max(0, r - thickness);
		final double rMax = r + thickness;
		final double rMin2 = rMin * rMin;
		final double rMax2 = rMax * rMax;

		// The scan covers a square reaching r+1 to each side of the centre. Squared distances are
		// compared, so no square root is taken.
		final int minX = cx - r - 1;
		final int maxX = cx + r + 1;
		final int minZ = cz - r - 1;
		final int maxZ = cz + r + 1;

		for (int x = minX; x <= maxX; x++) {
			final int dx = x - cx;
			for (int z = minZ; z <= maxZ; z++) {
				final int dz = z - cz;
				final int d2 = dx * dx + dz * dz;
				if (d2 >= rMin2 && d2 <= rMax2) {
					out.add(new Pos(x, cy, z));
				}
			}
		}
		return out;
	}

	/**
	 * Walks a snapshot of the item registry and considers only items whose armor type field is 0.
	 * For each one whose material has an ArmorEffect title translation, it logs the name, the
	 * required level and the effect lore.
	 */
	public void printArmorEffect(EntityPlayer player) {
		List<Item> items = ImmutableList.copyOf(Item.field_150901_e);
		List<String> list = new ArrayList();
		for (int s = 0, size = items.size(); s < size; s++) {
			Item item = items.get(s);
			if (item instanceof ItemArmor) {
				ItemArmor armor = (ItemArmor) item;
				// An item that passes both the ItemArmor and the ItemToolArmorLevel checks is
				// logged once by each block.
				if (armor.field_77881_a == 0) {
					ItemArmor.ArmorMaterial AM = armor.func_82812_d();
					String text = "item.lore.ArmorEffect.title." + AM.toString();
					if (StatCollector.func_94522_b(text)) {
						ItemStack stack = new ItemStack(armor, 1, 0);
						// Two headgear words are stripped from the display name, so the logged
						// name reads as the armor set rather than the helmet.
						String name = stack.func_82833_r().replace("頭盔", "").replace("帽子", "");
						MMM.Logg(name + "裝備: " + MMM.getTranslateText(text));

						// The level stays 0 unless the item is an ItemToolArmorBase.
						int LV = 0;
						if (item instanceof ItemToolArmorBase)
							LV = ((ItemToolArmorBase) item).needLV;

						MMM.Logg("\ue017§f需求等級: " + LV);

						ArmorEffect.addLore(list, AM, player, EnumChatFormatting.WHITE);

						for (int z = 0; z < list.size(); z++) {
							MMM.Logg(list.get(z));
						}
						// The list is shared across iterations, so it is cleared after each print
						// to keep lore from piling up.
						list.clear();
					}
				}
			}

			if (item instanceof ItemToolArmorLevel) {
				ItemToolArmorLevel lavelarmor = (ItemToolArmorLevel) item;
				if (lavelarmor.field_77881_a == 0) {
					// Each material of a levelled armor gets its own block, but the stack is
					// always built with damage 0, so the same display name repeats for every
					// material.
					for (int x = 0; x < lavelarmor.materials.length; x++) {
						ItemArmor.ArmorMaterial AM = lavelarmor.materials[x];
						String text = "item.lore.ArmorEffect.title." + AM.toString();
						if (StatCollector.func_94522_b(text)) {
							ItemStack stack = new ItemStack(lavelarmor, 1, 0);
							String name = stack.func_82833_r().replace("頭盔", "").replace("帽子", "");
							MMM.Logg(name + "裝備: " + MMM.getTranslateText(text));

							int LV = 0;
							if (item instanceof ItemToolArmorBase)
								LV = ((ItemToolArmorBase) item).needLV;

							MMM.Logg("\ue017§f需求等級: " + LV);

							ArmorEffect.addLore(list, AM, player, EnumChatFormatting.WHITE);

							for (int z = 0; z < list.size(); z++) {
								MMM.Logg(list.get(z));
							}
							list.clear();
						}
					}
				}
			}

		}
	}

	/**
	 * Logs language-file lines in the form key=value for seven block kinds of each tree. The tree
	 * list and the name array are paired by index.
	 */
	public void printTreeNames() {
		List<TreeItems> list = new ArrayList<TreeItems>();
		list.add(ItemCraft10.CherryWhite);
		list.add(ItemCraft10.Jacaranda);
		list.add(ItemCraft10.DouglasFir);
		list.add(ItemCraft10.Ginkgo);
		list.add(ItemCraft10.Kapok);
		list.add(ItemCraft10.Mahogany);

		list.add(ItemCraft10.FirmianaSimplex);
		list.add(ItemCraft10.TaxusCuspidata);
		list.add(ItemCraft10.LiquidambarFormosana);
		list.add(ItemCraft10.BischofiaJavanica);
		list.add(ItemCraft10.TaxodiumDistichum);
		list.add(ItemCraft10.MicheliaCompressa);
		list.add(ItemCraft10.Poinciana);
		list.add(ItemCraft10.AlstoniaScholaris);
		list.add(ItemCraft10.Melaleuca);
		list.add(ItemCraft10.ElaeocarpusSylvestris);
		list.add(ItemCraft10.LagerstroemiaSubcostata);
		list.add(ItemCraft10.ChamaecyparisFormosensis);
		list.add(ItemCraft10.WhiteCedarwood);

		// Must hold exactly one name per tree, in the same order as the list above (19 each). A
		// tree added to the list without a matching name here makes s[x] go out of bounds.
		String s[] = { "吉野櫻", "藍花楹", "花旗松", "銀杏樹", "木棉樹", "桃花心", "梧桐樹", "紫杉樹", "楓香樹", "茄苳樹", "落羽松", "烏心石",
				"鳳凰木", "黑板樹", "白千層", "山杜英", "九芎樹", "紅檜木", "白雪松" };
		for (int x = 0, size = list.size(); x < size; x++) {
			TreeItems t = list.get(x);
			// The %%% marker in the value template is replaced by the tree's name, and the tree's
			// name field builds the key.
			MMM.Logg("tile.treelog_" + t.name + ".name=%%%原木".replace("%%%", s[x]));
			MMM.Logg("tile.treeleaves_" + t.name + ".name=%%%樹葉".replace("%%%", s[x]));
			MMM.Logg("tile.treeplanks_" + t.name + ".name=%%%木材".replace("%%%", s[x]));
			MMM.Logg("tile.treestairs_" + t.name + ".name=%%%階梯".replace("%%%", s[x]));
			MMM.Logg("tile.treeslab_" + t.name + ".name=%%%半磚".replace("%%%", s[x]));
			MMM.Logg("tile.treesapling_" + t.name + ".name=%%%樹苗".replace("%%%", s[x]));
			MMM.Logg("tile.treelog_break_" + t.name + ".name=剝皮%%%原木".replace("%%%", s[x]));
		}
	}

	@Override
	public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
		int x = (int) player.field_70165_t;
		int y = (int) player.field_70163_u;
		int z = (int) player.field_70161_v;
		double dx = player.field_70165_t;
		double dy = player.field_70163_u;
		double dz = player.field_70161_v;
		// Truncating the player's coordinates to ints rounds toward zero, so negative positions
		// shift by one block.
		if (player.field_70170_p.field_72995_K) {
		}

		if (!player.field_70170_p.field_72995_K) {
			// Picks the block the player is looking at within 10 blocks.
			BlockPos pos = TargetHelp.getBlockAimingAt(player, world, 10);

			MobDungeonCelebration mob = new MobDungeonCelebration(world, IDungeonDifficult.HARD, 0L,
					DungeonCelebrationType.SandPrincess);
			// The offsets of 0.5, 1 and 0.5 centre the mob on top of the targeted block, with zero
			// yaw and pitch.
			mob.func_70080_a(pos.pos.X + 0.5F,
					pos.pos.Y + 1.0F,
					pos.pos.Z + 0.5F,
					0F, 0F);
			player.field_70170_p.func_72838_d(mob);
		}

		if (!player.field_70170_p.field_72995_K) {
		}
		if (player.field_70170_p.field_72995_K) {
		}

		if (world.field_72995_K) {
		}
		return stack;
	}

	@Override
	public void func_77624_a(ItemStack p_77624_1_, EntityPlayer p_77624_2_, List list, boolean p_77624_4_) {
		// The tooltip always shows this one fixed English line, whatever the stack or player.
		list.add("Possessing this item instantly completes the mission");
	}

	public static float offect = 0.0f;

	/**
	 * Called when a Player right clicks an entity with this item.
	 */
	public boolean func_111207_a(ItemStack item, EntityPlayer player, EntityLivingBase target) {
		// Opens GUI id 253 at the player's truncated position, only on the server and only for an
		// EntityNpc target. It returns true either way, so the interaction is always reported as
		// handled.
		if (!player.field_70170_p.field_72995_K && target instanceof EntityNpc && player instanceof EntityPlayer) {

			player.openGui(ManaMetalMod.instance, 253, player.field_70170_p,
					(int) player.field_70165_t,
					(int) player.field_70163_u,
					(int) player.field_70161_v);

		}

		return true;
	}

	@Override
	public boolean func_77644_a(ItemStack item, EntityLivingBase target, EntityLivingBase player) {
		// On the server, it returns true for every target and gives a reward only when a player
		// hits an IDungeonBoss. On the client, the superclass result is used instead.
		if (!player.field_70170_p.field_72995_K) {
			if (target instanceof IDungeonBoss && player instanceof EntityPlayer) {
				// The soul item is built from the boss and the Fire element, then handed to the
				// attacking player.
				MMM.spawnItemToPlayer(
						SoulInheritPower.getItemSoulRemembers((IDungeonBoss) target, ManaElements.Fire),
						(EntityPlayer) player);
			}

			return true;
		} else
			return super.func_77644_a(item, target, player);
	}

	@Override
	public boolean onLeftClickEntity(ItemStack stack, EntityPlayer player, Entity entity) {

		if (player.field_70170_p.field_72995_K && entity instanceof EntityLivingBase) {
		}

		// Left-click handling is passed to the superclass.
		return super.onLeftClickEntity(stack, player, entity);
	}

	public void main() {
		boolean flag = false;
		if (flag) {
			function(null);
		}
	}

	public void function(Object obj) {

	}

	public int getExpansion(ItemStack itemStack) {
		return 0;
	}

	@Override
	public int func_77626_a(ItemStack par1ItemStack) {
		// 72000 ticks, one hour at 20 ticks per second, so in practice holding use never ends on
		// its own; with the bow action, the item is drawn like a bow while held.
		return 72000;
	}

	@Override
	public EnumAction func_77661_b(ItemStack par1ItemStack) {
		return EnumAction.bow;
	}

	@Override
	public EnumRarity func_77613_e(ItemStack par1ItemStack) {
		return EnumRarity.rare;
	}

	@SuppressWarnings("rawtypes")
	public Multimap func_111205_h() {
		Multimap multimap = HashMultimap.create();
		return multimap;
	}

}
