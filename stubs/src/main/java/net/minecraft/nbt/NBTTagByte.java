// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagByte extends NBTBase.NBTPrimitive {
    private byte data;

    public NBTTagByte(byte data) { this.data = data; }
    public byte func_74732_a() { return 1; }
    public NBTBase func_74737_b() { return new NBTTagByte(data); }
    Number number() { return data; }
    void write(DataOutput out) throws IOException { out.writeByte(data); }
    void read(DataInput in, int depth) throws IOException { data = in.readByte(); }
    public boolean equals(Object o) { return o instanceof NBTTagByte && ((NBTTagByte) o).data == data; }
    public int hashCode() { return number().hashCode(); }
}
