/*
 * Holds seven plain items as static constants, each built once when the class loads. ItemBase uses
 * the given string for the item's name and, prefixed with the mod id, for its texture.
 */
package project.studio.manametalmod.itemAndBlockCraft;

import net.minecraft.item.Item;

import project.studio.manametalmod.items.ItemBase;

/** Items of the mod: the prizes of the echoing well. */
public class ItemCraft2 {
    /**
     * The string is both the name and the texture name, so changing it changes both.
     */
    public static final Item ItemUltimateSoulGem = new ItemBase("ItemUltimateSoulGem");
    public static final Item ItemBingoPassCard = new ItemBase("ItemBingoPassCard");
    public static final Item ItemGoldenBeetle = new ItemBase("ItemGoldenBeetle");
    public static final Item ItemClover = new ItemBase("ItemClover");
    public static final Item LeafOfLife = new ItemBase("LeafOfLife");
    public static final Item HeartOfTheEmerald = new ItemBase("HeartOfTheEmerald");
    public static final Item OriginGoldenSword = new ItemBase("OriginGoldenSword");
}
