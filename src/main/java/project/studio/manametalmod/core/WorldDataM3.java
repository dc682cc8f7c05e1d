/*
 * One compound of mod data kept with the world, which the world's save system loads into and
 * writes out from.
 */
package project.studio.manametalmod.core;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.WorldSavedData;

/** The mod's data saved with the world (data/ManaMetalMod.dat): one compound its parts write into. */
public class WorldDataM3 extends WorldSavedData {
    public static final String NAME = "ManaMetalMod";

    private NBTTagCompound data = new NBTTagCompound();

    public WorldDataM3(String name) {
        super(name);
    }

    public NBTTagCompound getData() {
        return data;
    }

    @Override
    public void func_76184_a(NBTTagCompound tag) {
        // Loading replaces the whole compound, so anything put in before loading is lost.
        data = tag;
    }

    @Override
    public void func_76187_b(NBTTagCompound tag) {
        // Each top-level entry of the compound is put into the save tag under its own key.
        for (Object key : data.func_150296_c()) {
            tag.func_74782_a((String) key, data.func_74781_a((String) key));
        }
    }
}
