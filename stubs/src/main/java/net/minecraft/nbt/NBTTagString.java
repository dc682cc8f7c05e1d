// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagString extends NBTBase {
    private String data;

    /**
     * Null is stored here, but the game's constructor throws IllegalArgumentException on null.
     */
    public NBTTagString(String data) { this.data = data; }
    public byte func_74732_a() { return 8; }
    public NBTBase func_74737_b() { return new NBTTagString(data); }
    public String func_150285_a_() { return data; }
    void write(DataOutput out) throws IOException { out.writeUTF(data); }
    void read(DataInput in, int depth) throws IOException { data = in.readUTF(); }
    public boolean equals(Object o) { return o instanceof NBTTagString && ((NBTTagString) o).data.equals(data); }
    public int hashCode() { return data.hashCode(); }
}
