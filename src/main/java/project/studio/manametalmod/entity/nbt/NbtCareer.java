package project.studio.manametalmod.entity.nbt;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

import cpw.mods.fml.relauncher.Side;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

import project.studio.manametalmod.core.CareerCore;
import project.studio.manametalmod.core.DayResource;
import project.studio.manametalmod.core.HumanReformMagic;
import project.studio.manametalmod.core.Location;
import project.studio.manametalmod.core.NBTHelp;
import project.studio.manametalmod.core.Pos;
import project.studio.manametalmod.core.TemporaryHP;
import project.studio.manametalmod.network.MessageCareer;
import project.studio.manametalmod.network.MessageCareerSync;
import project.studio.manametalmod.network.PacketHandlerMana;

/**
 * A player's career: the career and its level, attack, the points spent on its attributes, the
 * levels and cooldowns (in ticks) of its spells by tier, and its career resources. Slot 5 of the
 * first tier and slot 0 of the second and third are the three passive skills. Also its manor: the
 * player's manor ID (-1 for none), whether the manor the player is in is another's, the spawn set
 * in the own manor, and where the player entered the manor world from.
 */
public class NbtCareer {
    private final ManaMetalModRoot root;
    public CareerCore career = CareerCore.Unknown;
    public int careerLV = 1;
    public int physicalAttack;
    public int magicAttack;
    public float healthRecovery = 1.0F;
    /**
     * One entry per CareerPoint, indexed by ordinal.
     */
    public final int[] point = new int[CareerCore.CareerPoint.values().length];
    /**
     * Ten slots per tier. Saved arrays of another length are copied only up to the shorter length.
     */
    public final int[] spellLV_1 = new int[10];
    public final int[] spellLV_2 = new int[10];
    public final int[] spellLV_3 = new int[10];
    /**
     * Only the first and third tiers have cooldowns, which onUpdate counts down.
     */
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
    /** Temporary health by its source: the amount and the ticks it has left. */
    public final Map<TemporaryHP, int[]> temporaryHP = new EnumMap<TemporaryHP, int[]>(TemporaryHP.class);
    public float attackMultiplier;
    public int penetrate;
    public int extraHP;
    public float hpReply;
    public int bloodData;
    public float bloodDataMax;
    /**
     * 100 unless the save holds another value.
     */
    public int SPMax = 100;
    public float defenseMultiplier;
    public float finalDamage;
    public float willpower;
    public int dropRate;
    public float craft;
    public float insight;
    /** The player's human and demon reforms; its player is set when the data joins a player. */
    public final HumanReformMagic HRM;
    /** The daily resources by DayResource ordinal, and the overworld day they were last reset on. */
    public final int[] day_resource = new int[DayResource.values().length];
    /**
     * Starts at -1 so the first update with any other day resets the resources.
     */
    private long resourceDay = -1;
    /**
     * -1 means no manor.
     */
    public int manorID = -1;
    public boolean enterOtherManor;
    /**
     * Stays at 0, 0, 0, which reads as empty, until a spawn is set.
     */
    public Pos manorPos = new Pos();
    public Location goManorPos = new Location();

    NbtCareer(ManaMetalModRoot root) {
        this.root = root;
        this.HRM = new HumanReformMagic(null, this, root);
    }

    /** The side of the entity this data belongs to. */
    public Side GetSide() {
        // A server world gives SERVER. With no entity yet this reports CLIENT.
        return root.entity != null && !root.entity.field_70170_p.field_72995_K ? Side.SERVER : Side.CLIENT;
    }

    public int getPowerPoint() { return point[CareerCore.CareerPoint.Power.ordinal()]; }

    public int getIntelligencePoint() { return point[CareerCore.CareerPoint.Intelligence.ordinal()]; }

    public int getConPoint() { return point[CareerCore.CareerPoint.Con.ordinal()]; }

    public int getWisPoint() { return point[CareerCore.CareerPoint.Wis.ordinal()]; }

    public void addattackMultiplier(float amount) { attackMultiplier += amount; }

    public void addphysicalAttack(int amount) { physicalAttack += amount; }

    public void addmagicAttack(int amount) { magicAttack += amount; }

    public void addExtraHP(int amount) { extraHP += amount; }

    public void addPenetrate(int amount) { penetrate += amount; }

    public float getHpReply() { return hpReply; }

    public void setHpReply(float hpReply) { this.hpReply = hpReply; }

    public void addbloodDataMax(float amount) { bloodDataMax += amount; }

    /** Adds to the blood pool, kept between 0 and the maximum health raised by bloodDataMax. */
    public void addBloodData(int amount) {
        // A missing or non-living entity makes the cap 0, so the pool drops to 0.
        float health = root.entity instanceof EntityLivingBase ? ((EntityLivingBase) root.entity).func_110138_aP() : 0.0F;
        // The cap is max health times 1 + bloodDataMax, e.g. 20 and 0.5 give 30. Any result below
        // 0 becomes 0.
        bloodData = Math.max(0, Math.min((int) (health * (1.0F + bloodDataMax)), bloodData + amount));
    }

