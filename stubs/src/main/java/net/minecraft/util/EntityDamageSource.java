// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.util;

import net.minecraft.entity.Entity;

/** Damage caused by an entity, such as a mob's or a player's attack. */
public class EntityDamageSource extends DamageSource {
    protected Entity field_76386_o;

    public EntityDamageSource(String type, Entity entity) {
        super(type);
        this.field_76386_o = entity;
    }

    public Entity func_76346_g() { return field_76386_o; }
}
