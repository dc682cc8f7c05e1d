/*
 * Holds the magic-ball sprites as public, non-final static fields that any code may read or
 * assign. The class has no methods and does no loading of its own, so whatever assigns these
 * fields decides their values. Readers must allow for a field still being null.
 */
package project.studio.manametalmod.magic;

import net.minecraft.util.IIcon;

/**
 * The sprites of the magic balls on the item texture sheet. The client's texture loading fills
 * them; the host loads no textures, so they stay null and the ball renderers draw nothing.
 */
public class ItemElementsMagicBall {
    /**
     * Each sprite is its own field rather than an entry in a list, so code reaches a sprite by its
     * field name and cannot pick one by an index.
     */
    public static IIcon fx_red;
    public static IIcon fx_orange;
    public static IIcon fx_red_mine;
    public static IIcon fx_purple;
    public static IIcon air;
    public static IIcon cannon;
    public static IIcon fx1;
    public static IIcon fx3;
    public static IIcon skill_1;
    public static IIcon skill_2;
    public static IIcon skill_3;
    public static IIcon fx4;
    public static IIcon fx5;
    public static IIcon skill_4;
    public static IIcon skill_5;
    public static IIcon fx17;
    public static IIcon fx15;
    public static IIcon fx8;
    public static IIcon fx9;
    public static IIcon fx18;
    public static IIcon fx11;
    public static IIcon fx19;
    public static IIcon ice;
    public static IIcon fx14;
    public static IIcon fx16;
    public static IIcon record;
    public static IIcon fx10;
    public static IIcon fx13;
    public static IIcon fx12;
    public static IIcon fx6;
    public static IIcon fx7;
    /**
     * A sprite a renderer needs must be declared here and assigned by the texture loading, or that
     * renderer reads null.
     */
    public static IIcon windball;
    public static IIcon darkball;
    public static IIcon earthmball;
    public static IIcon fireball;
    public static IIcon grassball2;
    public static IIcon iceball;
    public static IIcon lightball;
    public static IIcon magicball;
    public static IIcon thunderball;
    public static IIcon waterball;
    /**
     * The gravity fields are separate named fields, so code that steps through them by number has
     * to name each field itself.
     */
    public static IIcon gravity1;
    public static IIcon gravity2;
    public static IIcon gravity3;
    public static IIcon gravity4;
    public static IIcon gravity5;
    public static IIcon gravity6;
    public static IIcon gravity7;
    public static IIcon gravity8;
    public static IIcon gravity9;
    public static IIcon gravity10;
    public static IIcon gravity11;
    public static IIcon gravity12;
    public static IIcon gravity13;
    public static IIcon gravity14;
    public static IIcon gravity15;
    public static IIcon gravity16;
    public static IIcon gravity17;
    public static IIcon gravity18;
    public static IIcon gravity19;
    public static IIcon gravity20;
    public static IIcon gravity22;
    public static IIcon gravity23;
    public static IIcon gravity24;
}
