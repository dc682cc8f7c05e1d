package project.studio.manametalmod;

/** The proxy a dedicated server gets; the client proxy extends it with the client's parts. */
public class CommonProxy {

    /** Joins the side's own parts at init; a server has none. */
    public void init() {
    }

    /** Photo mode is the client's; a server has none. */
    public void beginCameraPhotoMode() {
    }
}
