/*
 * Puts each origin magic machine at 0,64,0 and drives it as the player with the host's tick and
 * use commands. machine places the block, with its structure built around it when asked; tile sets
 * a bare tile with no block. Boot sets the player's career level to 100, which the echoing well
 * checks. stop empties the static recipe and item lists that the tests fill, since static lists
 * outlive each test's server. Energy is added to machines directly, and each test reads the
 * machine's fields to follow fuel, energy, items and progress.
 */
package project.studio.manametalmod.originmagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static project.studio.manametalmod.TestHelpers.lastChat;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import project.studio.manametalmod.HostServer;
import project.studio.manametalmod.MMM;
import project.studio.manametalmod.ManaMetalAPI;
import project.studio.manametalmod.client.GuiMachine;
import project.studio.manametalmod.core.DayResource;
import project.studio.manametalmod.inventory.ContainerMachine;
import project.studio.manametalmod.itemAndBlockCraft.ItemCraft2;
import project.studio.manametalmod.potion.PotionEffectM3;
import project.studio.manametalmod.potion.PotionM3;
import project.studio.manametalmod.produce.gemcraft.ItemEnchantmentGem;

/**
 * The origin magic machines as the mod joins them, on the structure template the tests ship (stone,
 * air, stone), which the test class path finds before the jar's machine-alone templates.
 */
public class OriginMagicTest {
    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP player;
    private World world;

    @Before
    public void boot() {
        player = HostExample.loginClient(host.server(), "Mage");
        world = player.field_70170_p;
        MMM.getEntityNBT(player).carrer.careerLV = 100;
    }

    @After
    public void stop() {
        ManaMetalAPI.MysteriousEnergyItemList.clear();
        ManaMetalAPI.PrimalForgeItemList.clear();
        ManaMetalAPI.MirrorPoolCopyableItems.clear();
        EternalAnvilRecipe.recipes.clear();
        OriginCrystalRecipe.recipes.clear();
    }

    private void run(String line) {
        // Runs a command line as the player, for example tick 250, or use 0 64 0 with an optional
        // side.
        HostExample.run(host.server(), player, line);
    }

    /** The block at 0, 64, 0 and, when built, its structure with its corner at the offset from it. */
    private TileEntity machine(net.minecraft.block.Block block, int dy, boolean built) {
        // The two blocks at x -4 and -2, both at z -4 and dy below the machine, with air between
        // them, form the stone, air, stone template from the class comment. Without them the
        // structure counts as unbuilt.
        if (built) {
            world.func_147465_d(-4, 64 + dy, -4, Blocks.field_150348_b, 0, 3);
            world.func_147465_d(-2, 64 + dy, -4, Blocks.field_150348_b, 0, 3);
        }
        world.func_147465_d(0, 64, 0, block, 0, 3);
        return world.func_147438_o(0, 64, 0);
    }

    private <T extends TileEntity> T tile(T tile) {
        // Sets the tile at 0,64,0 with no block of its own, for machines tested only through their
        // tile.
        world.func_147455_a(0, 64, 0, tile);
        return tile;
    }

    @Test
    public void generatorBurnsFuelAndFeedsTheMachinesAround() {
        Item fuel = Items.field_151072_bj;
        // The fuel is worth 400. After 250 ticks one of the two items has been used and part of
        // its 400 has been produced.
        ManaMetalAPI.MysteriousEnergyItemList.put(fuel, 400);
        TileEntityMysteriousEnergyGenerator generator = new TileEntityMysteriousEnergyGenerator();
        world.func_147455_a(5, 64, 0, generator);
        generator.items[0] = new ItemStack(fuel, 2);
        TileEntityOriginMonolith monolith = (TileEntityOriginMonolith) machine(OriginMagic.BlockOriginMonolith, -3, false);
        run("tick 250");
        assertEquals(1, generator.items[0].field_77994_a);
        // The energy produced is the burn time already spent. All of it is found either in the
        // generator or in the monolith placed five blocks away.
        int made = generator.timeMAX - generator.time;
        assertTrue(monolith.energy.getEnergy() > 0);
        assertEquals(made, monolith.energy.getEnergy() + generator.energy.getEnergy());
        // xposFX holds one entry, matching the single machine the generator fed.
        assertEquals(1, generator.xposFX.length);
    }

