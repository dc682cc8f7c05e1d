// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;

public abstract class Entity {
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
    public boolean field_70128_L;
    public int field_71093_bK;
    /** The entity this one rides, and the one riding it. */
    public Entity field_70154_o;
    public Entity field_70153_n;
    protected UUID field_96093_i = UUID.randomUUID();
    private final Map<String, IExtendedEntityProperties> extendedProperties = new HashMap<String, IExtendedEntityProperties>();
    private NBTTagCompound customEntityData;
    private boolean sneaking;

    public Entity(World world) {
        this.field_70170_p = world;
        func_70088_a();
        MinecraftForge.EVENT_BUS.post(new EntityEvent.EntityConstructing(this));
        for (IExtendedEntityProperties properties : extendedProperties.values()) properties.init(this, world);
    }

    protected abstract void func_70088_a();

    protected abstract void func_70037_a(NBTTagCompound tag);

    protected abstract void func_70014_b(NBTTagCompound tag);

    public void func_70071_h_() {}

    public void func_70107_b(double x, double y, double z) {
        this.field_70165_t = x;
        this.field_70163_u = y;
        this.field_70161_v = z;
    }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        this.field_70177_z = yaw;
        this.field_70125_A = pitch;
        func_70107_b(x, y, z);
    }

    public UUID func_110124_au() { return field_96093_i; }

    /** The squared distance from the entity's position to the point. */
    public double func_70092_e(double x, double y, double z) {
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean func_70093_af() { return sneaking; }

    /** The host's sneak key. */
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }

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
