// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.potion;

/** A vanilla effect on an entity: its id and the ticks left. */
public class PotionEffect {
    private final int id;
    private int duration;

    /**
     * The amplifier is dropped here, whereas the game's effect keeps it.
     */
    public PotionEffect(int id, int duration, int amplifier) {
        this.id = id;
        this.duration = duration;
    }

    public int getPotionID() { return id; }

    /** One tick passes; false once the effect has run out. */
    public boolean tick() { return --duration > 0; }
}
