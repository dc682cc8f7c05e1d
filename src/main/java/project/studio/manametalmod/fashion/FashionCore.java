/*
 * Creates the mod's fashion, toy, vehicle and decoration items and blocks, then registers them
 * with Forge. The static initializer builds each object once, when the class is first used, and
 * stores it in a public static field that other code reads. init() passes those same instances to
 * GameRegistry under string names and adds one shapeless recipe. Because init() is a static member
 * of this class, calling it forces the static block to finish first, so registration never sees an
 * unbuilt field. init() must run during mod loading, while Forge still accepts new registrations.
 */
package project.studio.manametalmod.fashion;

import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import project.studio.manametalmod.FXHelp;
import project.studio.manametalmod.MMM;
import project.studio.manametalmod.ManaMetalMod;
import project.studio.manametalmod.blocks.BlockEnderChestM3;
import project.studio.manametalmod.blocks.BlockFireFake;
import project.studio.manametalmod.blocks.BlockTileEntityRuneSteelBox;
import project.studio.manametalmod.core.Craft;
import project.studio.manametalmod.core.Particle;
import project.studio.manametalmod.fashion.block.ItemFashionBlockType;
import project.studio.manametalmod.fashion.weapon.ItemFashionWeaponCore;
import project.studio.manametalmod.items.ItemBaseLore;
import project.studio.manametalmod.loot.HolyDeviceSkin;
import project.studio.manametalmod.mob.MobDoomsdayDragonTame;
import project.studio.manametalmod.mob.MobRabrelVehicle;
import project.studio.manametalmod.mob.MobSakuraDeerVehicle;
import project.studio.manametalmod.mob.MobSnakeTame;
import project.studio.manametalmod.tileentity.TileEntityEnderChestM3;
import project.studio.manametalmod.utils.ToolCore;

public class FashionCore {
	/**
	 * Each field holds the single instance that is both registered in init() and looked up
	 * elsewhere; reassigning a field after init() would leave the registry holding the old object.
	 */
	public static Item ItemTransformSlates;
	public static Item ItemTextColors;
	public static Item ItemParticles;

	public static Item ItemToolArmorFashion0;
	public static Item ItemToolArmorFashion1;
	/**
	 * Armour material for the fashion armour; it is created through ToolCore instead of
	 * GameRegistry, so init() has no registration entry for it.
	 */
	public static ItemArmor.ArmorMaterial FashionsArmor;

	public static Block BlockGoldCrafttables;

	/**
	 * All three torches are instances of BlockTorchGolden, told apart only by the name string
	 * given to the constructor.
	 */
	public static Block BlockTorchGoldens, BlockTorchSilver,BlockTorchDiamond;
	public static Item ItemSnowballGuns;
	public static Block BlockSnowBalls;
	public static Block BlockFirework;
	public static Block BlockHeroOfTheStoneSeas;
	public static Block BlockCakeMeyas;
	public static Item ItemBoboGuns;
	public static Item ItemGoldenFlutes;
	public static Item ItemSoundSwords;
	public static Item ItemSound1;
	public static Block BlockFakeCakes;
	public static Item ItemStarWand;
	public static Item ItemDices;
	public static Item ItemSound2;
	public static Item ItemZombiePotion;
	public static Block BlockBalloon;
	public static Item ItemCombatTest;

	public static Block BlockPlayerStatue;
	public static Item ItemWaterballs;
	public static Item ItemFishSwords;

	public static Block BlockAnvilGolds;
	public static Item ItemHeadFashion;
	public static Item ItemTailFashion;
	public static Item ItemIceballs;
	public static Item ItemSnowguns;

	public static Item ItemDragonPotions;

	public static Block BlockEnderChestM3s;

	public static Item ItemSnowBalls;
	public static Item ItemForeverIces;
	public static Item ItemFashionHolySkin_halloween;
	public static Item ItemFashionEmojiCat;
	public static Item ItemMysteriousClocks;

