// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound extends NBTBase {
    private Map<String, NBTBase> tagMap = new HashMap<String, NBTBase>();

    public byte func_74732_a() { return 10; }

    public void func_74782_a(String key, NBTBase tag) { tagMap.put(key, tag); }
    public void func_74774_a(String key, byte value) { tagMap.put(key, new NBTTagByte(value)); }
    public void func_74777_a(String key, short value) { tagMap.put(key, new NBTTagShort(value)); }
    public void func_74768_a(String key, int value) { tagMap.put(key, new NBTTagInt(value)); }
    public void func_74772_a(String key, long value) { tagMap.put(key, new NBTTagLong(value)); }
    public void func_74778_a(String key, String value) { tagMap.put(key, new NBTTagString(value)); }
    public void func_74773_a(String key, byte[] value) { tagMap.put(key, new NBTTagByteArray(value)); }
    public void func_74783_a(String key, int[] value) { tagMap.put(key, new NBTTagIntArray(value)); }
    public void func_74757_a(String key, boolean value) { func_74774_a(key, (byte) (value ? 1 : 0)); }
    public void func_74776_a(String key, float value) { tagMap.put(key, new NBTTagFloat(value)); }
    public void func_74780_a(String key, double value) { tagMap.put(key, new NBTTagDouble(value)); }

    public NBTBase func_74781_a(String key) { return tagMap.get(key); }

    public boolean func_74764_b(String key) { return tagMap.containsKey(key); }

    public Set func_150296_c() { return tagMap.keySet(); }

    public void func_82580_o(String key) { tagMap.remove(key); }

    public boolean func_82582_d() { return tagMap.isEmpty(); }

    /** Type 99 matches any numeric tag, as in the game. */
    public boolean func_150297_b(String key, int type) {
        NBTBase tag = tagMap.get(key);
        if (tag == null) return false;
        byte id = tag.func_74732_a();
        return id == type || (type == 99 && id >= 1 && id <= 6);
    }

    public byte func_74771_c(String key) {
        return func_150297_b(key, 99) ? ((NBTPrimitive) tagMap.get(key)).func_150290_f() : 0;
    }

    public short func_74765_d(String key) {
        return func_150297_b(key, 99) ? ((NBTPrimitive) tagMap.get(key)).func_150289_e() : 0;
    }

    public int func_74762_e(String key) {
        return func_150297_b(key, 99) ? ((NBTPrimitive) tagMap.get(key)).func_150287_d() : 0;
    }

    public long func_74763_f(String key) {
        return func_150297_b(key, 99) ? ((NBTPrimitive) tagMap.get(key)).func_150291_c() : 0L;
    }

    public float func_74760_g(String key) {
        return func_150297_b(key, 99) ? ((NBTPrimitive) tagMap.get(key)).func_150288_h() : 0.0F;
    }

    public double func_74769_h(String key) {
        return func_150297_b(key, 99) ? ((NBTPrimitive) tagMap.get(key)).func_150286_g() : 0.0D;
    }

    public boolean func_74767_n(String key) { return func_74771_c(key) != 0; }

    public String func_74779_i(String key) {
        return func_150297_b(key, 8) ? ((NBTTagString) tagMap.get(key)).func_150285_a_() : "";
    }

    public byte[] func_74770_j(String key) {
        return func_150297_b(key, 7) ? ((NBTTagByteArray) tagMap.get(key)).func_150292_c() : new byte[0];
    }

    public int[] func_74759_k(String key) {
        return func_150297_b(key, 11) ? ((NBTTagIntArray) tagMap.get(key)).func_150302_c() : new int[0];
    }

    public NBTTagCompound func_74775_l(String key) {
        return func_150297_b(key, 10) ? (NBTTagCompound) tagMap.get(key) : new NBTTagCompound();
    }

    public NBTTagList func_150295_c(String key, int type) {
        if (func_150297_b(key, 9)) {
            NBTTagList list = (NBTTagList) tagMap.get(key);
            if (list.func_74745_c() == 0 || list.func_150303_d() == type) return list;
        }
        return new NBTTagList();
    }

    public NBTBase func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> entry : tagMap.entrySet()) copy.tagMap.put(entry.getKey(), entry.getValue().func_74737_b());
        return copy;
    }

    void write(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> entry : tagMap.entrySet()) {
            out.writeByte(entry.getValue().func_74732_a());
            out.writeUTF(entry.getKey());
            entry.getValue().write(out);
        }
        out.writeByte(0);
    }

    void read(DataInput in, int depth) throws IOException {
        // Nesting that is too deep throws IOException here, where the game throws a
        // RuntimeException.
        if (depth > 512) throw new IOException("NBT nested too deep");
        tagMap.clear();
        byte id;
        while ((id = in.readByte()) != 0) {
            String key = in.readUTF();
            NBTBase tag = NBTBase.create(id);
            tag.read(in, depth + 1);
            tagMap.put(key, tag);
        }
    }

    public boolean equals(Object o) { return o instanceof NBTTagCompound && ((NBTTagCompound) o).tagMap.equals(tagMap); }

    public int hashCode() { return tagMap.hashCode(); }
}
