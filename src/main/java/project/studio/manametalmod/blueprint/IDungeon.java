package project.studio.manametalmod.blueprint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * Saves a region of the world as a structure of the mod's own form in the world folder, where
 * MessageBulid places it again. The region is the build block's area: it starts next to the block,
 * one further on x and z, as the structure is placed.
 */
public final class IDungeon {
    private IDungeon() {
    }

    public static void set(String name, short width, short height, short length, World world, int x, int y, int z) throws IOException {
        // The region starts at (x + 1, y, z + 1), so the build block itself is never saved.
        read(world, x + 1, y, z + 1, width, height, length).writeIDungeon(Schematic.getWorldFile(name), false);
    }

    public static void setGZIP(String name, short width, short height, short length, World world, int x, int y, int z) throws IOException {
        // Same region as set, written gzipped.
        read(world, x + 1, y, z + 1, width, height, length).writeIDungeon(Schematic.getWorldFile(name), true);
    }

    /** The blocks by name ("minecraft:air" for one that was never registered), metadata and tile entities. */
    private static Schematic read(World world, int x, int y, int z, short width, short height, short length) {
        Schematic sh = new Schematic();
        sh.width = width;
        sh.height = height;
        sh.length = length;
        // The three shorts multiply as int, for example 16 by 16 by 16 gives 4096 cells. No
        // dimension may be negative.
        int volume = width * height * length;
        sh.blockName = new String[volume];
        sh.data = new byte[volume];
        List<Integer> tileIDs = new ArrayList<Integer>();
        List<NBTTagCompound> tiles = new ArrayList<NBTTagCompound>();
        // y, then z, then x innermost, as in Schematic's index, so i is each cell's index in turn.
        for (int sy = 0, i = 0; sy < height; sy++) {
            for (int sz = 0; sz < length; sz++) {
                for (int sx = 0; sx < width; sx++, i++) {
                    String name = Block.field_149771_c.func_148750_c(world.func_147439_a(x + sx, y + sy, z + sz));
                    sh.blockName[i] = name == null ? "minecraft:air" : name;
                    // Metadata is 0 to 15, so the byte cast keeps it whole.
                    sh.data[i] = (byte) world.func_72805_g(x + sx, y + sy, z + sz);
                    TileEntity tile = world.func_147438_o(x + sx, y + sy, z + sz);
                    if (tile != null) {
                        NBTTagCompound tag = new NBTTagCompound();
                        tile.func_145841_b(tag);
                        // Each tag's cell index goes at the same position in tileIDs, so the two
                        // lists stay paired.
                        tileIDs.add(i);
                        tiles.add(tag);
                    }
                }
            }
        }
        sh.tileID = new int[tileIDs.size()];
        for (int o = 0; o < sh.tileID.length; o++) {
            sh.tileID[o] = tileIDs.get(o);
        }
        sh.tileentity = tiles.toArray(new NBTTagCompound[tiles.size()]);
        return sh;
    }
}
