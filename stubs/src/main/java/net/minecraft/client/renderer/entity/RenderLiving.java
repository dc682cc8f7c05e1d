// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;

/** Draws a living entity with a model; nothing is drawn here. */
public abstract class RenderLiving extends Render {
    protected ModelBase field_77045_g;

    public RenderLiving(ModelBase model, float shadowSize) {
        this.field_77045_g = model;
        this.field_76989_e = shadowSize;
    }

    /** Scales or turns the model before it is drawn. */
    protected void func_77041_b(EntityLivingBase entity, float partialTicks) {}

    public void func_76986_a(EntityLiving entity, double x, double y, double z, float yaw, float partialTicks) {
        func_77041_b(entity, partialTicks);
        func_110777_b(entity);
    }

    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
        func_76986_a((EntityLiving) entity, x, y, z, yaw, partialTicks);
    }
}
