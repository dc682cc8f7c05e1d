/*
 * Draws a gravity ball entity as two quads turned by the angles of field_76990_c: a larger
 * spinning halo from OUTER_TEXTURE and, over it, an icon quad chosen by the entity's type.
 * func_76986_a defers to MagicBallLateRenderQueue unless that queue is rendering. It then computes
 * a shared time, a phase from func_145782_y(), a brightness pulse and a wobble offset that moves
 * both quads. renderOuterBall scales, turns and spins the halo and drawOuterBall emits it;
 * setBallIcon then emits the icon quad tinted by the pulse. The two quads need different
 * alpha-test, depth-mask and blend settings, set one after the other inside a single pushed
 * attribute and matrix scope.
 */
package project.studio.manametalmod.renderer;

import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.Entity;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

import project.studio.manametalmod.magic.ItemElementsMagicBall;
import project.studio.manametalmod.mob.EntityMagicBallGravity;

public class RenderMagicBallgravity extends Render {
	/**
	 * Assigned from RenderMagicBallGravitySuper.OUTER_TEXTURE in the static block, so both
	 * renderers hold the same reference.
	 */
	public static final ResourceLocation OUTER_TEXTURE;
	public float minimumBrightness;
	/**
	 * Clamped at draw time to minimumBrightness..1, so a value below the minimum flattens the
	 * pulse; e.g. minimum 0.9 and maximum 0.5 give a steady 0.9.
	 */
	public float maximumBrightness;
	/**
	 * Also sets the speed of the halo's size pulse in renderOuterBall.
	 */
	public float brightnessPulseSpeed;
	public float shakeStrength;
	public float shakeSpeed;
	public boolean additiveBlend;
	/**
	 * Depth mask for the icon quad only; the halo is always drawn with depth writes off.
	 */
	public boolean writeDepth;
	/**
	 * Values below 1 are treated as 1 when the halo size is computed.
	 */
	public float outerScale;
	public float outerAlpha;
	/**
	 * Degrees added to the halo's Z rotation per unit of time; a negative value spins it the
	 * opposite way to a positive one.
	 */
	public float outerRotationSpeed;
	/**
	 * Alpha-test threshold for the halo only, clamped to 0..1.
	 */
	public float outerAlphaTest;

	public RenderMagicBallgravity() {
        this.minimumBrightness = 0.8F;
        this.maximumBrightness = 1.0F;
        this.brightnessPulseSpeed = 0.18F;
        this.shakeStrength = 0.020F;
        this.shakeSpeed = 0.10F;
        this.additiveBlend = true;
        this.writeDepth = true;
        this.outerScale = 1.45F;
        this.outerAlpha = 0.55F;
        this.outerRotationSpeed = -2.5F;
        this.outerAlphaTest = 0.001F;
	}

	/**
	 * Types 0 to 24 each map to an icon, with 1 and 3 both using gravity2 and 20 and 21 both using
	 * gravity20; any other type returns null, and func_76986_a then draws neither the halo nor the
	 * icon.
	 */
	public IIcon getIcon(final EntityMagicBallGravity e) {
		IIcon iicon = null;
		switch (e.getType()) {
		case 0: {
			iicon = ItemElementsMagicBall.gravity1;
			break;
		}
		case 1: {
			iicon = ItemElementsMagicBall.gravity2;
			break;
		}
		case 2: {
			iicon = ItemElementsMagicBall.gravity3;
			break;
		}
		case 3: {
			iicon = ItemElementsMagicBall.gravity2;
			break;
		}
		case 4: {
			iicon = ItemElementsMagicBall.gravity4;
			break;
		}
		case 5: {
			iicon = ItemElementsMagicBall.gravity5;
			break;
		}
		case 6: {
			iicon = ItemElementsMagicBall.gravity6;
			break;
		}
		case 7: {
			iicon = ItemElementsMagicBall.gravity7;
			break;
		}
		case 8: {
			iicon = ItemElementsMagicBall.gravity8;
			break;
		}
		case 9: {
			iicon = ItemElementsMagicBall.gravity9;
			break;
		}
		case 10: {
			iicon = ItemElementsMagicBall.gravity10;
			break;
		}
		case 11: {
			iicon = ItemElementsMagicBall.gravity11;
			break;
		}
		case 12: {
			iicon = ItemElementsMagicBall.gravity12;
			break;
		}
		case 13: {
			iicon = ItemElementsMagicBall.gravity13;
			break;
		}
		case 14: {
			iicon = ItemElementsMagicBall.gravity14;
			break;
		}
		case 15: {
			iicon = ItemElementsMagicBall.gravity15;
			break;
		}
		case 16: {
			iicon = ItemElementsMagicBall.gravity16;
			break;
		}
		case 17: {
			iicon = ItemElementsMagicBall.gravity17;
			break;
		}
		case 18: {
			iicon = ItemElementsMagicBall.gravity18;
			break;
		}
		case 19: {
			iicon = ItemElementsMagicBall.gravity19;
			break;
		}
		case 20: {
			iicon = ItemElementsMagicBall.gravity20;
			break;
		}
		case 21: {
			iicon = ItemElementsMagicBall.gravity20;
			break;
		}
		case 22: {
			iicon = ItemElementsMagicBall.gravity22;
			break;
		}
		case 23: {
			iicon = ItemElementsMagicBall.gravity23;
			break;
		}
		case 24: {
			iicon = ItemElementsMagicBall.gravity24;
			break;
		}
		}
		return iicon;
	}

