package project.studio.manametalmod.manor;

/**
 * The choices of a new manor island, as the creation screen sends them (MessageManor 0): the
 * island (ManorIslandsType), the grass, dirt and stone blocks with their metadata (from
 * ManorCore's lists), the plants (ManorCore.ManorPlantType), the tree (ManorCore.list_tree), the
 * height of the island's ground, and for a guild manor the guild.
 */
public class MessageManorObject {
    public int islands;
    public int building;
    public int block_grass;
    public int block_dirt;
    public int block_stone;
    /**
     * This is the metadata of block_grass. The dirt and stone values below pair with their blocks
     * the same way.
     */
    public int block_grass_meta;
    public int block_dirt_meta;
    public int block_stone_meta;
    public int plant_type;
    public int tree_type;
    public int height;
    public boolean guildManor;
    /**
     * Stands for a guild only when guildManor is true.
     */
    public int guildID;
}
