package project.studio.manametalmod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.world.World;

import project.studio.manametalmod.api.IFood;
import project.studio.manametalmod.asm.FoodStackMergeHooks;
import project.studio.manametalmod.blueprint.BlueprintMaterialResolver;
import project.studio.manametalmod.blueprint.Schematic;
import project.studio.manametalmod.core.Pos;
import project.studio.manametalmod.core.WorldDataM3;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;

/** The mod's shared static helpers. */
public class MMM {
    private static final Logger LOG = LogManager.getLogger("ManaMetalMod");
    private static final Random RANDOM = new Random();

    /** Whether the FTB Utilities claims mod is loaded; set at pre-init. */
    public static boolean isFTBU;

    public static void Logg(Object message) {
        LOG.info(String.valueOf(message));
    }

    /** Sends the player a chat line translated from the language key. */
    public static void addMessage(EntityPlayer player, String key, Object... args) {
        player.func_145747_a(new ChatComponentTranslation(key, args));
    }

    /** The mod's data of an entity; null for an entity that carries none. */
    public static ManaMetalModRoot getEntityNBT(Entity entity) {
        return (ManaMetalModRoot) entity.getExtendedProperties(ManaMetalModRoot.NAME);
    }

    /** The texture name of the mod's block or item of that name. */
    public static String getIconTextureName(String name) {
        return ManaMetalMod.MODID + ":" + name;
    }

    /** One of the item, the block's item or a copy of the stack. */
    public static ItemStack item(Object object) {
        if (object instanceof ItemStack) {
            return ((ItemStack) object).func_77946_l();
        }
        if (object instanceof Block) {
            return new ItemStack((Block) object, 1, 0);
        }
        return new ItemStack((Item) object);
    }

    /** A random element of the list. */
    public static <T> T getRandomItemFromList(List<T> list) {
        return list.get(RANDOM.nextInt(list.size()));
    }

    /** The same item, damage and NBT; the stack sizes may differ. */
    public static boolean isItemStackEqual(ItemStack a, ItemStack b) {
        return a != null && b != null && a.func_77973_b() == b.func_77973_b() && a.func_77960_j() == b.func_77960_j()
                && ItemStack.func_77970_a(a, b);
    }

    /** A food that rots: an IFood that says so. */
    public static boolean canFoodRot(ItemStack stack) {
        return stack != null && stack.func_77973_b() instanceof IFood && ((IFood) stack.func_77973_b()).canRoot(stack);
    }

    /** Rotting food that carries its rot data: the foodData tag, with foodTime and foodTimeWorld. */
    public static boolean isFoodRoot(ItemStack stack) {
        return canFoodRot(stack) && stack.func_77942_o() && stack.func_77978_p().func_150297_b("foodData", 10);
    }

    /** The same rotting food, whatever either has rotted (foodTime, foodTimeWorld). */
    public static boolean isFoodEqual(ItemStack a, ItemStack b) {
        return canFoodRot(a) && canFoodRot(b) && a.func_77973_b() == b.func_77973_b() && a.func_77960_j() == b.func_77960_j()
                && ItemStack.func_77970_a(withoutFoodTime(a), withoutFoodTime(b));
    }

    /** A copy whose tag lacks foodTime and foodTimeWorld, and a foodData or tag left empty by that. */
    private static ItemStack withoutFoodTime(ItemStack stack) {
        ItemStack copy = stack.func_77946_l();
        if (copy.func_77942_o()) {
            NBTTagCompound tag = copy.func_77978_p();
            NBTTagCompound foodData = tag.func_74775_l("foodData");
            foodData.func_82580_o("foodTime");
            foodData.func_82580_o("foodTimeWorld");
            if (foodData.func_82582_d()) {
                tag.func_82580_o("foodData");
            }
            if (tag.func_82582_d()) {
                copy.func_77982_d(null);
            }
        }
        return copy;
    }

    /** The foodTime of a merged stack: the foodTimes of both parts, weighed by their counts. */
    public static int getFoodMergeRoot(ItemStack a, int countA, ItemStack b, int countB) {
        long total = (long) getFoodTime(a) * countA + (long) getFoodTime(b) * countB;
        return (int) (total / (countA + countB));
    }