	public static Item ItemFlySwords;
	public static Item ItemVehicleDoomsdayDragon;
	public static Item ItemFashionEmojiRLuo;
	public static Item ItemMysteriousIcecreams;
	public static Item ItemIconCustomTools;
	public static Item ItemFashionHolySkin_watermelon;
	public static Item ItemVehicleDoomsdayDragon8Year;
	public static Item ItemDragonPotions8Year;

	public static Item ItemRibbonsGuns;

	public static Item ItemCakePotions;
	public static Item ItemDamageNumbers;
	public static Item ItemSpecialFashions;
	
	public static Item ItemVehicleMobSnakeTame;
	public static Item ItemFashionHolySkin_snake;
	public static Item ItemNameColors;
	public static Item ItemSeaweedBandages;
	public static Item ItemVehicleSakuraDeer;
	public static Item ItemBreakParticles;
	public static Item ItemFashionWeaponCores;
	
	public static Block BlockFireFakes;
	public static Item ItemFlintAndSteelFakes;
	
	public static Item ItemFlameGoldCup;
	public static Item ItemFashionHolySkin_smoothies;
	
	public static Block OriginRuneSteelCabinet;
	public static Item ItemFashionBlockType;
	
	public static Item ItemRabrel;
	public static Item ItemFashionEmojiAlicia;
	public static Item ItemFashionHolySkin_gear;
	
	public static Item ItemToyCreeper;
	public static Item ItemExplosionPotion;
	public static Item ItemCreeperPotion;
	
	public static Item ItemPlatinumChocolate;
	public static Item ItemToyUnpalatableStamp;
	public static Block BlockUnpalatableStamp;
	
	
	
	

