// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.potion;

/** The vanilla effects by id. */
public class Potion {
    public static final Potion field_76421_d = new Potion(2);
    public static final Potion field_76422_e = new Potion(3);
    public static final Potion field_76419_f = new Potion(4);
    public static final Potion field_76426_n = new Potion(12);
    public static final Potion field_76440_q = new Potion(15);
    public static final Potion field_76439_r = new Potion(16);
    public static final Potion field_76438_s = new Potion(17);
    public static final Potion field_76436_u = new Potion(19);
    public static final Potion field_82731_v = new Potion(20);
    public final int field_76415_H;

    /**
     * Unlike the game, the potion is not entered in Potion.potionTypes.
     */
    protected Potion(int id) {
        this.field_76415_H = id;
    }

    public int func_76396_c() { return field_76415_H; }
}
