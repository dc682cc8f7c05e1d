// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;

public abstract class Entity {
    private static int nextEntityId;
    private final int entityId = nextEntityId++;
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

    public int func_145782_y() { return entityId; }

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

    /** Saves the entity: Forge's extended properties write into the same compound, then the subclass. */
    public void func_70109_d(NBTTagCompound tag) {
        for (IExtendedEntityProperties properties : extendedProperties.values()) properties.saveNBTData(tag);
        func_70014_b(tag);
    }

    public void func_70020_e(NBTTagCompound tag) {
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