    @Test
    public void wellDrawsOncePerDayAndOpensItsScreen() {
        TileEntityEchoingWell well = (TileEntityEchoingWell) machine(OriginMagic.BlockEchoingWell, -3, true);
        run("tick 1");
        run("use 0 64 0");
        // Using the well opens the machine container on the server and GuiMachine on the client.
        assertTrue(player.field_71070_bA instanceof ContainerMachine);
        assertTrue(Minecraft.func_71410_x().field_71462_r instanceof GuiMachine);
        // With no energy the draw is refused. With 300 it starts and takes 100, leaving 200.
        assertFalse(well.startDraw(player));
        well.energy.addEnergy(300);
        assertTrue(well.startDraw(player));
        assertEquals(200, well.energy.getEnergy());
        ItemStack prize = TileEntityEchoingWell.getPrize(well.selectedPrize);
        // One tick past the animation the draw has ended, and slot 0 holds the chosen prize, count
        // included.
        run("tick " + (well.animationTotalTicks + 1));
        assertFalse(well.drawing);
        assertTrue(MMM.isItemStackEqual(prize, well.items[0]));
        assertEquals(prize.field_77994_a, well.items[0].field_77994_a);
        // one draw a day, a relog or not: the player's counter went from 1 to 2
        assertFalse(well.startDraw(player));
        // Logging out and back in does not lift the limit. After 24000 ticks the well's counter in
        // the player's day resources reads 1, and a draw is accepted again.
        host.server().func_71203_ab().func_72367_e(player);
        player = HostExample.loginClient(host.server(), "Mage");
        run("tick 1");
        assertFalse(well.startDraw(player));
        run("tick " + 24000);
        assertEquals(1, MMM.getEntityNBT(player).carrer.day_resource[DayResource.EchoingWell.ordinal()]);
        assertTrue(well.startDraw(player));
    }

    @Test
    public void wellRefusesUnbuiltStructureAndLowLevel() {
        machine(OriginMagic.BlockEchoingWell, -3, false);
        run("tick 1");
        run("use 0 64 0");
        assertEquals("The structure around this block is not complete", lastChat(player));
        assertFalse(player.field_71070_bA instanceof ContainerMachine);
        // Level 99 is one short of the 100 that boot set.
        MMM.getEntityNBT(player).carrer.careerLV = 99;
        assertFalse(BlockEchoingWell.canPlayerUse(player, true));
        assertEquals("The echoing well answers only players of level 100 or more", lastChat(player));
    }

    @Test
    public void monolithSpendsFullEnergyOnTheGuardianBlessing() {
        TileEntityOriginMonolith monolith = (TileEntityOriginMonolith) machine(OriginMagic.BlockOriginMonolith, -3, true);
        // With no energy the use only reports the 1000 needed. With exactly 1000 it spends all of
        // it on the blessing. A second use while the blessing lasts is refused and keeps the fresh
        // 1000.
        run("use 0 64 0");
        assertEquals("The origin monolith needs 1000 energy", lastChat(player));
        monolith.energy.addEnergy(1000);
        run("use 0 64 0");
        assertEquals(0, monolith.energy.getEnergy());
        assertTrue(PotionEffectM3.isPotion(player, PotionM3.potionOriginGuardian));
        monolith.energy.addEnergy(1000);
        run("use 0 64 0");
        assertEquals("You already have the origin guardian's blessing", lastChat(player));
        assertEquals(1000, monolith.energy.getEnergy());
    }

