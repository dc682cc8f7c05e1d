// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.WorldSavedData;

/**
 * The saved data of a world folder by name, each in data/<name>.dat as the game writes it: a
 * gzipped compound holding the data's own under "data".
 */
public class MapStorage {
    private final ISaveHandler saveHandler;
    private final Map<String, WorldSavedData> loaded = new HashMap<String, WorldSavedData>();

    public MapStorage(ISaveHandler saveHandler) {
        this.saveHandler = saveHandler;
    }

    private File file(String name) {
        File folder = saveHandler == null ? null : saveHandler.func_75765_b();
        return folder == null ? null : new File(new File(folder, "data"), name + ".dat");
    }

    /** The data of that name, read from its file the first time; null when there is none. */
    public WorldSavedData func_75742_a(Class<? extends WorldSavedData> type, String name) {
        WorldSavedData data = loaded.get(name);
        if (data != null) return data;
        File file = file(name);
        if (file == null || !file.isFile()) return null;
        try {
            InputStream in = new FileInputStream(file);
            NBTTagCompound tag = CompressedStreamTools.func_74796_a(in);
            data = type.getConstructor(String.class).newInstance(name);
            data.func_76184_a(tag.func_74775_l("data"));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type, e);
        }
        loaded.put(name, data);
        return data;
    }

    public void func_75745_a(String name, WorldSavedData data) {
        loaded.put(name, data);
    }

    /** Writes each data marked dirty to its file. */
    public void saveAllData() {
        for (WorldSavedData data : loaded.values()) {
            File file = file(data.field_76190_i);
            if (!data.isDirty() || file == null) continue;
            NBTTagCompound tag = new NBTTagCompound();
            NBTTagCompound own = new NBTTagCompound();
            data.func_76187_b(own);
            tag.func_74782_a("data", own);
            file.getParentFile().mkdirs();
            try {
                OutputStream out = new FileOutputStream(file);
                CompressedStreamTools.func_74799_a(tag, out);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write " + file, e);
            }
            data.setDirty(false);
        }
    }
}
