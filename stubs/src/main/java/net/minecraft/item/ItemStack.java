// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public final class ItemStack {
    public int field_77994_a;
    private Item field_151002_e;
    private int itemDamage;
    public NBTTagCompound field_77990_d;

    public ItemStack(Item item) { this(item, 1, 0); }

    public ItemStack(Item item, int size) { this(item, size, 0); }

    public ItemStack(Block block, int size, int damage) { this(Item.func_150898_a(block), size, damage); }

    public ItemStack(Item item, int size, int damage) {
        this.field_151002_e = item;
        this.field_77994_a = size;
        this.itemDamage = damage;
    }

    private ItemStack() {}

    public static ItemStack func_77949_a(NBTTagCompound tag) {
        ItemStack stack = new ItemStack();
        stack.func_77963_c(tag);
        return stack.field_151002_e != null ? stack : null;
    }

    public boolean func_77943_a(EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        return field_151002_e.func_77648_a(this, player, world, x, y, z, side, hitX, hitY, hitZ);
    }

    public Item func_77973_b() { return field_151002_e; }

    public int func_77960_j() { return itemDamage; }

    public int func_77958_k() { return field_151002_e.getMaxDamage(this); }

    /**
     * Wears the stack by the amount, unless a creative player uses it; worn past its maximum
     * damage, one item of the stack breaks.
     */
    public void func_77972_a(int amount, EntityLivingBase entity) {
        // Unlike the game, no Unbreaking check softens the wear, and a broken item plays no break
        // effect or statistic.
        if (func_77958_k() <= 0 || entity instanceof EntityPlayer && ((EntityPlayer) entity).field_71075_bZ.field_75098_d) return;
        itemDamage += amount;
        if (itemDamage > func_77958_k()) {
            field_77994_a = Math.max(0, field_77994_a - 1);
            itemDamage = 0;
        }
    }

    public void func_77964_b(int damage) { this.itemDamage = damage; }

    /** The most items a stack holds: its item's limit. */
    public int func_77976_d() { return field_151002_e.getItemStackLimit(); }

    /**
     * Ignores damage here; the game also counts a damaged, damageable stack as unstackable.
     */
    public boolean func_77985_e() { return func_77976_d() > 1; }

    /** Whether the item's damage tells kinds apart, so stacks of other damage do not merge. */
    public boolean func_77981_g() { return field_151002_e.field_77787_bX; }

    public boolean func_77942_o() { return field_77990_d != null; }

    public NBTTagCompound func_77978_p() { return field_77990_d; }

    public void func_77982_d(NBTTagCompound tag) { this.field_77990_d = tag; }

    /**
     * A custom name in the display tag is ignored here, unlike the game, where it replaces the
     * item's name.
     */
    public String func_82833_r() { return field_151002_e.func_77653_i(this); }

    public EnumRarity func_77953_t() { return field_151002_e.func_77613_e(this); }

    /** The tooltip: the name, then the item's own lines. */
    public List<String> func_82840_a(EntityPlayer player, boolean advanced) {
        // Only the name and item lines here; the game also adds enchantments, attribute modifiers,
        // lore, and advanced-mode ids and durability.
        List<String> lines = new ArrayList<String>();
        lines.add(func_82833_r());
        field_151002_e.func_77624_a(this, player, lines, advanced);
        return lines;
    }

    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a == null || b == null) return a == b;
        return a.field_77990_d == null ? b.field_77990_d == null : a.field_77990_d.equals(b.field_77990_d);
    }

    public ItemStack func_77979_a(int amount) {
        ItemStack split = new ItemStack(field_151002_e, amount, itemDamage);
        if (field_77990_d != null) split.field_77990_d = (NBTTagCompound) field_77990_d.func_74737_b();
        field_77994_a -= amount;
        return split;
    }

    public NBTTagCompound func_77955_b(NBTTagCompound tag) {
        tag.func_74777_a("id", (short) Item.func_150891_b(field_151002_e));
        tag.func_74774_a("Count", (byte) field_77994_a);
        tag.func_74777_a("Damage", (short) itemDamage);
        if (field_77990_d != null) tag.func_74782_a("tag", field_77990_d);
        return tag;
    }

    public void func_77963_c(NBTTagCompound tag) {
        field_151002_e = Item.func_150899_d(tag.func_74765_d("id"));
        field_77994_a = tag.func_74771_c("Count");
        itemDamage = Math.max(0, tag.func_74765_d("Damage"));
        field_77990_d = tag.func_150297_b("tag", 10) ? tag.func_74775_l("tag") : null;
    }

    public ItemStack func_77946_l() {
        ItemStack copy = new ItemStack(field_151002_e, field_77994_a, itemDamage);
        if (field_77990_d != null) copy.field_77990_d = (NBTTagCompound) field_77990_d.func_74737_b();
        return copy;
    }
}
