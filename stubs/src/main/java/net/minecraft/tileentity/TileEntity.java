// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

public class TileEntity {
    public static final AxisAlignedBB INFINITE_EXTENT_AABB = AxisAlignedBB.func_72330_a(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY,
            Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
    private static final Map<String, Class<? extends TileEntity>> nameToClassMap = new HashMap<String, Class<? extends TileEntity>>();
    private static final Map<Class<? extends TileEntity>, String> classToNameMap = new HashMap<Class<? extends TileEntity>, String>();

    public World field_145850_b;
    public int field_145851_c;
    public int field_145848_d;
    public int field_145849_e;
    protected boolean field_145846_f;

    public static void func_145826_a(Class<? extends TileEntity> type, String id) {
        if (nameToClassMap.containsKey(id)) throw new IllegalArgumentException("Duplicate id: " + id);
        nameToClassMap.put(id, type);
        classToNameMap.put(type, id);
    }

    /** Creates the tile entity saved under the tag's id and loads it; null for an unknown id. */
    public static TileEntity func_145827_c(NBTTagCompound tag) {
        Class<? extends TileEntity> type = nameToClassMap.get(tag.func_74779_i("id"));
        if (type == null) return null;
        try {
            TileEntity tileEntity = type.newInstance();
            tileEntity.func_145839_a(tag);
            return tileEntity;
        } catch (ReflectiveOperationException e) {
            // Throws here, where the game prints the error and returns null.
            throw new IllegalStateException("Cannot create " + type, e);
        }
    }

    public void func_145839_a(NBTTagCompound tag) {
        field_145851_c = tag.func_74762_e("x");
        field_145848_d = tag.func_74762_e("y");
        field_145849_e = tag.func_74762_e("z");
    }

    public void func_145841_b(NBTTagCompound tag) {
        String id = classToNameMap.get(getClass());
        if (id == null) throw new RuntimeException(getClass() + " is missing a mapping! This is a bug!");
        tag.func_74778_a("id", id);
        tag.func_74768_a("x", field_145851_c);
        tag.func_74768_a("y", field_145848_d);
        tag.func_74768_a("z", field_145849_e);
    }

    public World func_145831_w() { return field_145850_b; }

    public void func_145834_a(World world) { this.field_145850_b = world; }

    /**
     * Reads the world on each call, where the game caches the metadata in a field.
     */
    public int func_145832_p() { return field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e); }

    public void func_145845_h() {}

    public boolean canUpdate() { return true; }

    /** Marks the tile entity changed: its world is told, so that its chunk is saved. */
    public void func_70296_d() {
        // Only notifies the world, where the game also updates comparator neighbours.
        if (field_145850_b != null) field_145850_b.func_147476_b(field_145851_c, field_145848_d, field_145849_e, this);
    }

    public Packet func_145844_m() { return null; }

    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity packet) {}

    public boolean func_145837_r() { return field_145846_f; }

    public void func_145843_s() { field_145846_f = true; }

    public void func_145829_t() { field_145846_f = false; }

    public void onChunkUnload() {}

    /** The squared distance within which a renderer draws the tile entity. */
    public double func_145833_n() { return 4096.0D; }

    /**
     * Always the unit cube, where Forge uses the block's collision box or else an infinite one.
     */
    public AxisAlignedBB getRenderBoundingBox() {
        return AxisAlignedBB.func_72330_a(field_145851_c, field_145848_d, field_145849_e, field_145851_c + 1, field_145848_d + 1, field_145849_e + 1);
    }
}
