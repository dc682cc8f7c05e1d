// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;

public class EntityRenderer {
    private final Minecraft field_78531_r;
    /** Where the mouse pointer is, in the open screen's coordinates; the game reads it from the mouse. */
    public int mouseX;
    public int mouseY;
    /** Ticks of rain splashes so far; the game plays the rain's sound after some of them. */
    public int rainSoundCounter;

    public EntityRenderer(Minecraft mc) {
        this.field_78531_r = mc;
    }

    /** One frame: the world, then the open screen with the mouse pointer; nothing is drawn here. */
    public void func_78480_b(float partialTicks) {
        if (field_78531_r.field_71462_r != null) field_78531_r.field_71462_r.func_73863_a(mouseX, mouseY, partialTicks);
    }

    /** Rain splashes on the ground around the player; nothing is drawn or played here. */
    public void func_78484_h() {
        // Never resets here; the game resets it after each rain sound.
        rainSoundCounter++;
    }

    /** Sets up the camera for the render pass; nothing is drawn here. */
    public void func_78479_a(float partialTicks, int pass) {}
}
