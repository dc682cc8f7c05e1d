// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.potion;

/** A vanilla effect on an entity: its id, the ticks left and its amplifier. */
public class PotionEffect {
    private final int id;
    private int duration;
    private final int amplifier;

    public PotionEffect(int id, int duration, int amplifier) {
        this.id = id;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public int getPotionID() { return id; }

    public int getDuration() { return duration; }

    public int getAmplifier() { return amplifier; }

    /** One tick passes; false once the effect has run out. */
    public boolean tick() { return --duration > 0; }
}
