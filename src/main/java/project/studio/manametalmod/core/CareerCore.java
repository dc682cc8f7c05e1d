package project.studio.manametalmod.core;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;

/** The careers a player can take. */
public enum CareerCore {
    Unknown, Priest, Samurai, Curseman, Hunter, Knight, Ranger, Summoner, Swordsman, BlowingArrows;

    /** The points a player spends on the career's attributes. */
    public enum CareerPoint {
        Power, Intelligence, Con, Wis
    }

    public static CareerCore getPlayerCarrer(ManaMetalModRoot root) {
        return root.carrer.career;
    }

    /** The career of a player that carries mod data; Unknown for one that does not. */
    public static CareerCore getPlayerCarrer(EntityPlayer player) {
        ManaMetalModRoot root = MMM.getEntityNBT(player);
        return root == null ? Unknown : getPlayerCarrer(root);
    }

    /**
     * The attack speed multiplier of the held weapon. Nothing in the code base changes it, and its
     * one caller, each shot of the magic book, does not read it.
     */
    public static float getPlayerAttackRageWeaponSpeed(EntityPlayer player, ItemStack weapon) {
        return 1.0F;
    }
}
