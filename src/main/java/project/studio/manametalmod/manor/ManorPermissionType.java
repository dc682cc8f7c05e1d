package project.studio.manametalmod.manor;

/**
 * What a visitor may do in a manor, one bit each in a permission mask (ManorPermission) and one
 * base-5 digit each, the lowest first, in a guild's manor permission code (GuildManorService).
 */
public enum ManorPermissionType {
    /**
     * The order gives the bit and the digit: BreakBlock is the lowest, AttackEntity the highest.
     * Append new kinds, since reordering changes every stored mask and code.
     */
    BreakBlock, PlaceBlock, UseBlock, UseItem, AttackEntity
}
