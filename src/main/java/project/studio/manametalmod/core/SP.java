package project.studio.manametalmod.core;

/** The season gift packs: the season a pack belongs to, and its levels. */
public class SP {
    /**
     * The four seasons in calendar order.
     */
    public enum SSeason {
        Spring, Summer, Autumn, Winter
    }

    /**
     * Levels, lowest first.
     */
    public enum LV {
        LV1, LV2, LV3
    }
}
