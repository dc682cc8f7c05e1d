package project.studio.manametalmod;

import java.util.Calendar;

/** What the mod shares with other mods. */
public class ManaMetalAPI {
    /** The date the game started on; seasonal content reads its month. */
    public static final Calendar cal = Calendar.getInstance();
}