    @Test
    public void sanctumCultivatesOncePerDayForOwnerAndMembers() {
        // The structure blocks sit at y 61, and the item is used on top of 0,63,0. That puts the
        // sanctum at 0,64,0, three above its structure, the same offset machine uses with dy -3.
        world.func_147465_d(-4, 61, -4, Blocks.field_150348_b, 0, 3);
        world.func_147465_d(-2, 61, -4, Blocks.field_150348_b, 0, 3);
        HostExample.give(player, new ItemStack(Item.func_150898_a(OriginMagic.BlockVerdantSanctum)));
        run("use 0 63 0 1");
        TileEntityVerdantSanctum sanctum = (TileEntityVerdantSanctum) world.func_147438_o(0, 64, 0);
        // Placing by item use makes the placing player the owner.
        assertEquals("Mage", sanctum.getOwnerName());
        EntityPlayerMP visitor = HostExample.login(host.server(), "Visitor", false);
        // Two crystals and 400 energy cover exactly the two cultivations below: the owner's and
        // then the member's leave slot 0 empty and energy at 0.
        sanctum.items[0] = new ItemStack(OriginMagic.ItemPureCrystal, 2);
        sanctum.energy.addEnergy(400);
        run("tick 1");
        assertTrue(sanctum.cultivate(player));
        assertTrue(PotionEffectM3.isPotion(player, PotionM3.potionSacredTreeBlessing));
        assertEquals(1, sanctum.getTodayCultivationValue(player));
        // A second cultivation on the same day is refused. The visitor is refused until added, and
        // only the owner's call to addMember succeeds.
        assertFalse(sanctum.cultivate(player));
        assertFalse(sanctum.cultivate(visitor));
        assertFalse(sanctum.addMember(visitor, "Mage"));
        assertTrue(sanctum.addMember(player, "Visitor"));
        assertTrue(sanctum.cultivate(visitor));
        assertNull(sanctum.items[0]);
        assertEquals(0, sanctum.energy.getEnergy());
        // removeMember takes the member's UUID as a string. Once removed, the visitor's use is
        // refused with a message.
        assertTrue(sanctum.removeMember(player, visitor.func_110124_au().toString()));
        HostExample.useItemOnBlock(visitor, 0, 64, 0, 1);
        assertEquals("Only the owner and members of this sanctum may use it", lastChat(visitor));
        run("use 0 64 0");
        assertTrue(player.field_71070_bA instanceof ContainerMachine);
        // only the owner (or a creative player) breaks it
        HostExample.breakBlock(visitor, 0, 64, 0);
        assertSame(OriginMagic.BlockVerdantSanctum, world.func_147439_a(0, 64, 0));
        HostExample.breakBlock(player, 0, 64, 0);
        assertSame(Blocks.field_150350_a, world.func_147439_a(0, 64, 0));
    }

    @Test
    public void anvilCraftsTheSelectedRecipeAndStallsWithoutEnergy() {
        // Recipe 0 wants 5 apples and recipe 1 wants 3 crystals; the second stack is what each
        // recipe consumes.
        EternalAnvilRecipe.recipes.add(new EternalAnvilRecipe(new ItemStack(Items.field_151116_aA), new ItemStack(Items.field_151034_e, 5)));
        EternalAnvilRecipe.recipes.add(new EternalAnvilRecipe(new ItemStack(ItemCraft2.OriginGoldenSword), new ItemStack(OriginMagic.ItemPureCrystal, 3)));
        TileEntityEternalAnvil anvil = tile(new TileEntityEternalAnvil());
        anvil.items[0] = new ItemStack(OriginMagic.ItemPureCrystal, 2);
        anvil.items[1] = new ItemStack(OriginMagic.ItemPureCrystal, 2);
        // Selecting -1 leaves recipe 1 chosen, the last of the two.
        assertTrue(anvil.selectRecipe(-1));
        assertEquals(1, anvil.selectedRecipe);
        anvil.energy.addEnergy(1000);
        // Starting takes the 3 crystals in slot order: both from slot 0, then one from slot 1,
        // leaving 1 there. While the craft runs, the selection cannot change.
        assertTrue(anvil.startCraft());
        assertNull(anvil.items[0]);
        assertEquals(1, anvil.items[1].field_77994_a);
        assertFalse(anvil.selectRecipe(0));
        // On the first 1000 energy, progress stops at 100 after 150 ticks. Another 1000 and 100
        // ticks finish the sword in the output slot and stop the anvil.
        run("tick 150");
        assertEquals(100, anvil.progress);
        anvil.energy.addEnergy(1000);
        run("tick 100");
        assertEquals(ItemCraft2.OriginGoldenSword, anvil.items[TileEntityEternalAnvil.OUTPUT_SLOT].func_77973_b());
        assertFalse(anvil.isWorking());
        // the other recipe lacks its apples
        anvil.selectRecipe(0);
        assertFalse(anvil.startCraft());
    }

