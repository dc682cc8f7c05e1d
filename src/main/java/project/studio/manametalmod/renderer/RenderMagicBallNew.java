/*
 * Draws a magic ball entity as a single textured quad with a small wobble, a fixed brightness
 * level and translucent blending. The quad is turned by two angles read from field_76990_c.
 * getIcon picks the icon from the entity's space texture ID, or from its element when that ID is
 * -1, and func_76986_a draws nothing when no icon is found. func_76986_a draws only while
 * MagicBallLateRenderQueue reports it is rendering; otherwise it queues the entity and returns, so
 * drawing happens on a later call. The tuning fields are read on each draw, with alpha and
 * brightness clamped to 0..1 there and the shake values used as given.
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
import project.studio.manametalmod.magic.ManaElements;
import project.studio.manametalmod.mob.EntityMagicBallNew;

public class RenderMagicBallNew extends Render {
	public float alpha;
	public float brightness;
	/**
	 * Wobble amplitude along X and Z; Y uses 65 percent of it, so the default 0.025 gives 0.01625
	 * on Y.
	 */
	public float shakeStrength;
	/**
	 * Multiplier on time inside the wobble sines; larger values shake faster.
	 */
	public float shakeSpeed;
	/**
	 * When true, element balls (space texture ID -1) blend additively; balls with a space texture
	 * always use ordinary alpha blending.
	 */
	public boolean elementalAdditiveBlend;
	/**
	 * Passed to glDepthMask: with false the quad is still hidden behind nearer geometry but leaves
	 * the depth buffer unchanged.
	 */
	public boolean writeDepth;

	public RenderMagicBallNew() {
		this.alpha = 0.78F;
		this.brightness = 1.0F;
		this.shakeStrength = 0.025F;
		this.shakeSpeed = 0.32F;
		this.elementalAdditiveBlend = true;
		this.writeDepth = false;
	}

	/**
	 * IDs -2 and 0 through 29 each map to an icon; any other ID except -1 yields null, as does any
	 * element without a case, and func_76986_a treats null as nothing to draw.
	 */
	public IIcon getIcon(ManaElements e, EntityMagicBallNew ball) {
		IIcon iicon = null;
		if (ball.getSpaceTextureID() != -1) {
			switch (ball.getSpaceTextureID()) {
			case 0: {
				iicon = ItemElementsMagicBall.fx_red;
				break;
			}
			case 1: {
				iicon = ItemElementsMagicBall.fx_orange;
				break;
			}
			case 2: {
				iicon = ItemElementsMagicBall.fx_red_mine;
				break;
			}
			case 3: {
				iicon = ItemElementsMagicBall.fx_purple;
				break;
			}
			case -2: {
				iicon = ItemElementsMagicBall.air;
				break;
			}
			case 4: {
				iicon = ItemElementsMagicBall.cannon;
				break;
			}
			case 5: {
				iicon = ItemElementsMagicBall.fx1;
				break;
			}
			case 6: {
				iicon = ItemElementsMagicBall.fx3;
				break;
			}
			case 7: {
				iicon = ItemElementsMagicBall.skill_1;
				break;
			}
			case 8: {
				iicon = ItemElementsMagicBall.skill_2;
				break;
			}
			case 9: {
				iicon = ItemElementsMagicBall.skill_3;
				break;
			}
			case 10: {
				iicon = ItemElementsMagicBall.fx4;
				break;
			}
			case 11: {
				iicon = ItemElementsMagicBall.fx5;
				break;
			}
			case 12: {
				iicon = ItemElementsMagicBall.skill_4;
				break;
			}
			case 13: {
				iicon = ItemElementsMagicBall.skill_5;
				break;
			}
			case 27: {
				iicon = ItemElementsMagicBall.fx17;
				break;
			}
			case 25: {
				iicon = ItemElementsMagicBall.fx15;
				break;
			}
			case 16: {
				iicon = ItemElementsMagicBall.fx8;
				break;
			}
			case 17: {
				iicon = ItemElementsMagicBall.fx9;
				break;
			}
			case 28: {
				iicon = ItemElementsMagicBall.fx18;
				break;
			}
			case 19: {
				iicon = ItemElementsMagicBall.fx11;
				break;
			}
			case 29: {
				iicon = ItemElementsMagicBall.fx19;
				break;
			}
			case 22: {
				iicon = ItemElementsMagicBall.ice;
				break;
			}
			case 24: {
				iicon = ItemElementsMagicBall.fx14;
				break;
			}
			case 26: {
				iicon = ItemElementsMagicBall.fx16;
				break;
			}
			case 23: {
				iicon = ItemElementsMagicBall.record;
				break;
			}
			case 18: {
				iicon = ItemElementsMagicBall.fx10;
				break;
			}
			case 21: {
				iicon = ItemElementsMagicBall.fx13;
				break;
			}
			case 20: {
				iicon = ItemElementsMagicBall.fx12;
				break;
			}
			case 14: {
				iicon = ItemElementsMagicBall.fx6;
				break;
			}
			case 15: {
				iicon = ItemElementsMagicBall.fx7;
				break;
			}
			}
		} else {
			// e must be non-null here, since a switch on a null enum throws NullPointerException;
			// e is used only in this branch.
			switch (e) {
			case Wind: {
				iicon = ItemElementsMagicBall.windball;
				break;
			}
			case Dark: {
				iicon = ItemElementsMagicBall.darkball;
				break;
			}
			case Earthm: {
				iicon = ItemElementsMagicBall.earthmball;
				break;
			}
			case Fire: {
				iicon = ItemElementsMagicBall.fireball;
				break;
			}
			case Grass: {
				iicon = ItemElementsMagicBall.grassball2;
				break;
			}
			case Ice: {
				iicon = ItemElementsMagicBall.iceball;
				break;
			}
			case Light: {
				iicon = ItemElementsMagicBall.lightball;
				break;
			}
			case Magic: {
				iicon = ItemElementsMagicBall.magicball;
				break;
			}
			case Thunder: {
				iicon = ItemElementsMagicBall.thunderball;
				break;
			}
			case Water: {
				iicon = ItemElementsMagicBall.waterball;
				break;
			}
			}
		}
		return iicon;
	}

	@Override
	public void func_76986_a(final Entity entity, final double x, final double y,
			final double z, final float yaw, final float partialTicks) {
		// Outside the queue's rendering pass the entity is handed to MagicBallLateRenderQueue and
		// nothing is drawn on this call.
		if (!MagicBallLateRenderQueue.isRendering()) {
			MagicBallLateRenderQueue.queue(entity);
			return;
		}
		final EntityMagicBallNew e = (EntityMagicBallNew) entity;
		if (e.field_70173_aa <= 1) {
			return;
		}
		final IIcon iicon = this.getIcon(e.GetElements(), e);
		if (iicon == null) {
			return;
		}
		// Saved so the finally block can put back the brightness coordinates that func_77475_a
		// overrides below.
		final float oldBrightnessX = OpenGlHelper.lastBrightnessX;
		final float oldBrightnessY = OpenGlHelper.lastBrightnessY;
		// brightness 1.0 gives 240 and 0.5 gives 120; renderBall packs this value into both halves
		// of its brightness int.
		final float fixedBrightness = clamp(this.brightness, 0.0f, 1.0f) * 240.0f;
		final float renderAlpha = clamp(this.alpha, 0.0f, 1.0f);
		// Adding partialTicks makes time move smoothly between updates, and the phase from
		// func_145782_y() puts balls with different values out of step.
		final double time = e.field_70173_aa + partialTicks;
		final double phase = e.func_145782_y() * 0.754877666d;
		// The axes use different speed and phase factors, so the offset wanders instead of moving
		// along a line; at time 0 and phase 0, X and Y are 0 and Z is the full 0.025.
		final double shakeX = Math.sin(time * this.shakeSpeed + phase) * this.shakeStrength;
		final double shakeY = Math.sin(time * this.shakeSpeed * 0.73d + phase * 1.37d) * this.shakeStrength * 0.65d;
		final double shakeZ = Math.cos(time * this.shakeSpeed * 0.91d + phase * 0.83d) * this.shakeStrength;
		GL11.glPushMatrix();
		// Paired with the pops in finally, so enable flags, blend, depth mask, color and the
		// transform are restored even if drawing throws.
		GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_TEXTURE_BIT | GL11.GL_COLOR_BUFFER_BIT
				| GL11.GL_DEPTH_BUFFER_BIT | GL11.GL_LIGHTING_BIT | GL11.GL_CURRENT_BIT);
		try {
			OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
			GL11.glTranslated(x + shakeX, y + shakeY, z + shakeZ);
			final float size = e.getBallSize();
			// The unit quad built in renderBall is scaled by this, so size sets the quad's width
			// in world units.
			GL11.glScalef(size, size, size);
			GL11.glEnable(32826);
			GL11.glDisable(2896);
			GL11.glEnable(3042);
			GL11.glEnable(2929);
			GL11.glDepthMask(this.writeDepth);
			// Source alpha with factor 1 adds the ball onto what is behind it; the else branch
			// uses the usual source-alpha and one-minus-source-alpha blend.
			if (this.elementalAdditiveBlend && e.getSpaceTextureID() == -1) {
				OpenGlHelper.func_148821_a(770, 1, 1, 0);
			} else {
				OpenGlHelper.func_148821_a(770, 771, 1, 0);
			}
			OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, fixedBrightness, fixedBrightness);
			GL11.glColor4f(1.0f, 1.0f, 1.0f, renderAlpha);
			// Runs before renderBall so the texture from func_110775_a is bound when the icon UVs
			// are used.
			this.func_110777_b(entity);
			this.renderBall(Tessellator.field_78398_a, iicon, e, renderAlpha, (int) fixedBrightness);
		} finally {
			OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, oldBrightnessX, oldBrightnessY);
			GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			GL11.glPopAttrib();
			GL11.glPopMatrix();
		}
	}

	/**
	 * The IIcon UVs from ItemElementsMagicBall are read against this texture, so the two must stay
	 * matched.
	 */
	protected ResourceLocation func_110775_a(final Entity entity) {
		return TextureMap.field_110576_c;
	}

	/**
	 * Derives alpha and the brightness level from the fields as func_76986_a does; it sets up no
	 * translation, scale, blending or texture, so the caller must.
	 */
	public void renderBall(final Tessellator par1Tessellator, final IIcon par2Icon,
			final EntityMagicBallNew ball) {
		final int fixedBrightness = (int) (clamp(this.brightness, 0.0f, 1.0f) * 240.0f);
		this.renderBall(par1Tessellator, par2Icon, ball, clamp(this.alpha, 0.0f, 1.0f), fixedBrightness);
	}

	public void renderBall(final Tessellator par1Tessellator, final IIcon par2Icon,
			final EntityMagicBallNew ball, final float alpha, final int fixedBrightness) {
		final float minU = par2Icon.func_94209_e();
		final float maxU = par2Icon.func_94212_f();
		final float minV = par2Icon.func_94206_g();
		final float maxV = par2Icon.func_94210_h();
		final float width = 1.0f;
		final float halfWidth = 0.5f;
		final float yOffset = 0.25f;
		// With lockIconY 0 the quad turns about Y by 180 minus the first field_76990_c angle; any
		// other value skips this turn and keeps only the tilt about X.
		if (ball.lockIconY == 0) {
			GL11.glRotatef(180.0f - this.field_76990_c.field_78735_i, 0.0f, 1.0f, 0.0f);
		}
		GL11.glRotatef(-this.field_76990_c.field_78732_j, 1.0f, 0.0f, 0.0f);
		par1Tessellator.func_78382_b();
		par1Tessellator.func_78369_a(1.0f, 1.0f, 1.0f, alpha);
		// Packs the level into both 16-bit halves, e.g. 240 | 240 << 16 = 15728880.
		par1Tessellator.func_78380_c(fixedBrightness | fixedBrightness << 16);
		par1Tessellator.func_78375_b(0.0f, 1.0f, 0.0f);
		// The quad spans x -0.5..0.5 and y -0.25..0.75 at z 0, so the pivot sits a quarter up from
		// its bottom edge; bottom vertices take maxV and top ones minV.
		par1Tessellator.func_78374_a((double) (0.0f - halfWidth), (double) (0.0f - yOffset), 0.0, (double) minU, (double) maxV);
		par1Tessellator.func_78374_a((double) (width - halfWidth), (double) (0.0f - yOffset), 0.0, (double) maxU, (double) maxV);
		par1Tessellator.func_78374_a((double) (width - halfWidth), (double) (width - yOffset), 0.0, (double) maxU, (double) minV);
		par1Tessellator.func_78374_a((double) (0.0f - halfWidth), (double) (width - yOffset), 0.0, (double) minU, (double) minV);
		par1Tessellator.func_78381_a();
	}

	private static float clamp(final float value, final float min, final float max) {
		// NaN fails both comparisons and is returned unchanged.
		return (value < min) ? min : ((value > max) ? max : value);
	}
}