	static {
		
		// Construction order only matters where one constructor reads another field at build time;
		// the cabinet further down reads BLOCKManaChest2 only when it is broken, not here.
		ItemTransformSlates = new ItemTransformSlate();
		ItemTextColors = new ItemTextColor();
		ItemParticles = new ItemParticle();

		// The repair material is the item form of a vanilla block, which is looked up from the
		// block itself.
		FashionsArmor = ToolCore.addArmorMaterial("FashionsArmor", -1, new int[] { 0, 0, 0, 0 }, 0, Item.func_150898_a(Blocks.field_150483_bI));
		ItemToolArmorFashion0 = new ItemToolArmorFashion("fashion_helmet", 0, 6);
		ItemToolArmorFashion1 = new ItemToolArmorFashion("fashion_chestplate", 1, 2);

		BlockGoldCrafttables = new BlockGoldCrafttable();

		// This torch is built with the name "BlockTorchGolden" but registered in init() as
		// "BlockTorchGoldens"; the silver and diamond torches use the same string in both places.
		BlockTorchGoldens = new BlockTorchGolden("BlockTorchGolden");
		BlockTorchSilver = new BlockTorchGolden("BlockTorchSilver");
		BlockTorchDiamond = new BlockTorchGolden("BlockTorchDiamond");
		
		ItemSnowballGuns = new ItemSnowballGun();

		BlockSnowBalls = new BlockSnowBall();

		BlockFirework = new BlockFirework();

		BlockHeroOfTheStoneSeas = new BlockHeroOfTheStoneSea();

		BlockCakeMeyas = new BlockCakeMeya();

		ItemBoboGuns = new ItemBoboGun();

		ItemGoldenFlutes = new ItemGoldenFlute();
		ItemSoundSwords = new ItemSoundSword();
		// ItemSound takes an item name and a sound key; this one uses a vanilla key, while
		// ItemSound2 uses a key in the manametalmod domain, which needs a matching entry in the
		// mod's sounds.json.
		ItemSound1 = new ItemSound("cat_stick", "mob.cat.meow");

		BlockFakeCakes = new BlockFakeCake();

		ItemStarWand = new ItemStarWand();

		ItemDices = new ItemDice();

		ItemSound2 = new ItemSound("duck_tool", "manametalmod:duck");

		ItemZombiePotion = new ItemZombiePotion();

		BlockBalloon = new BlockBalloon();

		 ItemCombatTest = new ItemCombatTest();

		BlockPlayerStatue = new BlockPlayerStatue();

		ItemWaterballs = new ItemWaterball();

		ItemFishSwords = new ItemFishSword();

		BlockAnvilGolds = new BlockAnvilGold();
		ItemHeadFashion = new ItemHeadFashion();

		ItemTailFashion = new ItemTailFashion();

		ItemIceballs = new ItemIceball();

		ItemSnowguns = new ItemSnowgun();

		// Plain lore item identified only by its name; ItemDragonPotions8Year below is built the
		// same way.
		ItemDragonPotions = new ItemBaseLore("ItemDragonPotions");

		// The setters each return Block, which is why the field is typed Block. They set hardness
		// 22.5, blast resistance 1000, a step sound, the name "enderChestM3" and a light value of
		// 0.5. Light is stored as (int)(15 × 0.5) = 7 out of 15. TileEntityEnderChestM3 is
		// registered right after this block in init().
		BlockEnderChestM3s = new BlockEnderChestM3()
				.func_149711_c(22.5F).func_149752_b(1000.0F)
				.func_149672_a(Block.field_149780_i).func_149663_c("enderChestM3")
				.func_149715_a(0.5F);

		ItemSnowBalls = new ItemSnowBall();

		ItemForeverIces = new ItemForeverIce();

		// Each holy skin item pairs a name with a HolyDeviceSkin constant; the watermelon, snake,
		// smoothies and gear skins follow the same pattern.
		ItemFashionHolySkin_halloween = new ItemFashionHolySkin("ItemFashionHolySkin_halloween", HolyDeviceSkin.Halloween);

		// This item is built with the string "ItemFashionEmoji" but registered in init() as
		// "ItemFashionEmojiCat"; the RLuo and Alicia emoji items use the same string in both
		// places.
		ItemFashionEmojiCat = new ItemFashionEmoji("ItemFashionEmoji", EmojiType.cat);

		ItemMysteriousClocks = new ItemMysteriousClock();

		ItemFlySwords = new ItemFlySword();

		// ItemVehicleM3 pairs a name with an entity class. The normal and 8Year dragon items pass
		// the same MobDoomsdayDragonTame class, so they differ only by name.
		ItemVehicleDoomsdayDragon = new ItemVehicleM3("ItemVehicleDoomsdayDragon", MobDoomsdayDragonTame.class);

		ItemFashionEmojiRLuo = new ItemFashionEmoji("ItemFashionEmojiRLuo", EmojiType.RLuo);

		ItemMysteriousIcecreams = new ItemMysteriousIcecream();

		ItemIconCustomTools = new ItemIconCustomTool();

		ItemFashionHolySkin_watermelon = new ItemFashionHolySkin("ItemFashionHolySkin_watermelon", HolyDeviceSkin.Watermelon);
		
		ItemVehicleDoomsdayDragon8Year = new ItemVehicleM3("ItemVehicleDoomsdayDragon8Year", MobDoomsdayDragonTame.class);

		ItemDragonPotions8Year = new ItemBaseLore("ItemDragonPotions8Year");

		ItemRibbonsGuns = new ItemRibbonsGun();
		
		ItemCakePotions = new ItemCakePotion();
		ItemDamageNumbers = new ItemDamageNumber();
		ItemSpecialFashions = new ItemSpecialFashion();
		
		ItemVehicleMobSnakeTame = new ItemVehicleM3("ItemVehicleMobSnakeTame", MobSnakeTame.class);
		
		ItemFashionHolySkin_snake = new ItemFashionHolySkin("ItemFashionHolySkin_snake", HolyDeviceSkin.Snake);
		
		ItemNameColors = new ItemNameColor();
		ItemSeaweedBandages = new ItemSeaweedBandage();
		
		ItemVehicleSakuraDeer = new ItemVehicleM3("ItemVehicleSakuraDeer", MobSakuraDeerVehicle.class);
		
		ItemBreakParticles = new ItemBreakParticle();
		
		ItemFashionWeaponCores = new ItemFashionWeaponCore();
		
		// The fake fire block and its lighter are built together; init() registers them under
		// singular names ("BlockFireFake", "ItemFlintAndSteelFake") that differ from the field
		// names.
		BlockFireFakes=new BlockFireFake();
		ItemFlintAndSteelFakes=new ItemFlintAndSteelFake();
		
		ItemFlameGoldCup = new ItemFlameGoldCup();
		
		ItemFashionHolySkin_smoothies = new ItemFashionHolySkin("ItemFashionHolySkin_smoothies", HolyDeviceSkin.Smoothies);
		
		// Anonymous subclass of BlockTileEntityRuneSteelBox that overrides two behaviours, a
		// client-side particle effect and the item dropped on breaking; the step sound is then set
		// on the finished block.
		OriginRuneSteelCabinet = new BlockTileEntityRuneSteelBox(Material.field_151573_f,"OriginRuneSteelCabinet"){

			@Override
			@SideOnly(Side.CLIENT)
			public void func_149734_b(World w, int x, int y, int z, Random rand) {
			    // Each axis offset is -0.2·a + 1.2·b, with a and b drawn separately from [0,1), so
			    // it ranges from about -0.2 to 1.2. Particles can therefore appear slightly
			    // outside the block. With a = b = 0.5 the offset is -0.1 + 0.6 = 0.5, the block
			    // centre.
			    double px = x + (-rand.nextFloat() * 0.2D + rand.nextFloat() * 1.2D);
			    double py = y + (-rand.nextFloat() * 0.2D + rand.nextFloat() * 1.2D);
			    double pz = z + (-rand.nextFloat() * 0.2D + rand.nextFloat() * 1.2D);
				FXHelp.spawnParticle(w, Particle.shining, px, py, pz, 0.0D, 0.0D, 0.0D,-1);
			}

			@Override
			public Item func_149650_a(int meta, Random random, int i1) {
				return Item.func_150898_a(ManaMetalMod.BLOCKManaChest2);
			}
			
		}.func_149672_a(Block.field_149777_j);
		
		ItemFashionBlockType =new ItemFashionBlockType();
		
		ItemRabrel= new ItemVehicleM3("ItemRabrel", MobRabrelVehicle.class);
		
		ItemFashionEmojiAlicia = new ItemFashionEmoji("ItemFashionEmojiAlicia", EmojiType.Alicia);
		
		ItemFashionHolySkin_gear = new ItemFashionHolySkin("ItemFashionHolySkin_gear", HolyDeviceSkin.Gear);
		
		ItemToyCreeper= new ItemToyCreeper();
		ItemExplosionPotion = new ItemExplosionPotion();
		ItemCreeperPotion = new ItemCreeperPotion();
		
		ItemPlatinumChocolate = new ItemPlatinumChocolate();
		ItemToyUnpalatableStamp = new ItemToyUnpalatableStamp();
		BlockUnpalatableStamp = new BlockUnpalatableStamp();
	}

