package project.studio.manametalmod.mob;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

import project.studio.manametalmod.battle.AttackType;
import project.studio.manametalmod.battle.WeaponType;
import project.studio.manametalmod.core.BallSummonType;
import project.studio.manametalmod.core.Particle;
import project.studio.manametalmod.magic.ManaElements;
import project.studio.manametalmod.spell.SpellType;

/**
 * A ball of an element's magic. It flies straight, at the target when it has one, else where the
 * thrower looks; the first living entity it hits, other than the thrower, takes its attack as the
 * thrower's damage of its element, spell type and weapon type. It ends on that hit, on a solid
 * block or after its life (200 ticks). With penetrateBlockYPos it passes through blocks while above
 * penetrateY; with needFixedVector it keeps the motion it had after its first tick. The type and
 * the data values are for the caller's own use; the particle, impact effect, sound and summon type
 * are its looks.
 */
public class EntityMagicBallNew extends EntityThrowable {
    public int attack;
    public ManaElements elements = ManaElements.Magic;
    public int type;
    public SpellType spelltype = SpellType.Base;
    public WeaponType weapon = WeaponType.Magic;
    public int data1;
    public int data2;
    public int data3;
    public int lockIconY;
    private int spaceTextureID = -1;
    private float size = 1.0F;
    public Particle particle;
    public boolean ImpactFX = true;
    public boolean sound;
    public boolean penetrateBlockYPos;
    public int penetrateY;
    public boolean needFixedVector;
    private double[] fixedMotion;
    private BallSummonType summonType;
    /**
     * The tick at which the ball ends.
     */
    protected int life = 200;

    public EntityMagicBallNew(World world) {
        super(world);
    }

    public EntityMagicBallNew(World world, EntityLivingBase thrower, int attack, ManaElements elements, int type, Entity target) {
        super(world, thrower);
        this.attack = attack;
        this.elements = elements;
        this.type = type;
        if (target != null) {
            // Heads at the target's mid-height at the throw speed, with an inaccuracy of 1.
            // Without a target, it keeps the heading EntityThrowable took from the thrower's look.
            func_70186_c(target.field_70165_t - field_70165_t, target.field_70163_u + target.field_70131_O * 0.5D - field_70163_u,
                    target.field_70161_v - field_70161_v, func_70182_d(), 1.0F);
        }
    }

    /** The same, turned to the angle (degrees of yaw). */
    public EntityMagicBallNew(World world, EntityLivingBase thrower, int attack, ManaElements elements, int type, Entity target, int angle) {
        this(world, thrower, attack, elements, type, target);
        // Only the facing turns; the motion keeps the heading set above.
        this.field_70177_z = angle;
    }

    @Override
    protected float func_70185_h() {
        // No gravity, so the ball flies straight.
        return 0.0F;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // Checked after the move. For example, with a life of 200 the ball ends on its 200th tick.
        if (field_70173_aa >= life) func_70106_y();
        if (needFixedVector) {
            // The motion after the first tick is taken once and put back each tick. This undoes
            // EntityThrowable's drag.
            if (fixedMotion == null) fixedMotion = new double[] {field_70159_w, field_70181_x, field_70179_y};
            field_70159_w = fixedMotion[0];
            field_70181_x = fixedMotion[1];
            field_70179_y = fixedMotion[2];
        }
    }

    @Override
    protected void func_70184_a(MovingObjectPosition hit) {
        // Hits count on the server only.
        if (field_70170_p.field_72995_K) return;
        if (hit.field_72308_g != null) {
            // Flies through its thrower and through entities that are not living, without ending.
            if (hit.field_72308_g == func_85052_h() || !(hit.field_72308_g instanceof EntityLivingBase)) return;
            // The damage is charged to the thrower, with attack as the amount.
            hit.field_72308_g.func_70097_a(AttackType.getDamage(func_85052_h(), elements, spelltype, weapon, true, true), attack);
            func_70106_y();
        } else if (!(penetrateBlockYPos && field_70163_u > penetrateY)
                && field_70170_p.func_147439_a(hit.field_72311_b, hit.field_72312_c, hit.field_72309_d).func_149688_o().func_76230_c()) {
            func_70106_y();
        }
    }

    public ManaElements GetElements() {
        return elements;
    }

    public float getBallSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setImpactFX(boolean impactFX) {
        this.ImpactFX = impactFX;
    }

    public void setPenetrateY(int y) {
        this.penetrateY = y;
    }

    /** Passes through blocks down to the block below the target's feet. */
    public void setPenetrateY(EntityLivingBase target) {
        // For example, a target at y 64.0 gives 63, so blocks are passed while the ball is above y
        // 63.
        this.penetrateY = MathHelper.func_76128_c(target.field_70163_u) - 1;
        this.penetrateBlockYPos = true;
    }

    public void setSummonType(BallSummonType summonType) {
        this.summonType = summonType;
    }

    /** The sound of its element, where it flies. */
    public void playerSound() {
        // The pitch lies between 1.0 and 1.2.
        field_70170_p.func_72956_a(this, ManaElements.getElementsSounds(elements), 1.0F, 1.0F + field_70146_Z.nextFloat() * 0.2F);
    }

    public int getSpaceTextureID() {
        return spaceTextureID;
    }

    public void setSpaceTextureID(int id) {
        this.spaceTextureID = id;
    }
}
