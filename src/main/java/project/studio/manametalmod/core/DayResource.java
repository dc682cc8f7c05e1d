package project.studio.manametalmod.core;

import project.studio.manametalmod.event.EventFoodRot;
import project.studio.manametalmod.season.WorldSeason;

/**
 * A player's daily resources, kept by ordinal in the career's day_resource and set back to their
 * start value when the overworld's day changes. The echoing well starts each day at 1 (one draw
 * allowed; each draw counts it up), the verdant sanctum at 0 (not cultivated yet).
 */
public enum DayResource {
    EchoingWell(1),
    VerdantSanctum(0);

    private final int start;

    DayResource(int start) {
        this.start = start;
    }

    /** The overworld's day, counted from its first, as the seasons count it. */
    public static long getDay() {
        // This is integer division, so the day only advances once a full DAY_TICKS has passed. For
        // example, 2.5 days of ticks gives day 2.
        return EventFoodRot.getWorldTime() / WorldSeason.DAY_TICKS;
    }

    /** Sets every daily resource back to its start value. */
    public static void reset(int[] dayResource) {
        for (DayResource resource : values()) {
            // Each resource's slot is its ordinal, so the array needs at least values().length
            // entries.
            dayResource[resource.ordinal()] = resource.start;
        }
    }
}