	/**
	 * The string names given here are stored in saved worlds. Renaming one makes existing blocks
	 * and stacks of that object unrecognised when an old save loads.
	 */
	public static void init() {
		GameRegistry.registerItem(ItemToyCreeper, "ItemToyCreeper");
		GameRegistry.registerItem(ItemExplosionPotion, "ItemExplosionPotion");
		GameRegistry.registerItem(ItemPlatinumChocolate, "ItemPlatinumChocolate");
		GameRegistry.registerItem(ItemCreeperPotion, "ItemCreeperPotion");
		
		GameRegistry.registerItem(ItemToyUnpalatableStamp, "ItemToyUnpalatableStamp");
		GameRegistry.registerBlock(BlockUnpalatableStamp, "BlockUnpalatableStamp");
		
		// Registers the anonymous cabinet subclass built in the static block, so its particle and
		// drop overrides are the behaviour players get.
		GameRegistry.registerBlock(OriginRuneSteelCabinet, "OriginRuneSteelCabinet");
		
		GameRegistry.registerItem(ItemFashionHolySkin_gear, "ItemFashionHolySkin_gear");
		
		GameRegistry.registerItem(ItemRabrel, "ItemRabrel");
		GameRegistry.registerItem(ItemFashionEmojiAlicia, "ItemFashionEmojiAlicia");
		GameRegistry.registerBlock(BlockTorchSilver, "BlockTorchSilver");
		GameRegistry.registerBlock(BlockTorchDiamond, "BlockTorchDiamond");
		GameRegistry.registerItem(ItemFashionBlockType, "ItemFashionBlockType");
		
		GameRegistry.registerItem(ItemFashionHolySkin_smoothies, "ItemFashionHolySkin_smoothies");
		
		GameRegistry.registerItem(ItemFlintAndSteelFakes, "ItemFlintAndSteelFake");
		GameRegistry.registerBlock(BlockFireFakes, "BlockFireFake");
		GameRegistry.registerItem(ItemFlameGoldCup, "ItemFlameGoldCup");
		
		GameRegistry.registerItem(ItemFashionWeaponCores, "ItemFashionWeaponCores");
		
		GameRegistry.registerItem(ItemVehicleSakuraDeer, "ItemVehicleSakuraDeer");
		GameRegistry.registerItem(ItemBreakParticles, "ItemBreakParticles");
		GameRegistry.registerItem(ItemVehicleMobSnakeTame, "ItemVehicleMobSnakeTame");
		GameRegistry.registerItem(ItemFashionHolySkin_snake, "ItemFashionHolySkin_snake");
		GameRegistry.registerItem(ItemNameColors, "ItemNameColors");
		GameRegistry.registerItem(ItemSeaweedBandages, "ItemSeaweedBandages");
		GameRegistry.registerItem(ItemSpecialFashions, "ItemSpecialFashions");
		GameRegistry.registerItem(ItemDamageNumbers, "ItemDamageNumbers");
		GameRegistry.registerItem(ItemRibbonsGuns, "ItemRibbonsGuns");

		GameRegistry.registerItem(ItemCakePotions, "ItemCakePotions");

		GameRegistry.registerItem(ItemDragonPotions8Year, "ItemDragonPotions8Year");
		GameRegistry.registerItem(ItemVehicleDoomsdayDragon8Year, "ItemVehicleDoomsdayDragon8Year");

		GameRegistry.registerItem(ItemMysteriousIcecreams, "ItemMysteriousIcecreams");
		GameRegistry.registerItem(ItemIconCustomTools, "ItemIconCustomTools");
		GameRegistry.registerItem(ItemFashionEmojiCat, "ItemFashionEmojiCat");
		GameRegistry.registerItem(ItemFashionHolySkin_halloween, "ItemFashionHolySkin_halloween");
		GameRegistry.registerItem(ItemDragonPotions, "ItemDragonPotions");
		GameRegistry.registerItem(ItemIceballs, "ItemIceballs");
		GameRegistry.registerItem(ItemSnowguns, "ItemSnowguns");
		GameRegistry.registerItem(ItemHeadFashion, "ItemHeadFashion");
		GameRegistry.registerItem(ItemTailFashion, "ItemTailFashion");
		GameRegistry.registerBlock(BlockHeroOfTheStoneSeas, "BlockHeroOfTheStoneSeas");
		GameRegistry.registerBlock(BlockCakeMeyas, "BlockCakeMeyas");
		GameRegistry.registerBlock(BlockFirework, "BlockFirework");
		GameRegistry.registerBlock(BlockSnowBalls, "BlockSnowBalls");
		GameRegistry.registerItem(ItemSnowballGuns, "ItemSnowballGuns");
		GameRegistry.registerBlock(BlockGoldCrafttables, "BlockGoldCrafttables");
		GameRegistry.registerBlock(BlockTorchGoldens, "BlockTorchGoldens");
		GameRegistry.registerItem(ItemParticles, "ItemParticles");
		GameRegistry.registerItem(ItemTextColors, "ItemTextColors");
		GameRegistry.registerItem(ItemTransformSlates, "ItemTransformSlates");

		GameRegistry.registerItem(ItemToolArmorFashion0, "ItemToolArmorFashion0");
		GameRegistry.registerItem(ItemToolArmorFashion1, "ItemToolArmorFashion1");

		GameRegistry.registerItem(ItemBoboGuns, "ItemBoboGuns");
		GameRegistry.registerItem(ItemSoundSwords, "ItemSoundSwords");
		GameRegistry.registerItem(ItemGoldenFlutes, "ItemGoldenFlutes");

		GameRegistry.registerItem(ItemSound1, "ItemSound1");
		// The fake cake is registered with ItemBlockFakeCake as its item form, so its inventory
		// behaviour comes from that class instead of the default ItemBlock.
		GameRegistry.registerBlock(BlockFakeCakes, ItemBlockFakeCake.class, "BlockFakeCakes");
		GameRegistry.registerItem(ItemStarWand, "ItemStarWand");
		GameRegistry.registerItem(ItemDices, "ItemDices");
		GameRegistry.registerItem(ItemSound2, "ItemSound2");
		GameRegistry.registerItem(ItemZombiePotion, "ItemZombiePotion");
		GameRegistry.registerBlock(BlockBalloon, "BlockBalloon");
		GameRegistry.registerItem(ItemCombatTest, "ItemCombatTest");

		// Tile entity ids are also written into saves. Each one is registered beside its block,
		// here before BlockPlayerStatue and after BlockEnderChestM3s for the ender chest.
		GameRegistry.registerTileEntity(TileEntityPlayerStatue.class, "TileEntityPlayerStatue");
		GameRegistry.registerBlock(BlockPlayerStatue, "BlockPlayerStatue");
		GameRegistry.registerItem(ItemWaterballs, "ItemWaterballs");
		GameRegistry.registerItem(ItemFishSwords, "ItemFishSwords");

		MMM.registerSubBlock(BlockAnvilGolds, 3, "BlockAnvilGolds", false);
		GameRegistry.registerBlock(BlockEnderChestM3s, "BlockEnderChestM3s");
		GameRegistry.registerTileEntity(TileEntityEnderChestM3.class, "TileEntityEnderChestM3");
		GameRegistry.registerItem(ItemSnowBalls, "ItemSnowBalls");

		GameRegistry.registerItem(ItemForeverIces, "ItemForeverIces");
		GameRegistry.registerItem(ItemMysteriousClocks, "ItemMysteriousClocks");
		GameRegistry.registerItem(ItemFlySwords, "ItemFlySwords");

		GameRegistry.registerItem(ItemVehicleDoomsdayDragon, "ItemVehicleDoomsdayDragon");

		GameRegistry.registerItem(ItemFashionEmojiRLuo, "ItemFashionEmojiRLuo");
		GameRegistry.registerItem(ItemFashionHolySkin_watermelon, "ItemFashionHolySkin_watermelon");
		
		// Shapeless recipe, so the six ingredients can sit anywhere in the grid. It makes one
		// ItemDamageNumbers with metadata 11, selecting that subtype, from one vanilla item, three
		// of the same vanilla block and two mana dust.
		Craft.addShapelessRecipe(new ItemStack(ItemDamageNumbers,1,11),new Object[]{Items.field_151121_aF,Blocks.field_150359_w,Blocks.field_150359_w,Blocks.field_150359_w,ManaMetalMod.dustMana,ManaMetalMod.dustMana});

	}

}
