// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.MinecraftException;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.chunk.storage.IChunkLoader;

/** A world folder; players are saved as playerdata/<uuid>.dat in the game's gzipped NBT. */
public class SaveHandler implements ISaveHandler {
    private final File worldDirectory;
    private final File playersDirectory;

    public SaveHandler(File worldDirectory) {
        this.worldDirectory = worldDirectory;
        this.playersDirectory = new File(worldDirectory, "playerdata");
        playersDirectory.mkdirs();
    }

    /** The stand-in keeps no level.dat, no session lock and no chunk files: its blocks live in memory. */
    public WorldInfo func_75757_d() { return null; }

    public void func_75762_c() throws MinecraftException {}

    public IChunkLoader func_75763_a(WorldProvider provider) { return null; }

    public void func_75755_a(WorldInfo info, NBTTagCompound tag) {}

    public void func_75761_a(WorldInfo info) {}

    /** Players are saved by this handler itself, not through the game's player file data. */
    public IPlayerFileData func_75756_e() { return null; }

    public void func_75759_a() {}

    public File func_75765_b() { return worldDirectory; }

    /** The file of the named world data, data/<name>.dat. */
    public File func_75758_b(String name) { return new File(worldDirectory, "data/" + name + ".dat"); }

    public String func_75760_g() { return worldDirectory.getName(); }

    public void func_75753_a(EntityPlayer player) {
        NBTTagCompound tag = new NBTTagCompound();
        player.func_70109_d(tag);
        String id = player.func_110124_au().toString();
        File temp = new File(playersDirectory, id + ".dat.tmp");
        File file = new File(playersDirectory, id + ".dat");
        try {
            OutputStream out = new FileOutputStream(temp);
            CompressedStreamTools.func_74799_a(tag, out);
            if (file.exists()) file.delete();
            temp.renameTo(file);
        } catch (IOException e) {
            throw new IllegalStateException("Failed to save player data for " + player.func_70005_c_(), e);
        }
    }

    public NBTTagCompound func_75752_b(EntityPlayer player) {
        File file = new File(playersDirectory, player.func_110124_au().toString() + ".dat");
        if (!file.isFile()) return null;
        try {
            InputStream in = new FileInputStream(file);
            NBTTagCompound tag = CompressedStreamTools.func_74796_a(in);
            player.func_70020_e(tag);
            return tag;
        } catch (IOException e) {
            throw new IllegalStateException("Failed to load player data for " + player.func_70005_c_(), e);
        }
    }
}
