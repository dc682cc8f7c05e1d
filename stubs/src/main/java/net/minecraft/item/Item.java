// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import cpw.mods.fml.common.Loader;
import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IIcon;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.world.World;

public class Item {
    /** The item registry: ids and names, filled by GameRegistry. */
    private static final Map<Integer, Item> BY_ID = new HashMap<Integer, Item>();
    private static final Map<Item, Integer> IDS = new HashMap<Item, Integer>();
    private static final Map<String, Item> BY_NAME = new HashMap<String, Item>();
    private static int nextId = 4096;
    /** The same registry by "domain:name", as the game keeps it. */
    public static final RegistryNamespaced field_150901_e = new RegistryNamespaced(null);
    protected int field_77777_bU = 64;
    protected boolean field_77787_bX;
    protected IIcon field_77791_bV;
    private int maxDamage;
    private String iconName;

    public Item func_77625_d(int maxStackSize) {
        this.field_77777_bU = maxStackSize;
        return this;
    }

    public Item func_77656_e(int damage) {
        this.maxDamage = damage;
        return this;
    }

    /**
     * Ignores the tab; the game's keeps it for the creative menu.
     */
    public Item func_77637_a(CreativeTabs tab) {
        return this;
    }

    public Item func_111206_d(String iconName) {
        this.iconName = iconName;
        return this;
    }

    /**
     * Ignores the name; the game's keeps it for looking up translations.
     */
    public Item func_77655_b(String name) {
        return this;
    }

    /** Held like a tool, drawn turned in the hand. */
    public Item func_77664_n() { return this; }

    public int getItemStackLimit() { return field_77777_bU; }

    public String func_111208_A() { return iconName; }

    /** The icon of the damage value: the item's one icon. */
    public IIcon func_77617_a(int damage) { return field_77791_bV; }

    public void func_94581_a(IIconRegister register) { field_77791_bV = register.func_94245_a(iconName); }

    /** Each tick the stack spends in a player's inventory, on both sides. */
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean held) {}

    /** The use of the stack ran its full time (food is eaten); the stack the hand holds after it. */
    public ItemStack func_77654_b(ItemStack stack, World world, EntityPlayer player) { return stack; }

    /** Right-click on a living entity with the item; true when it was used. */
    public boolean func_111207_a(ItemStack stack, EntityPlayer player, EntityLivingBase target) { return false; }

    /** The attribute changes the item gives while held: none. */
    public Multimap func_111205_h() { return HashMultimap.create(); }

    /** The tooltip lines under the item's name. */
    public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean advanced) {}

    /** The item was used to hit the entity; true when it counts as a use. */
    public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase attacker) { return false; }

    /** Right-click with the item in the air; the stack the hand holds after it. */
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) { return stack; }

    /** How many ticks the item can be held in use. */
    public int func_77626_a(ItemStack stack) { return 0; }

    public EnumAction func_77661_b(ItemStack stack) { return EnumAction.none; }

    /** Forge: each tick the item is held in use, with the ticks that are left. */
    public void onUsingTick(ItemStack stack, EntityPlayer player, int count) {}

    /** Forge: a left-click on the entity with the item; true stops the attack. */
    public boolean onLeftClickEntity(ItemStack stack, EntityPlayer player, Entity entity) { return false; }

    /** The materials of tools: their uses and the damage they add. */
    public enum ToolMaterial {
        /**
         * Holds only IRON; the game also has WOOD, STONE, EMERALD and GOLD.
         */
        IRON(250, 2.0F);

        private final int maxUses;
        private final float damageVsEntity;

        ToolMaterial(int maxUses, float damageVsEntity) {
            this.maxUses = maxUses;
            this.damageVsEntity = damageVsEntity;
        }

        public int func_77997_a() { return maxUses; }

        public float func_78000_c() { return damageVsEntity; }
    }

    /** Right-click on a block with this item; true when it was used. */
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        return false;
    }

    /** The stack's name as shown; the stand-in's items show their registered name. */
    public String func_77653_i(ItemStack stack) {
        for (Map.Entry<String, Item> entry : BY_NAME.entrySet()) {
            if (entry.getValue() == this) return entry.getKey();
        }
        return "";
    }

    public EnumRarity func_77613_e(ItemStack stack) { return EnumRarity.common; }

    public int getMaxDamage(ItemStack stack) { return maxDamage; }

    public static int func_150891_b(Item item) {
        Integer id = item == null ? null : IDS.get(item);
        return id == null ? 0 : id;
    }

    public static Item func_150899_d(int id) { return BY_ID.get(id); }

    /** The item of a block; null for a block that has none. */
    public static Item func_150898_a(Block block) {
        for (Item item : BY_ID.values()) {
            if (item instanceof ItemBlock && ((ItemBlock) item).field_150939_a == block) return item;
        }
        return null;
    }

    public static Item byName(String name) { return BY_NAME.get(name); }

    public static void register(Item item, String name) {
        if (BY_NAME.containsKey(name)) throw new IllegalArgumentException("item name already registered: " + name);
        int id = nextId++;
        BY_ID.put(id, item);
        IDS.put(item, id);
        BY_NAME.put(name, item);
        field_150901_e.register(id, (name.indexOf(':') < 0 ? Loader.activeModId() + ":" : "") + name, item);
    }
}
