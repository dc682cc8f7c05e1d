/*
 * Converts pixels between 32-bit ARGB and 16-bit RGB565, and resizes ARGB images with bilinear
 * filtering. resizeBilinearRegion maps each target pixel to a fractional source position, reads
 * its four neighbours through getPixel, and blends each channel in mixChannel. Coordinates are
 * clamped to the edges, and an array too short for its stated size reads as opaque black.
 */
package project.studio.manametalmod.photography;

/**
 * Compact storage codec for 80x80 photos.
 *
 * Each pixel is stored as RGB565, so one photo uses 12,800 bytes.
 */
public final class PhotoImageHelper
{
    public static final int PHOTO_WIDTH = 80;
    public static final int PHOTO_HEIGHT = 80;
    public static final int PHOTO_PIXEL_COUNT = PHOTO_WIDTH * PHOTO_HEIGHT;

    private PhotoImageHelper()
    {
    }

    public static int toRGB565(int argb)
    {
        // Keeps the top 5, 6 and 5 bits of red, green and blue and drops alpha. For example,
        // 0xFFFF8040 becomes red 31, green 32 and blue 8, packed as 0xFC08.
        int red = (argb >> 19) & 0x1F;
        int green = (argb >> 10) & 0x3F;
        int blue = (argb >> 3) & 0x1F;
        return (red << 11) | (green << 5) | blue;
    }

    public static int fromRGB565(int rgb565)
    {
        int red = (rgb565 >> 11) & 0x1F;
        int green = (rgb565 >> 5) & 0x3F;
        int blue = rgb565 & 0x1F;

        // Copies the high bits into the empty low bits so 31 becomes 255 rather than 248. 0xFC08
        // decodes to 0xFFFF8242, close to the original 0xFFFF8040.
        red = (red << 3) | (red >> 2);
        green = (green << 2) | (green >> 4);
        blue = (blue << 3) | (blue >> 2);
        return 0xFF000000 | (red << 16) | (green << 8) | blue;
    }

    public static int[] resizeBilinear(int[] source, int sourceWidth, int sourceHeight, int targetWidth, int targetHeight)
    {
        return resizeBilinearRegion(source, sourceWidth, sourceHeight, 0, 0, sourceWidth, sourceHeight, targetWidth, targetHeight);
    }

    public static int[] resizeBilinearRegion(int[] source, int sourceWidth, int sourceHeight, int regionX, int regionY,
            int regionWidth, int regionHeight, int targetWidth, int targetHeight)
    {
        // A null source or a non-positive size gives an empty array.
        if (source == null || sourceWidth <= 0 || sourceHeight <= 0 || targetWidth <= 0 || targetHeight <= 0)
        {
            return new int[0];
        }

        int[] target = new int[targetWidth * targetHeight];
        // The region is pulled inside the source and kept at least one pixel wide and tall.
        regionX = clamp(regionX, 0, sourceWidth - 1);
        regionY = clamp(regionY, 0, sourceHeight - 1);
        regionWidth = Math.max(1, Math.min(regionWidth, sourceWidth - regionX));
        regionHeight = Math.max(1, Math.min(regionHeight, sourceHeight - regionY));

        // Dividing by size minus one maps the first and last target pixels onto the first and last
        // region pixels. Scaling 512 to 80 gives 511/79, about 6.47, so x = 79 lands on 511. A
        // one-pixel target samples only the region's first pixel.
        float scaleX = targetWidth > 1 ? (float) (regionWidth - 1) / (float) (targetWidth - 1) : 0.0F;
        float scaleY = targetHeight > 1 ? (float) (regionHeight - 1) / (float) (targetHeight - 1) : 0.0F;

        for (int y = 0; y < targetHeight; y++)
        {
            float sourceY = regionY + y * scaleY;
            int y0 = (int) sourceY;
            // The neighbour is clamped to the region's last row, so the edge row blends with
            // itself instead of reading outside the region.
            int y1 = Math.min(y0 + 1, regionY + regionHeight - 1);
            float fy = sourceY - y0;

            for (int x = 0; x < targetWidth; x++)
            {
                float sourceX = regionX + x * scaleX;
                int x0 = (int) sourceX;
                int x1 = Math.min(x0 + 1, regionX + regionWidth - 1);
                float fx = sourceX - x0;

                int c00 = getPixel(source, sourceWidth, sourceHeight, x0, y0);
                int c10 = getPixel(source, sourceWidth, sourceHeight, x1, y0);
                int c01 = getPixel(source, sourceWidth, sourceHeight, x0, y1);
                int c11 = getPixel(source, sourceWidth, sourceHeight, x1, y1);
                target[x + y * targetWidth] = mixBilinear(c00, c10, c01, c11, fx, fy);
            }
        }
        return target;
    }

    private static int getPixel(int[] source, int width, int height, int x, int y)
    {
        x = clamp(x, 0, width - 1);
        y = clamp(y, 0, height - 1);
        int index = x + y * width;
        // Guards a source array shorter than width times height; such pixels read as opaque black.
        return index >= 0 && index < source.length ? source[index] : 0xFF000000;
    }

    private static int mixBilinear(int c00, int c10, int c01, int c11, float fx, float fy)
    {
        // Alpha uses an unsigned shift so an opaque 0xFF byte is not sign-extended to -1.
        int a = mixChannel(c00 >>> 24, c10 >>> 24, c01 >>> 24, c11 >>> 24, fx, fy);
        int r = mixChannel((c00 >> 16) & 0xFF, (c10 >> 16) & 0xFF, (c01 >> 16) & 0xFF, (c11 >> 16) & 0xFF, fx, fy);
        int g = mixChannel((c00 >> 8) & 0xFF, (c10 >> 8) & 0xFF, (c01 >> 8) & 0xFF, (c11 >> 8) & 0xFF, fx, fy);
        int b = mixChannel(c00 & 0xFF, c10 & 0xFF, c01 & 0xFF, c11 & 0xFF, fx, fy);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int mixChannel(int c00, int c10, int c01, int c11, float fx, float fy)
    {
        float top = c00 + (c10 - c00) * fx;
        float bottom = c01 + (c11 - c01) * fx;
        return clamp(Math.round(top + (bottom - top) * fy), 0, 255);
    }

    private static int clamp(int value, int min, int max)
    {
        return value < min ? min : (value > max ? max : value);
    }
}
