// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

/**
 * Health, attributes, damage with the game's 20 ticks of hurt resistance (a hit in them counts
 * only by what it adds over the last one), death with drops, effects, and walking with gravity.
 */
public abstract class EntityLivingBase extends Entity {
    private final Map<IAttribute, AttributeInstance> attributes = new HashMap<IAttribute, AttributeInstance>();
    private final Map<Integer, PotionEffect> activePotions = new HashMap<Integer, PotionEffect>();
    private float health;
    private float lastDamage;
    private int hurtResistantTime;
    private int deathTime;
    private int recentlyHit;
    private EntityLivingBase revengeTarget;
    private Entity lastAttacked;
    public float field_70759_as;
    public int field_70724_aR;
    public float moveForward;
    public float moveStrafing;
    public boolean isJumping;

    public EntityLivingBase(World world) {
        super(world);
        func_110147_ax();
        func_70606_j(func_110138_aP());
        this.field_70156_m = true;
    }

    /** Saves the health and the attributes with their modifiers, as the game does. */
    protected void func_70014_b(NBTTagCompound tag) {
        tag.func_74776_a("HealF", health);
        NBTTagList saved = new NBTTagList();
        for (Map.Entry<IAttribute, AttributeInstance> entry : attributes.entrySet()) {
            NBTTagCompound attribute = entry.getValue().save();
            attribute.func_74778_a("Name", entry.getKey().func_111108_a());
            saved.func_74742_a(attribute);
        }
        tag.func_74782_a("Attributes", saved);
    }

    /** The attributes come back before the health, so that a raised maximum holds it. */
    protected void func_70037_a(NBTTagCompound tag) {
        NBTTagList saved = tag.func_150295_c("Attributes", 10);
        for (int i = 0; i < saved.func_74745_c(); i++) {
            IAttribute attribute = SharedMonsterAttributes.byName.get(saved.func_150305_b(i).func_74779_i("Name"));
            if (attribute != null) ((AttributeInstance) func_110148_a(attribute)).read(saved.func_150305_b(i));
        }
        // The old short "Health" tag is not read here, as it is in the game.
        if (tag.func_74764_b("HealF")) func_70606_j(tag.func_74760_g("HealF"));
    }

    /** Sets the base values of the entity's attributes; the stand-in makes each on first use. */
    protected void func_110147_ax() {}

