package project.studio.manametalmod.manor;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;

/**
 * The manor pass, by damage: 0 platinum and 2 silver passes serve whoever holds them, 1 gold and
 * 3 copper passes only the player they are issued to; silver and copper passes are used up by one
 * use. An owner issues a held pass for their manor with permissions (MessageManor 3); used inside
 * that manor, the pass gives its holder those permissions there.
 */
public class ItemManorPass extends Item {
    private static final String[] DEFAULT_NAMES = {"Platinum Manor Pass", "Gold Manor Pass", "Silver Manor Pass", "Copper Manor Pass"};

    /** types: the kinds of pass, damage 0 to types - 1. */
    public ItemManorPass(int types, String name) {
        this.func_77655_b(name);
        this.func_111206_d(MMM.getIconTextureName(name));
    }

    public static String getDefaultPassName(int damage) {
        // Out-of-range damage is clamped: below 0 gives the platinum name, above 3 the copper one.
        return DEFAULT_NAMES[Math.max(0, Math.min(damage, DEFAULT_NAMES.length - 1))];
    }

    /** Gold and copper passes serve only the player named on them. */
    public static boolean isNamedPass(int damage) {
        return damage == 1 || damage == 3;
    }

    public static boolean isSingleUsePass(int damage) {
        return damage == 2 || damage == 3;
    }

    public static NBTTagCompound getOrCreateTag(ItemStack item) {
        // Attaches an empty tag when the stack has none, so the result can be written to at once.
        if (!item.func_77942_o()) {
            item.func_77982_d(new NBTTagCompound());
        }
        return item.func_77978_p();
    }

    /**
     * On the server: an issued pass, held by a player it serves inside the manor it names, while
     * that manor is still its owner's, gives the pass's permissions there. A single-use pass goes.
     */
    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        if (world.field_72995_K) {
            return stack;
        }
        NBTTagCompound tag = stack.func_77978_p();
        // A pass no owner has issued yet does nothing.
        if (tag == null || !tag.func_74767_n("ManorPassIssued")) {
            MMM.addMessage(player, "MMM.info.Manor.PassNotIssued");
            return stack;
        }
        String owner = tag.func_74779_i("ManorOwner");
        String target = tag.func_74779_i("ManorTarget");
        int manorID = tag.func_74762_e("ManorID");
        Integer current = ManorCore.map.get(owner);
        // Refused when the owner no longer has a manor or has one with another ID, or when a named
        // player is set and is not the user, case ignored; an empty target serves anyone.
        if (current == null || current.intValue() != manorID || target.length() > 0 && !target.equalsIgnoreCase(player.func_70005_c_())) {
            MMM.addMessage(player, "MMM.info.Manor.PassInvalid");
            return stack;
        }
        // Checked after validity, and the pass stays in hand, so it can be tried again inside the
        // manor.
        if (!ManorPermission.isPlayerInsideManor(player, owner, manorID)) {
            MMM.addMessage(player, "MMM.info.Manor.PassOutside");
            return stack;
        }
        // The permissions granted are the ones stored in the pass's own tag when it was issued.
        ManorPermission.setActiveAccess(player, owner, manorID, ManorPermission.readFromNBT(tag, 0));
        MMM.addMessage(player, "MMM.info.Manor.PassUsed", owner);
        // ManorPassUses is 1 on a single-use pass: each pass of the stack serves once.
        if (tag.func_74762_e("ManorPassUses") > 0) {
            stack.field_77994_a--;
        }
        return stack;
    }
}
