// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.block.material;

/**
 * Unlike Minecraft's Material, which is built from a map colour and has many more properties, this
 * stub keeps only whether the material blocks movement.
 */
public class Material {
    public static final Material field_151579_a = new Material(false);
    public static final Material field_151577_b = new Material(true);
    public static final Material field_151578_c = new Material(true);
    public static final Material field_151576_e = new Material(true);
    public static final Material field_151595_p = new Material(true);
    public static final Material field_151575_d = new Material(true);
    public static final Material field_151586_h = new Material(false);
    public static final Material field_151585_k = new Material(false);
    public static final Material field_151584_j = new Material(true);
    public static final Material field_151582_l = new Material(false);
    public static final Material field_151573_f = new Material(true);
    public static final Material field_151574_g = new Material(true);
    public static final Material field_151580_n = new Material(true);
    public static final Material field_151581_o = new Material(false);
    public static final Material field_151594_q = new Material(false);
    public static final Material field_151596_z = new Material(true);
    public static final Material field_151568_F = new Material(true);

    private final boolean blocksMovement;

    public Material(boolean blocksMovement) {
        this.blocksMovement = blocksMovement;
    }

    public boolean func_76230_c() { return blocksMovement; }
}
