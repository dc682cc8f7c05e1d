package project.studio.manametalmod.fx;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * Reads player skins of both layouts for the 1.7 player model, which maps a 64x32 skin. A modern
 * 64x64 skin has the same top half; its second layer of the body, right arm and right leg (below
 * their base parts, 16 pixels lower) is painted over the base parts, since the model has no such
 * layer.
 */
public final class ModernPlayerSkinSupport {

    private ModernPlayerSkinSupport() {
    }

    public static BufferedImage convertSkin(BufferedImage image) {
        // No image gives no skin: null comes back as null.
        if (image == null) {
            return null;
        }
        // Always a 64x32 ARGB image, whatever the input's size or type, so the alpha steps below
        // have a channel to work on.
        BufferedImage skin = new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB);
        Graphics graphics = skin.getGraphics();
        // Only the top 64x32 of the input lands here; anything lower is clipped off.
        graphics.drawImage(image, 0, 0, null);
        // Only a skin at least 64 tall has the second layers. drawImage blends source-over, so
        // where a layer pixel is transparent the base part shows through.
        if (image.getHeight() >= 64) {
            // Right leg, body and right arm second layers: rows 32 to 47, over rows 16 to 31.
            graphics.drawImage(image.getSubimage(0, 32, 56, 16), 0, 16, null);
        }
        graphics.dispose();
        // As the game does: the head and the body layer are opaque, and a hat layer with no
        // transparent pixel at all is taken as no hat.
        setAreaOpaque(skin, 0, 0, 32, 16);
        // This area takes in rows 16 to 31 as well, so the opaque step for those rows has to come
        // after it.
        setAreaTransparent(skin, 32, 0, 64, 32);
        setAreaOpaque(skin, 0, 16, 64, 32);
        return skin;
    }

    /**
     * The max bounds are exclusive. The alpha becomes 255 and the colour stays, e.g. 0x00336699
     * becomes 0xFF336699.
     */
    private static void setAreaOpaque(BufferedImage skin, int minX, int minY, int maxX, int maxY) {
        for (int x = minX; x < maxX; x++) {
            for (int y = minY; y < maxY; y++) {
                skin.setRGB(x, y, skin.getRGB(x, y) | 0xFF000000);
            }
        }
    }

    private static void setAreaTransparent(BufferedImage skin, int minX, int minY, int maxX, int maxY) {
        for (int x = minX; x < maxX; x++) {
            for (int y = minY; y < maxY; y++) {
                // The >>> shift keeps the alpha from 0 to 255, where >> would make 255 come out
                // negative. One pixel under 128 means the layer is meant to be see-through, so
                // nothing is cleared.
                if ((skin.getRGB(x, y) >>> 24) < 128) {
                    return;
                }
            }
        }
        for (int x = minX; x < maxX; x++) {
            for (int y = minY; y < maxY; y++) {
                // Only the alpha is cleared and the colour stays, e.g. 0xFF336699 becomes
                // 0x00336699.
                skin.setRGB(x, y, skin.getRGB(x, y) & 0x00FFFFFF);
            }
        }
    }
}
