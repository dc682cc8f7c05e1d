package project.studio.manametalmod.core;

/** Ore dictionary names; each constant's name is the ore name. */
public enum ORED {
    gemDiamond, blockGlass, plankWood
}
