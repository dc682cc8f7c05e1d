package project.studio.manametalmod.mission;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/** What a mission gives: a stack of items. */
public class MissionReward {
    public final ItemStack item;

    public MissionReward(ItemStack item) {
        this.item = item;
    }

    /** The reward an item, a block (one of either) or a copy of a stack stands for. */
    public static MissionReward analyze(Object obj) {
        if (obj instanceof ItemStack) {
            // A copy, so later changes to the caller's stack leave the reward as it is.
            return new MissionReward(((ItemStack) obj).func_77946_l());
        }
        if (obj instanceof Item) {
            return new MissionReward(new ItemStack((Item) obj));
        }
        if (obj instanceof Block) {
            // One block at metadata 0. An item likewise gives a stack of one.
            return new MissionReward(new ItemStack((Block) obj, 1, 0));
        }
        // Anything else, null included, is rejected.
        throw new IllegalArgumentException("Not a mission reward: " + obj);
    }

    @Override
    public String toString() {
        return item.field_77994_a + " x " + item.func_82833_r();
    }
}
