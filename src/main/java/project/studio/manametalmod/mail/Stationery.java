package project.studio.manametalmod.mail;

/** The paper a mail is written on. */
public enum Stationery {
    /**
     * Saved by ordinal, so new papers go after the existing ones.
     */
    None
}
