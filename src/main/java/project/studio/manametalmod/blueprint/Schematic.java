package project.studio.manametalmod.blueprint;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraftforge.common.DimensionManager;

/**
 * A structure: width (x) by height (y) by length (z) cells, indexed y, then z, then x, as
 * (y * length + z) * width + x.
 * <p>
 * The mod's own form (".idungeon", in the world folder and in the jar) names each cell's block as
 * "modid:name" (blockName), with its metadata (data) and the saved tile entities (tileentity, at
 * the cell indexes in tileID). The ".schematic" form of other editors holds numeric block ids
 * (blocks) instead of names. Both are NBT, read plain or gzipped.
 */
public class Schematic {
    /** Where the structures of the jar are, on the class path. */
    private static final String JAR_FOLDER = "/assets/manametalmod/structure/";

    public short width;
    public short height;
    public short length;
    public byte[] blocks;
    public byte[] data;
    public String[] blockName;
    public int[] tileID;
    public NBTTagCompound[] tileentity;

    /** A .schematic block id is one signed byte; ids 128 to 255 are stored as negative bytes. */
    public static int getBlocksIDFormNegative(byte id) {
        // Example: byte -1 gives 255 and -128 gives 128. Ids 0 to 127 stay as they are.
        return id & 0xFF;
    }

    /** The file of a structure saved in the world folder: IDungeon/<name>.idungeon. */
    static File getWorldFile(String name) {
        // Under the current save's root folder.
        return new File(new File(DimensionManager.getCurrentSaveRootDirectory(), "IDungeon"), name + ".idungeon");
    }

