package project.studio.manametalmod;

/**
 * Anchors the lookup of the bundled WhiteGold.m3hash resource: TextEncryption reads it through
 * this class's class loader.
 */
public final class WitheGoldList {
}