    public IAttributeInstance func_110148_a(IAttribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) {
            instance = new AttributeInstance(attribute.getDefaultValue());
            attributes.put(attribute, instance);
        }
        return instance;
    }

    /** An attribute's base value and the modifiers on it. */
    private static class AttributeInstance implements IAttributeInstance {
        private double value;
        private final List<AttributeModifier> modifiers = new ArrayList<AttributeModifier>();

        AttributeInstance(double value) { this.value = value; }

        public void func_111128_a(double base) { value = base; }

        public void func_111121_a(AttributeModifier modifier) { modifiers.add(modifier); }

        /** The base plus the added amounts, then times each multiplier. */
        public double getAttributeValue() {
            double result = value;
            for (AttributeModifier modifier : modifiers) if (modifier.getOperation() == 0) result += modifier.getAmount();
            // Operation 1 multiplies here like operation 2; the game adds base times amount, so
            // base 10 with two 0.5 modifiers gives 20 there and 22.5 here.
            for (AttributeModifier modifier : modifiers) if (modifier.getOperation() != 0) result *= 1.0D + modifier.getAmount();
            return result;
        }

        NBTTagCompound save() {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74780_a("Base", value);
            NBTTagList saved = new NBTTagList();
            for (AttributeModifier modifier : modifiers) {
                NBTTagCompound entry = new NBTTagCompound();
                entry.func_74780_a("Amount", modifier.getAmount());
                entry.func_74768_a("Operation", modifier.getOperation());
                saved.func_74742_a(entry);
            }
            tag.func_74782_a("Modifiers", saved);
            return tag;
        }

        void read(NBTTagCompound tag) {
            value = tag.func_74769_h("Base");
            modifiers.clear();
            NBTTagList saved = tag.func_150295_c("Modifiers", 10);
            for (int i = 0; i < saved.func_74745_c(); i++) {
                NBTTagCompound entry = saved.func_150305_b(i);
                modifiers.add(new AttributeModifier(null, null, entry.func_74769_h("Amount"), entry.func_74762_e("Operation")));
            }
        }
    }

    public float func_110143_aJ() { return health; }

    /** Moves the entity there, keeping where it looks; a player's client follows. */
    public void func_70634_a(double x, double y, double z) {
        func_70012_b(x, y, z, field_70177_z, field_70125_A);
    }

    public float func_110138_aP() { return (float) func_110148_a(SharedMonsterAttributes.field_111267_a).getAttributeValue(); }

    public void func_70606_j(float health) {
        this.health = Math.max(0.0F, Math.min(health, func_110138_aP()));
    }

    public void func_70691_i(float amount) {
        if (health > 0.0F) func_70606_j(health + amount);
    }

    public float func_70047_e() { return field_70131_O * 0.85F; }

    public boolean func_70067_L() { return !field_70128_L; }

    public boolean func_70104_M() { return !field_70128_L; }

    public boolean func_70097_a(DamageSource source, float amount) {
        // Forge's attack event, knockback and hurt sounds are left out here, unlike the game.
        if (field_70170_p.field_72995_K || health <= 0.0F) return false;
        boolean fullHit = true;
        if (hurtResistantTime > 10) {
            if (amount <= lastDamage) return false;
            func_70665_d(source, amount - lastDamage);
            fullHit = false;
        } else {
            func_70665_d(source, amount);
            hurtResistantTime = 20;
        }
        lastDamage = fullHit ? amount : Math.max(lastDamage, amount);
        Entity attacker = source.func_76346_g();
        if (attacker instanceof EntityLivingBase) revengeTarget = (EntityLivingBase) attacker;
        if (attacker instanceof EntityPlayer) recentlyHit = 100;
        if (health <= 0.0F) func_70645_a(source);
        return true;
    }

    /** Takes the damage from health. */
    protected void func_70665_d(DamageSource source, float amount) {
        // Armor, resistance, absorption and Forge's hurt event do not lower the damage here,
        // unlike the game.
        func_70606_j(health - amount);
    }

    /** Died of the source: Forge's death event, then the server drops the entity's items. */
    public void func_70645_a(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this))) return;
        // Looting is always 0 here and no Forge drops event is fired; the game takes looting from
        // the attacker's weapon.
        if (!field_70170_p.field_72995_K) func_70628_a(recentlyHit > 0, 0);
    }

    /** Drops some of the entity's item kind. */
    protected void func_70628_a(boolean recentlyHit, int lootingLevel) {}

    public EntityLivingBase getAITarget() { return revengeTarget; }

    /** The living entity this one last hit; null when none or it was not living. */
    public EntityLivingBase func_110144_aD() { return lastAttacked instanceof EntityLivingBase ? (EntityLivingBase) lastAttacked : null; }

    public void setLastAttacker(Entity entity) { lastAttacked = entity; }

    /** Hits the entity in melee; a plain living entity has no attack. */
    public boolean func_70652_k(Entity entity) { return false; }

    public void func_70690_d(PotionEffect effect) {
        activePotions.put(effect.getPotionID(), effect);
        func_70670_a(effect);
    }

    /** An effect was added. */
    protected void func_70670_a(PotionEffect effect) {}

    public void func_82170_o(int potionId) { activePotions.remove(potionId); }

    public PotionEffect getActivePotionEffect(int potionId) { return activePotions.get(potionId); }

    /** Whether the world's ray trace meets no block between this entity's eyes and the other's. */
    public boolean func_70685_l(Entity entity) {
        return field_70170_p.func_147447_a(Vec3.func_72443_a(field_70165_t, field_70163_u + func_70047_e(), field_70161_v),
                Vec3.func_72443_a(entity.field_70165_t, entity.field_70163_u + entity.func_70047_e(), entity.field_70161_v), false, false, false) == null;
    }

    protected void func_70664_aZ() {
        field_70181_x = 0.42D;
    }

    /** Ended a fall: more than three blocks hurt by the rest. */
    protected void func_70069_a(float distance) {
        int damage = (int) Math.ceil(distance - 3.0F);
        if (damage > 0) func_70097_a(new DamageSource("fall"), damage);
    }

    /** One tick: Forge's update event, then hurt resistance, effects, death and the living update. */
    public void func_70071_h_() {
        // The tick count moves before Forge's update event here; the game posts the event first,
        // so a cancelled tick counts nothing.
        super.func_70071_h_();
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this))) return;
        if (hurtResistantTime > 0) hurtResistantTime--;
        if (recentlyHit > 0) recentlyHit--;
        for (Iterator<PotionEffect> effects = activePotions.values().iterator(); effects.hasNext();) {
            if (!effects.next().tick()) effects.remove();
        }
        if (health <= 0.0F && ++deathTime >= 20) func_70106_y();
        func_70636_d();
    }

    /** AI, then walking by the entity's move inputs, then pushing the entities it touches. */
    public void func_70636_d() {
        if (field_70724_aR > 0) field_70724_aR--;
        if (health > 0.0F) updateAITick();
        if (isJumping && field_70122_E) func_70664_aZ();
        func_70612_e(moveStrafing, moveForward);
        func_85033_bc();
    }

    /** The entity's own decisions each tick; a plain living entity makes none. */
    protected void updateAITick() {}

    /** Moves along the heading at the entity's speed, with gravity and friction. */
    public void func_70612_e(float strafe, float forward) {
        float speed = (float) func_110148_a(SharedMonsterAttributes.field_111263_d).getAttributeValue() * (field_70122_E ? 0.25F : 0.05F);
        if (strafe != 0 || forward != 0) {
            float yaw = field_70177_z * (float) Math.PI / 180.0F;
            field_70159_w += (strafe * Math.cos(yaw) - forward * Math.sin(yaw)) * speed;
            field_70179_y += (forward * Math.cos(yaw) + strafe * Math.sin(yaw)) * speed;
        }
        func_70091_d(field_70159_w, field_70181_x, field_70179_y);
        field_70181_x = (field_70181_x - 0.08D) * 0.98D;
        double friction = field_70122_E ? 0.546D : 0.91D;
        field_70159_w *= friction;
        field_70179_y *= friction;
    }

    protected void func_85033_bc() {
        AxisAlignedBB near = AxisAlignedBB.func_72330_a(field_70121_D.field_72340_a, field_70121_D.field_72338_b, field_70121_D.field_72339_c,
                field_70121_D.field_72336_d, field_70121_D.field_72337_e, field_70121_D.field_72334_f).func_72314_b(0.2D, 0.0D, 0.2D);
        List<Entity> touching = new ArrayList<Entity>(field_70170_p.func_72872_a(Entity.class, near));
        for (Entity entity : touching) {
            if (entity != this && entity.func_70104_M()) func_82167_n(entity);
        }
    }

    /** Pushes the two entities apart a little. */
    protected void func_82167_n(Entity entity) {
        double dx = entity.field_70165_t - field_70165_t;
        double dz = entity.field_70161_v - field_70161_v;
        double distance = Math.max(Math.abs(dx), Math.abs(dz));
        if (distance < 0.01D) return;
        dx = dx / distance * 0.05D;
        dz = dz / distance * 0.05D;
        entity.field_70159_w += dx;
        entity.field_70179_y += dz;
        if (func_70104_M()) {
            field_70159_w -= dx;
            field_70179_y -= dz;
        }
    }

    /** Swings the arm; nothing is drawn here. */
    public void func_71038_i() {}
}
