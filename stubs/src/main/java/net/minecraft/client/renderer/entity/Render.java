// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

/** Draws one kind of entity; nothing is drawn here. */
public abstract class Render {
    protected RenderManager field_76990_c;
    protected float field_76989_e;

    public abstract void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks);

    protected abstract ResourceLocation func_110775_a(Entity entity);

    protected void func_110777_b(Entity entity) {
        func_110776_a(func_110775_a(entity));
    }

    protected void func_110776_a(ResourceLocation texture) {}

    public void setRenderManager(RenderManager manager) { this.field_76990_c = manager; }
}
