package project.studio.manametalmod.defensive_tower;

import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

import project.studio.manametalmod.core.Pos;

/** A kind of defensive tower: its attack interval in ticks, attack, range, and the energy one attack costs. */
public enum DefensiveTowerType {
    /** Strikes the nearest target it may attack with magic. */
    Crystal(10, 4.0F, 8, 10);

    /**
     * Ticks between attacks, e.g. Crystal's 10 is two attacks a second.
     */
    private final int speed;
    private final float attack;
    private final int range;
    private final int cost;

    DefensiveTowerType(int speed, float attack, int range, int cost) {
        this.speed = speed;
        this.attack = attack;
        this.range = range;
        this.cost = cost;
    }

    public int getSpeed() {
        return speed;
    }

    public float getAttack() {
        return attack;
    }

    public int getRange() {
        return range;
    }

    /** One attack of the tower on the living entities in its range: the nearest it may attack is hit, for the tower's energy. */
    public void update(List<EntityLivingBase> list, TileEntityDefensiveTower tower) {
        // Nearness is measured from the tower's own block.
        EntityLivingBase target = tower.getCloseEntityCanAttack(list, new Pos(tower));
        // Energy is spent only when the hit lands, so a hit the target refuses costs nothing.
        if (target != null && target.func_70097_a(DamageSource.field_76376_m, tower.getAttack())) {
            tower.renovePower(cost);
        }
    }
}