	@Override
	public void func_76986_a(final Entity entity, final double x, final double y,
			final double z, final float yaw, final float partialTicks) {
		// Outside the queue's rendering pass the entity is only queued and nothing is drawn on
		// this call.
		if (!MagicBallLateRenderQueue.isRendering()) {
			MagicBallLateRenderQueue.queue(entity);
			return;
		}
		final EntityMagicBallGravity ball = (EntityMagicBallGravity) entity;
		final IIcon iicon = this.getIcon(ball);
		if (iicon == null) {
			return;
		}
		// Saved so the finally block can undo the fixed brightness set below.
		final float oldBrightnessX = OpenGlHelper.lastBrightnessX;
		final float oldBrightnessY = OpenGlHelper.lastBrightnessY;
		final float minimumBrightness = clamp(this.minimumBrightness, 0.0f, 1.0f);
        final float maximumBrightness = clamp(this.maximumBrightness, minimumBrightness, 1.0f);
        final double time = ball.field_70173_aa + partialTicks;
        // Offsets both the pulse and the wobble by func_145782_y(), so balls with different values
        // pulse and shake out of step.
        final double phase = ball.func_145782_y() * 0.618033988d;
        // Maps the sine from -1..1 into 0..1; with the default 0.8..1.0 range a pulse of 0.5 gives
        // brightness 0.9.
        final float pulse = (float)((Math.sin(time * this.brightnessPulseSpeed + phase) + 1.0d) * 0.5d);
        final float pulseBrightness = minimumBrightness + (maximumBrightness - minimumBrightness) * pulse;
        // Each axis uses its own speed and phase factors; Y gets 80 percent of the strength, e.g.
        // 0.016 with the default 0.020.
        final double shakeX = Math.sin(time * this.shakeSpeed + phase) * this.shakeStrength;
        final double shakeY = Math.cos(time * this.shakeSpeed * 0.81d + phase * 1.41d) * this.shakeStrength * 0.80d;
        final double shakeZ = Math.sin(time * this.shakeSpeed * 1.13d + phase * 0.67d) * this.shakeStrength;
        GL11.glPushMatrix();
		GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_TEXTURE_BIT | GL11.GL_COLOR_BUFFER_BIT
				| GL11.GL_DEPTH_BUFFER_BIT | GL11.GL_LIGHTING_BIT | GL11.GL_CURRENT_BIT);
		try {
			OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
            GL11.glTranslated(x + shakeX, y + shakeY, z + shakeZ);
            GL11.glEnable(32826);
		    GL11.glDisable(2896);
            GL11.glEnable(3042);
            GL11.glEnable(2929);
            GL11.glEnable(3008);
            // Pins both brightness coordinates at 240, the same level packed into 15728880 in
            // drawOuterBall and setBallIcon.
            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0f, 240.0f);
            // These alpha-test, depth-mask and blend settings are used for the halo. The lines after
            // it switch to the later values (0.01 threshold, writeDepth, normal alpha blend) for the
            // quad.
            GL11.glAlphaFunc(516, clamp(this.outerAlphaTest, 0.0f, 1.0f));
            GL11.glDepthMask(false);
            // Additive blending lets the halo brighten what lies behind it; it applies to the halo
            // only, since the blend is reset before the icon quad.
            if (this.additiveBlend) {
                OpenGlHelper.func_148821_a(770, 1, 1, 0);
            }
            else {
                OpenGlHelper.func_148821_a(770, 771, 1, 0);
            }
            // renderOuterBall binds OUTER_TEXTURE and keeps its turns, spin and scale inside its
            // own matrix push, so the icon quad starts again from the translated origin.
            this.renderOuterBall(ball, time);
            GL11.glAlphaFunc(516, 0.01f);
            GL11.glDepthMask(this.writeDepth);
            OpenGlHelper.func_148821_a(770, 771, 1, 0);
            GL11.glColor4f(pulseBrightness, pulseBrightness, pulseBrightness, 1.0f);
            // Needed after the halo because renderOuterBall left OUTER_TEXTURE bound, while the
            // icon UVs belong to the texture from func_110775_a.
            this.func_110777_b(entity);
            // This inner push confines ball.size and the rotations done in setBallIcon to the icon
            // quad.
            GL11.glPushMatrix();
            try {
                GL11.glScalef(ball.size, ball.size, ball.size);
                // Alpha is fixed at 1, so the icon's transparency comes only from its texture, cut
                // by the 0.01 alpha test.
                this.setBallIcon(Tessellator.field_78398_a, iicon, pulseBrightness, 1.0f);
            }
            finally {
                GL11.glPopMatrix();
            }
		}
		finally {
			OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, oldBrightnessX, oldBrightnessY);
			GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			GL11.glPopAttrib();
			GL11.glPopMatrix();
		}
	}

    private void renderOuterBall(final EntityMagicBallGravity ball, final double time) {
        final double pulseSpeed = this.brightnessPulseSpeed;
        // Swings between 0.94 and 1.06 at the brightness pulse speed, with its own phase factor on
        // func_145782_y().
        final float outerPulse = 1.0F + (float)Math.sin(time * pulseSpeed + ball.func_145782_y() * 0.37d) * 0.060F;
        // With ball.size 1 and default settings this gives about 1.36 to 1.54; a size below 0.01
        // is raised to 0.01 so the halo never shrinks to nothing.
        final float outerSize = Math.max(0.010F, ball.size) * Math.max(1.0F, this.outerScale) * outerPulse;
        this.func_110776_a(RenderMagicBallgravity.OUTER_TEXTURE);
        GL11.glPushMatrix();
        try {
            GL11.glRotatef(180.0F - this.field_76990_c.field_78735_i, 0.0F, 1.0F, 0.0F);
            GL11.glRotatef(-this.field_76990_c.field_78732_j, 1.0F, 0.0F, 0.0F);
            // Spins the halo in its own plane after the two turns above; the func_145782_y() term
            // gives balls with different values different starting angles.
            GL11.glRotatef((float)(time * this.outerRotationSpeed - ball.func_145782_y() * 11.0d), 0.0F, 0.0F, 1.0F);
            GL11.glScalef(outerSize, outerSize, outerSize);
            this.drawOuterBall(Tessellator.field_78398_a, clamp(this.outerAlpha, 0.0f, 1.0f));
        }
        finally {
            GL11.glPopMatrix();
        }
    }

    /**
     * Covers the full 0..1 UV range of OUTER_TEXTURE on the same -0.5..0.5 by -0.25..0.75 quad as
     * the icon; 15728880 is 240 | 240 << 16.
     */
    private void drawOuterBall(final Tessellator tessellator, final float alpha) {
        tessellator.func_78382_b();
        tessellator.func_78369_a(1.0F, 1.0F, 1.0F, alpha);
        tessellator.func_78380_c(15728880);
        tessellator.func_78375_b(0.0F, 0.0F, 1.0F);
        tessellator.func_78374_a(-0.5D, -0.25D, 0.0D, 0.0D, 1.0D);
        tessellator.func_78374_a(0.5D, -0.25D, 0.0D, 1.0D, 1.0D);
        tessellator.func_78374_a(0.5D, 0.75D, 0.0D, 1.0D, 0.0D);
        tessellator.func_78374_a(-0.5D, 0.75D, 0.0D, 0.0D, 0.0D);
        tessellator.func_78381_a();
    }

	protected ResourceLocation func_110775_a(final Entity entity) {
		return TextureMap.field_110576_c;
	}

    /**
     * Uses the same quad and the same two turns as the halo, without the spin and with the icon's
     * UVs; brightness tints all three color channels equally.
     */
    private void setBallIcon(final Tessellator par1Tessellator, final IIcon par2Icon, final float brightness, final float alpha) {
        final float minU = par2Icon.func_94209_e();
        final float maxU = par2Icon.func_94212_f();
        final float minV = par2Icon.func_94206_g();
        final float maxV = par2Icon.func_94210_h();
        final float width = 1.0f;
        final float halfWidth = 0.5f;
        final float yOffset = 0.25f;
        GL11.glRotatef(180.0f - this.field_76990_c.field_78735_i, 0.0f, 1.0f, 0.0f);
        GL11.glRotatef(-this.field_76990_c.field_78732_j, 1.0f, 0.0f, 0.0f);
        par1Tessellator.func_78382_b();
        par1Tessellator.func_78369_a(brightness, brightness, brightness, alpha);
        par1Tessellator.func_78380_c(15728880);
        par1Tessellator.func_78375_b(0.0F, 1.0F, 0.0F);
        par1Tessellator.func_78374_a((double)(0.0F - halfWidth), (double)(0.0F - yOffset), 0.0D, (double)minU, (double)maxV);
        par1Tessellator.func_78374_a((double)(width - halfWidth), (double)(0.0F - yOffset), 0.0D, (double)maxU, (double)maxV);
        par1Tessellator.func_78374_a((double)(width - halfWidth), (double)(width - yOffset), 0.0D, (double)maxU, (double)minV);
        par1Tessellator.func_78374_a((double)(0.0F - halfWidth), (double)(width - yOffset), 0.0D, (double)minU, (double)minV);
        par1Tessellator.func_78381_a();
    }

    private static float clamp(final float value, final float min, final float max) {
        // NaN fails both comparisons and is returned unchanged.
        return (value < min) ? min : ((value > max) ? max : value);
    }

	static {
        OUTER_TEXTURE = RenderMagicBallGravitySuper.OUTER_TEXTURE;
	}
}
