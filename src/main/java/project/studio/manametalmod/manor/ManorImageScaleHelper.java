/*
 * Gives manor code its own entry points for RGB565 colour conversion and bilinear resizing,
 * forwarding every call unchanged to PhotoImageHelper.
 */
package project.studio.manametalmod.manor;

import project.studio.manametalmod.photography.PhotoImageHelper;

public final class ManorImageScaleHelper {

    /**
     * 6400 pixels, the count for an 80 by 80 image.
     */
    public static final int PHOTO_PIXEL_COUNT = 80 * 80;

    private ManorImageScaleHelper() {}

    public static int toRGB565(int argb) {
        return PhotoImageHelper.toRGB565(argb);
    }

    public static int fromRGB565(int rgb565) {
        return PhotoImageHelper.fromRGB565(rgb565);
    }

    /**
     * Arguments and results pass through as is, so size checks and edge behaviour are
     * PhotoImageHelper's.
     */
    public static int[] resizeBilinear(int[] source, int sourceWidth, int sourceHeight, int targetWidth,
            int targetHeight) {
        return PhotoImageHelper.resizeBilinear(source, sourceWidth, sourceHeight, targetWidth, targetHeight);
    }

    public static int[] resizeBilinearRegion(int[] source, int sourceWidth, int sourceHeight, int regionX,
            int regionY, int regionWidth, int regionHeight, int targetWidth, int targetHeight) {
        return PhotoImageHelper.resizeBilinearRegion(source, sourceWidth, sourceHeight, regionX, regionY, regionWidth,
                regionHeight, targetWidth, targetHeight);
    }
}
