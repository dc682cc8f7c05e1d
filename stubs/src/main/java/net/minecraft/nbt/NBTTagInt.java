// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagInt extends NBTBase.NBTPrimitive {
    private int data;

    public NBTTagInt(int data) { this.data = data; }
    public byte func_74732_a() { return 3; }
    public NBTBase func_74737_b() { return new NBTTagInt(data); }
    Number number() { return data; }
    void write(DataOutput out) throws IOException { out.writeInt(data); }
    void read(DataInput in, int depth) throws IOException { data = in.readInt(); }
    public boolean equals(Object o) { return o instanceof NBTTagInt && ((NBTTagInt) o).data == data; }
    public int hashCode() { return number().hashCode(); }
}
