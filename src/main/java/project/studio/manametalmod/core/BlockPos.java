package project.studio.manametalmod.core;

/** The position of a block that was found, e.g. the block a player aims at (TargetHelp). */
public class BlockPos {
    /**
     * The given Pos is stored as it is, not copied, so later changes to it show through here.
     */
    public final Pos pos;

    public BlockPos(Pos pos) {
        this.pos = pos;
    }
}
