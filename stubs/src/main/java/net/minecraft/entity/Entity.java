// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.block.material.Material;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;

/**
 * Position, motion, a bounding box and a size; moving stops at solid blocks, which count as full
 * cubes.
 */
public abstract class Entity {
    private static int nextEntityId;
    private int entityId = nextEntityId++;
    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public double field_70169_q;
    public double field_70167_r;
    public double field_70166_s;
    public double field_70159_w;
    public double field_70181_x;
    public double field_70179_y;
    public float field_70177_z;
    public float field_70125_A;
    public float field_70126_B;
    public float field_70127_C;
    public final AxisAlignedBB field_70121_D = AxisAlignedBB.func_72330_a(0, 0, 0, 0, 0, 0);
    public float field_70130_N = 0.6F;
    public float field_70131_O = 1.8F;
    public float field_70129_M;
    public float field_70138_W;
    public boolean field_70122_E;
    public boolean field_70145_X;
    public boolean field_70178_ae;
    public boolean field_70156_m;
    public boolean field_70158_ak;
    public double field_70155_l = 1.0D;
    public int field_70173_aa;
    public boolean field_70128_L;
    /** Set when the motion was changed from outside, for the client to learn it. */
    public boolean field_70133_I;
    public int field_71093_bK;
    /** The entity this one rides, and the one riding it. */
    public Entity field_70154_o;
    public Entity field_70153_n;
    protected Random field_70146_Z = new Random();
    protected DataWatcher field_70180_af = new DataWatcher();
    private boolean sneaking;
    private float fallDistance;
    protected UUID field_96093_i = UUID.randomUUID();
    private final Map<String, IExtendedEntityProperties> extendedProperties = new HashMap<String, IExtendedEntityProperties>();
    private NBTTagCompound customEntityData;

    public Entity(World world) {
        this.field_70170_p = world;
        func_70107_b(0, 0, 0);
        // The game fills slots 0 and 1 first, so a subclass that adds them fails there but not
        // here.
        func_70088_a();
        MinecraftForge.EVENT_BUS.post(new EntityEvent.EntityConstructing(this));
        for (IExtendedEntityProperties properties : extendedProperties.values()) properties.init(this, world);
    }

    protected abstract void func_70088_a();

    protected abstract void func_70037_a(NBTTagCompound tag);

    protected abstract void func_70014_b(NBTTagCompound tag);

    public void func_70071_h_() {
        // Only the tick count moves here; the game also keeps the last position and handles water,
        // fire and falling out of the world.
        field_70173_aa++;
    }

    public int func_145782_y() { return entityId; }

    /** The client gives its copy of an entity the server's id. */
    public void func_145769_d(int id) { entityId = id; }

    public void func_70105_a(float width, float height) {
        this.field_70130_N = width;
        this.field_70131_O = height;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    }

    public void func_70107_b(double x, double y, double z) {
        this.field_70165_t = x;
        this.field_70163_u = y;
        this.field_70161_v = z;
        double half = field_70130_N / 2.0F;
        double minY = y - field_70129_M;
        field_70121_D.setBounds(x - half, minY, z - half, x + half, minY + field_70131_O, z + half);
    }

