package project.studio.manametalmod.command;

/** Who may run a mod command, as a vanilla permission level. */
public enum M3CommandLevel {
    /**
     * 2 is the vanilla permission level of operator commands such as give and tp.
     */
    OP(2);

    public final int level;

    M3CommandLevel(int level) {
        this.level = level;
    }
}
