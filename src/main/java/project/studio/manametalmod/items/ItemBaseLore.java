package project.studio.manametalmod.items;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import project.studio.manametalmod.MMM;

/** A plain mod item whose tooltip shows its lore, the translation of "<name>.lore". */
public class ItemBaseLore extends ItemBase {
    /**
     * Kept because the lore key is built from the name each time a tooltip is drawn.
     */
    private final String name;

    public ItemBaseLore(String name) {
        super(name);
        this.name = name;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean advanced) {
        // The key is the item name with .lore appended, e.g. LeafOfLife.lore.
        list.add(MMM.getTranslateText(name + ".lore"));
    }
}
