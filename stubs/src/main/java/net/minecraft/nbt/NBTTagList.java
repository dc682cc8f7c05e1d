// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private List<NBTBase> tagList = new ArrayList<NBTBase>();
    private byte tagType = 0;

    public byte func_74732_a() { return 9; }

    /** Appends a tag; a list holds tags of one type only, others are ignored as in the game. */
    public void func_74742_a(NBTBase tag) {
        if (tagType == 0) {
            tagType = tag.func_74732_a();
        } else if (tagType != tag.func_74732_a()) {
            return;
        }
        tagList.add(tag);
    }

    public NBTTagCompound func_150305_b(int index) {
        if (index >= 0 && index < tagList.size()) {
            NBTBase tag = tagList.get(index);
            return tag.func_74732_a() == 10 ? (NBTTagCompound) tag : new NBTTagCompound();
        }
        return new NBTTagCompound();
    }

    public String func_150307_f(int index) {
        if (index >= 0 && index < tagList.size()) {
            NBTBase tag = tagList.get(index);
            if (tag.func_74732_a() == 8) return ((NBTTagString) tag).func_150285_a_();
        }
        return "";
    }

    public int func_74745_c() { return tagList.size(); }

    public int func_150303_d() { return tagType; }

    public NBTBase func_74737_b() {
        NBTTagList copy = new NBTTagList();
        copy.tagType = tagType;
        for (NBTBase tag : tagList) copy.tagList.add(tag.func_74737_b());
        return copy;
    }

    void write(DataOutput out) throws IOException {
        out.writeByte(tagList.isEmpty() ? 0 : tagType);
        out.writeInt(tagList.size());
        for (NBTBase tag : tagList) tag.write(out);
    }

    void read(DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("NBT nested too deep");
        tagType = in.readByte();
        int count = in.readInt();
        tagList = new ArrayList<NBTBase>();
        for (int i = 0; i < count; i++) {
            NBTBase tag = NBTBase.create(tagType);
            tag.read(in, depth + 1);
            tagList.add(tag);
        }
    }

    public boolean equals(Object o) {
        return o instanceof NBTTagList && ((NBTTagList) o).tagType == tagType && ((NBTTagList) o).tagList.equals(tagList);
    }

    public int hashCode() { return tagList.hashCode(); }
}
