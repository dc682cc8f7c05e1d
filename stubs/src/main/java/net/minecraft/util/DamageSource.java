// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.util;

import net.minecraft.entity.Entity;

/** What hurt an entity: a type name and, for some, the entity behind it. */
public class DamageSource {
    public static final DamageSource field_76372_a = new DamageSource("inFire");
    public static final DamageSource field_76369_e = new DamageSource("drown");
    public static final DamageSource field_76376_m = new DamageSource("magic");
    public String field_76373_n;

    public DamageSource(String type) {
        this.field_76373_n = type;
    }

    /** The entity that caused the damage; none for plain sources. */
    public Entity func_76346_g() { return null; }

    /**
     * Sets no explosion flag, unlike the game's.
     */
    public DamageSource func_94540_d() {
        return this;
    }
}
