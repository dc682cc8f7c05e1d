package project.studio.manametalmod.manor;

import net.minecraft.block.Block;

import project.studio.manametalmod.tree.TreeItems;
import project.studio.manametalmod.tree.TreeSpawnType;

/** A tree a manor island may grow: its log and leaves with their metadata, and how it grows. */
public class ManorTreeItem {
    public final Block log;
    public final int logMeta;
    public final Block leaves;
    public final int leavesMeta;
    public final TreeSpawnType type;

    /**
     * Metadata is stored as given. Nothing here checks it against the block.
     */
    public ManorTreeItem(Block log, int logMeta, Block leaves, int leavesMeta, TreeSpawnType type) {
        this.log = log;
        this.logMeta = logMeta;
        this.leaves = leaves;
        this.leavesMeta = leavesMeta;
        this.type = type;
    }

    /** One of the mod's trees, its log and leaves at metadata 0. */
    public static ManorTreeItem fromTreeItem(TreeItems tree, TreeSpawnType type) {
        // Both are taken at metadata 0. A tree whose log or leaves need other metadata goes
        // through the constructor.
        return new ManorTreeItem(tree.log, 0, tree.leaves, 0, type);
    }
}