    @Test
    public void forgeMeltsValuedInputsIntoPureCrystals() {
        // The first item is worth 10 each in the forge list. The apple is not listed, and the
        // comment gives the gem's worth.
        ManaMetalAPI.PrimalForgeItemList.put(Items.field_151116_aA, 10);
        TileEntityPrimalForge forge = tile(new TileEntityPrimalForge());
        forge.items[0] = new ItemStack(Items.field_151116_aA, 7);
        forge.items[1] = new ItemStack(Items.field_151034_e, 1);
        // an enchantment gem without a tier is worth 1
        forge.items[2] = new ItemStack(new ItemEnchantmentGem(), 10);
        // With no energy, 200 ticks melt nothing.
        run("tick 200");
        assertEquals(7, forge.items[0].field_77994_a);
        // With 100 energy, 7 × 10 + 10 × 1 = 80 of value becomes 2 crystals and uses all 100
        // energy. The unlisted apple stays in slot 1.
        forge.energy.addEnergy(100);
        run("tick 200");
        assertNull(forge.items[0]);
        assertNull(forge.items[2]);
        assertEquals(Items.field_151034_e, forge.items[1].func_77973_b());
        ItemStack crystals = forge.items[TileEntityPrimalForge.OUTPUT_SLOT_START];
        assertEquals(OriginMagic.ItemPureCrystal, crystals.func_77973_b());
        assertEquals(2, crystals.field_77994_a);
        assertEquals(0, forge.energy.getEnergy());
    }

    @Test
    public void mirrorPoolCopiesAllowedItemsForEnergy() {
        ManaMetalAPI.MirrorPoolCopyableItems.add(new ItemStack(Items.field_151116_aA));
        TileEntityMirrorPool pool = tile(new TileEntityMirrorPool());
        // The apple is not in the copyable list, so 100 ticks produce nothing.
        pool.items[0] = new ItemStack(Items.field_151034_e);
        pool.energy.addEnergy(2400);
        run("tick 100");
        assertNull(pool.items[1]);
        pool.func_70299_a(0, new ItemStack(Items.field_151116_aA));
        run("tick 100");
        assertEquals(Items.field_151116_aA, pool.items[1].func_77973_b());
        assertEquals(1, pool.items[0].field_77994_a);
        // The copyable item is copied into slot 1 and the original stays in slot 0. Energy across
        // both phases falls by 1000, from 2400 to 1400.
        assertEquals(1400, pool.energy.getEnergy());
    }

    @Test
    public void crystalCoreCraftsAfterItsTimer() {
        OriginCrystalRecipe.recipes.add(new OriginCrystalRecipe(new ItemStack(OriginMagic.ItemPureCrystal)));
        TileEntityOriginCrystalCore core = tile(new TileEntityOriginCrystalCore());
        // Only index 0 has a recipe, so index 1 is refused, as is a second start while one is
        // running.
        assertFalse(core.startCraft(1, new ItemStack(OriginMagic.ItemPureCrystal)));
        assertTrue(core.startCraft(0, new ItemStack(OriginMagic.ItemPureCrystal, 4)));
        assertFalse(core.startCraft(0, new ItemStack(OriginMagic.ItemPureCrystal)));
        // The 4 crystals leave slot 0 at once and come back as 4 after exactly 100 ticks: none at
        // 99, four at 100.
        run("tick 99");
        assertNull(core.items[0]);
        run("tick 1");
        assertEquals(4, core.items[0].field_77994_a);
        assertFalse(core.working);
    }
}
