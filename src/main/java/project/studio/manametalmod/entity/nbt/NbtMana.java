package project.studio.manametalmod.entity.nbt;

import net.minecraft.nbt.NBTTagCompound;

import project.studio.manametalmod.core.NBTHelp;
import project.studio.manametalmod.core.Pos;

/**
 * A player's mana, from 0 to its maximum; a new player starts full. Also the survival needs:
 * water, fatigue and the green heart with their maximums, and the body temperature. Saved under
 * Muya / ManaMetalMod / ManaPower. And the bounds of the manor the player is in: its centre and
 * half-width.
 */
public class NbtMana {
    private final ManaMetalModRoot root;
    public int magicMax = 2000;
    /**
     * Set from magicMax because fields start in textual order: a new player starts at 2000, but
     * above magicMax it would start at 0.
     */
    private int mana = magicMax;
    /** The mana regained each five seconds. */
    public int magicReply;
    public int waterMax = 1000;
    public int fatigueMax = 1000;
    /**
     * The same order rule as mana: fatigue starts at fatigueMax, 1000.
     */
    private int fatigue = fatigueMax;
    public int healthyGreenHeartMax = 1000;
    /**
     * The same order rule: the green heart starts full at 1000.
     */
    private int healthyGreenHeart = healthyGreenHeartMax;
    public float temperature = 20.0F;
    public Pos manorCenterPos = new Pos();
    public int manorBoundary = 150;

    NbtMana(ManaMetalModRoot root) {
        this.root = root;
    }

    public int getMana() { return mana; }

    /** Adds (or, when negative, takes) mana, kept between 0 and the maximum. */
    public void addPower(int amount) {
        // Example: 1900 of 2000 plus 300 gives 2000, and 100 minus 300 gives 0.
        mana = Math.max(0, Math.min(magicMax, mana + amount));
    }

    public int getMagicMax() { return magicMax; }

    /**
     * Mana above a lowered maximum stays as it is until the next addPower clamps it.
     */
    public void setMagicMax(int magicMax) { this.magicMax = magicMax; }

    public void addMagicMax(int amount) { setMagicMax(magicMax + amount); }

    public void addRep(int amount) { magicReply += amount; }

    public void addMagicReply(int amount) { addRep(amount); }

    public int getWaterMax() { return waterMax; }

    public void setWaterMax(int waterMax) { this.waterMax = waterMax; }

    public int getFatigueMax() { return fatigueMax; }

    public void setFatigueMax(int fatigueMax) { this.fatigueMax = fatigueMax; }

    /** Adds (or, when negative, takes) rest, kept between 0 and the maximum. */
    public void addFatigue(int amount) {
        fatigue = Math.max(0, Math.min(fatigueMax, fatigue + amount));
    }

    public int getHealthyGreenHeartMax() { return healthyGreenHeartMax; }

    public void setHealthyGreenHeartMax(int healthyGreenHeartMax) { this.healthyGreenHeartMax = healthyGreenHeartMax; }

    /** Adds (or, when negative, takes) green heart, kept between 0 and the maximum. */
    public void addHealthyGreenHeart(int amount) {
        healthyGreenHeart = Math.max(0, Math.min(healthyGreenHeartMax, healthyGreenHeart + amount));
    }

    public float getTemperature() { return temperature; }

    public void setTemperature(float temperature) { this.temperature = temperature; }

    /** Sends the player's manor data to the player's client. */
    public void send2() {
        root.sendManorData();
    }

    public void saveToNBT(NBTTagCompound nbt) {
        nbt.func_74768_a("magicMax", magicMax);
        nbt.func_74768_a("mana", mana);
        nbt.func_74768_a("magicReply", magicReply);
        nbt.func_74768_a("waterMax", waterMax);
        nbt.func_74768_a("fatigueMax", fatigueMax);
        nbt.func_74768_a("fatigue", fatigue);
        nbt.func_74768_a("healthyGreenHeartMax", healthyGreenHeartMax);
        nbt.func_74768_a("healthyGreenHeart", healthyGreenHeart);
        nbt.func_74776_a("temperature", temperature);
        NBTTagCompound pos = new NBTTagCompound();
        manorCenterPos.saveToNBT(pos);
        nbt.func_74782_a("manorCenterPos", pos);
        nbt.func_74768_a("manorBoundary", manorBoundary);
    }

    public void readFromNBT(NBTTagCompound nbt) {
        magicMax = NBTHelp.getIntSafe("magicMax", nbt, 2000);
        // Read after magicMax so a save without mana starts full: magicMax 3000 and no mana key
        // gives 3000.
        mana = NBTHelp.getIntSafe("mana", nbt, magicMax);
        magicReply = nbt.func_74762_e("magicReply");
        waterMax = NBTHelp.getIntSafe("waterMax", nbt, 1000);
        fatigueMax = NBTHelp.getIntSafe("fatigueMax", nbt, 1000);
        fatigue = NBTHelp.getIntSafe("fatigue", nbt, fatigueMax);
        healthyGreenHeartMax = NBTHelp.getIntSafe("healthyGreenHeartMax", nbt, 1000);
        healthyGreenHeart = NBTHelp.getIntSafe("healthyGreenHeart", nbt, healthyGreenHeartMax);
        // Type 99 matches a tag of any number type; without one the temperature is 20.
        temperature = nbt.func_150297_b("temperature", 99) ? nbt.func_74760_g("temperature") : 20.0F;
        // With no manorCenterPos key, Pos reads an empty compound.
        manorCenterPos.readFromNBT(nbt.func_74775_l("manorCenterPos"));
        manorBoundary = NBTHelp.getIntSafe("manorBoundary", nbt, 150);
    }
}
