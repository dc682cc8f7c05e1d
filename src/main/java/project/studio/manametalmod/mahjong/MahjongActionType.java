package project.studio.manametalmod.mahjong;

/**
 * What a seat may do at a decision point; CHI, PON and the three kans also name the kind of a meld.
 */
public enum MahjongActionType {
    /**
     * Button moves are sent as the MahjongTableAction of the same name, so names must match there.
     */
    CHI, PON, OPEN_KAN, CLOSED_KAN, ADDED_KAN, RIICHI, TSUMO, RON, PASS, NINE_TERMINALS
}
