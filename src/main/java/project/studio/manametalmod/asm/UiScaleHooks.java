package project.studio.manametalmod.asm;

/**
 * Maps the mouse position given to the open screen and the in-game overlay back into their own
 * coordinates when they are drawn scaled (PictureInPicture): screens are scaled about their
 * centre, the overlay about the top left corner.
 */
public final class UiScaleHooks {
    /** The factor the screens and the overlay are drawn at; 1 draws them as the game does. */
    public static float scale = 1.0F;

    private UiScaleHooks() {
    }

    public static int invX(int mouseX, int screenWidth) {
        // Integer halving: a width of 427 scales about x 213.
        return unscale(mouseX, screenWidth / 2);
    }

    public static int invY(int mouseY, int screenHeight) {
        return unscale(mouseY, screenHeight / 2);
    }

    public static int invXOverlay(int mouseX) {
        return unscale(mouseX, 0);
    }

    public static int invYOverlay(int mouseY) {
        return unscale(mouseY, 0);
    }

    /** The point drawn at position, when the drawing is scaled about centre. */
    private static int unscale(int position, int centre) {
        // Example at scale 2 about centre 100: mouse 150 gives 100 + 50 / 2 = 125, and mouse 40
        // gives 70. The scale must not be 0.
        return Math.round(centre + (position - centre) / scale);
    }
}