    public int getSPMax() { return SPMax; }

    public void setSPMax(int SPMax) { this.SPMax = SPMax; }

    public void adddefenseMultiplier(float amount) { defenseMultiplier += amount; }

    public void addWillpower(float amount) { willpower += amount; }

    public void addDropRate(int amount) { dropRate += amount; }

    public void addcraft(float amount) { craft += amount; }

    public void addInsight(float amount) { insight += amount; }

    public int getLv() { return careerLV; }

    public int[] getSpellLV_1() { return spellLV_1; }

    public int[] getSpellLV_2() { return spellLV_2; }

    public int[] getSpellLV_3() { return spellLV_3; }

    public int[] getSpellCD_LV1() { return spellCD_LV1; }

    public int[] getSpellCD_LV3() { return spellCD_LV3; }

    public int getCareerUse1() { return careerUse1; }

    public void setCareerUse1(int skill) { this.careerUse1 = skill; }

    /** Gives the temporary health for the ticks, in place of what the source gave before. */
    public void addTemporaryHP(TemporaryHP source, int hp, int time) {
        // Always a new array, so the time restarts from the given ticks.
        temporaryHP.put(source, new int[] {hp, time});
    }

    /** Multiplies the heals the player casts. */
    public float getHealthRecovery() { return healthRecovery; }

    public int getEffectivePoint(CareerCore.CareerPoint type) { return point[type.ordinal()]; }

    /** Whether more points went to the attribute than to each of the others. */
    public boolean isPointExceedOther(CareerCore.CareerPoint type) {
        for (CareerCore.CareerPoint other : CareerCore.CareerPoint.values()) {
            // A tie counts as not exceeding, so equal points return false.
            if (other != type && point[other.ordinal()] >= point[type.ordinal()]) return false;
        }
        return true;
    }

    /**
     * One tick: the first and third tiers' cooldowns and the temporary health run down, the reforms
     * count towards their next turn, and on a new day the daily resources reset.
     */
    void onUpdate() {
        for (int i = 0; i < spellCD_LV1.length; i++) {
            // Stops at 0 and never goes negative.
            if (spellCD_LV1[i] > 0) spellCD_LV1[i]--;
            if (spellCD_LV3[i] > 0) spellCD_LV3[i]--;
        }
        for (Iterator<int[]> hp = temporaryHP.values().iterator(); hp.hasNext();) {
            // Removes the entry when its ticks reach 0, e.g. a time of 1 lasts a single tick.
            if (--hp.next()[1] <= 0) hp.remove();
        }
        HRM.update();
        long day = DayResource.getDay();
        // Any change of day resets, including one back to an earlier day.
        if (day != resourceDay) {
            resourceDay = day;
            DayResource.reset(day_resource);
        }
    }

    /** Sends the first tier's cooldowns, the career resources, the reforms and the manor data to the player's client. */
    public void send2() {
        if (root.entity instanceof EntityPlayerMP) {
            // Only a server player has a client to send to. sendManorData checks for itself.
            PacketHandlerMana.INSTANCE.sendTo(new MessageCareerSync(spellCD_LV1, career_resource, HRM), (EntityPlayerMP) root.entity);
        }
        root.sendManorData();
    }

    /** Sends the whole career, as it is saved, to the player's client. */
    public void send() {
        if (root.entity instanceof EntityPlayerMP) {
            NBTTagCompound nbt = new NBTTagCompound();
            // Uses the save format, so every saved field is sent too.
            saveToNBT(nbt);
            PacketHandlerMana.INSTANCE.sendTo(new MessageCareer(nbt), (EntityPlayerMP) root.entity);
        }
    }

