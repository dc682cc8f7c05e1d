// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.world.World;

/** A hostile mob: it goes for the nearest player within 16 blocks who can be hurt and hits in melee. */
public abstract class EntityMob extends EntityCreature implements IMob {
    public EntityMob(World world) {
        super(world);
        this.field_70728_aV = 5;
    }

    protected Entity findPlayerToAttack() {
        return field_70170_p.closestPlayer(this, 16.0D, true);
    }

    public boolean func_70652_k(Entity entity) {
        float damage = (float) func_110148_a(SharedMonsterAttributes.field_111264_e).getAttributeValue();
        setLastAttacker(entity);
        // Unlike the game, no knockback, enchantment bonus or fire aspect is applied.
        return entity.func_70097_a(new EntityDamageSource("mob", this), damage);
    }

    protected void func_70785_a(Entity entity, float distance) {
        if (field_70724_aR <= 0 && distance < 2.0F && entity.field_70121_D.field_72337_e > field_70121_D.field_72338_b
                && entity.field_70121_D.field_72338_b < field_70121_D.field_72337_e) {
            field_70724_aR = 20;
            func_70652_k(entity);
        }
    }

    /** Whether it is dark enough here to spawn; the stand-in's world is lit everywhere. */
    protected boolean func_70814_o() { return false; }
}
