package project.studio.manametalmod.spell;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

import project.studio.manametalmod.api.weapon.IWeapon;
import project.studio.manametalmod.battle.WeaponType;
import project.studio.manametalmod.core.CareerCore;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.entity.nbt.NbtCareer;
import project.studio.manametalmod.mob.EntityMagicObject;

/** The career rules spells are worked out with. */
public class EventSpell {
    /** The levels of the career's three passive skills; 0 when not learnt. */
    public static int getPassiveSpillLV1(ManaMetalModRoot root) { return root.carrer.getSpellLV_1()[5]; }

    /**
     * The tier-two and tier-three passives sit in slot 0, while tier one's sits in slot 5.
     */
    public static int getPassiveSpillLV2(ManaMetalModRoot root) { return root.carrer.getSpellLV_2()[0]; }

    public static int getPassiveSpillLV3(ManaMetalModRoot root) { return root.carrer.getSpellLV_3()[0]; }

    /**
     * The player's attack of the weapon type: the held weapon's attack, the career's magic or
     * physical attack, and the extra.
     */
    public static float getattack(WeaponType weapon, NbtCareer carrer, int extra, EntityPlayer player) {
        // Only Magic uses magicAttack; every other weapon type uses physicalAttack.
        float attack = extra + (weapon == WeaponType.Magic ? carrer.magicAttack : carrer.physicalAttack);
        ItemStack held = player == null ? null : player.func_71045_bC();
        // A null player, an empty hand or a held item that is no IWeapon adds nothing. Example:
        // magicAttack 50, extra 10 and a held weapon of 30 give 90.
        if (held != null && held.func_77973_b() instanceof IWeapon) attack += ((IWeapon) held.func_77973_b()).getAttack();
        return attack;
    }

    /** The gain of the first-tier spell in the slot at its level, plus the extra. */
    public static float getSpellLV1ToFloat(NbtCareer carrer, int index, float perLevel, float extra) {
        // Level 4 at 0.05 per level with extra 0.8 gives 1.0. At level 0 only the extra is left.
        return carrer.getSpellLV_1()[index] * perLevel + extra;
    }

    /**
     * Tiers two and three take an int extra, while tier one takes a float.
     */
    public static float getSpellLV2ToFloat(NbtCareer carrer, int index, float perLevel, int extra) {
        return carrer.getSpellLV_2()[index] * perLevel + extra;
    }

    public static float getSpellLV3ToFloat(NbtCareer carrer, int index, float perLevel, int extra) {
        return carrer.getSpellLV_3()[index] * perLevel + extra;
    }

    /** The curseman's magic soul power (its first career resource) grows by the amount, and the client learns it. */
    public static void addMagicSoulPower(ManaMetalModRoot root, int amount) {
        // Nothing caps the resource here, and a negative amount lowers it. send2 follows the
        // change so the client receives the new value.
        root.carrer.career_resource[0] += amount;
        root.carrer.send2();
    }

    /** Kills the entity outright, as a death by magic. */
    public static void immediatelyKill(EntityLivingBase entity) {
        // Setting health to 0 before onDeath goes round the armour and the hurt checks of a normal
        // attack.
        entity.func_70606_j(0.0F);
        entity.func_70645_a(DamageSource.field_76376_m);
    }

    /**
     * The hunter's next harvest: a type-40 magic object 3 to 5 blocks from the player, which the
     * player picks up by walking to it. Its effect times (seconds) grow with the level of the
     * career's first-tier spell in the slot; the flag rides in its data5 (1 under the death hunt).
     */
    public static void spawnArea(NbtCareer carrer, CareerCore career, int index, EntityPlayer player, int flag) {
        World world = player.field_70170_p;
        double angle = world.field_73012_v.nextDouble() * Math.PI * 2.0D;
        // The full circle times 3 to under 5 blocks: with angle 0 and distance 4 the harvest lands
        // 4 blocks toward +x, at the player's feet height.
        double distance = 3.0D + world.field_73012_v.nextDouble() * 2.0D;
        EntityMagicObject harvest = new EntityMagicObject(world, 200, 40, 0.0F, player);
        harvest.func_70080_a(player.field_70165_t + Math.cos(angle) * distance, player.field_70163_u, player.field_70161_v + Math.sin(angle) * distance, 0.0F, 0.0F);
        // A spell level of 3 sets all three times to 13.
        harvest.data1 = harvest.data2 = harvest.data3 = 10 + carrer.getSpellLV_1()[index];
        harvest.data5 = flag;
        world.func_72838_d(harvest);
    }
}
