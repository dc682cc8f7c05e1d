package project.studio.manametalmod.potion;

import java.util.List;

import net.minecraft.entity.EntityLivingBase;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;

/** One of the mod's effects on an entity: its seconds left and its level (0 is the first). */
public class PotionEffectM3 {
    public final PotionM3 potion;
    public int time;
    public int level;

    public PotionEffectM3(PotionM3 potion, int time, int level) {
        this.potion = potion;
        this.time = time;
        this.level = level;
    }

    /**
     * Gives the effect for the seconds at the level. An effect already there of a higher level is
     * kept; of the same level it lasts the longer of the two.
     */
    public static void addPotion(ManaMetalModRoot root, PotionM3 potion, int time, int level) {
        PotionEffectM3 old = root.potions.get(potion);
        if (old != null && old.level > level) return;
        if (old != null && old.level == level) time = Math.max(time, old.time);
        root.potions.put(potion, new PotionEffectM3(potion, time, level));
    }

    /** The same for an entity; one that carries no mod data gets nothing. */
    public static void addPotion(EntityLivingBase entity, PotionM3 potion, int time, int level) {
        ManaMetalModRoot root = MMM.getEntityNBT(entity);
        if (root != null) addPotion(root, potion, time, level);
    }

    public static void addPotionList(List<? extends EntityLivingBase> entities, PotionM3 potion, int time, int level) {
        for (EntityLivingBase entity : entities) addPotion(entity, potion, time, level);
    }

    /** Gives the effect again one level higher, up to the top level, for the full seconds. */
    public static void addPotionUpLV(EntityLivingBase entity, PotionM3 potion, int time, int maxLevel) {
        ManaMetalModRoot root = MMM.getEntityNBT(entity);
        if (root == null) return;
        PotionEffectM3 old = root.potions.get(potion);
        int level = old == null ? 0 : Math.min(old.level + 1, maxLevel);
        root.potions.put(potion, new PotionEffectM3(potion, time, level));
    }

    /** Whether the entity has the effect. */
    public static boolean isPotion(EntityLivingBase entity, PotionM3 potion) {
        ManaMetalModRoot root = MMM.getEntityNBT(entity);
        return root != null && root.potions.containsKey(potion);
    }

    public static void removePotion(EntityLivingBase entity, PotionM3 potion) {
        ManaMetalModRoot root = MMM.getEntityNBT(entity);
        if (root != null) root.potions.remove(potion);
    }
}
