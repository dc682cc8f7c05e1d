/*
 * These tests check FashionCore's registrations as the mod makes them at init. Each name in ITEMS
 * must resolve to an item, and each in BLOCKS to a mod block and its item. Some of them are then
 * placed or used through the "use" command on the block boot sets at (0, 63, 0). place gives the
 * player one stack of the named item with the given damage and uses it on that block, so anything
 * placed lands at (0, 64, 0).
 */
package project.studio.manametalmod.fashion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static project.studio.manametalmod.TestHelpers.lastEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import cpw.mods.fml.common.registry.GameRegistry;
import example.HostExample;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import project.studio.manametalmod.HostServer;
import project.studio.manametalmod.ManaMetalMod;
import project.studio.manametalmod.mob.MobSakuraDeerVehicle;
import project.studio.manametalmod.tileentity.TileEntityEnderChestM3;

/** FashionCore's items, blocks and tile entities, as the mod registers them at init. */
public class FashionCoreTest {
    private static final String[] ITEMS = { "ItemToyCreeper", "ItemExplosionPotion", "ItemPlatinumChocolate", "ItemCreeperPotion",
            "ItemToyUnpalatableStamp", "ItemFashionHolySkin_gear", "ItemRabrel", "ItemFashionEmojiAlicia", "ItemFashionBlockType",
            "ItemFashionHolySkin_smoothies", "ItemFlintAndSteelFake", "ItemFlameGoldCup", "ItemFashionWeaponCores", "ItemVehicleSakuraDeer",
            "ItemBreakParticles", "ItemVehicleMobSnakeTame", "ItemFashionHolySkin_snake", "ItemNameColors", "ItemSeaweedBandages",
            "ItemSpecialFashions", "ItemDamageNumbers", "ItemRibbonsGuns", "ItemCakePotions", "ItemDragonPotions8Year",
            "ItemVehicleDoomsdayDragon8Year", "ItemMysteriousIcecreams", "ItemIconCustomTools", "ItemFashionEmojiCat",
            "ItemFashionHolySkin_halloween", "ItemDragonPotions", "ItemIceballs", "ItemSnowguns", "ItemHeadFashion", "ItemTailFashion",
            "ItemSnowballGuns", "ItemParticles", "ItemTextColors", "ItemTransformSlates", "ItemToolArmorFashion0", "ItemToolArmorFashion1",
            "ItemBoboGuns", "ItemSoundSwords", "ItemGoldenFlutes", "ItemSound1", "ItemStarWand", "ItemDices", "ItemSound2",
            "ItemZombiePotion", "ItemCombatTest", "ItemWaterballs", "ItemFishSwords", "ItemSnowBalls", "ItemForeverIces",
            "ItemMysteriousClocks", "ItemFlySwords", "ItemVehicleDoomsdayDragon", "ItemFashionEmojiRLuo", "ItemFashionHolySkin_watermelon" };
    private static final String[] BLOCKS = { "BlockUnpalatableStamp", "OriginRuneSteelCabinet", "BlockTorchSilver", "BlockTorchDiamond",
            "BlockFireFake", "BlockHeroOfTheStoneSeas", "BlockCakeMeyas", "BlockFirework", "BlockSnowBalls", "BlockGoldCrafttables",
            "BlockTorchGoldens", "BlockFakeCakes", "BlockBalloon", "BlockPlayerStatue", "BlockAnvilGolds", "BlockEnderChestM3s" };

    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP player;
    private World world;

    @Before
    public void boot() {
        player = HostExample.loginClient(host.server(), "Dresser");
        world = player.field_70170_p;
        // The block under the target gives the "use" command something to place on.
        world.func_147465_d(0, 63, 0, Blocks.field_150348_b, 0, 3);
    }

    private void place(String name, int damage) {
        HostExample.give(player, new ItemStack(Item.byName(name), 1, damage));
        HostExample.run(host.server(), player, "use 0 63 0");
    }

    @Test
    public void itemsBlocksAndTileEntitiesAreRegisteredByName() {
        for (String name : ITEMS) {
            assertNotNull(name, Item.byName(name));
        }
        for (String name : BLOCKS) {
            assertNotNull(name, GameRegistry.findBlock("manametalmod", name));
            // A block's item is also found by the block's name.
            assertNotNull(name, Item.byName(name));
        }
        place("BlockPlayerStatue", 0);
        assertTrue(world.func_147438_o(0, 64, 0) instanceof TileEntityPlayerStatue);
        // Clearing the spot lets the next place land there too.
        world.func_147468_f(0, 64, 0);
        place("BlockEnderChestM3s", 0);
        assertTrue(world.func_147438_o(0, 64, 0) instanceof TileEntityEnderChestM3);
    }

    @Test
    public void theGoldAnvilPlacesItsKindAndTheCabinetDropsTheManaChest() {
        place("BlockAnvilGolds", 2);
        // The damage value of the stack becomes the placed block's metadata.
        assertEquals(2, world.func_72805_g(0, 64, 0));
        world.func_147468_f(0, 64, 0);
        place("OriginRuneSteelCabinet", 0);
        player.field_71075_bZ.field_75098_d = false;
        // Breaking the cabinet drops the item of BLOCKManaChest2, not the cabinet itself.
        HostExample.run(host.server(), player, "break 0 64 0");
        EntityItem drop = lastEntity(world, EntityItem.class);
        assertSame(Item.func_150898_a(ManaMetalMod.BLOCKManaChest2), drop.func_92059_d().func_77973_b());
    }

    @Test
    public void aVehicleItemCallsItsVehicleOntoTheBlock() {
        HostExample.give(player, new ItemStack(FashionCore.ItemVehicleSakuraDeer));
        HostExample.run(host.server(), player, "use 0 63 0");
        MobSakuraDeerVehicle deer = lastEntity(world, MobSakuraDeerVehicle.class);
        // The deer is called onto the top of the block at y 64.
        assertEquals(64.0, deer.field_70163_u, 0.0);
        // The held stack is still 1, so calling the vehicle does not use up the item.
        assertEquals(1, player.func_71045_bC().field_77994_a);
    }
}
