/*
 * Tests the M3ASMEffect bytecode transformer in two ways. One runs a scenario class through
 * TransformingLoader, which loads it and what it uses through the transformer and returns the
 * scenario's result list. The other reads transformed bytes with ASM. Scenarios are static
 * Function classes that the loader calls; those needing a server use inChest, which starts one in
 * the temporary folder and opens a chest view. Config flags are static fields of IniConfigReader
 * that tests change, so each test starts from IniConfigReader.init().
 */
package project.studio.manametalmod.asm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

import com.google.gson.JsonParser;

import example.HostExample;
import net.minecraft.block.BlockFence;
import net.minecraft.block.BlockGrass;
import net.minecraft.block.BlockLeaves;
import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.ImageBufferDownload;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.data.AnimationMetadataSection;
import net.minecraft.client.resources.data.AnimationMetadataSectionSerializer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.WorldChunkManager;
import net.minecraftforge.common.DimensionManager;

import project.studio.manametalmod.blocks.BlockFenceM3;

/**
 * The coremod's patches, each run on the stand-in's classes: a TransformingLoader loads a scenario
 * and everything it touches through the transformer, then the scenario plays the patched code.
 */
public class M3ASMEffectTest {
    /**
     * Serves as the run directory for scenarios that start a server.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * One transformer for all tests; what it patches follows the IniConfigReader flags at the time
     * of each transform.
     */
    private final M3ASMEffect transformer = new M3ASMEffect();

    @Before
    public void shippedConfig() {
        IniConfigReader.init();
    }

    /** FML's part: the plugin named in the manifest reads the config and names the transformer. */
    @Test
    public void theCoremodMergesRottingFoodClickedOntoTheSameFood() throws Exception {
        M3ASM plugin = new M3ASM();
        plugin.injectData(Collections.<String, Object>singletonMap("runtimeDeobfuscationEnabled", true));
        IniConfigReader.FoodRotStackMerge = false;
        // The flag was set false just before and reads true afterwards, so asking for the
        // transformer names loads the shipped config again, which also leaves SnowOnTheGrass off.
        String[] transformers = plugin.getASMTransformerClass();
        assertFalse(M3ASM.isDeobfEnv());
        assertTrue(IniConfigReader.FoodRotStackMerge);
        assertFalse(IniConfigReader.SnowOnTheGrass);

        // The transformer is built from the first name the plugin gives. The chest click drops 30
        // at 400 on 10 at 100, giving 40 at (30 × 400 + 10 × 100) / 40 = 325. The pointer is left
        // empty and the world time is 5.
        M3ASMEffect named = (M3ASMEffect) Class.forName(transformers[0]).newInstance();
        assertEquals(Arrays.asList("40@325", "empty", 5L), new TransformingLoader(named).run(ChestClick.class, folder.getRoot()));
    }

    public static class ChestClick implements Function<Object, Object> {
        public Object apply(Object runDirectory) {
            return inChest((File) runDirectory, new Function<Object[], Object>() {
                public Object apply(Object[] view) {
                    EntityPlayerMP player = (EntityPlayerMP) view[0];
                    IInventory chest = (IInventory) view[1];
                    // The five ticks run before the food is placed, so the merged stack records
                    // world time 5.
                    HostExample.run(player.field_71133_b, player, "tick 5");
                    chest.func_70299_a(0, RottingFood.stack(10, 100));
                    player.field_71071_by.func_70437_b(RottingFood.stack(30, 400));
                    // Left click (button 0, mode 0) on chest slot 0 with the food on the pointer.
                    player.field_71070_bA.func_75144_a(0, 0, 0, player);
                    ItemStack merged = chest.func_70301_a(0);
                    // The world time is read as a raw tag and then as a long through NBTPrimitive,
                    // whatever numeric tag type holds it.
                    NBTBase worldTime = merged.func_77978_p().func_74775_l("foodData").func_74781_a("foodTimeWorld");
                    return Arrays.asList(RottingFood.describe(merged), RottingFood.describe(player.field_71071_by.func_70445_o()),
                            ((NBTBase.NBTPrimitive) worldTime).func_150291_c());
                }
            });
        }
    }

