package project.studio.manametalmod.magic.magicItem;

import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/** A magic pearl, which carries effects. */
public abstract class MagicItemPearl extends Item {
    /** The effects the stack carries. */
    public abstract List<?> getItemEffect(ItemStack item);
}
