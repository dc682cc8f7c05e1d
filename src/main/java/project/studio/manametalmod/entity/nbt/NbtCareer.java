package project.studio.manametalmod.entity.nbt;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;

import project.studio.manametalmod.core.CareerCore;
import project.studio.manametalmod.core.TemporaryHP;
import project.studio.manametalmod.network.MessageCareerSync;
import project.studio.manametalmod.network.PacketHandlerMana;

/**
 * A player's career: the career and its level, attack, the points spent on its attributes, the
 * levels and cooldowns (in ticks) of its spells by tier, and its career resources. Slot 5 of the
 * first tier and slot 0 of the second and third are the three passive skills.
 */
public class NbtCareer {
    private final ManaMetalModRoot root;
    public CareerCore career = CareerCore.Unknown;
    public int careerLV = 1;
    public int physicalAttack;
    public int magicAttack;
    public float healthRecovery = 1.0F;
    public final int[] point = new int[CareerCore.CareerPoint.values().length];
    public final int[] spellLV_1 = new int[10];
    public final int[] spellLV_2 = new int[10];
    public final int[] spellLV_3 = new int[10];
    public final int[] spellCD_LV1 = new int[10];
    public final int[] spellCD_LV3 = new int[10];
    public final int[] career_resource = new int[4];
    /** The career's counters: the summoner's marked target (an entity id, -1 for none) and the hunter's uses of its third tier. */
    public int careerUseLV2_2 = -1;
    public int careerUseLV3_1;
    public int careerUseLV3_3;
    public int careerUseLV3_5;
    /** The skill on the career's quick-use key; 0 for none. */
    private int careerUse1;
    /** The cooldown the player's death started. */
    public int deadCD;
    /** The health the player was given by others' heals. */
    public int bloodData;
    /** Temporary health by its source: the amount and the ticks it has left. */
    public final Map<TemporaryHP, int[]> temporaryHP = new EnumMap<TemporaryHP, int[]>(TemporaryHP.class);

    NbtCareer(ManaMetalModRoot root) {
        this.root = root;
    }

    public int getLv() { return careerLV; }

    public int[] getSpellLV_1() { return spellLV_1; }

    public int[] getSpellLV_2() { return spellLV_2; }

    public int[] getSpellLV_3() { return spellLV_3; }

    public int[] getSpellCD_LV1() { return spellCD_LV1; }

    public int[] getSpellCD_LV3() { return spellCD_LV3; }

    public int getCareerUse1() { return careerUse1; }

    public void setCareerUse1(int skill) { this.careerUse1 = skill; }

    public void addBloodData(int heal) { bloodData += heal; }

    /** Gives the temporary health for the ticks, in place of what the source gave before. */
    public void addTemporaryHP(TemporaryHP source, int hp, int time) {
        temporaryHP.put(source, new int[] {hp, time});
    }

    /** Multiplies the heals the player casts. */
    public float getHealthRecovery() { return healthRecovery; }

    public int getEffectivePoint(CareerCore.CareerPoint type) { return point[type.ordinal()]; }

    /** Whether more points went to the attribute than to each of the others. */
    public boolean isPointExceedOther(CareerCore.CareerPoint type) {
        for (CareerCore.CareerPoint other : CareerCore.CareerPoint.values()) {
            if (other != type && point[other.ordinal()] >= point[type.ordinal()]) return false;
        }
        return true;
    }

    /** One tick: the first and third tiers' cooldowns and the temporary health run down. */
    void onUpdate() {
        for (int i = 0; i < spellCD_LV1.length; i++) {
            if (spellCD_LV1[i] > 0) spellCD_LV1[i]--;
            if (spellCD_LV3[i] > 0) spellCD_LV3[i]--;
        }
        for (Iterator<int[]> hp = temporaryHP.values().iterator(); hp.hasNext();) {
            if (--hp.next()[1] <= 0) hp.remove();
        }
    }

    /** Sends the first tier's cooldowns and the career resources to the player's client. */
    public void send2() {
        if (root.entity instanceof EntityPlayerMP) {
            PacketHandlerMana.INSTANCE.sendTo(new MessageCareerSync(spellCD_LV1, career_resource), (EntityPlayerMP) root.entity);
        }
    }
}
