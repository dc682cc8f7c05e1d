package project.studio.manametalmod.entity.nbt;

import project.studio.manametalmod.core.Pos;

/** A player's mana part, here the bounds of the manor the player is in: its centre and half-width. */
public class NbtMana {
    private final ManaMetalModRoot root;
    public Pos manorCenterPos = new Pos();
    public int manorBoundary = 150;

    NbtMana(ManaMetalModRoot root) {
        this.root = root;
    }

    /** Sends the player's manor data to the player's client. */
    public void send2() {
        root.sendManorData();
    }
}
