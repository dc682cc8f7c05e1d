package project.studio.manametalmod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.GameRegistry;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlockWithMetadata;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.StatCollector;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.oredict.OreDictionary;

import project.studio.manametalmod.api.IFood;
import project.studio.manametalmod.api.IFriendly;
import project.studio.manametalmod.api.weapon.ILevelArmor;
import project.studio.manametalmod.api.weapon.IWeapon;
import project.studio.manametalmod.asm.FoodStackMergeHooks;
import project.studio.manametalmod.battle.AttackType;
import project.studio.manametalmod.battle.EntityDamageSourceElement;
import project.studio.manametalmod.battle.WeaponType;
import project.studio.manametalmod.blueprint.BlueprintMaterialResolver;
import project.studio.manametalmod.blueprint.Schematic;
import project.studio.manametalmod.core.ExplodeSize;
import project.studio.manametalmod.core.Pos;
import project.studio.manametalmod.core.WorldDataM3;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.fx.ExplodeType;
import project.studio.manametalmod.instance_dungeon.IDungeonBoss;
import project.studio.manametalmod.magic.EntityLightningBoltPower;
import project.studio.manametalmod.magic.ManaElements;
import project.studio.manametalmod.network.MessageBoss;
import project.studio.manametalmod.network.MessageExplodeFX;
import project.studio.manametalmod.network.MessageFX;
import project.studio.manametalmod.network.PacketHandlerMana;
import project.studio.manametalmod.potion.PotionEffectM3;
import project.studio.manametalmod.potion.PotionM3;
import project.studio.manametalmod.spell.SpellType;

/** The mod's shared static helpers. */
public class MMM {
    private static final Logger LOG = LogManager.getLogger("ManaMetalMod");
    /** Whether the FTB Utilities claims mod is loaded; set at pre-init. */
    public static boolean isFTBU;

    /**
     * String.valueOf lets a null message log as "null" instead of throwing.
     */
    public static void Logg(Object message) {
        LOG.info(String.valueOf(message));
    }

    /** Sends the player a chat line translated from the language key. */
    public static void addMessage(EntityPlayer player, String key, Object... args) {
        player.func_145747_a(new ChatComponentTranslation(key, args));
    }

    /** The mod's data of an entity; null for an entity that carries none. */
    public static ManaMetalModRoot getEntityNBT(Entity entity) {
        // Null when nothing is registered under ManaMetalModRoot.NAME, so callers check before
        // use.
        return (ManaMetalModRoot) entity.getExtendedProperties(ManaMetalModRoot.NAME);
    }

    /** One of the item, the block's item or a copy of the stack. */
    public static ItemStack item(Object object) {
        if (object instanceof ItemStack) {
            // A copy, so the caller can change its count or tag without touching the stack passed
            // in.
            return ((ItemStack) object).func_77946_l();
        }
        if (object instanceof Block) {
            return new ItemStack((Block) object, 1, 0);
        }
        // Anything that is neither a stack nor a block is cast to Item, so any other type throws
        // ClassCastException.
        return new ItemStack((Item) object);
    }

    /** The same item, damage and NBT; the stack sizes may differ. */
    public static boolean isItemStackEqual(ItemStack a, ItemStack b) {
        // Either stack being null gives false here, unlike isItemStackEqualNoNBT, where two nulls
        // are equal.
        return a != null && b != null && a.func_77973_b() == b.func_77973_b() && a.func_77960_j() == b.func_77960_j()
                && ItemStack.func_77970_a(a, b);
    }

    /** A food that rots: an IFood that says so. */
    public static boolean canFoodRot(ItemStack stack) {
        return stack != null && stack.func_77973_b() instanceof IFood && ((IFood) stack.func_77973_b()).canRoot(stack);
    }

