package project.studio.manametalmod.api;

/** Where a change of a player's money comes from. */
public enum MoneySourceType {
    /**
     * Money sent or received by mail.
     */
    Mail
}
