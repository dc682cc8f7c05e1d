package project.studio.manametalmod.core;

import java.util.UUID;

import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;

/** The careers a player can take. */
public enum CareerCore {
    /**
     * The order is the saved id, so new careers go at the end. Unknown is id 0.
     */
    Unknown, Priest, Samurai, Assassin, Knight, Swordsman, Summoner, Curseman, Wizard, BeastTrainer, Warlock, Ranger,
    BlowingArrows, Hunter;

    /** The careers by id, the id a player's career is saved under. */
    public static final CareerCore[] values = values();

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

    /** The career of the saved id; Unknown for an id of no career. */
    public static CareerCore getPlayerCarrerFormID(int id) {
        // For example, id 13 is Hunter, while 14 and -1 both give Unknown.
        return id >= 0 && id < values.length ? values[id] : Unknown;
    }

    /** The extra HP the career gains with each level up: most for the front line, least for casters. */
    public int getLVUPaddHP() {
        switch (this) {
        case Knight:
            return 40;
        case Swordsman:
        case Samurai:
            return 35;
        case Assassin:
        case Hunter:
            return 25;
        case Ranger:
        case BlowingArrows:
        case BeastTrainer:
            return 20;
        case Summoner:
        case Curseman:
        case Priest:
        case Warlock:
            return 15;
        case Wizard:
            return 10;
        default:
            // Unknown gains no HP on a level up.
            return 0;
        }
    }

    /**
     * Adds the amount to the player's vanilla attribute as a modifier of its own random UUID, so
     * that several never replace one another; a negative amount takes it away again.
     */
    public static void setModPointUseRanUUID(EntityPlayer player, VanillaEffectM3 type, int amount) {
        // Operation 0 adds the amount flat to the base value. Each call stacks one more modifier,
        // so the attribute's modifier list grows with every call.
        player.func_110148_a(type.attribute).func_111121_a(new AttributeModifier(UUID.randomUUID(), "ManaMetalMod", amount, 0));
    }

    /**
     * The attack speed multiplier of the held weapon. Nothing in the code base changes it, and its
     * one caller, each shot of the magic book, does not read it.
     */
    public static float getPlayerAttackRageWeaponSpeed(EntityPlayer player, ItemStack weapon) {
        return 1.0F;
    }
}
