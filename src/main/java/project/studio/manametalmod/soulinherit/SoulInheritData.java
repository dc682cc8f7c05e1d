package project.studio.manametalmod.soulinherit;

/** What a player kept of one career: its level, points, spell levels and specializations. */
public class SoulInheritData {
    /**
     * All fields start false, 0 or null until set.
     */
    public boolean hasSoulInheritData;
    public int careerLV;
    public int powerPoint;
    public int wisdomPoint;
    public int conPoint;
    public int wisPoint;
    public int[] spellLV_1;
    public int[] spellLV_2;
    public int[] spellLV_3;
    public boolean[] effect;
}
