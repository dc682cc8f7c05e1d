package project.studio.manametalmod.entity.nbt;

/** A player's mana, from 0 to its maximum; a new player starts full. */
public class NbtMana {
    public int magicMax = 2000;
    private int mana = magicMax;

    public int getMana() { return mana; }

    public int getMagicMax() { return magicMax; }

    /** Adds (or, when negative, takes) mana, kept between 0 and the maximum. */
    public void addPower(int amount) {
        mana = Math.max(0, Math.min(magicMax, mana + amount));
    }
}
