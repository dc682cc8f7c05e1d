// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.world.storage.ISaveHandler;

public abstract class World {
    public boolean field_72995_K;
    public List<Entity> field_72996_f = new ArrayList<Entity>();
    protected ISaveHandler field_73019_z;
    private long totalWorldTime;

    protected World(ISaveHandler saveHandler, boolean remote) {
        this.field_73019_z = saveHandler;
        this.field_72995_K = remote;
    }

    public ISaveHandler func_72860_G() { return field_73019_z; }

    public long func_82737_E() { return totalWorldTime; }

    public boolean func_72838_d(Entity entity) {
        field_72996_f.add(entity);
        return true;
    }

    public void func_72900_e(Entity entity) {
        field_72996_f.remove(entity);
    }

    /** One tick: the time advances and every entity updates. */
    public void func_72835_b() {
        totalWorldTime++;
        for (Entity entity : new ArrayList<Entity>(field_72996_f)) entity.func_70071_h_();
    }
}
