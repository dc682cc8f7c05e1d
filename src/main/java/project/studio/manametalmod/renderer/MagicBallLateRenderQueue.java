/*
 * Collects entities during a frame and draws them all in one later pass, sorted by the comparator
 * below. An identity map stops an entity from being queued twice, and the list is emptied after
 * each render call, so callers queue entities during the frame and then call render once. The
 * whole GL server and client attribute state is pushed around the pass. The rendering flag is true
 * while queued entities are being drawn, so their renderers can tell they are in this pass.
 */
package project.studio.manametalmod.renderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

import org.lwjgl.opengl.GL11;

public final class MagicBallLateRenderQueue {
    /**
     * The value -1 has every bit set, so glPushClientAttrib saves every client attribute group.
     */
    private static final int GL_CLIENT_ALL_ATTRIB_BITS = -1;
    private static final List<Entity> QUEUE = new ArrayList<Entity>();
    /**
     * Identity keys compare entities by reference rather than equals, so each entity object is
     * queued at most once per pass.
     */
    private static final Map<Entity, Boolean> QUEUED = new IdentityHashMap<Entity, Boolean>();
    /**
     * Set only while the try block in render runs, and reset in its finally.
     */
    private static boolean rendering;

    private MagicBallLateRenderQueue() {
    }

    public static boolean isRendering() {
        return rendering;
    }

    public static void queue(Entity entity) {
        if (entity == null || QUEUED.containsKey(entity)) {
            return;
        }
        QUEUE.add(entity);
        QUEUED.put(entity, Boolean.TRUE);
    }

    public static void render(final float partialTicks) {
        // Returning here skips all GL pushes when nothing was queued.
        if (QUEUE.isEmpty()) {
            return;
        }

        final Minecraft minecraft = Minecraft.func_71410_x();
        final EntityLivingBase viewer = minecraft.field_71451_h;
        // Without a world or a viewer the queue is dropped, so entities are not carried into a
        // later frame.
        if (minecraft.field_71441_e == null || viewer == null) {
            clear();
            return;
        }

        // Farthest first, so nearer translucent balls are drawn over farther ones.
        Collections.sort(QUEUE, new Comparator<Entity>() {
            @Override
            public int compare(Entity first, Entity second) {
                double firstDistance = first.func_70068_e(viewer);
                double secondDistance = second.func_70068_e(viewer);
                // Descending order: if first gives 4 and second gives 9, this returns 1 and the 9
                // entity is drawn first.
                return firstDistance < secondDistance ? 1 : firstDistance > secondDistance ? -1 : 0;
            }
        });

        // The lightmap values are saved by hand because the finally block sets them again from
        // these copies.
        float oldBrightnessX = OpenGlHelper.lastBrightnessX;
        float oldBrightnessY = OpenGlHelper.lastBrightnessY;
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        GL11.glPushClientAttrib(GL_CLIENT_ALL_ATTRIB_BITS);

        rendering = true;
        try {
            OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
            OpenGlHelper.func_77472_b(OpenGlHelper.field_77478_a);
            for (int i = 0; i < QUEUE.size(); ++i) {
                Entity entity = QUEUE.get(i);
                // Entities flagged by field_70128_L, or whose field_70170_p is not the current
                // world, are skipped but still cleared below.
                if (entity.field_70128_L || entity.field_70170_p != minecraft.field_71441_e) {
                    continue;
                }
                RenderManager.field_78727_a.func_147936_a(entity, partialTicks, false);
            }
        } finally {
            // Runs even if a renderer throws, so the flag, the queue and both attribute stacks
            // never stay changed; pops mirror the pushes in reverse.
            rendering = false;
            clear();
            GL11.glPopClientAttrib();
            GL11.glPopAttrib();
            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, oldBrightnessX, oldBrightnessY);
        }
    }

    private static void clear() {
        QUEUE.clear();
        QUEUED.clear();
    }
}
