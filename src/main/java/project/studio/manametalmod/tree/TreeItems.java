package project.studio.manametalmod.tree;

/** A kind of tree, by the name its blocks are named after (treelog_<name>, treeleaves_<name>...). */
public class TreeItems {
    public final String name;

    public TreeItems(String name) {
        this.name = name;
    }
}
