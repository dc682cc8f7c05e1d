package project.studio.manametalmod.potion;

import java.util.List;

import net.minecraft.entity.EntityLivingBase;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;

/** One of the mod's effects on an entity: its seconds left, its level (0 is the first) and three values of its own. */
public class PotionEffectM3 {
    public final PotionM3 potion;
    public int TIME;
    public int LV;
    public int data1;
    public int data2;
    public int data3;

    public PotionEffectM3(PotionM3 potion, int time, int level) {
        this.potion = potion;
        this.TIME = time;
        this.LV = level;
    }

    public PotionEffectM3 setData(int data1, int data2, int data3) {
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
        return this;
    }

    /**
     * Gives the effect for the seconds at the level. An effect already there of a higher level is
     * kept; of the same level it lasts the longer of the two.
     */
    public static void addPotion(ManaMetalModRoot root, PotionM3 potion, int time, int level) {
        addPotion(root, new PotionEffectM3(potion, time, level));
    }

    /** The same with an effect that carries its values. */
    public static void addPotion(ManaMetalModRoot root, PotionEffectM3 effect) {
        PotionEffectM3 old = root.potions.get(effect.potion);
        // A higher level already there wins: the new effect, its time and values included, is
        // dropped.
        if (old != null && old.LV > effect.LV) return;
        // At the same level the longer time wins, e.g. 30 left and 10 new keep 30; a lower level
        // is replaced outright even when it had more time.
        if (old != null && old.LV == effect.LV) effect.TIME = Math.max(effect.TIME, old.TIME);
        // The given object itself is stored, so changing it later changes the active effect, and
        // its values replace the old effect's.
        root.potions.put(effect.potion, effect);
    }

    /** The same for an entity; one that carries no mod data gets nothing. */
    public static void addPotion(EntityLivingBase entity, PotionM3 potion, int time, int level) {
        ManaMetalModRoot root = MMM.getEntityNBT(entity);
        if (root != null) addPotion(root, potion, time, level);
    }

    public static void addPotion(EntityLivingBase entity, PotionEffectM3 effect) {
        ManaMetalModRoot root = MMM.getEntityNBT(entity);
        if (root != null) addPotion(root, effect);
    }

    public static void addPotionList(List<? extends EntityLivingBase> entities, PotionM3 potion, int time, int level) {
        for (EntityLivingBase entity : entities) addPotion(entity, potion, time, level);
    }

    /** Gives the effect again one level higher, up to the top level, for the full seconds. */
    public static void addPotionUpLV(EntityLivingBase entity, PotionM3 potion, int time, int maxLevel) {
        ManaMetalModRoot root = MMM.getEntityNBT(entity);
        if (root != null) addPotionUpLV(root, potion, time, maxLevel);
    }

    public static void addPotionUpLV(ManaMetalModRoot root, PotionM3 potion, int time, int maxLevel) {
        PotionEffectM3 old = root.potions.get(potion);
        // The first call gives level 0, each later one a level more up to maxLevel, e.g. with a
        // top of 2: 0, 1, 2, 2; an effect above maxLevel is brought down to it.
        int level = old == null ? 0 : Math.min(old.LV + 1, maxLevel);
        // The time is reset to the given seconds, not added to, and the values start again at 0.
        root.potions.put(potion, new PotionEffectM3(potion, time, level));
    }

    /** Whether the entity has the effect. */
    public static boolean isPotion(EntityLivingBase entity, PotionM3 potion) {
        ManaMetalModRoot root = MMM.getEntityNBT(entity);
        // An entity without mod data counts as not having the effect.
        return root != null && isPotion(root, potion);
    }

    public static void removePotion(EntityLivingBase entity, PotionM3 potion) {
        ManaMetalModRoot root = MMM.getEntityNBT(entity);
        if (root != null) removePotion(root, potion);
    }

    public static void removePotion(ManaMetalModRoot root, PotionM3 potion) {
        // Removing an effect the entity does not have changes nothing.
        root.potions.remove(potion);
    }

    /** The effect on the entity's data; null when it has none of the kind. */
    public static PotionEffectM3 getPotionEffectM3(ManaMetalModRoot root, PotionM3 potion) {
        return root.potions.get(potion);
    }

    public static boolean isPotion(ManaMetalModRoot root, PotionM3 potion) {
        return root.potions.containsKey(potion);
    }
}
