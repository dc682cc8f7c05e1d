// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity;

import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.world.World;

/**
 * A living entity that decides for itself: with the new AI its target and other tasks, otherwise
 * its own action update; it leaves the world when no player is within 128 blocks.
 */
public abstract class EntityLiving extends EntityLivingBase {
    public final EntityAITasks field_70714_bg = new EntityAITasks();
    public final EntityAITasks field_70715_bh = new EntityAITasks();
    protected int field_70728_aV;
    private final PathNavigate navigator = new PathNavigate(this);
    private EntityLivingBase attackTarget;
    private boolean persistenceRequired;

    public EntityLiving(World world) {
        super(world);
    }

    protected void func_70088_a() {}

    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(16.0D);
    }

    public PathNavigate func_70661_as() { return navigator; }

    public EntityLivingBase func_70638_az() { return attackTarget; }

    public void func_70624_b(EntityLivingBase target) { this.attackTarget = target; }

    public void func_110163_bv() { persistenceRequired = true; }

    protected boolean func_70650_aV() { return false; }

    protected boolean func_70692_ba() { return true; }

    protected void func_70623_bb() {
        if (persistenceRequired || !func_70692_ba()) return;
        EntityPlayer player = field_70170_p.closestPlayer(this, 128.0D, false);
        // With no player at all the entity goes too, unlike the game, which keeps it then; the
        // game's random despawn of idle entities is left out.
        if (player == null) func_70106_y();
    }

    protected void updateAITick() {
        func_70623_bb();
        if (func_70650_aV()) {
            field_70715_bh.update();
            field_70714_bg.update();
            navigator.update();
        } else {
            updateEntityActionState();
        }
    }

    /** The old AI's update; a plain living entity does nothing. */
    protected void updateEntityActionState() {}

    protected boolean func_70085_c(EntityPlayer player) { return false; }

    protected Item func_146068_u() { return null; }

    /** Drops up to two of the entity's item kind. */
    protected void func_70628_a(boolean recentlyHit, int lootingLevel) {
        Item item = func_146068_u();
        if (item == null) return;
        int count = field_70146_Z.nextInt(3 + lootingLevel);
        if (count > 0) func_145779_a(item, count);
    }

    public void func_70062_b(int slot, ItemStack stack) {}

    protected String func_70639_aQ() { return null; }

    protected String func_70621_aR() { return "game.neutral.hurt"; }

    protected String func_70673_aS() { return "game.neutral.die"; }
}