    /** Moves and turns the entity; where it was the tick before is set there too. */
    public void func_70080_a(double x, double y, double z, float yaw, float pitch) {
        this.field_70169_q = x;
        this.field_70167_r = y;
        this.field_70166_s = z;
        this.field_70177_z = this.field_70126_B = yaw;
        this.field_70125_A = this.field_70127_C = pitch;
        func_70107_b(x, y, z);
    }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        func_70080_a(x, y + field_70129_M, z, yaw, pitch);
    }

    /**
     * Moves by the offsets: Y first, then X, then Z, each clipped at solid blocks; a fall stopped
     * by a block puts the entity on the ground and ends its fall.
     */
    public void func_70091_d(double x, double y, double z) {
        if (field_70145_X) {
            field_70121_D.offset(x, y, z);
        } else {
            // Step height is not used here; the game lets an entity step up blocks as high as it.
            double wantedY = y;
            y = clip(1, y);
            field_70121_D.offset(0, y, 0);
            x = clip(0, x);
            field_70121_D.offset(x, 0, 0);
            z = clip(2, z);
            field_70121_D.offset(0, 0, z);
            field_70122_E = wantedY != y && wantedY < 0;
            if (wantedY != y) field_70181_x = 0;
            if (y < 0) fallDistance -= y;
            if (field_70122_E) {
                func_70069_a(fallDistance);
                fallDistance = 0;
            }
        }
        field_70165_t = (field_70121_D.field_72340_a + field_70121_D.field_72336_d) / 2.0D;
        field_70163_u = field_70121_D.field_72338_b + field_70129_M;
        field_70161_v = (field_70121_D.field_72339_c + field_70121_D.field_72334_f) / 2.0D;
    }

    /** How far the box can go along one axis (0 x, 1 y, 2 z) before it meets a solid block. */
    private double clip(int axis, double move) {
        if (move == 0) return 0;
        AxisAlignedBB box = field_70121_D;
        double[] min = {box.field_72340_a, box.field_72338_b, box.field_72339_c};
        double[] max = {box.field_72336_d, box.field_72337_e, box.field_72334_f};
        double[] from = min.clone();
        double[] to = max.clone();
        if (move > 0) to[axis] += move;
        else from[axis] += move;
        for (int bx = (int) Math.floor(from[0]); bx < Math.ceil(to[0]); bx++) {
            for (int by = (int) Math.floor(from[1]); by < Math.ceil(to[1]); by++) {
                for (int bz = (int) Math.floor(from[2]); bz < Math.ceil(to[2]); bz++) {
                    if (!field_70170_p.func_147439_a(bx, by, bz).func_149688_o().func_76230_c()) continue;
                    int[] block = {bx, by, bz};
                    boolean overlaps = true;
                    for (int other = 0; other < 3; other++) {
                        if (other != axis && (block[other] + 1 <= min[other] || block[other] >= max[other])) overlaps = false;
                    }
                    if (!overlaps) continue;
                    if (move > 0 && block[axis] >= max[axis]) move = Math.min(move, block[axis] - max[axis]);
                    if (move < 0 && block[axis] + 1 <= min[axis]) move = Math.max(move, block[axis] + 1 - min[axis]);
                }
            }
        }
        return move;
    }

    public void func_70106_y() { field_70128_L = true; }

    public double func_70092_e(double x, double y, double z) {
        double dx = field_70165_t - x;
        double dy = field_70163_u - y;
        double dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double func_70068_e(Entity entity) {
        return func_70092_e(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
    }

    public float func_70032_d(Entity entity) {
        return (float) Math.sqrt(func_70068_e(entity));
    }

    public double func_70011_f(double x, double y, double z) {
        return Math.sqrt(func_70092_e(x, y, z));
    }

    public void func_70024_g(double x, double y, double z) {
        field_70159_w += x;
        field_70181_x += y;
        field_70179_y += z;
    }

    public float func_70047_e() { return 0.0F; }

    /** Plain entities take no damage. */
    public boolean func_70097_a(DamageSource source, float amount) { return false; }

    /** A player's hit on the entity; true stops the hit. */
    public boolean func_85031_j(Entity entity) { return false; }

    public boolean func_70104_M() { return false; }

    public boolean func_70067_L() { return false; }

    public AxisAlignedBB func_70114_g(Entity entity) { return null; }

    public AxisAlignedBB func_70046_E() { return null; }

    protected boolean func_70041_e_() { return true; }

    public boolean func_70075_an() { return true; }

    public void func_70100_b_(EntityPlayer player) {}

    /** Falling ended after the distance; plain entities take nothing from it. */
    protected void func_70069_a(float distance) {}

    /** Whether the entity stands in water. */
    public boolean func_70026_G() {
        // Rain does not count here, unlike the game.
        Material material = field_70170_p.func_147439_a((int) Math.floor(field_70165_t), (int) Math.floor(field_70163_u), (int) Math.floor(field_70161_v)).func_149688_o();
        return material == Material.field_151586_h;
    }

    /** Whether the entity is in water: the stand-in counts standing in it. */
    public boolean func_70090_H() { return func_70026_G(); }

    /** Sets the breath left under water, in ticks. */
    public void func_70050_g(int air) {}

    /**
     * Always false here; the game reports whether the entity is on fire.
     */
    public boolean func_70027_ad() { return false; }

    /**
     * A fixed full brightness here; the game reads the light at the entity.
     */
    public int func_70070_b(float partialTicks) { return 15728880; }

    public float func_70013_c(float partialTicks) { return 1.0F; }

    /** Plays a sound at the entity; nothing is played here. */
    public void func_85030_a(String sound, float volume, float pitch) {}

    public boolean func_70093_af() { return sneaking; }

    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }

    public String func_70005_c_() { return getClass().getSimpleName(); }

    /** Moves the entity to another dimension; the stand-in's game has one. */
    public void func_71027_c(int dimension) {}

    /** Drops items of the kind at the entity's feet, as an item entity in the world. */
    public EntityItem func_145779_a(Item item, int count) {
        EntityItem drop = new EntityItem(field_70170_p, field_70165_t, field_70163_u, field_70161_v, new ItemStack(item, count));
        if (!field_70170_p.field_72995_K) field_70170_p.func_72838_d(drop);
        return drop;
    }

    public UUID func_110124_au() { return field_96093_i; }

    /** Forge: a compound for mods' own data on the entity. */
    public NBTTagCompound getEntityData() {
        if (customEntityData == null) customEntityData = new NBTTagCompound();
        return customEntityData;
    }

    /**
     * Saves the entity: its position and dimension, Forge's entity data (ForgeData), then the
     * extended properties into the same compound, then the subclass.
     */
    public void func_70109_d(NBTTagCompound tag) {
        // Motion, rotation and the UUID are not saved here, unlike the game.
        NBTTagList pos = new NBTTagList();
        pos.func_74742_a(new NBTTagDouble(field_70165_t));
        pos.func_74742_a(new NBTTagDouble(field_70163_u));
        pos.func_74742_a(new NBTTagDouble(field_70161_v));
        tag.func_74782_a("Pos", pos);
        tag.func_74768_a("Dimension", field_71093_bK);
        if (customEntityData != null) tag.func_74782_a("ForgeData", customEntityData);
        for (IExtendedEntityProperties properties : extendedProperties.values()) properties.saveNBTData(tag);
        func_70014_b(tag);
    }

    public void func_70020_e(NBTTagCompound tag) {
        NBTTagList pos = tag.func_150295_c("Pos", 6);
        if (pos.func_74745_c() == 3) func_70107_b(pos.func_150309_d(0), pos.func_150309_d(1), pos.func_150309_d(2));
        field_71093_bK = tag.func_74762_e("Dimension");
        if (tag.func_150297_b("ForgeData", 10)) customEntityData = tag.func_74775_l("ForgeData");
        for (IExtendedEntityProperties properties : extendedProperties.values()) properties.loadNBTData(tag);
        func_70037_a(tag);
    }

    public final String registerExtendedProperties(String identifier, IExtendedEntityProperties properties) {
        String key = identifier;
        for (int count = 1; extendedProperties.containsKey(key); count++) key = identifier + count;
        extendedProperties.put(key, properties);
        return key;
    }

    public final IExtendedEntityProperties getExtendedProperties(String identifier) {
        return extendedProperties.get(identifier);
    }
}
