// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/** The GUI's size at the automatic GUI scale: the largest that keeps at least 320x240. */
public class ScaledResolution {
    private final int field_78333_a;
    private final int field_78331_b;

    public ScaledResolution(Minecraft minecraft, int width, int height) {
        // Always the automatic scale here; the game caps it at the GUI scale setting.
        int scale = 1;
        while (width / (scale + 1) >= 320 && height / (scale + 1) >= 240) scale++;
        this.field_78333_a = (width + scale - 1) / scale;
        this.field_78331_b = (height + scale - 1) / scale;
    }

    public int func_78326_a() { return field_78333_a; }

    public int func_78328_b() { return field_78331_b; }
}