    /** Loads the structure saved in the world folder under the name; null when there is none. */
    public Schematic loanIDungeonFromWorld(String name) {
        File file = getWorldFile(name);
        // A missing file, or a folder of that name, gives null before any read.
        if (!file.isFile()) {
            return null;
        }
        try {
            // Read errors are printed and give null, as a missing file does.
            return readIDungeon(readTag(new FileInputStream(file)));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Loads the structure the jar holds under the name; null when there is none. */
    public Schematic loanIDungeonFromJar(String name) {
        // Loading fills this object's fields and returns this, not a new schematic.
        NBTTagCompound tag = readJar(name + ".idungeon");
        return tag == null ? null : readIDungeon(tag);
    }

    /** Loads a .schematic file from the jar, the path taken from the structure folder; null when there is none. */
    public Schematic loadSchematicFromJar(String path) {
        NBTTagCompound tag = readJar(path);
        if (tag == null) {
            return null;
        }
        // Reads only the sizes, ids and metadata. blockName, tileID and tileentity keep whatever
        // this object held before.
        width = tag.func_74765_d("Width");
        height = tag.func_74765_d("Height");
        length = tag.func_74765_d("Length");
        blocks = tag.func_74770_j("Blocks");
        data = tag.func_74770_j("Data");
        return this;
    }

    /**
     * The structure turned a quarter clockwise seen from above, as Forge's rotateBlock about UP
     * turns blocks (north to east): cell (x, z) goes to (length - 1 - z, x). Metadata is left as
     * it is.
     */
    public Schematic rotateIdungeon() {
        Schematic turned = new Schematic();
        // Width and length swap, and the height stays. The volume is unchanged.
        turned.width = length;
        turned.height = height;
        turned.length = width;
        int volume = width * height * length;
        turned.data = new byte[volume];
        // Copies only the forms this schematic has; the other stays null.
        turned.blocks = blocks == null ? null : new byte[volume];
        turned.blockName = blockName == null ? null : new String[volume];
        // Maps each old index to its new one, so the tile entity indexes follow their cells.
        int[] moved = new int[volume];
        for (int y = 0, i = 0; y < height; y++) {
            for (int z = 0; z < length; z++) {
                for (int x = 0; x < width; x++, i++) {
                    // Example: width 3, length 2. Cell x 0, z 0 goes to x' 1 (2 - 1 - 0), z' 0, in
                    // a turned grid 2 wide and 3 long.
                    int j = (y * turned.length + x) * turned.width + (length - 1 - z);
                    moved[i] = j;
                    turned.data[j] = data[i];
                    if (blocks != null) {
                        turned.blocks[j] = blocks[i];
                    }
                    if (blockName != null) {
                        turned.blockName[j] = blockName[i];
                    }
                }
            }
        }
        if (tileID != null) {
            turned.tileID = new int[tileID.length];
            // Shares the same tag array as this schematic. The tags keep the positions they were
            // saved with.
            turned.tileentity = tileentity;
            for (int o = 0; o < tileID.length; o++) {
                turned.tileID[o] = moved[tileID[o]];
            }
        }
        return turned;
    }

    /** Saves the structure in the mod's own form, gzipped or plain. */
    void writeIDungeon(File file, boolean gzip) throws IOException {
        // blockName, data, tileID and tileentity must all be set, as IDungeon's read sets them.
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74777_a("Width", width);
        tag.func_74777_a("Height", height);
        tag.func_74777_a("Length", length);
        // Each name is stored once, in Palette; Blocks holds each cell's place in it.
        NBTTagList palette = new NBTTagList();
        Map<String, Integer> places = new HashMap<String, Integer>();
        int[] cells = new int[blockName.length];
        for (int i = 0; i < blockName.length; i++) {
            Integer place = places.get(blockName[i]);
            if (place == null) {
                // Places run 0, 1, 2 in order of first appearance, matching their position in
                // Palette. Air, stone, air gives Palette [air, stone] and Blocks [0, 1, 0].
                place = places.size();
                places.put(blockName[i], place);
                palette.func_74742_a(new NBTTagString(blockName[i]));
            }
            cells[i] = place;
        }
        tag.func_74782_a("Palette", palette);
        tag.func_74783_a("Blocks", cells);
        tag.func_74773_a("Data", data);
        tag.func_74783_a("TileIDs", tileID);
        NBTTagList tiles = new NBTTagList();
        for (NBTTagCompound tile : tileentity) {
            tiles.func_74742_a(tile);
        }
        tag.func_74782_a("TileEntities", tiles);
        // Creates the IDungeon folder on the first save.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        if (gzip) {
            CompressedStreamTools.func_74799_a(tag, out);
        } else {
            // Raw NBT with no gzip header, which readTag tells apart on reading.
            DataOutputStream plain = new DataOutputStream(out);
            try {
                CompressedStreamTools.func_74800_a(tag, plain);
            } finally {
                plain.close();
            }
        }
    }

    private Schematic readIDungeon(NBTTagCompound tag) {
        width = tag.func_74765_d("Width");
        height = tag.func_74765_d("Height");
        length = tag.func_74765_d("Length");
        // 8 asks for a list of string tags, and 10 asks for compounds.
        NBTTagList palette = tag.func_150295_c("Palette", 8);
        int[] cells = tag.func_74759_k("Blocks");
        blockName = new String[cells.length];
        for (int i = 0; i < cells.length; i++) {
            // Turns each cell's palette place back into its name.
            blockName[i] = palette.func_150307_f(cells[i]);
        }
        data = tag.func_74770_j("Data");
        tileID = tag.func_74759_k("TileIDs");
        NBTTagList tiles = tag.func_150295_c("TileEntities", 10);
        tileentity = new NBTTagCompound[tiles.func_74745_c()];
        for (int o = 0; o < tileentity.length; o++) {
            tileentity[o] = tiles.func_150305_b(o);
        }
        return this;
    }

    private static NBTTagCompound readJar(String path) {
        // The leading slash resolves from the class path root, not from this class's package.
        InputStream in = Schematic.class.getResourceAsStream(JAR_FOLDER + path);
        if (in == null) {
            return null;
        }
        try {
            return readTag(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Reads NBT that is gzipped (it starts with 1F 8B) or plain. */
    private static NBTTagCompound readTag(InputStream input) throws IOException {
        BufferedInputStream in = new BufferedInputStream(input);
        // Marking, then resetting, lets the NBT reader read the two header bytes again. An empty
        // stream counts as plain.
        in.mark(2);
        // The second byte is read only when the first is 1F.
        boolean gzip = in.read() == 0x1F && in.read() == 0x8B;
        in.reset();
        if (gzip) {
            return CompressedStreamTools.func_74796_a(in);
        }
        DataInputStream plain = new DataInputStream(in);
        try {
            return CompressedStreamTools.func_74794_a(plain);
        } finally {
            plain.close();
        }
    }
}
