/*
 * Draws the selection and clone-preview outlines in world space. Corner A is a red block, corner B
 * is blue, and the region they span is orange. When a clone preview is active, its target region
 * is green, with a yellow arrow showing where the source's +X axis points. Everything is drawn
 * twice: first faint with depth testing off so it shows through terrain, then nearly opaque with
 * depth testing on. GL matrix and attribute state is pushed first and popped at the end, so the
 * changes made here stay inside this method.
 */
package project.studio.manametalmod.worldedit;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.AxisAlignedBB;
import net.minecraftforge.client.event.RenderWorldLastEvent;

import org.lwjgl.opengl.GL11;

import project.studio.manametalmod.core.Pos;

@SideOnly(Side.CLIENT)
public final class WorldEditSelectionRenderer {
    private WorldEditSelectionRenderer() {
    }

    public static void render(final RenderWorldLastEvent event) {
        final Minecraft mc = Minecraft.func_71410_x();
        // isInWorld also clears a selection left over from another world, so nothing stale is
        // drawn.
        if (mc.field_71439_g == null || mc.field_71441_e == null || !WorldEditSelection.isInWorld(mc.field_71441_e)) {
            return;
        }

        final Pos pointA = WorldEditSelection.getPointA();
        final Pos pointB = WorldEditSelection.getPointB();

        GL11.glPushMatrix();
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT
                | GL11.GL_TEXTURE_BIT | GL11.GL_LINE_BIT);
        // Shifting by the negated RenderManager.field_78725_b, field_78726_c and field_78723_d
        // offsets lets the boxes below be given in absolute block coordinates.
        GL11.glTranslated(-RenderManager.field_78725_b, -RenderManager.field_78726_c, -RenderManager.field_78723_d);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_BLEND);
        // 770 and 771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, the usual alpha blending for
        // colour, with the alpha channel taken as source 1, destination 0.
        OpenGlHelper.func_148821_a(770, 771, 1, 0);
        // Depth writes stay off, so these translucent lines never hide each other or later
        // geometry; the mask is restored before popping.
        GL11.glDepthMask(false);

        // The see-through pass at alpha 0.2 runs without depth testing, and the second pass at
        // 0.92 only draws where the lines are not behind terrain.
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        drawSelections(pointA, pointB, 0.2F);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        drawSelections(pointA, pointB, 0.92F);

        GL11.glDepthMask(true);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glPopAttrib();
        GL11.glPopMatrix();
    }

    private static void drawSelections(final Pos pointA, final Pos pointB, final float alpha) {
        GL11.glLineWidth(3.0F);
        drawBox(toBlockBox(pointA), 1.0F, 0.18F, 0.18F, alpha);
        // Until corner B exists, only corner A's block is outlined.
        if (pointB == null) {
            return;
        }

        drawBox(toBlockBox(pointB), 0.18F, 0.48F, 1.0F, alpha);

        GL11.glLineWidth(2.0F);
        drawBox(toSelectionBox(pointA, pointB), 1.0F, 0.78F, 0.12F, alpha);

        final Minecraft mc = Minecraft.func_71410_x();
        // The clone target is drawn only while the client state reports a preview in the current
        // world.
        if (WorldEditCloneClientState.isActive(mc.field_71441_e)) {
            GL11.glLineWidth(3.0F);
            final Pos targetA = WorldEditCloneClientState.getTargetA();
            final Pos targetB = WorldEditCloneClientState.getTargetB();
            drawBox(toSelectionBox(targetA, targetB), 0.18F, 1.0F, 0.62F, alpha);
            drawDirectionArrow(targetA, targetB, WorldEditCloneClientState.getPositiveXDirectionX(),
                    WorldEditCloneClientState.getPositiveXDirectionZ(), alpha);
        }
    }

    private static void drawDirectionArrow(final Pos targetA, final Pos targetB, final int directionX,
            final int directionZ, final float alpha) {
        // Blocks span min to max + 1, so the footprint centre is (min + max + 1) / 2: X 10 to 13
        // gives 12.0.
        final double centerX = (Math.min(targetA.X, targetB.X) + Math.max(targetA.X, targetB.X) + 1.0D) * 0.5D;
        final double centerZ = (Math.min(targetA.Z, targetB.Z) + Math.max(targetA.Z, targetB.Z) + 1.0D) * 0.5D;
        // Just above the top face of the highest target block, so the arrow is not hidden inside
        // it.
        final double y = Math.max(targetA.Y, targetB.Y) + 1.08D;
        // The tip lies 2.5 blocks from the centre along the direction. The barbs start 0.8 back
        // from the tip and 0.55 to either side, along the direction turned a quarter turn. For
        // direction (1, 0), the tip is at centre X + 2.5 and the barbs end at X + 1.7, Z ± 0.55.
        final double tipX = centerX + directionX * 2.5D;
        final double tipZ = centerZ + directionZ * 2.5D;
        final double baseX = tipX - directionX * 0.8D;
        final double baseZ = tipZ - directionZ * 0.8D;
        final double sideX = -directionZ * 0.55D;
        final double sideZ = directionX * 0.55D;

        GL11.glLineWidth(4.0F);
        GL11.glColor4f(1.0F, 0.86F, 0.16F, alpha);
        GL11.glBegin(GL11.GL_LINES);
        GL11.glVertex3d(centerX, y, centerZ);
        GL11.glVertex3d(tipX, y, tipZ);

        GL11.glVertex3d(tipX, y, tipZ);
        GL11.glVertex3d(baseX + sideX, y, baseZ + sideZ);

        GL11.glVertex3d(tipX, y, tipZ);
        GL11.glVertex3d(baseX - sideX, y, baseZ - sideZ);
        GL11.glEnd();
    }

    private static AxisAlignedBB toBlockBox(final Pos pos) {
        // The single-block box goes through func_72314_b with 0.004 per axis, while the region box
        // uses 0.008, so the two outlines are not drawn with the same bounds where they meet.
        return AxisAlignedBB.func_72330_a(pos.X, pos.Y, pos.Z, pos.X + 1.0D, pos.Y + 1.0D, pos.Z + 1.0D)
                .func_72314_b(0.004D, 0.004D, 0.004D);
    }

    private static AxisAlignedBB toSelectionBox(final Pos pointA, final Pos pointB) {
        final double minX = Math.min(pointA.X, pointB.X);
        final double minY = Math.min(pointA.Y, pointB.Y);
        final double minZ = Math.min(pointA.Z, pointB.Z);
        // The +1 makes the far corner's block fully included: corners at X 2 and 5 give a box from
        // 2.0 to 6.0.
        final double maxX = Math.max(pointA.X, pointB.X) + 1.0D;
        final double maxY = Math.max(pointA.Y, pointB.Y) + 1.0D;
        final double maxZ = Math.max(pointA.Z, pointB.Z) + 1.0D;
        return AxisAlignedBB.func_72330_a(minX, minY, minZ, maxX, maxY, maxZ).func_72314_b(0.008D, 0.008D, 0.008D);
    }

    private static void drawBox(final AxisAlignedBB box, final float r, final float g, final float b,
            final float alpha) {
        GL11.glColor4f(r, g, b, alpha);
        RenderGlobal.func_147590_a(box, -1);
    }
}
