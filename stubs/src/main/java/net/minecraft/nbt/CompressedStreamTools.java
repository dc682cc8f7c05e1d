// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Named NBT in the game's file format: a root compound with an empty name, gzipped on disk. */
public class CompressedStreamTools {
    public static NBTTagCompound func_74796_a(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(input)));
        try {
            return func_74794_a(in);
        } finally {
            in.close();
        }
    }

    public static void func_74799_a(NBTTagCompound compound, OutputStream output) throws IOException {
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(output)));
        try {
            func_74800_a(compound, out);
        } finally {
            out.close();
        }
    }

    public static NBTTagCompound func_74794_a(DataInput in) throws IOException {
        byte id = in.readByte();
        if (id != 10) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        NBTTagCompound compound = new NBTTagCompound();
        compound.read(in, 0);
        return compound;
    }

    public static void func_74800_a(NBTTagCompound compound, DataOutput out) throws IOException {
        out.writeByte(10);
        out.writeUTF("");
        compound.write(out);
    }
}
