// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class NBTTagIntArray extends NBTBase {
    private int[] data;

    public NBTTagIntArray(int[] data) { this.data = data; }
    public byte func_74732_a() { return 11; }
    public NBTBase func_74737_b() { return new NBTTagIntArray(data.clone()); }
    public int[] func_150302_c() { return data; }
    void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int value : data) out.writeInt(value);
    }
    void read(DataInput in, int depth) throws IOException {
        data = new int[in.readInt()];
        for (int i = 0; i < data.length; i++) data[i] = in.readInt();
    }
    public boolean equals(Object o) { return o instanceof NBTTagIntArray && Arrays.equals(((NBTTagIntArray) o).data, data); }
    public int hashCode() { return Arrays.hashCode(data); }
}
