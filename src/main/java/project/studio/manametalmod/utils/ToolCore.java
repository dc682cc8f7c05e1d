package project.studio.manametalmod.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.item.Item;

/** The mod's tools. */
public class ToolCore {
    /** The blocks the mod's weapons dig faster: none. */
    public static final Set<Block> ToolSet = new HashSet<Block>();
    public static final List<Item> listAllMagicBook = new ArrayList<Item>();
}
