// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagFloat extends NBTBase.NBTPrimitive {
    private float data;

    public NBTTagFloat(float data) { this.data = data; }
    public byte func_74732_a() { return 5; }
    public NBTBase func_74737_b() { return new NBTTagFloat(data); }
    /**
     * The integer getters truncate -1.5 to -1, where the game floors it to -2.
     */
    Number number() { return data; }
    void write(DataOutput out) throws IOException { out.writeFloat(data); }
    void read(DataInput in, int depth) throws IOException { data = in.readFloat(); }
    public boolean equals(Object o) { return o instanceof NBTTagFloat && ((NBTTagFloat) o).data == data; }
    public int hashCode() { return number().hashCode(); }
}
