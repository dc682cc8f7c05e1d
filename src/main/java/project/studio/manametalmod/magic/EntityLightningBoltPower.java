package project.studio.manametalmod.magic;

import net.minecraft.entity.Entity;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

/** A bolt of magic lightning: what it strikes takes its damage as magic; the colour is the client's. */
public class EntityLightningBoltPower extends EntityLightningBolt {
    public final float damage;
    public final float red;
    public final float green;
    public final float blue;

    public EntityLightningBoltPower(World world, double x, double y, double z, float damage, float red, float green, float blue) {
        super(world, x, y, z);
        this.damage = damage;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    protected void strike(Entity entity) {
        // Each entity passed here takes the full damage with the magic source, with no falloff by
        // distance.
        entity.func_70097_a(DamageSource.field_76376_m, damage);
    }
}
