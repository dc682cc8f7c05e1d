// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class ImageBufferDownload {
    /** A downloaded player skin as the 1.7 player model reads it: its top 64x32. */
    public BufferedImage func_78432_a(BufferedImage image) {
        if (image == null) return null;
        BufferedImage skin = new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB);
        Graphics graphics = skin.getGraphics();
        graphics.drawImage(image, 0, 0, null);
        graphics.dispose();
        // Alpha is left as drawn here; the game makes the base skin opaque and may clear the hat
        // layer.
        return skin;
    }
}