    private static int getFoodTime(ItemStack stack) {
        return stack.func_77942_o() ? stack.func_77978_p().func_74775_l("foodData").func_74762_e("foodTime") : 0;
    }

    /**
     * Moves what fits of source onto target, up to maxSize in target; rotting food blends its
     * foodTime. False, with both unchanged, when nothing fits. The caller checks that the two may
     * stack.
     */
    public static boolean mergeItemStack(ItemStack source, ItemStack target, int maxSize) {
        int moved = Math.min(source.field_77994_a, maxSize - target.field_77994_a);
        if (moved <= 0) {
            return false;
        }
        ItemStack part = source.func_77946_l();
        part.field_77994_a = moved;
        source.field_77994_a -= moved;
        target.field_77994_a += moved;
        FoodStackMergeHooks.mergeCollectedFood(target, part);
        return true;
    }

    public static boolean isPlayerCreativeMode(EntityPlayer player) {
        return player.field_71075_bZ.field_75098_d;
    }

    public static int getDimensionID(World world) {
        return world.field_73011_w.field_76574_g;
    }

    /** The mod's data saved with the world folder, made the first time it is asked for. */
    public static WorldDataM3 getWorldData(World world) {
        WorldDataM3 data = (WorldDataM3) world.field_72988_C.func_75742_a(WorldDataM3.class, WorldDataM3.NAME);
        if (data == null) {
            data = new WorldDataM3(WorldDataM3.NAME);
            world.field_72988_C.func_75745_a(WorldDataM3.NAME, data);
        }
        return data;
    }

    /** Puts the entity at the point, keeping where it looks. */
    public static void teleport(Entity entity, double x, double y, double z) {
        entity.func_70012_b(x, y, z, entity.field_70177_z, entity.field_70125_A);
    }

    /** Puts the entity in the middle of the block. */
    public static void teleport(Entity entity, Pos pos) {
        teleport(entity, pos.X + 0.5D, pos.Y, pos.Z + 0.5D);
    }

    /** The distance from the point to the block position, rounded down to whole blocks. */
    public static int getBlockDistance(double x, double y, double z, int blockX, int blockY, int blockZ) {
        double dx = x - blockX, dy = y - blockY, dz = z - blockZ;
        return (int) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** Same item and damage, whatever their tags and counts; two empty stacks are equal. */
    public static boolean isItemStackEqualNoNBT(ItemStack a, ItemStack b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.func_77973_b() == b.func_77973_b() && a.func_77960_j() == b.func_77960_j();
    }

    /**
     * Places a structure of the mod's own form with its lowest corner at x, y, z (blocks of names
     * not registered become air), then loads each saved tile entity into the tile at its cell.
     * The flag is setBlock's: 2 sends the blocks to clients, and then the tile entities' data too.
     */
    public static void spawnIDungeonGZIPV2(World world, int x, int y, int z, Schematic sh, int flag) {
        if (sh == null) {
            return;
        }
        for (int sy = 0, i = 0; sy < sh.height; sy++) {
            for (int sz = 0; sz < sh.length; sz++) {
                for (int sx = 0; sx < sh.width; sx++, i++) {
                    Block block = BlueprintMaterialResolver.findBlock(sh.blockName[i]);
                    world.func_147465_d(x + sx, y + sy, z + sz, block == null ? Blocks.field_150350_a : block, sh.data[i], flag);
                }
            }
        }
        int layer = sh.width * sh.length;
        for (int o = 0; sh.tileID != null && o < sh.tileID.length; o++) {
            int tx = x + sh.tileID[o] % layer % sh.width, ty = y + sh.tileID[o] / layer, tz = z + sh.tileID[o] % layer / sh.width;
            TileEntity tile = world.func_147438_o(tx, ty, tz);
            if (tile != null) {
                NBTTagCompound tag = (NBTTagCompound) sh.tileentity[o].func_74737_b();
                tag.func_74768_a("x", tx);
                tag.func_74768_a("y", ty);
                tag.func_74768_a("z", tz);
                tile.func_145839_a(tag);
                if ((flag & 2) != 0) {
                    world.func_147471_g(tx, ty, tz);
                }
            }
        }
    }
}
