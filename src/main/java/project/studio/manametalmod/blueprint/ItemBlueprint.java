package project.studio.manametalmod.blueprint;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * A blueprint of a structure in the jar, chosen by the item's damage. Held, it shows the
 * structure's preview (EventWorldRender); a click on a block builds it there.
 */
public class ItemBlueprint extends Item {
    /**
     * The damage indexes this array, so damage 0 is "platform".
     */
    private static final String[] SCHEMATICS = { "platform" };

    /** The jar structure's name; null for a damage that names none. */
    public String getSchematicName(ItemStack stack) {
        int damage = stack.func_77960_j();
        // Negative damages and those past the end of the array give null.
        return damage >= 0 && damage < SCHEMATICS.length ? SCHEMATICS[damage] : null;
    }

    @Override
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side,
            float hitX, float hitY, float hitZ) {
        // Only the client builds, from its preview. The server does nothing, and the click still
        // counts as used.
        if (world.field_72995_K) {
            EventWorldRender.build();
        }
        return true;
    }
}
