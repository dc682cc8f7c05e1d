/*
 * Draws a magic ball entity as camera-facing textured quads: an additive, counter-rotating outer
 * halo, an alpha-blended core that may write depth, and small sprites that shrink inward toward
 * the center, followed by untextured lightning strands. Every random shape comes from one shared
 * Random that is reseeded from the entity id, an index and a time slot. The same slot therefore
 * yields the same shape, and shapes stay fixed across frames until the slot changes. The public
 * fields are tuning values read on every render call. GL state is pushed and popped around each
 * group of passes.
 */
package project.studio.manametalmod.renderer;

import java.util.Random;

import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.mob.EntityMagicBallGravitySuper;

public class RenderMagicBallGravitySuper extends Render {

	public static final ResourceLocation MAIN_TEXTURE = new ResourceLocation(MMM.getMODID(),
			"textures/magic/SuperGravityBall.png");
	public static final ResourceLocation OUTER_TEXTURE = new ResourceLocation(MMM.getMODID(),
			"textures/magic/SuperGravityBallOuter.png");
	public static final ResourceLocation SMALL_BALL_TEXTURE = new ResourceLocation(MMM.getMODID(),
			"textures/magic/fx5.png");

	// Outer ball tuning.
	public float outerScale = 1.4F;
	/**
	 * Clamped to 0..1 before use.
	 */
	public float outerAlpha = 0.7F;
	/**
	 * Degrees per tick; the negative value spins the halo against the core.
	 */
	public float outerRotationSpeed = -2.5F;
	/**
	 * Alpha cutoff for the halo pass, clamped to 0..1.
	 */
	public float outerAlphaTest = 0.001F;

	// Main ball tuning: rotation plus a subtle breathing pulse.
	public float mainAlpha = 1.0F;
	public float mainRotationSpeed = 5.0F;
	/**
	 * Pulse is 1 + sin(time * speed + id * 0.37) * amount, so 0.08 makes the size swing between
	 * 0.92 and 1.08.
	 */
	public float mainPulseAmount = 0.08F;
	public float mainPulseSpeed = 0.18F;
	/**
	 * When true the core writes depth.
	 */
	public boolean mainWriteDepth = true;

	// Small balls fall from a sphere around the main ball toward its center.
	public int smallBallCount = 12;
	/**
	 * Sprite size as a fraction of ballSize.
	 */
	public float smallBallSize = 0.16F;
	public float smallBallSpawnRadius = 1.35F;
	/**
	 * Ticks for a sprite to go from the spawn radius to the center; zero or less disables the
	 * sprites.
	 */
	public float smallBallTravelTicks = 24.0F;
	/**
	 * Peak alpha, scaled by the fade curve.
	 */
	public float smallBallAlpha = 0.85F;

	// Lightning is generated around the main ball and flashes at a fixed frame rate.
	public int lightningCount = 3;
	/**
	 * Segments per strand; zero or less disables lightning.
	 */
	public int lightningSegments = 5;
	/**
	 * Strand length as a multiple of ballSize, randomly scaled by 0.65 to 1.0.
	 */
	public float lightningRadius = 1.15F;
	/**
	 * Half-width of each strand quad, multiplied by max(0.5, ballSize).
	 */
	public float lightningThickness = 0.012F;
	public float lightningAlpha = 0.72F;
	/**
	 * Ticks that one lightning shape is held before a new one is drawn.
	 */
	public int lightningRefreshTicks = 1;
	/**
	 * Colour of the wide glow pass; the thin inner pass is always white.
	 */
	public float lightningRed = 0.62F;
	public float lightningGreen = 0.45F;
	public float lightningBlue = 1.0F;

	/**
	 * Reseeded before each sprite and each strand, so its output depends only on the seed.
	 */
	private final Random effectRandom = new Random();

