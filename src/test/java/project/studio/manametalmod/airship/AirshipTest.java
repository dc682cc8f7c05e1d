/*
 * Drives the airship module on a host server with a logged-in client. It covers registration,
 * placing and owning a construction core, turning the blocks in the core's build area into an
 * EntityAirship, collision with the ship's blocks, and the client's rendered copy. Most tests call
 * placeCore first, put blocks around 0, 64, 0, and use the core through a "use" command. That
 * command builds the ship and clears the blocks from the world. Three test blocks are registered
 * once in boot: a counting tile block, a half-height slab and a plant without a collision box.
 */
package project.studio.manametalmod.airship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static project.studio.manametalmod.TestHelpers.lastChat;
import static project.studio.manametalmod.TestHelpers.tileBlock;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.common.registry.GameRegistry;
import example.HostExample;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.EnumSkyBlock;
import net.minecraft.world.World;

import project.studio.manametalmod.HostServer;
import project.studio.manametalmod.fashion.FashionCore;

public class AirshipTest {
    /** A tile entity of the mod's package that counts its updates, as a running machine would. */
    public static class CounterTile extends TileEntity {
        /**
         * Incremented on every update and kept under "Ticks", so a reload shows how many updates
         * the tile got.
         */
        int ticks;

        @Override
        public void func_145845_h() {
            ticks++;
        }

        @Override
        public void func_145839_a(NBTTagCompound tag) {
            // The superclass reads and writes the tile's id and x, y, z besides "Ticks"; the ship
            // test reads that y back.
            super.func_145839_a(tag);
            ticks = tag.func_74762_e("Ticks");
        }

        @Override
        public void func_145841_b(NBTTagCompound tag) {
            super.func_145841_b(tag);
            tag.func_74768_a("Ticks", ticks);
        }
    }

    /**
     * Each placement gets a fresh CounterTile from the constructor reference.
     */
    private static final Block COUNTER = tileBlock(CounterTile::new);

