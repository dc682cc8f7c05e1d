package project.studio.manametalmod.core;

/** What a magic ball was summoned as, for its looks. */
public enum BallSummonType {
    /**
     * This is the only summon type, with ordinal 0. Appending new types after it keeps that
     * ordinal.
     */
    NeedlePurgatory
}
