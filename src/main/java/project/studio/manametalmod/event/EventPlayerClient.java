package project.studio.manametalmod.event;

import org.lwjgl.opengl.GL11;

/** The client player's camera: the screen shake of skills (ScreenShake). */
public class EventPlayerClient {
    /** How far the camera shakes, in blocks, and until when (System.currentTimeMillis()). */
    public static float shakeStrength;
    public static long shakeUntil;

    /**
     * Called at the end of each camera setup: while a shake lasts, the camera is moved about by
     * up to the shake's strength, fading out over its last half second.
     */
    public static void onAfterCameraSetup(float partialTicks, int pass) {
        long left = shakeUntil - System.currentTimeMillis();
        if (left <= 0 || shakeStrength <= 0.0F) {
            return;
        }
        // Full strength until 500 ms remain, then a linear fade: 250 ms left gives half.
        float strength = shakeStrength * Math.min(1.0F, left / 500.0F);
        double time = (System.nanoTime() / 1.0E9D + partialTicks / 20.0D) * 30.0D;
        // Different rates on the two axes keep the shake from moving along a single line.
        GL11.glTranslatef((float) Math.sin(time) * strength, (float) Math.cos(time * 1.3D) * strength, 0.0F);
    }
}
