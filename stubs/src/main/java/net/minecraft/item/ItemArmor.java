// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.item;

/** A piece of armour: its material and its slot (0 helmet, 1 chestplate, 2 leggings, 3 boots). */
public class ItemArmor extends Item {
    public final int field_77881_a;
    private final ItemArmor.ArmorMaterial material;

    /**
     * Sets no maximum damage; the game's takes it from material and slot.
     */
    public ItemArmor(ItemArmor.ArmorMaterial material, int renderIndex, int armorType) {
        this.material = material;
        this.field_77881_a = armorType;
        this.field_77777_bU = 1;
    }

    public ItemArmor.ArmorMaterial func_82812_d() { return material; }

    /**
     * An armour material, by its name. The game's is an enum that Forge's EnumHelper extends; here
     * it is a class whose values EnumHelper makes. Durability, protection and enchantability serve
     * combat and enchanting, which the stand-in has not.
     */
    public static final class ArmorMaterial {
        private final String name;
        /** Forge: the item that repairs armour of this material. */
        public Item customCraftingMaterial;

        public ArmorMaterial(String name) {
            this.name = name;
        }

        public String toString() { return name; }
    }
}
