package project.studio.manametalmod.newmc;

import net.minecraft.block.Block;

import project.studio.manametalmod.core.BlockData;

/**
 * Numeric block ids of later game versions, as .schematic files made there hold them, put back as
 * the nearest block of this version (by its numeric id here).
 */
public class NewMinecraftBlockReplace {

    /**
     * Fills out with the replacement of the block id and metadata and answers true; answers false,
     * leaving out as it is, for an id this version reads as it is.
     */
    public static boolean getReplaceBlock(int id, int metadata, BlockData out) {
        int newId;
        int newMetadata = metadata;
        // Any non-zero stone metadata becomes plain stone; stone with metadata 0 already reads as
        // it is and returns false.
        if (id == 1 && metadata != 0) {
            // granite, diorite, andesite and their polished forms
            newId = 1;
            newMetadata = 0;
        } else if (id == 167) {
            // iron trapdoor
            newId = 96;
        } else if (id == 169) {
            // sea lantern
            newId = 89;
            // The source metadata means nothing to the target block, so it is reset.
            newMetadata = 0;
        } else if (id == 179) {
            // red sandstone, with the same three forms
            newId = 24;
        } else if (id == 180) {
            // red sandstone stairs
            newId = 128;
        } else if (id == 181 || id == 182) {
            // red sandstone slabs: the sandstone slab (1) of the double and single slab, upper half kept
            newId = id == 181 ? 43 : 44;
            // 1 picks the sandstone slab and bit 8 keeps the upper half: metadata 8 becomes 9.
            newMetadata = 1 | (metadata & 8);
        } else if (id >= 183 && id <= 187) {
            // spruce, birch, jungle, dark oak and acacia fence gates
            newId = 107;
        } else if (id >= 188 && id <= 192) {
            // the fences of those woods
            newId = 85;
            // Fence metadata is reset; the wood kind cannot carry over.
            newMetadata = 0;
        } else if (id >= 193 && id <= 197) {
            // the doors of those woods
            newId = 64;
        } else {
            // Every other id, including those between these ranges such as 168 or 170, reads as it
            // is.
            return false;
        }
        // The replacement is looked up by numeric id in this version's registry.
        out.block = Block.func_149729_e(newId);
        out.blockMetadata = newMetadata;
        return true;
    }
}
