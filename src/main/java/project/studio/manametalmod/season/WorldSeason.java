package project.studio.manametalmod.season;

import project.studio.manametalmod.event.EventFoodRot;

/**
 * The seasons of the overworld: spring, summer, autumn and winter in turn, each SEASON_DAYS days
 * long, counted from the world's first day.
 */
public class WorldSeason {
    public static final int SEASON_DAYS = 7;
    public static final long DAY_TICKS = 24000L;
    /** Below 0.15 the game lets snow fall instead of rain. */
    private static final float WINTER_TEMPERATURE = 0.1F;

    public static boolean isWinter() {
        // Days 0 to 6 are spring and days 21 to 27 winter, in a 28-day year. At tick 504000:
        // 504000 / 24000 = 21 days, 21 / 7 = 3, so winter.
        return EventFoodRot.getWorldTime() / DAY_TICKS / SEASON_DAYS % 4 == 3;
    }

    /** The temperature at a height, which decides between rain and snow: in winter it snows everywhere. */
    public static float isRainAtPos(float temperature, int height) {
        // Math.min keeps a place that is already colder at its own temperature.
        return isWinter() ? Math.min(temperature, WINTER_TEMPERATURE) : temperature;
    }
}