    /** Saved under Muya / ManaMetalMod / ManaCareer; the intelligence points go under PointWisdom. */
    public void saveToNBT(NBTTagCompound nbt) {
        if (root.entity instanceof EntityPlayer) nbt.func_74778_a("player_name", ((EntityPlayer) root.entity).func_70005_c_());
        // Saved by ordinal and read back by id, so the order of careers must not change.
        nbt.func_74768_a("CareerType", career.ordinal());
        nbt.func_74768_a("CareerLV", careerLV);
        nbt.func_74768_a("physicalAttack", physicalAttack);
        nbt.func_74768_a("magicAttack", magicAttack);
        nbt.func_74776_a("healthRecovery", healthRecovery);
        nbt.func_74768_a("PointPower", getPowerPoint());
        // PointWisdom holds the intelligence points and wisPoint holds Wis. Keep these pairs, or
        // saves read into the wrong attribute.
        nbt.func_74768_a("PointWisdom", getIntelligencePoint());
        nbt.func_74768_a("conPoint", getConPoint());
        nbt.func_74768_a("wisPoint", getWisPoint());
        nbt.func_74783_a("spellLV_1", spellLV_1);
        nbt.func_74783_a("spellLV_2", spellLV_2);
        nbt.func_74783_a("spellLV_3", spellLV_3);
        nbt.func_74776_a("attackMultiplier", attackMultiplier);
        nbt.func_74768_a("penetrate", penetrate);
        nbt.func_74768_a("extraHP", extraHP);
        nbt.func_74776_a("hpReply", hpReply);
        nbt.func_74768_a("bloodData", bloodData);
        nbt.func_74776_a("bloodDataMax", bloodDataMax);
        nbt.func_74768_a("SPMax", SPMax);
        nbt.func_74776_a("defenseMultiplier", defenseMultiplier);
        nbt.func_74776_a("finalDamage", finalDamage);
        nbt.func_74776_a("willpower", willpower);
        nbt.func_74768_a("dropRate", dropRate);
        nbt.func_74776_a("craft", craft);
        nbt.func_74776_a("insight", insight);
        // The reforms write into this same compound, so their keys must not clash with these.
        HRM.saveToNBT(nbt);
        nbt.func_74783_a("day_resource", day_resource);
        nbt.func_74772_a("resourceDay", resourceDay);
        nbt.func_74768_a("manorID", manorID);
        nbt.func_74757_a("enterOtherManor", enterOtherManor);
        NBTTagCompound pos = new NBTTagCompound();
        manorPos.saveToNBT(pos);
        nbt.func_74782_a("manorPos", pos);
        pos = new NBTTagCompound();
        goManorPos.saveToNBT(pos);
        nbt.func_74782_a("goManorPos", pos);
    }

    public void readFromNBT(NBTTagCompound nbt) {
        // A missing career reads as id 0.
        career = CareerCore.getPlayerCarrerFormID(NBTHelp.getIntSafe("CareerType", nbt, 0));
        careerLV = NBTHelp.getIntSafe("CareerLV", nbt, 1);
        physicalAttack = nbt.func_74762_e("physicalAttack");
        magicAttack = nbt.func_74762_e("magicAttack");
        // Defaults to 1, not 0, when missing, so heals are not zeroed.
        healthRecovery = nbt.func_150297_b("healthRecovery", 99) ? nbt.func_74760_g("healthRecovery") : 1.0F;
        point[CareerCore.CareerPoint.Power.ordinal()] = nbt.func_74762_e("PointPower");
        point[CareerCore.CareerPoint.Intelligence.ordinal()] = nbt.func_74762_e("PointWisdom");
        point[CareerCore.CareerPoint.Con.ordinal()] = nbt.func_74762_e("conPoint");
        point[CareerCore.CareerPoint.Wis.ordinal()] = nbt.func_74762_e("wisPoint");
        // A missing array reads as empty, which leaves the current levels unchanged.
        readInts(nbt.func_74759_k("spellLV_1"), spellLV_1);
        readInts(nbt.func_74759_k("spellLV_2"), spellLV_2);
        readInts(nbt.func_74759_k("spellLV_3"), spellLV_3);
        attackMultiplier = nbt.func_74760_g("attackMultiplier");
        penetrate = nbt.func_74762_e("penetrate");
        extraHP = nbt.func_74762_e("extraHP");
        hpReply = nbt.func_74760_g("hpReply");
        bloodData = nbt.func_74762_e("bloodData");
        bloodDataMax = nbt.func_74760_g("bloodDataMax");
        // Defaults to 100 when missing.
        SPMax = NBTHelp.getIntSafe("SPMax", nbt, 100);
        defenseMultiplier = nbt.func_74760_g("defenseMultiplier");
        finalDamage = nbt.func_74760_g("finalDamage");
        willpower = nbt.func_74760_g("willpower");
        dropRate = nbt.func_74762_e("dropRate");
        craft = nbt.func_74760_g("craft");
        insight = nbt.func_74760_g("insight");
        HRM.readFromNBT(nbt);
        readInts(nbt.func_74759_k("day_resource"), day_resource);
        // Missing reads as -1, so the next update sees a new day and resets the daily resources.
        resourceDay = NBTHelp.getLongSafe("resourceDay", nbt, -1);
        // A missing ID means no manor, -1, not 0.
        manorID = NBTHelp.getIntSafe("manorID", nbt, -1);
        enterOtherManor = nbt.func_74767_n("enterOtherManor");
        // A missing compound reads every coordinate as 0, which is the empty position.
        manorPos.readFromNBT(nbt.func_74775_l("manorPos"));
        goManorPos.readFromNBT(nbt.func_74775_l("goManorPos"));
    }

    private static void readInts(int[] saved, int[] into) {
        // Copies the shorter length, e.g. 8 saved into 10 fills 0 to 7 and leaves 8 and 9 as they
        // were, and 12 saved drops the last 2.
        System.arraycopy(saved, 0, into, 0, Math.min(saved.length, into.length));
    }
}