    /** Rotting food that carries its rot data: the foodData tag, with foodTime and foodTimeWorld. */
    public static boolean isFoodRoot(ItemStack stack) {
        // Type 10 is a compound tag, so a foodData entry of any other type counts as absent.
        return canFoodRot(stack) && stack.func_77942_o() && stack.func_77978_p().func_150297_b("foodData", 10);
    }

    /** The same rotting food, whatever either has rotted (foodTime, foodTimeWorld). */
    public static boolean isFoodEqual(ItemStack a, ItemStack b) {
        // Only the two rot times are stripped before the tag comparison, so foods that differ in
        // any other tag entry stay unequal.
        return canFoodRot(a) && canFoodRot(b) && a.func_77973_b() == b.func_77973_b() && a.func_77960_j() == b.func_77960_j()
                && ItemStack.func_77970_a(withoutFoodTime(a), withoutFoodTime(b));
    }

    /** A copy whose tag lacks foodTime and foodTimeWorld, and a foodData or tag left empty by that. */
    private static ItemStack withoutFoodTime(ItemStack stack) {
        // Works on a copy, so the stacks being compared keep their rot times.
        ItemStack copy = stack.func_77946_l();
        if (copy.func_77942_o()) {
            NBTTagCompound tag = copy.func_77978_p();
            // When foodData is missing this returns a fresh empty compound that is not attached to
            // the tag. The removes below then change nothing.
            NBTTagCompound foodData = tag.func_74775_l("foodData");
            foodData.func_82580_o("foodTime");
            foodData.func_82580_o("foodTimeWorld");
            if (foodData.func_82582_d()) {
                tag.func_82580_o("foodData");
            }
            // A tag with nothing left is dropped, so a stack whose only data was its rot time
            // matches a stack with no tag.
            if (tag.func_82582_d()) {
                copy.func_77982_d(null);
            }
        }
        return copy;
    }

    /** The foodTime of a merged stack: the foodTimes of both parts, weighed by their counts. */
    public static int getFoodMergeRoot(ItemStack a, int countA, ItemStack b, int countB) {
        // Long arithmetic keeps foodTime times count from overflowing int. Example: foodTime 100
        // on 3 items and 400 on 1 item give (300 + 400) / 4 = 175, rounded down. The counts must
        // not add up to zero.
        long total = (long) getFoodTime(a) * countA + (long) getFoodTime(b) * countB;
        return (int) (total / (countA + countB));
    }

    private static int getFoodTime(ItemStack stack) {
        // A stack with no tag, or no foodTime, counts as 0.
        return stack.func_77942_o() ? stack.func_77978_p().func_74775_l("foodData").func_74762_e("foodTime") : 0;
    }

