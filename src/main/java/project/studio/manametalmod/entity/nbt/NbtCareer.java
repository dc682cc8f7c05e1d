package project.studio.manametalmod.entity.nbt;

import project.studio.manametalmod.core.Location;
import project.studio.manametalmod.core.Pos;

/**
 * A player's career part, here its manor: the player's manor ID (-1 for none), whether the manor
 * the player is in is another's, the spawn set in the own manor, and where the player entered
 * the manor world from.
 */
public class NbtCareer {
    private final ManaMetalModRoot root;
    public int manorID = -1;
    public boolean enterOtherManor;
    public Pos manorPos = new Pos();
    public Location goManorPos = new Location();

    NbtCareer(ManaMetalModRoot root) {
        this.root = root;
    }

    /** Sends the player's manor data to the player's client. */
    public void send2() {
        root.sendManorData();
    }
}