    /** A logged-in player with a chest view open; the action gets {player, chest}. */
    static Object inChest(File runDirectory, Function<Object[], Object> action) {
        try {
            // Each scenario gets its own server in the given directory, stopped in the finally
            // block even when the action throws.
            MinecraftServer server = HostExample.startServer(runDirectory);
            try {
                EntityPlayerMP player = HostExample.login(server, "Cook", false);
                InventoryBasic chest = new InventoryBasic("Chest", false, 27);
                // Opens a chest view over the 27-slot inventory, which becomes the player's open
                // container used by the scenarios.
                player.func_71007_a(chest);
                return action.apply(new Object[] {player, chest});
            } finally {
                server.func_71260_j();
            }
        } catch (Exception e) {
            // Any exception, checked or not, from the start, the login or the action comes out as
            // IllegalStateException with the cause kept.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void doubleClickDragAndShiftMergeBlendTheFoodTimes() throws Exception {
        // Slot 2's 15 at 100 gathered onto 5 at 400 makes 20 at (5 × 400 + 15 × 100) / 20 = 175.
        // Splitting 20 at 400 evenly over two slots puts 10 on slot 0's 10 at 100, giving 20 at
        // 250, and 10 at 400 in slot 1. The shift merge turns box slot 1 into 20 at 250, leaves
        // slot 0 empty and leaves the moved stack at 0.
        assertEquals(Arrays.asList("20@175", "empty", "20@250", "10@400", "empty", "20@250", "empty", "0"),
                new TransformingLoader(transformer).run(DragCollectMerge.class, folder.getRoot()));
    }

    public static class DragCollectMerge implements Function<Object, Object> {
        public Object apply(Object runDirectory) {
            return inChest((File) runDirectory, new Function<Object[], Object>() {
                public Object apply(Object[] view) {
                    EntityPlayerMP player = (EntityPlayerMP) view[0];
                    IInventory chest = (IInventory) view[1];
                    Container container = player.field_71070_bA;
                    List<String> seen = new ArrayList<String>();
                    // a double click on an empty slot gathers the food of slot 2 onto the pointer
                    chest.func_70299_a(2, RottingFood.stack(15, 100));
                    player.field_71071_by.func_70437_b(RottingFood.stack(5, 400));
                    // Mode 6 is a double click; clicking empty slot 3 gathers matching stacks onto
                    // the pointer.
                    container.func_75144_a(3, 0, 6, player);
                    seen.add(RottingFood.describe(player.field_71071_by.func_70445_o()));
                    seen.add(RottingFood.describe(chest.func_70301_a(2)));
                    // the pointer's food dragged evenly over slot 0, which holds food, and empty slot 1
                    chest.func_70299_a(0, RottingFood.stack(10, 100));
                    player.field_71071_by.func_70437_b(RottingFood.stack(20, 400));
                    // Mode 5 is a drag: button 0 outside the window (-999) starts an even split,
                    // button 1 adds each slot, and button 2 ends it and places the food.
                    container.func_75144_a(-999, 0, 5, player);
                    container.func_75144_a(0, 1, 5, player);
                    container.func_75144_a(1, 1, 5, player);
                    container.func_75144_a(-999, 2, 5, player);
                    seen.add(RottingFood.describe(chest.func_70301_a(0)));
                    seen.add(RottingFood.describe(chest.func_70301_a(1)));
                    seen.add(RottingFood.describe(player.field_71071_by.func_70445_o()));
                    // a shift click's merge tops up the food in slot 1 before it fills empty slot 0
                    InventoryBasic box = new InventoryBasic("Box", false, 2);
                    box.func_70299_a(1, RottingFood.stack(10, 100));
                    ItemStack moved = RottingFood.stack(10, 400);
                    // The range is start 0 to end 2, the end excluded, so box slots 0 and 1 are
                    // the candidates.
                    new MergingContainer(player.field_71071_by, box).merge(moved, 0, 2);
                    seen.add(RottingFood.describe(box.func_70301_a(1)));
                    seen.add(RottingFood.describe(box.func_70301_a(0)));
                    seen.add(String.valueOf(moved.field_77994_a));
                    return seen;
                }
            });
        }
    }

    /**
     * Only opens up the container's protected merge so the scenario can call it with its own
     * stack.
     */
    static class MergingContainer extends ContainerChest {
        MergingContainer(IInventory playerInventory, IInventory box) {
            super(playerInventory, box);
        }

        void merge(ItemStack stack, int start, int end) {
            // false: the range is walked from start upward, not from the end down.
            func_75135_a(stack, start, end, false);
        }
    }

    @Test
    public void aPatchIsLeftOutWhenItsFlagIsOffOrTheClassDoesNotFit() throws Exception {
        byte[] container = TransformingLoader.classBytes("net.minecraft.inventory.Container");
        IniConfigReader.FoodRotStackMerge = false;
        // With the flag off, the Container bytes come back as the very same array, untouched.
        assertSame(container, transformer.transform("net.minecraft.inventory.Container", "net.minecraft.inventory.Container", container));
        IniConfigReader.VanillaFenceConnect = false;
        // With VanillaFenceConnect off, an oak fence joins neither the mod fence nor the nether
        // brick fence.
        assertEquals(Arrays.asList(false, false), new TransformingLoader(transformer).run(FenceJoins.class, null));

        IniConfigReader.FoodRotStackMerge = true;
        IniConfigReader.VanillaFenceConnect = true;
        // Slot's bytes are passed under the names of patched classes; each transform returns the
        // array unchanged.
        byte[] slot = TransformingLoader.classBytes("net.minecraft.inventory.Slot");
        assertSame(slot, transformer.transform("net.minecraft.inventory.Container", "net.minecraft.inventory.Container", slot));
        assertSame(slot, transformer.transform("net.minecraft.block.BlockFence", "net.minecraft.block.BlockFence", slot));
        assertSame(slot, transformer.transform("net.minecraft.client.renderer.Tessellator", "net.minecraft.client.renderer.Tessellator", slot));
    }

    @Test
    public void vanillaFencesJoinTheModsFences() throws Exception {
        assertEquals(Arrays.asList(true, false), new TransformingLoader(transformer).run(FenceJoins.class, null));
    }

    /** Whether an oak fence joins a mod fence, and a fence of another kind. */
    public static class FenceJoins implements Function<Object, Object> {
        public Object apply(Object unused) {
            WorldServer world = new WorldServer(null, 0);
            BlockFence oak = new BlockFence("planks_oak", Material.field_151576_e);
            world.func_147465_d(1, 64, 0, new BlockFenceM3("m3", Material.field_151576_e), 0, 0);
            world.func_147465_d(0, 64, 1, new BlockFence("nether_brick", Material.field_151576_e), 0, 0);
            // The oak fence is asked about the mod fence at x + 1 and the nether brick fence at z
            // + 1.
            return Arrays.asList(oak.func_149826_e(world, 1, 64, 0), oak.func_149826_e(world, 0, 64, 1));
        }
    }

    /** Tessellator, camera and tooltip hooks draw with OpenGL, so their calls are checked, not run. */
    @Test
    public void drawingHooksAreCalledWhereTheGameDraws() throws Exception {
        byte[] tessellator = TransformingLoader.classBytes("net.minecraft.client.renderer.Tessellator");
        byte[] patched = transformer.transform("net.minecraft.client.renderer.Tessellator", "net.minecraft.client.renderer.Tessellator", tessellator);
        // The list holds every call in the method, so the patched draw must contain that hook call
        // and nothing else.
        assertEquals(Arrays.asList("IntelGraphicsHooks.beforeTessellatorDraw"), calls(patched, "func_78381_a"));
        // a class patched already is not patched twice
        assertSame(patched, transformer.transform("net.minecraft.client.renderer.Tessellator", "net.minecraft.client.renderer.Tessellator", patched));

        byte[] renderer = transformer.transform("net.minecraft.client.renderer.EntityRenderer", "net.minecraft.client.renderer.EntityRenderer",
                TransformingLoader.classBytes("net.minecraft.client.renderer.EntityRenderer"));
        // Likewise, each of these two patched methods holds only its hook call.
        assertEquals(Arrays.asList("EventPlayerClient.onAfterCameraSetup"), calls(renderer, "func_78479_a"));
        byte[] screen = transformer.transform("net.minecraft.client.gui.GuiScreen", "net.minecraft.client.gui.GuiScreen",
                TransformingLoader.classBytes("net.minecraft.client.gui.GuiScreen"));
        assertEquals(Arrays.asList("EventGUI.renderToolTip"), calls(screen, "func_146285_a"));
    }

    /** The methods a method of the class calls, as "Class.method". */
    private static List<String> calls(byte[] classBytes, String method) {
        ClassNode node = new ClassNode();
        // Flags 0: the whole class is read, with code and debug information.
        new ClassReader(classBytes).accept(node, 0);
        List<String> calls = new ArrayList<String>();
        // Every method with the given name is scanned, so overloads add their calls in class
        // order.
        for (MethodNode mn : node.methods) {
            if (!mn.name.equals(method)) {
                continue;
            }
            for (AbstractInsnNode insn : mn.instructions.toArray()) {
                if (insn instanceof MethodInsnNode) {
                    MethodInsnNode call = (MethodInsnNode) insn;
                    // Keeps the owner's simple name, the text after the last '/' of its internal
                    // name.
                    calls.add(call.owner.substring(call.owner.lastIndexOf('/') + 1) + "." + call.name);
                }
            }
        }
        return calls;
    }

    @Test
    public void theOpenScreenGetsTheMouseInItsScaledCoordinates() throws Exception {
        // Mouse 150, 74 with a UI scale of 2 reaches the screen as 125, 62, and the partial tick
        // 0.5 passes through unchanged.
        assertEquals(Arrays.asList(125, 62, 0.5F), new TransformingLoader(transformer).run(ScaledMouse.class, null));
    }

    public static class ScaledMouse implements Function<Object, Object> {
        public Object apply(Object unused) {
            // The anonymous screen writes what it is drawn with into these arrays, which the
            // scenario returns.
            final int[] mouse = new int[2];
            final float[] partialTicks = new float[1];
            GuiScreen screen = new GuiScreen() {
                public void func_73863_a(int mouseX, int mouseY, float ticks) {
                    mouse[0] = mouseX;
                    mouse[1] = mouseY;
                    partialTicks[0] = ticks;
                }
            };
            screen.field_146294_l = 200;
            screen.field_146295_m = 100;
            // Made the current screen, so the renderer's frame draws it.
            Minecraft.func_71410_x().field_71462_r = screen;
            EntityRenderer renderer = new EntityRenderer(Minecraft.func_71410_x());
            renderer.mouseX = 150;
            renderer.mouseY = 74;
            UiScaleHooks.scale = 2.0F;
            renderer.func_78480_b(0.5F);
            return Arrays.asList(mouse[0], mouse[1], partialTicks[0]);
        }
    }

    @Test
    public void winterColdsTheWorldStopsRainSplashesAndLeafDrips() throws Exception {
        IniConfigReader.SnowOnTheGrass = true;
        // Day one gives temperature 0.8, one leaf draw and one rain tick; after 21 days the
        // temperature falls to 0.1 and both stop, while grass keeps the same render type.
        assertEquals(Arrays.asList(0.8F, 1, 1, 80103, 0.1F, 0, 0, 80103), new TransformingLoader(transformer).run(Seasons.class, null));
    }

    /** Temperature, leaf drip draws, rain splash ticks and the grass's shape: on day 1, then in winter. */
    public static class Seasons implements Function<Object, Object> {
        public Object apply(Object unused) {
            WorldServer overworld = new WorldServer(null, 0);
            // Registered as dimension 0, so DimensionManager lookups of dimension 0 return this
            // world.
            DimensionManager.setWorld(0, overworld);
            List<Object> seen = new ArrayList<Object>();
            measure(overworld, seen);
            // 21 days of 24000 ticks each, 504000 ticks in all.
            for (long tick = 0; tick < 21 * 24000L; tick++) {
                overworld.func_72835_b();
            }
            measure(overworld, seen);
            return seen;
        }

        private static void measure(WorldServer world, List<Object> seen) {
            // Temperature for a base of 0.8 at height 64.
            seen.add(new WorldChunkManager().func_76939_a(0.8F, 64));
            final int[] draws = new int[1];
            // Counts nextInt calls, so the leaf display tick's random rolls can be counted without
            // depending on their results.
            Random random = new Random() {
                public int nextInt(int bound) {
                    draws[0]++;
                    return super.nextInt(bound);
                }
            };
            new BlockLeaves() {}.func_149734_b(world, 0, 64, 0, random);
            seen.add(draws[0]);
            EntityRenderer renderer = new EntityRenderer(Minecraft.func_71410_x());
            // The rain tick is measured by the renderer's rainSoundCounter after one call.
            renderer.func_78484_h();
            seen.add(renderer.rainSoundCounter);
            // The grass's render type, compared between the two measurements.
            seen.add(new BlockGrass().func_149645_b());
        }
    }

    @Test
    public void modernSkinsKeepTheirSecondLayer() throws Exception {
        assertEquals(Arrays.asList(32, "ff0000ff", "ffff0000"), new TransformingLoader(transformer).run(Skin.class, null));
    }

    /** A 64x64 skin whose jacket covers one body pixel, and a 64x32 skin: the body pixel after parsing. */
    public static class Skin implements Function<Object, Object> {
        public Object apply(Object unused) {
            BufferedImage modern = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
            // Red at 20, 20 and blue 16 rows lower at 20, 36, which only the 64x64 layout has.
            modern.setRGB(20, 20, 0xFFFF0000);
            modern.setRGB(20, 36, 0xFF0000FF);
            // getSubimage shares the pixels, so the top half is a 64x32 skin holding only the red
            // body pixel.
            BufferedImage legacy = modern.getSubimage(0, 0, 64, 32);
            BufferedImage parsed = new ImageBufferDownload().func_78432_a(modern);
            // The modern skin comes back 32 high with the body pixel blue, the jacket laid over
            // it; the legacy skin keeps red.
            return Arrays.asList(parsed.getHeight(), Integer.toHexString(parsed.getRGB(20, 20)),
                    Integer.toHexString(new ImageBufferDownload().func_78432_a(legacy).getRGB(20, 20)));
        }
    }

    @Test
    public void interpolatedAnimationsFadeIntoTheNextFrame() throws Exception {
        assertEquals(Arrays.asList("ff7f7f7f", true), new TransformingLoader(transformer).run(Animation.class, null));
    }

    /** A black then white frame, 4 ticks each, after 2 ticks: with "interpolate" and without. */
    public static class Animation implements Function<Object, Object> {
        public Object apply(Object unused) {
            // Two update ticks into a 4-tick black frame is half way to white: each channel is 255
            // × 2 / 4 = 127.5, written 7f.
            int[][] smooth = InterpolatedTextureHooks.blendedFrame(animate("{\"frametime\": 4, \"interpolate\": true}"));
            boolean plainHasNone = InterpolatedTextureHooks.blendedFrame(animate("{\"frametime\": 4}")) == null;
            return Arrays.asList(Integer.toHexString(smooth[0][0]), plainHasNone);
        }

        private static TextureAtlasSprite animate(String mcmeta) {
            AnimationMetadataSection section = new AnimationMetadataSectionSerializer().deserialize(new JsonParser().parse(mcmeta),
                    AnimationMetadataSection.class, null);
            // A 1 by 2 image stacks two 1 by 1 frames, black over white.
            BufferedImage frames = new BufferedImage(1, 2, BufferedImage.TYPE_INT_ARGB);
            frames.setRGB(0, 0, 0xFF000000);
            frames.setRGB(0, 1, 0xFFFFFFFF);
            TextureAtlasSprite sprite = new TextureAtlasSprite();
            sprite.func_147964_a(new BufferedImage[] {frames}, section, false);
            // Two animation updates, ending two ticks into the first frame.
            sprite.func_94219_l();
            sprite.func_94219_l();
            return sprite;
        }
    }
}