    /**
     * Moves what fits of source onto target, up to maxSize in target; rotting food blends its
     * foodTime. False, with both unchanged, when nothing fits. The caller checks that the two may
     * stack.
     */
    public static boolean mergeItemStack(ItemStack source, ItemStack target, int maxSize) {
        // Takes the smaller of the source's count and the room left below maxSize. Example: source
        // 10, target 60, maxSize 64 moves 4.
        int moved = Math.min(source.field_77994_a, maxSize - target.field_77994_a);
        if (moved <= 0) {
            return false;
        }
        // Both counts change before the hook runs, so it sees target at its new size and the part
        // at exactly the moved size.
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

    public static String getMODID() {
        return ManaMetalMod.MODID;
    }

    /** The mod's texture name of the icon: modid:name. */
    public static String getIconTextureName(String name) {
        return getMODID() + ":" + name;
    }

    /** Puts the stack in the player's inventory; what does not fit drops at the player. */
    public static void addItemToPlayer(ItemStack stack, EntityPlayer player) {
        // Drops only when the add reports false and items remain. The dropped item is this same
        // stack object.
        if (!player.field_71071_by.func_70441_a(stack) && stack.field_77994_a > 0) {
            player.func_71019_a(stack, false);
        }
    }

    /** Takes one item from the slot of the inventory. */
    public static void removeTileEntityItem(ISidedInventory inventory, int slot) {
        // Takes from the slot without asking the inventory about sides.
        inventory.func_70298_a(slot, 1);
    }

    /** Breaks the block; with drop it drops as a player's break would. */
    public static void breakBlock(World world, int x, int y, int z, boolean drop) {
        Block block = world.func_147439_a(x, y, z);
        int metadata = world.func_72805_g(x, y, z);
        // Block and metadata are read before removal, because afterwards the position holds air.
        world.func_147468_f(x, y, z);
        if (drop) {
            // Drops use the metadata read before removal, with fortune 0.
            block.func_149697_b(world, x, y, z, metadata, 0);
        }
    }

    /** Whether the stack is one of the mod's weapons. */
    public static boolean getItemIsWeapon(ItemStack stack) {
        return stack != null && stack.func_77973_b() instanceof IWeapon;
    }

    /** The level a weapon or armour piece of the mod needs; 0 for anything else. */
    public static int getEquipmentNeedLV(ItemStack stack) {
        // The stack must not be null.
        if (stack.func_77973_b() instanceof IWeapon) {
            return ((IWeapon) stack.func_77973_b()).needLV(stack);
        }
        return stack.func_77973_b() instanceof ILevelArmor ? ((ILevelArmor) stack.func_77973_b()).getNeedLV(stack) : 0;
    }

    /**
     * Registers a block of count kinds by metadata: its item's damage is the kind it places. With
     * ore, each kind is also the ore dictionary's material of the name.
     */
    public static void registerSubBlock(Block block, int count, String name, boolean ore) {
        // The block is registered even when ore is false. The loop then adds no ore entries.
        GameRegistry.registerBlock(block, ItemBlockWithMetadata.class, name, block);
        for (int kind = 0; ore && kind < count; kind++) {
            // Kinds 0 to count - 1 all go under the one name.
            OreDictionary.registerOre(name, new ItemStack(block, 1, kind));
        }
    }

    public static int getDimensionID(World world) {
        return world.field_73011_w.field_76574_g;
    }

    /** The mod's data saved with the world folder, made the first time it is asked for. */
    public static WorldDataM3 getWorldData(World world) {
        // Loaded by class and name from the world's map storage. Null until the data has been made
        // or saved.
        WorldDataM3 data = (WorldDataM3) world.field_72988_C.func_75742_a(WorldDataM3.class, WorldDataM3.NAME);
        if (data == null) {
            data = new WorldDataM3(WorldDataM3.NAME);
            // Stored at once, so the next call finds this instance instead of making another.
            world.field_72988_C.func_75745_a(WorldDataM3.NAME, data);
        }
        return data;
    }

    /** Puts the entity at the point, keeping where it looks; a living entity's client learns the new position. */
    public static void teleport(Entity entity, double x, double y, double z) {
        // Living entities use the call that also updates their client. Others only get the
        // position and keep their own yaw and pitch.
        if (entity instanceof EntityLivingBase) ((EntityLivingBase) entity).func_70634_a(x, y, z);
        else entity.func_70012_b(x, y, z, entity.field_70177_z, entity.field_70125_A);
    }

    /** Puts the entity in the middle of the block. */
    public static void teleport(Entity entity, Pos pos) {
        // X and Z move to the block's centre while Y stays at its bottom. Example: block (10, 64,
        // -3) gives (10.5, 64, -2.5).
        teleport(entity, pos.X + 0.5D, pos.Y, pos.Z + 0.5D);
    }

    /** The distance from the point to the block position, rounded down to whole blocks. */
    public static int getBlockDistance(double x, double y, double z, int blockX, int blockY, int blockZ) {
        double dx = x - blockX, dy = y - blockY, dz = z - blockZ;
        // The cast truncates, and distances are never negative, so this rounds down. Example:
        // offsets 3, 4, 0 give 5; offsets 1, 1, 1 give 1 (from 1.73).
        return (int) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** Same item and damage, whatever their tags and counts; two empty stacks are equal. */
    public static boolean isItemStackEqualNoNBT(ItemStack a, ItemStack b) {
        if (a == null || b == null) {
            // Both null are equal; one null is not.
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
        // i walks blockName and data in y, then z, then x order, with x fastest, so the arrays
        // must be laid out that way.
        for (int sy = 0, i = 0; sy < sh.height; sy++) {
            for (int sz = 0; sz < sh.length; sz++) {
                for (int sx = 0; sx < sh.width; sx++, i++) {
                    Block block = BlueprintMaterialResolver.findBlock(sh.blockName[i]);
                    // A name that resolves to nothing places air, but its stored metadata is still
                    // used.
                    world.func_147465_d(x + sx, y + sy, z + sz, block == null ? Blocks.field_150350_a : block, sh.data[i], flag);
                }
            }
        }
        // Cells per layer. tileID holds flat indices in the same order as the block loop.
        int layer = sh.width * sh.length;
        for (int o = 0; sh.tileID != null && o < sh.tileID.length; o++) {
            // Example: width 4 and length 3 give a layer of 12. Index 29 gives y 29 / 12 = 2, 29 %
            // 12 = 5, x 5 % 4 = 1, z 5 / 4 = 1.
            int tx = x + sh.tileID[o] % layer % sh.width, ty = y + sh.tileID[o] / layer, tz = z + sh.tileID[o] % layer / sh.width;
            TileEntity tile = world.func_147438_o(tx, ty, tz);
            // Saved data only loads where the placed block made a tile. Data for a cell without
            // one is skipped.
            if (tile != null) {
                // Copied so the schematic's own tag keeps its coordinates and can be placed again.
                // x, y, z are rewritten to the world cell.
                NBTTagCompound tag = (NBTTagCompound) sh.tileentity[o].func_74737_b();
                tag.func_74768_a("x", tx);
                tag.func_74768_a("y", ty);
                tag.func_74768_a("z", tz);
                tile.func_145839_a(tag);
                // Clients get the loaded tile data only when flag bit 2 is set.
                if ((flag & 2) != 0) {
                    world.func_147471_g(tx, ty, tz);
                }
            }
        }
    }

    /** The ordinals of the values, as saved. */
    public static int[] enumToArray(Enum<?>[] values) {
        int[] ids = new int[values.length];
        // Ordinals follow declaration order, so reordering or inserting constants changes what
        // saved arrays mean.
        for (int i = 0; i < values.length; i++) ids[i] = values[i].ordinal();
        return ids;
    }

    /** The values of the saved ordinals; an ordinal the enum lacks reads as its last value. */
    @SuppressWarnings("unchecked")
    public static <T extends Enum<T>> T[] intToEnum(Class<T> type, int[] ids) {
        T[] all = type.getEnumConstants();
        T[] values = (T[]) Array.newInstance(type, ids.length);
        // Negative or too-large ordinals read as the last constant. An enum with no constants
        // throws here.
        for (int i = 0; i < ids.length; i++) values[i] = ids[i] >= 0 && ids[i] < all.length ? all[ids[i]] : all[all.length - 1];
        return values;
    }

    /** Drops the stack into the world where the player stands. */
    public static void spawnItemToPlayer(ItemStack stack, EntityPlayer player) {
        player.field_70170_p.func_72838_d(new EntityItem(player.field_70170_p, player.field_70165_t, player.field_70163_u, player.field_70161_v, stack));
    }

    public static String getTranslateText(String key) {
        return StatCollector.func_74838_a(key);
    }

    /** Whether the entity is the boss of its dungeon. */
    public static boolean isEntityBoss(Entity entity) {
        return entity instanceof IDungeonBoss && ((IDungeonBoss) entity).isBoss();
    }

    /** The living entities whose boxes meet the cube of the range around the point, any there included. */
    public static List<EntityLivingBase> findEntityLivingBase(World world, double x, double y, double z, double range) {
        // A cube, not a sphere: its corners lie range times about 1.73 away. Example: range 3
        // reaches about 5.2 blocks at a corner.
        return world.func_72872_a(EntityLivingBase.class, AxisAlignedBB.func_72330_a(x - range, y - range, z - range, x + range, y + range, z + range));
    }

    public static List<EntityLivingBase> findLivingBase(Entity entity, double range) {
        // Includes the entity itself when it is living.
        return findEntityLivingBase(entity.field_70170_p, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, range);
    }

    public static List<EntityPlayer> findPlayers(World world, double x, double y, double z, double range) {
        return world.func_72872_a(EntityPlayer.class, AxisAlignedBB.func_72330_a(x - range, y - range, z - range, x + range, y + range, z + range));
    }

    public static List<EntityPlayer> findPlayers(Entity entity, double range) {
        return findPlayers(entity.field_70170_p, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, range);
    }

    /** The players around the entity that are not in creative mode. */
    public static List<EntityPlayer> findPlayersNoCreate(Entity entity, double range) {
        List<EntityPlayer> players = new ArrayList<EntityPlayer>();
        for (EntityPlayer player : findPlayers(entity, range)) {
            if (!isPlayerCreativeMode(player)) players.add(player);
        }
        return players;
    }

    /** The closest player around the entity; null when there is none. */
    public static EntityPlayer findPlayer(Entity entity, double range) {
        EntityPlayer closest = null;
        for (EntityPlayer player : findPlayers(entity, range)) {
            // Squared distances order the same as distances. On a tie, the player listed first
            // stays.
            if (closest == null || entity.func_70068_e(player) < entity.func_70068_e(closest)) closest = player;
        }
        return closest;
    }

    /** The mobs (hostile entities) whose boxes meet the cube of the range around the point. */
    public static List<EntityLivingBase> findMobs(World world, double x, double y, double z, double range) {
        List<EntityLivingBase> mobs = new ArrayList<EntityLivingBase>();
        for (EntityLivingBase living : findEntityLivingBase(world, x, y, z, range)) {
            // Only entities marked IMob count as mobs.
            if (living instanceof IMob) mobs.add(living);
        }
        return mobs;
    }

    public static List<EntityLivingBase> findMobs(Entity entity, double range) {
        return findMobs(entity.field_70170_p, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, range);
    }

    /** The mobs around the entity that have it in sight. */
    public static List<EntityLivingBase> findMobsCanSee(Entity entity, double range) {
        return canSee(findMobs(entity, range), entity);
    }

    /** The living entities around the entity that have it in sight. */
    public static List<EntityLivingBase> findEntityLivingBaseCanSee(Entity entity, double range) {
        return canSee(findLivingBase(entity, range), entity);
    }

    private static List<EntityLivingBase> canSee(List<EntityLivingBase> livings, Entity entity) {
        List<EntityLivingBase> seeing = new ArrayList<EntityLivingBase>();
        for (EntityLivingBase living : livings) {
            // The entity itself is skipped. Each other living entity must have the entity in its
            // own line of sight.
            if (living != entity && living.func_70685_l(entity)) seeing.add(living);
        }
        return seeing;
    }

    /** Every entity whose box meets the cube of the range around the point. */
    @SuppressWarnings("unchecked")
    public static List<Entity> findEntity(World world, double x, double y, double z, double range) {
        return world.func_72872_a(Entity.class, AxisAlignedBB.func_72330_a(x - range, y - range, z - range, x + range, y + range, z + range));
    }

    public static List<Entity> findEntity(Entity entity, double range) {
        return findEntity(entity.field_70170_p, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, range);
    }

    private static final Random RANDOM = new Random();

    /** One of the list at random; null for an empty list. */
    public static <T> T getRandomItemFromList(List<T> list) {
        // An empty list gives null, since nextInt needs a positive bound.
        return list.isEmpty() ? null : list.get(RANDOM.nextInt(list.size()));
    }

    /** Whether nothing solid stands between the player's eyes and the point. */
    public static boolean canEntityBeSeen(World world, EntityPlayer player, float x, float y, float z) {
        // The ray starts at eye height. A null hit means nothing blocked it, and with the false
        // flag liquids do not stop the ray.
        return world.func_72901_a(Vec3.func_72443_a(player.field_70165_t, player.field_70163_u + player.func_70047_e(), player.field_70161_v),
                Vec3.func_72443_a(x, y, z), false) == null;
    }

    /** Puts the entity the distance ahead of where the player faces, the height above the player's feet. */
    public static void setInPlayerFront(EntityPlayer player, Entity entity, double distance, double height) {
        Vec3 front = getLookTargetNoY(player, distance);
        entity.func_70107_b(front.field_72450_a, player.field_70163_u + height, front.field_72449_c);
    }

    /** The point the distance ahead of where the entity faces, level with its feet. */
    public static Vec3 getLookTargetNoY(EntityLivingBase entity, double distance) {
        double yaw = Math.toRadians(entity.field_70177_z);
        // Yaw 0 faces +Z. Example: yaw 90 and distance 2 give x - 2 with z unchanged.
        return Vec3.func_72443_a(entity.field_70165_t - Math.sin(yaw) * distance, entity.field_70163_u, entity.field_70161_v + Math.cos(yaw) * distance);
    }

    /** The clients within the range of the entity. */
    public static NetworkRegistry.TargetPoint getTargetPoint(Entity entity, float range) {
        return new NetworkRegistry.TargetPoint(getDimensionID(entity.field_70170_p), entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, range);
    }

    /** Every player in the world gets the chat line. */
    public static void addMessageWorld(World world, String text) {
        // Plain text, not translated, sent to every player in this world only.
        for (EntityPlayer player : world.field_73010_i) player.func_145747_a(new ChatComponentText(text));
    }

    /** Puts a client-side effect entity into the client's world around it. */
    public static void joinEntityInSurroundings(World world, Entity entity) {
        // There is no side check here; the caller decides which world gets the entity.
        world.func_72838_d(entity);
    }

    /** Hurts the entity with gravity magic; true when the damage was taken. */
    public static boolean attackUseGravity(EntityLivingBase entity, float damage) {
        return entity.func_70097_a(AttackType.GravityDamage, damage);
    }

    public static boolean attackUseChaos(EntityLivingBase entity, float damage) {
        return entity.func_70097_a(AttackType.ChaosDamage, damage);
    }

    /** Hurts the entity without pushing it: its motion is as it was before the hit. */
    public static boolean attackEntityNoKnockBack(EntityLivingBase entity, EntityDamageSourceElement source, float damage) {
        // Motion is saved before the hit and restored after it, which undoes any push the hit
        // gave.
        double motionX = entity.field_70159_w, motionY = entity.field_70181_x, motionZ = entity.field_70179_y;
        boolean hurt = entity.func_70097_a(source, damage);
        entity.field_70159_w = motionX;
        entity.field_70181_x = motionY;
        entity.field_70179_y = motionZ;
        return hurt;
    }

    /**
     * Magic lightning of the colour at the point: a bolt that strikes what stands there with magic
     * damage, its effect for clients within 64 blocks and its thunder. Only the server strikes.
     */
    public static void arcLightning_vanilla(World world, double x, double y, double z, float damage, float red, float green, float blue) {
        // Clients return early, so only the server makes the bolt, the effect and the sound.
        if (world.field_72995_K) return;
        world.func_72942_c(new EntityLightningBoltPower(world, x, y, z, damage, red, green, blue));
        lightningEffect(world, x, y, z, red, green, blue);
    }

    /**
     * The attacker's magic lightning: the effect and thunder, and the mobs within three blocks of
     * the point take the attacker's damage of the kind, the count of times.
     */
    public static void arcLightning_vanilla(World world, double x, double y, double z, float damage, float red, float green, float blue,
            EntityLivingBase attacker, WeaponType weapon, ManaElements elements, SpellType spelltype, int count) {
        if (world.field_72995_K) return;
        lightningEffect(world, x, y, z, red, green, blue);
        // The damage source is built again for each pass. A count of 0 gives the effect and sound
        // with no damage.
        for (int i = 0; i < count; i++) {
            AttackType.attackListEntityMob(findMobs(world, x, y, z, 3.0D), AttackType.getDamage(attacker, elements, spelltype, weapon, true, true), damage);
        }
    }

    private static void lightningEffect(World world, double x, double y, double z, float red, float green, float blue) {
        PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(5, x, y, z, red, green, blue),
                new NetworkRegistry.TargetPoint(getDimensionID(world), x, y, z, 64.0D));
        // Volume 8, pitch between 0.8 and 1.0.
        playSoundFromServer(world, getMODID() + ":thunder4", x, y, z, 8.0D, 0.8D + world.field_73012_v.nextFloat() * 0.2D, 64.0D);
    }

    /** Takes the share (0.25 is a quarter) of the entity's maximum health straight from its health. */
    public static void removeHP(EntityLivingBase entity, float share) {
        // Example: share 0.25 on 40 maximum health with 30 left leaves 20. A negative share heals.
        entity.func_70606_j(entity.func_110143_aJ() - entity.func_110138_aP() * share);
    }

    /** Takes the mana from the player when the player has that much; false, and nothing taken, if not. */
    public static boolean removePlayerMana(ManaMetalModRoot root, int mana) {
        // A player with exactly the amount passes. Nothing is taken on failure.
        if (root.mana.getMana() < mana) return false;
        root.mana.addPower(-mana);
        return true;
    }

    /**
     * An explosion at the entity that breaks no blocks. With hurt, the players and friendly
     * entities within the size take the damage as explosion damage.
     */
    public static void fakeExplosion(World world, Entity entity, float size, float damage, boolean hurt) {
        fakeExplosion(world, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, size, damage, hurt);
    }

    public static void fakeExplosion(World world, double x, double y, double z, float size, float damage, boolean hurt) {
        // Pitch 0.7 times a value from 0.9 to 1.1, which is about 0.63 to 0.77.
        world.func_72908_a(x, y, z, "random.explode", 4.0F, (1.0F + (world.field_73012_v.nextFloat() - world.field_73012_v.nextFloat()) * 0.2F) * 0.7F);
        if (!hurt) return;
        for (EntityLivingBase target : findEntityLivingBase(world, x, y, z, size)) {
            // Only players and IFriendly entities are hurt; mobs are spared. The source is marked
            // as an explosion.
            if (target instanceof EntityPlayer || target instanceof IFriendly) target.func_70097_a(new DamageSource("explosion").func_94540_d(), damage);
        }
    }

    /** The attacker's explosion that breaks no blocks: with hurt, the mobs within the size take the damage as explosion damage. */
    public static void fakeExplosion(World world, double x, double y, double z, float size, float damage, boolean hurt, EntityLivingBase attacker) {
        world.func_72908_a(x, y, z, "random.explode", 4.0F, (1.0F + (world.field_73012_v.nextFloat() - world.field_73012_v.nextFloat()) * 0.2F) * 0.7F);
        if (!hurt) return;
        // The reverse of the overload above: only mobs are hurt, and the attacker is named as the
        // damage's source.
        AttackType.attackListEntityMob(findMobs(world, x, y, z, size), new EntityDamageSource("explosion", attacker).func_94540_d(), damage);
    }

    /** Plays the sound at the point from the server, for the players within the range. */
    public static void playSoundFromServer(World world, String sound, double x, double y, double z, double volume, double pitch, double range) {
        // Clients do nothing here. The server's world plays the sound for the players near the
        // point.
        if (!world.field_72995_K) world.func_72908_a(x, y, z, sound, (float) volume, (float) pitch);
    }

    /** The same at the middle of the block. */
    public static void playSoundFromServer(World world, String sound, Pos pos, double volume, double pitch, double range) {
        // Y is also centred here, unlike teleport by Pos, which keeps the block's bottom.
        playSoundFromServer(world, sound, pos.X + 0.5D, pos.Y + 0.5D, pos.Z + 0.5D, volume, pitch, range);
    }

    public static void playSoundFromServer(World world, String sound, Entity entity, double volume, double pitch, double range) {
        playSoundFromServer(world, sound, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, volume, pitch, range);
    }

    /**
     * An explosion of the attacker's magic that breaks no blocks: the sound, the effect for clients
     * within 64 blocks, and the damage of the element, spell and weapon type to what stands within
     * the size: players and friendly entities when the explosion is hostile, otherwise mobs. Each
     * one hurt also gets the effect, when one is given. True when anything was hurt.
     */
    public static boolean fakeExplosionAttack(World world, double x, double y, double z, int size, float damage, boolean hostile, Entity attacker,
            ManaElements elements, SpellType spelltype, WeaponType weapon, ExplodeType type, int count, ExplodeSize explodeSize,
            PotionM3 potion, int potionTime, int potionLevel, String sound) {
        // The sound plays before the side check, so a client calling this still hears it locally.
        world.func_72908_a(x, y, z, sound, 4.0F, (1.0F + (world.field_73012_v.nextFloat() - world.field_73012_v.nextFloat()) * 0.2F) * 0.7F);
        if (world.field_72995_K) return false;
        PacketHandlerMana.INSTANCE.sendToAllAround(new MessageExplodeFX(x, y, z, type, explodeSize, count),
                new NetworkRegistry.TargetPoint(getDimensionID(world), x, y, z, 64.0D));
        boolean hurt = false;
        for (EntityLivingBase target : findEntityLivingBase(world, x, y, z, size)) {
            boolean friend = target instanceof EntityPlayer || target instanceof IFriendly;
            // Always skips the attacker. A hostile blast also skips anything that is neither a
            // player nor IFriendly; any other blast skips anything that is not IMob.
            if (target == attacker || (hostile ? !friend : !(target instanceof IMob))) continue;
            // The damage source is built for each target. Only targets that took the damage get
            // the effect and make the result true.
            if (target.func_70097_a(AttackType.getDamage(attacker, elements, spelltype, weapon, true, true), damage)) {
                hurt = true;
                if (potion != null) PotionEffectM3.addPotion(target, potion, potionTime, potionLevel);
            }
        }
        return hurt;
    }

    /** Sends the boss's values to the clients within the range, where its copy takes them. */
    public static void sendBossMessage(Entity boss, int data1, int data2, int data3, double range) {
        // Clients find the boss by its entity id, so the id sent must be the boss's own.
        PacketHandlerMana.INSTANCE.sendToAllAround(new MessageBoss(boss.func_145782_y(), data1, data2, data3),
                new NetworkRegistry.TargetPoint(getDimensionID(boss.field_70170_p), boss.field_70165_t, boss.field_70163_u, boss.field_70161_v, range));
    }

    /**
     * A rune of the element around the entity for the ticks: the rune is the client's effect,
     * which no message of this build carries; the server plays the element's sound when asked.
     */
    public static void spawnRuneFXServerSound(Entity entity, ManaElements elements, int time, float size, boolean sound, double range) {
        // Only a sound, and only when sound is set; it plays from the server alone.
        if (sound) playSoundFromServer(entity.field_70170_p, ManaElements.getElementsSounds(elements), entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, 1.0D, 1.0D, range);
    }
}
