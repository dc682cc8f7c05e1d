// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world;

import net.minecraft.nbt.NBTTagCompound;

/** Data saved with the world under its name (data/<name>.dat), kept by MapStorage. */
public abstract class WorldSavedData {
    public final String field_76190_i;
    private boolean dirty;

    public WorldSavedData(String name) {
        this.field_76190_i = name;
    }

    public abstract void func_76184_a(NBTTagCompound tag);

    public abstract void func_76187_b(NBTTagCompound tag);

    /** Marks the data to be written at the next save. */
    public void func_76185_a() { dirty = true; }

    public boolean isDirty() { return dirty; }

    public void setDirty(boolean dirty) { this.dirty = dirty; }
}