	@Override
	public void func_76986_a(Entity entity, double renderX, double renderY, double renderZ, float entityYaw, float partialTicks) {
		EntityMagicBallGravitySuper ball = (EntityMagicBallGravitySuper) entity;
		// Floored at 0.01 so the scale never reaches zero or goes negative.
		float ballSize = Math.max(0.01F, ball.size);
		// Tick count plus the partial tick, so animation runs smoothly between ticks.
		double time = ball.field_70173_aa + partialTicks;
		float oldBrightnessX = OpenGlHelper.lastBrightnessX;
		float oldBrightnessY = OpenGlHelper.lastBrightnessY;

		GL11.glPushAttrib(GL11.GL_CURRENT_BIT | GL11.GL_LIGHTING_BIT | GL11.GL_DEPTH_BUFFER_BIT | GL11.GL_ENABLE_BIT
				| GL11.GL_COLOR_BUFFER_BIT);
		try {
			GL11.glEnable(GL12.GL_RESCALE_NORMAL);
			GL11.glDisable(GL11.GL_LIGHTING);
			GL11.glDisable(GL11.GL_CULL_FACE);
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glEnable(GL11.GL_DEPTH_TEST);
			GL11.glEnable(GL11.GL_ALPHA_TEST);
			// Fixed lightmap coordinates of 240 for the three textured passes; the saved values
			// are restored in finally.
			OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);

			// Render the outer fields first with a low alpha cutoff, then overlay the core.
			GL11.glAlphaFunc(GL11.GL_GREATER, clamp(outerAlphaTest));
			// The halo writes no depth, so the core, drawn afterward at the same center, is not
			// rejected by the halo's depth.
			GL11.glDepthMask(false);
			// Additive blending: source scaled by its alpha and added to what is already drawn.
			OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ONE, GL11.GL_ZERO);
			renderOuterBall(ball, renderX, renderY, renderZ, time, ballSize);

			GL11.glAlphaFunc(GL11.GL_GREATER, 0.01F);
			GL11.glDepthMask(mainWriteDepth);
			OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
			renderMainBall(ball, renderX, renderY, renderZ, time, ballSize);