    /** A bottom slab: the lower half of its block. */
    private static final Block SLAB = new Block(Material.field_151576_e) {
        {
            // Bounds from y 0 to 0.5 give the lower-half box that the collision test expects to
            // reach 64.5.
            func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, 0.5F, 1.0F);
        }
    };

    /** A plant: nothing to collide with. */
    private static final Block PLANT = new Block(Material.field_151585_k) {
        @Override
        public AxisAlignedBB func_149668_a(World world, int x, int y, int z) {
            // A null box means an entity collides with nothing here, so the ship's index also
            // reports no box for this block.
            return null;
        }
    };

    /**
     * Static, so the three blocks and the tile class are registered only in the first boot of the
     * run, not once per test.
     */
    private static boolean registered;

    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP owner;
    private World world;

    @Before
    public void boot() {
        if (!registered) {
            registered = true;
            GameRegistry.registerBlock(COUNTER, "AirshipTestCounter");
            GameRegistry.registerBlock(SLAB, "AirshipTestSlab");
            GameRegistry.registerBlock(PLANT, "AirshipTestPlant");
            GameRegistry.registerTileEntity(CounterTile.class, "AirshipTestCounter");
        }
        // The owner is logged in as a client player so the client world can be checked against the
        // server world.
        owner = HostExample.loginClient(host.server(), "Shipwright");
        world = owner.field_70170_p;
    }

    /**
     * Runs a host command line as the owner, for example "use x y z" or "tick n".
     */
    private void run(String line) {
        HostExample.run(host.server(), owner, line);
    }

    /** A core at 0, 64, 0 owned by the owner, building from x and z -2 to 2 and y 64 to 66. */
    private TileEntityAirshipConstructionCore placeCore() {
        world.func_147465_d(0, 64, 0, AirshipCore.constructionCore, 0, 3);
        TileEntityAirshipConstructionCore core = (TileEntityAirshipConstructionCore) world.func_147438_o(0, 64, 0);
        core.setOwner(owner);
        core.setBuildBounds(5, 3, 5, 0);
        return core;
    }

    /**
     * Collects every EntityAirship in the server world's loaded entity list; a build that makes no
     * ship leaves it empty.
     */
    private List<EntityAirship> ships() {
        List<EntityAirship> ships = new ArrayList<EntityAirship>();
        for (Entity entity : world.field_72996_f) {
            if (entity instanceof EntityAirship) {
                ships.add((EntityAirship) entity);
            }
        }
        return ships;
    }

    @Test
    public void initRegistersTheBlocksTilesEntityAndModels() {
        // Each of the six blocks must be registered under the "manametalmod" mod id.
        for (String name : new String[] {"BlockAirshipConstructionCore", "BlockAirshipHelm", "BlockAirshipBrake", "BlockAirshipEngine",
                "BlockAirshipChest", "BlockAirshipCannon"}) {
            assertNotNull(name, GameRegistry.findBlock("manametalmod", name));
        }
        NBTTagCompound saved = new NBTTagCompound();
        // Writing a fresh tile shows the id it was registered under; the same tag is reused, and
        // the chest's write replaces "id".
        new TileEntityAirshipConstructionCore().func_145841_b(saved);
        assertEquals("TileEntityAirshipConstructionCoreM3", saved.func_74779_i("id"));
        new TileEntityAirshipChest().func_145841_b(saved);
        assertEquals("TileEntityAirshipChestM3", saved.func_74779_i("id"));
        assertTrue(EntityRegistry.createEntity("EntityAirship", world) instanceof EntityAirship);
        // Resources are reloaded first; the loop then needs a render handler for each block's
        // render type.
        Minecraft.func_71410_x().refreshResources();
        for (Block block : new Block[] {AirshipCore.helm, AirshipCore.engine, AirshipCore.cannon}) {
            assertNotNull(RenderingRegistry.blockHandler(block.func_149645_b()));
        }
    }

    @Test
    public void placedCoreBelongsToItsPlacerAndSendsItsTurnedBoundsToTheClient() {
        // The core is placed on top of this stone by "use 0 63 0", so it lands at 0, 64, 0.
        world.func_147465_d(0, 63, 0, Blocks.field_150348_b, 0, 3);
        // The owner stands three blocks along z from the block with yaw 90, and the placed core
        // reads facing 1 from that.
        HostExample.moveTo(owner, 0.5, 64, 3.5, 90, 0);
        HostExample.give(owner, new ItemStack(Item.byName("BlockAirshipConstructionCore")));
        run("use 0 63 0");
        TileEntityAirshipConstructionCore core = (TileEntityAirshipConstructionCore) world.func_147438_o(0, 64, 0);
        // The same tile in the client world, which shows what the server core has sent.
        TileEntityAirshipConstructionCore client = (TileEntityAirshipConstructionCore) Minecraft.func_71410_x().field_71441_e.func_147438_o(0, 64, 0);
        assertEquals("Shipwright", core.getOwner());
        assertEquals(1, core.getFacing());

        // only an unowned core takes an owner; a survival owner edits by UUID, a stranger only in creative
        EntityPlayerMP stranger = HostExample.login(host.server(), "Stranger", false);
        core.setOwner(stranger);
        // setOwner on the already owned core changes nothing, and the client still shows the
        // placer.
        assertEquals("Shipwright", client.getOwner());
        // Puts the owner out of creative mode, so only the owner check can grant editing.
        owner.field_71075_bZ.field_75098_d = false;
        assertTrue(core.canEdit(owner));
        assertFalse(core.canEdit(stranger));
        stranger.field_71075_bZ.field_75098_d = true;
        assertTrue(core.canEdit(stranger));

        // sizes are kept within 1 to 128; facing 1 turns width and length
        core.setBuildBounds(500, 0, 20, 7);
        AirshipBuildBounds bounds = client.getBuildBounds();
        assertEquals(20, bounds.getWidth());
        assertEquals(128, bounds.getLength());
        assertEquals(1, bounds.getHeight());
        assertEquals(0, bounds.getBelow());
        assertTrue(core.toggleBounds());
        assertTrue(client.isShowingBounds());
        // Reset brings the defaults back, seen on the client as width 60.
        core.resetBuildBounds();
        assertEquals(60, client.getBuildBounds().getWidth());

        // custom bounds without a length load as the defaults
        NBTTagCompound tag = new NBTTagCompound();
        core.func_145841_b(tag);
        // A tag from a real save, marked custom with width 9 but with "Length" removed, must not
        // load as a partial box.
        tag.func_74757_a("CustomBounds", true);
        tag.func_74768_a("Width", 9);
        tag.func_82580_o("Length");
        core.func_145839_a(tag);
        assertEquals(30, core.getBuildBounds().getLength());
    }

    @Test
    public void ownerBuildsAShipWhoseTileEntityRunsOncePerTickAndIsWrittenBack() {
        placeCore();
        // Three blocks touch the core inside the -2 to 2 area; the stone at x 3 lies outside and
        // must stay in the world.
        world.func_147465_d(1, 64, 0, Blocks.field_150348_b, 0, 3);
        world.func_147465_d(0, 65, 0, COUNTER, 0, 3);
        world.func_147465_d(-1, 64, 0, AirshipCore.chest, 0, 3);
        ((TileEntityAirshipChest) world.func_147438_o(-1, 64, 0)).func_70299_a(4, new ItemStack(Item.byName("ManaCrystal"), 2));
        world.func_147465_d(3, 64, 0, Blocks.field_150348_b, 0, 3);

        run("use 0 64 0");
        // The count covers moved blocks only; the core itself stays at 0, 64, 0.
        assertEquals("The airship is built of 3 blocks", lastChat(owner));
        for (int[] at : new int[][] {{1, 64, 0}, {0, 65, 0}, {-1, 64, 0}}) {
            // Each moved block is gone from the server world, its tile is removed, and the client
            // world shows air too.
            assertSame(Blocks.field_150350_a, world.func_147439_a(at[0], at[1], at[2]));
            assertNull(world.func_147438_o(at[0], at[1], at[2]));
            assertSame(Blocks.field_150350_a, Minecraft.func_71410_x().field_71441_e.func_147439_a(at[0], at[1], at[2]));
        }
        assertSame(AirshipCore.constructionCore, world.func_147439_a(0, 64, 0));
        assertSame(Blocks.field_150348_b, world.func_147439_a(3, 64, 0));
        List<EntityAirship> ships = ships();
        assertEquals(1, ships.size());
        EntityAirship ship = ships.get(0);
        // The ship is placed at the area's low x corner, -2, and at the core's height, 64.
        assertEquals(-2, ship.field_70165_t, 0);
        assertEquals(64, ship.field_70163_u, 0);

        run("tick 3");
        AirshipStructure structure = ship.getStructure();
        // Ship coordinates are relative to that corner: the counter at world 0, 65, 0 minus -2,
        // 64, -2 gives 2, 1, 2.
        AirshipBlockData counter = structure.getBlockData(2, 1, 2);
        assertSame(COUNTER, counter.getBlock());
        // Three host ticks gave three updates, one per tick; the saved "y" is the local 1, not
        // world 65.
        assertEquals(3, counter.copyTileData().func_74762_e("Ticks"));
        assertEquals(1, counter.copyTileData().func_74762_e("y"));
        // a second call in the same host tick runs nothing
        assertFalse(ship.getCollisionWorld().tickActiveTileEntities());
        // The chest at world -1, 64, 0 is local 1, 0, 2, offset from the collision world's origin.
        TileEntityAirshipChest chest = (TileEntityAirshipChest) ship.getCollisionWorld().func_147438_o(AirshipCollisionWorld.ORIGIN_X + 1,
                AirshipCollisionWorld.ORIGIN_Y, AirshipCollisionWorld.ORIGIN_Z + 2);
        assertEquals(2, chest.func_70301_a(4).field_77994_a);
    }

    @Test
    public void shipBlocksCollideWithTheirOwnBoxesWhereTheShipIs() {
        placeCore();
        world.func_147465_d(1, 64, 0, Blocks.field_150348_b, 0, 3);
        world.func_147465_d(2, 64, 0, SLAB, 0, 3);
        world.func_147465_d(2, 64, 1, PLANT, 0, 3);
        run("use 0 64 0");

        // The stone and the slab give one box each and the plant gives none, so two in all.
        List<AxisAlignedBB> boxes = AirshipCollisionIndex.INSTANCE.getCollisionBoxes(world, AxisAlignedBB.func_72330_a(-5, 60, -5, 5, 70, 5));
        assertEquals(2, boxes.size());
        // A query inside the slab's lower half finds it at its world place: x from 2, top at 64.5,
        // z up to 1.
        AxisAlignedBB slab = AirshipCollisionIndex.INSTANCE.getCollisionBoxes(world, AxisAlignedBB.func_72330_a(2.2, 64.2, 0.2, 2.8, 64.4, 0.8)).get(0);
        assertEquals(2, slab.field_72340_a, 0);
        assertEquals(64.5, slab.field_72337_e, 0);
        assertEquals(1, slab.field_72334_f, 0);
        // The space above the slab and through the plant at 2, 64, 1 holds no box.
        assertTrue(AirshipCollisionIndex.INSTANCE.getCollisionBoxes(world, AxisAlignedBB.func_72330_a(2.2, 64.6, 0.2, 2.8, 64.9, 1.8)).isEmpty());
        // Removing the ship entity removes its boxes from the shared index.
        world.func_72900_e(ships().get(0));
        assertTrue(AirshipCollisionIndex.INSTANCE.getCollisionBoxes(world, AxisAlignedBB.func_72330_a(-5, 60, -5, 5, 70, 5)).isEmpty());
    }

    @Test
    public void strangersAndEmptyAreasBuildNothing() {
        placeCore();
        EntityPlayerMP stranger = HostExample.login(host.server(), "Stranger", false);
        world.func_147465_d(1, 64, 0, Blocks.field_150348_b, 0, 3);
        // The stranger right-clicks the core's top face; the build is refused and the stone at 1,
        // 64, 0 stays.
        HostExample.useItemOnBlock(stranger, 0, 64, 0, 1);
        assertEquals("Only the owner of this construction core may build with it", lastChat(stranger));
        assertSame(Blocks.field_150348_b, world.func_147439_a(1, 64, 0));

        // With that stone cleared the area holds only the core, so the owner gets the empty-area
        // message and no ship is spawned.
        world.func_147468_f(1, 64, 0);
        run("use 0 64 0");
        assertEquals("There are no blocks in the build area to make a ship of", lastChat(owner));
        assertTrue(ships().isEmpty());
    }

    @Test
    public void clientCopyShowsTheShipLitByItsOwnLampUnderTheHostSky() {
        placeCore();
        // the golden torch gives light 14
        world.func_147465_d(1, 64, 0, FashionCore.BlockTorchGoldens, 0, 3);
        world.func_147465_d(2, 64, 0, Blocks.field_150348_b, 0, 3);
        run("use 0 64 0");
        EntityAirship ship = ships().get(0);

        // the client's copy, made at the spawn with the ship's id, position and blocks
        EntityAirship copy = (EntityAirship) Minecraft.func_71410_x().field_71441_e.func_73045_a(ship.func_145782_y());
        assertEquals(-2, copy.field_70165_t, 0);
        copy.func_70071_h_();

        AirshipRenderWorld view = copy.getRenderWorld();
        int x = AirshipRenderWorld.ORIGIN_X, y = AirshipRenderWorld.ORIGIN_Y, z = AirshipRenderWorld.ORIGIN_Z;
        // the lamp is at local 3, 0, 2 and the stone east of it at 4, 0, 2
        assertSame(FashionCore.BlockTorchGoldens, view.func_147439_a(x + 3, y, z + 2));
        // The packed value holds sky light 15 from bit 20 and block light 13 from bit 4, one less
        // than the lamp's 14, one block above it.
        assertEquals(0xF000D0, view.func_72802_i(x + 3, y + 1, z + 2, 0));
        assertEquals(15, view.func_72925_a(EnumSkyBlock.Sky, x + 3, y + 1, z + 2));
        // around the stone, not through it
        assertEquals(10, view.func_72925_a(EnumSkyBlock.Block, x + 5, y, z + 2));
        // Marks the server ship dead; one host tick later the client copy is gone too.
        ship.func_70106_y();
        run("tick 1");
        assertNull(Minecraft.func_71410_x().field_71441_e.func_73045_a(ship.func_145782_y()));
    }
}
