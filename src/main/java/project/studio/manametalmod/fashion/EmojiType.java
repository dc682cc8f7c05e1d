package project.studio.manametalmod.fashion;

/** The sets of emoji a fashion item stands for. */
public enum EmojiType {
    /**
     * Each ItemFashionEmoji holds exactly one of these sets as its type.
     */
    cat, RLuo, Alicia
}