			GL11.glDepthMask(false);
			OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ONE, GL11.GL_ZERO);
			renderSmallBalls(ball, renderX, renderY, renderZ, time, ballSize);
		} finally {
			OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, oldBrightnessX, oldBrightnessY);
			GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			GL11.glPopAttrib();
		}

		// Lightning runs after the pop and pushes its own state.
		renderLightning(ball, renderX, renderY, renderZ, time, ballSize);
	}

	private void renderOuterBall(EntityMagicBallGravitySuper ball, double x, double y, double z, double time, float ballSize) {
		func_110776_a(OUTER_TEXTURE);
		// Same pulse formula as the core, so halo and core breathe in step.
		float pulse = 1.0F + (float) Math.sin(time * mainPulseSpeed + ball.func_145782_y() * 0.37D) * mainPulseAmount;
		float size = ballSize * Math.max(0.01F, outerScale) * pulse;
		GL11.glPushMatrix();
		GL11.glTranslated(x, y, z);
		faceCamera();
		// The id term offsets the phase so that nearby balls do not spin in sync.
		GL11.glRotatef((float) (time * outerRotationSpeed - ball.func_145782_y() * 11.0D), 0.0F, 0.0F, 1.0F);
		GL11.glScalef(size, size, size);
		drawBillboard(1.0F, clamp(outerAlpha));
		GL11.glPopMatrix();
	}

	private void renderMainBall(EntityMagicBallGravitySuper ball, double x, double y, double z, double time, float ballSize) {
		func_110776_a(MAIN_TEXTURE);
		float pulse = 1.0F + (float) Math.sin(time * mainPulseSpeed + ball.func_145782_y() * 0.37D) * mainPulseAmount;
		GL11.glPushMatrix();
		GL11.glTranslated(x, y, z);
		faceCamera();
		GL11.glRotatef((float) (time * mainRotationSpeed + ball.func_145782_y() * 17.0D), 0.0F, 0.0F, 1.0F);
		GL11.glScalef(ballSize * pulse, ballSize * pulse, ballSize * pulse);
		drawBillboard(1.0F, 1.0F);
		GL11.glPopMatrix();
	}

	private void renderSmallBalls(EntityMagicBallGravitySuper ball, double x, double y, double z, double time, float ballSize) {
		// Also guards the divisions by smallBallTravelTicks and smallBallCount below.
		if (smallBallCount <= 0 || smallBallTravelTicks <= 0.0F) {
			return;
		}

		func_110776_a(SMALL_BALL_TEXTURE);
		for (int index = 0; index < smallBallCount; ++index) {
			// Each sprite is offset by index/count of a cycle; with 12 sprites over 24 ticks,
			// sprite 3 runs 6 ticks ahead.
			double shiftedTime = time + (index * smallBallTravelTicks / smallBallCount);
			long cycle = (long) Math.floor(shiftedTime / smallBallTravelTicks);
			// Progress is the fractional part, in 0..1; for example, time 30 with 24-tick travel
			// gives cycle 1 and progress 0.25.
			double progress = shiftedTime / smallBallTravelTicks - cycle;
			// The seed changes once per cycle, so each sprite keeps one direction for a whole trip
			// and gets a new one when it respawns.
			effectRandom.setSeed(effectSeed(ball.func_145782_y(), index, cycle));

			double angle = effectRandom.nextDouble() * Math.PI * 2.0D;
			double vertical = effectRandom.nextDouble() * 2.0D - 1.0D;
			// A uniform vertical value plus this horizontal radius gives a point on the unit
			// sphere.
			double horizontal = Math.sqrt(Math.max(0.0D, 1.0D - vertical * vertical));
			// The radius falls linearly to zero as progress nears 1.
			double radius = ballSize * smallBallSpawnRadius * (1.0D - progress);
			double offsetX = Math.cos(angle) * horizontal * radius;
			double offsetY = vertical * radius;
			double offsetZ = Math.sin(angle) * horizontal * radius;

			// Fade is 0 at spawn and at the center and 1 halfway, so size runs from 70% to 100%.
			float fade = (float) Math.sin(progress * Math.PI);
			float size = ballSize * smallBallSize * (0.7F + fade * 0.3F);
			GL11.glPushMatrix();
			GL11.glTranslated(x + offsetX, y + offsetY, z + offsetZ);
			faceCamera();
			GL11.glRotatef((float) (time * (mainRotationSpeed * 1.7F) + index * 31.0F), 0.0F, 0.0F, 1.0F);
			GL11.glScalef(size, size, size);
			drawBillboard(1.0F, clamp(smallBallAlpha * fade));
			GL11.glPopMatrix();
		}
	}

	private void renderLightning(EntityMagicBallGravitySuper ball, double renderX, double renderY, double renderZ,
			double time, float ballSize) {
		if (lightningCount <= 0 || lightningSegments <= 0 || lightningRefreshTicks <= 0) {
			return;
		}

		// The frame number holds for lightningRefreshTicks ticks, so shapes jump instead of moving
		// smoothly.
		long frame = (long) Math.floor(time / lightningRefreshTicks);
		float thickness = lightningThickness * Math.max(0.5F, ballSize);
		GL11.glPushMatrix();
		GL11.glPushAttrib(GL11.GL_CURRENT_BIT | GL11.GL_LIGHTING_BIT | GL11.GL_DEPTH_BUFFER_BIT | GL11.GL_ENABLE_BIT
				| GL11.GL_COLOR_BUFFER_BIT);
		try {
			GL11.glTranslated(renderX, renderY, renderZ);
			// Strands use vertex colour only.
			GL11.glDisable(GL11.GL_TEXTURE_2D);
			GL11.glDisable(GL11.GL_CULL_FACE);
			GL11.glDisable(GL11.GL_LIGHTING);
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glEnable(GL11.GL_DEPTH_TEST);
			GL11.glDepthMask(false);
			OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ONE, GL11.GL_ZERO);
			// Both passes get the same id and frame, so they trace identical paths: a wide
			// coloured glow with a thin white core drawn on top.
			drawLightningPass(ball.func_145782_y(), frame, ballSize, thickness * 1.8F, lightningRed, lightningGreen,
					lightningBlue, clamp(lightningAlpha));
			drawLightningPass(ball.func_145782_y(), frame, ballSize, thickness * 0.65F, 1.0F, 1.0F, 1.0F,
					clamp(lightningAlpha * 0.9F));
		} finally {
			GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			GL11.glPopAttrib();
			GL11.glPopMatrix();
		}
	}

	private void drawLightningPass(int entityId, long frame, float ballSize, float thickness, float red, float green,
			float blue, float alpha) {
		Tessellator tessellator = Tessellator.field_78398_a;
		tessellator.func_78382_b();
		tessellator.func_78369_a(red, green, blue, alpha);

		for (int lightning = 0; lightning < lightningCount; ++lightning) {
			// Adding 4096 keeps these seeds apart from the sprite indexes whenever smallBallCount
			// stays below 4096.
			effectRandom.setSeed(effectSeed(entityId, lightning + 4096, frame));
			double angle = effectRandom.nextDouble() * Math.PI * 2.0D;
			double vertical = effectRandom.nextDouble() * 2.0D - 1.0D;
			double horizontal = Math.sqrt(Math.max(0.0D, 1.0D - vertical * vertical));
			double radius = ballSize * lightningRadius * (0.65D + effectRandom.nextDouble() * 0.35D);

			double targetX = Math.cos(angle) * horizontal * radius;
			double targetY = vertical * radius;
			double targetZ = Math.sin(angle) * horizontal * radius;
			// Every strand starts at the ball's center.
			double previousX = 0.0D;
			double previousY = 0.0D;
			double previousZ = 0.0D;

			for (int segment = 1; segment <= lightningSegments; ++segment) {
				double progress = segment / (double) lightningSegments;
				// Jitter peaks mid-strand and is zero on the last segment, so the strand ends
				// exactly on its target; with 5 segments, progress runs 0.2, 0.4 up to 1.0.
				double jitter = segment == lightningSegments ? 0.0D
						: Math.sin(progress * Math.PI) * ballSize * 0.13D;
				// The random draws come in a fixed order per segment, which keeps both passes on
				// the same path.
				double nextX = targetX * progress + (effectRandom.nextDouble() - 0.5D) * jitter;
				double nextY = targetY * progress + (effectRandom.nextDouble() - 0.5D) * jitter;
				double nextZ = targetZ * progress + (effectRandom.nextDouble() - 0.5D) * jitter;
				addLightningSegment(tessellator, previousX, previousY, previousZ, nextX, nextY, nextZ, thickness);
				previousX = nextX;
				previousY = nextY;
				previousZ = nextZ;
			}
		}

		tessellator.func_78381_a();
	}

	private void addLightningSegment(Tessellator tessellator, double x0, double y0, double z0, double x1, double y1,
			double z1, float thickness) {
		// Two crossing quads, one widened along X and one along Y, so the strand has width from
		// more than one viewing direction.
		tessellator.func_78377_a(x0 - thickness, y0, z0);
		tessellator.func_78377_a(x0 + thickness, y0, z0);
		tessellator.func_78377_a(x1 + thickness, y1, z1);
		tessellator.func_78377_a(x1 - thickness, y1, z1);

		tessellator.func_78377_a(x0, y0 - thickness, z0);
		tessellator.func_78377_a(x0, y0 + thickness, z0);
		tessellator.func_78377_a(x1, y1 + thickness, z1);
		tessellator.func_78377_a(x1, y1 - thickness, z1);
	}

	private void faceCamera() {
		// Rotates about Y and then X by angles read from field_76990_c, so quads built in the
		// local XY plane follow those angles.
		GL11.glRotatef(180.0F - this.field_76990_c.field_78735_i, 0.0F, 1.0F, 0.0F);
		GL11.glRotatef(-this.field_76990_c.field_78732_j, 1.0F, 0.0F, 0.0F);
	}

	/**
	 * A square of side size centered on the origin; v is flipped so the texture's top row lies at
	 * +Y.
	 */
	private void drawBillboard(float size, float alpha) {
		float half = size * 0.5F;
		Tessellator tessellator = Tessellator.field_78398_a;
		tessellator.func_78382_b();
		tessellator.func_78380_c(15728880);
		tessellator.func_78369_a(1.0F, 1.0F, 1.0F, alpha);
		tessellator.func_78375_b(0.0F, 0.0F, 1.0F);
		tessellator.func_78374_a(-half, -half, 0.0D, 0.0D, 1.0D);
		tessellator.func_78374_a(half, -half, 0.0D, 1.0D, 1.0D);
		tessellator.func_78374_a(half, half, 0.0D, 1.0D, 0.0D);
		tessellator.func_78374_a(-half, half, 0.0D, 0.0D, 0.0D);
		tessellator.func_78381_a();
	}

	private long effectSeed(int entityId, int index, long cycle) {
		// Same inputs always give the same seed; the shifts and multiply spread nearby ids,
		// indexes and cycles apart.
		long seed = entityId * 341873128712L + index * 132897987541L + cycle * 42317861L;
		seed ^= seed >>> 21;
		seed *= -7046029254386353131L;
		seed ^= seed >>> 29;
		return seed;
	}

	private float clamp(float value) {
		// Limits values to 0..1; for example, 1.2 becomes 1.
		return value < 0.0F ? 0.0F : value > 1.0F ? 1.0F : value;
	}

	@Override
	protected ResourceLocation func_110775_a(Entity entity) {
		return MAIN_TEXTURE;
	}
}
