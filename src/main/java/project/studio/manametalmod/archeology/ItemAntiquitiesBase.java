package project.studio.manametalmod.archeology;

import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/** An antiquity: an item of the first age that carries effects. */
public abstract class ItemAntiquitiesBase extends Item {
    /** The effects the stack carries. */
    public abstract List<?> getItemEffect(ItemStack item);
}
