// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;

/** The renderer of each entity class, and the camera they draw for. */
public class RenderManager {
    public static RenderManager field_78727_a = new RenderManager();
    public static double field_78725_b;
    public static double field_78726_c;
    public static double field_78723_d;
    /** The viewer's yaw and pitch. */
    public float field_78735_i;
    public float field_78732_j;
    private final Map<Class<? extends Entity>, Render> renderers = new HashMap<Class<? extends Entity>, Render>();

    public void register(Class<? extends Entity> entityClass, Render render) {
        renderers.put(entityClass, render);
        render.setRenderManager(this);
    }

    /** The renderer of the entity's class or its closest superclass that has one. */
    public Render getRenderer(Class<?> entityClass) {
        for (Class<?> type = entityClass; type != null; type = type.getSuperclass()) {
            Render render = renderers.get(type);
            if (render != null) return render;
        }
        return null;
    }

    /** Draws the entity where it stands, relative to the camera's position. */
    public boolean func_147936_a(Entity entity, float partialTicks, boolean hidden) {
        Render render = getRenderer(entity.getClass());
        if (render == null) return false;
        // Uses the current position and yaw here; the game interpolates both from the last tick by
        // partialTicks.
        render.func_76986_a(entity, entity.field_70165_t - field_78725_b, entity.field_70163_u - field_78726_c, entity.field_70161_v - field_78723_d,
                entity.field_70177_z, partialTicks);
        return true;
    }
}
