package project.studio.manametalmod.produce.gemcraft;

import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/** An armour gem, which carries effects. */
public abstract class ItemArmorGems extends Item {
    /** The effects the stack carries. */
    public abstract List<?> getItemEffect(ItemStack item);
}
