/*
 * Lists the four suits a mahjong tile can belong to.
 */
package project.studio.manametalmod.mahjong;

public enum MahjongSuit {
    CHARACTERS, CIRCLES, BAMBOOS, HONORS
}
