// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.passive;

import java.util.UUID;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAISit;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/** A creature a player can tame: its owner is kept by UUID and found among the world's players. */
public abstract class EntityTameable extends EntityAgeable {
    protected EntityAISit field_70911_d = new EntityAISit(this);
    private boolean tamed;
    private boolean sitting;
    private String ownerUUID = "";

    public EntityTameable(World world) {
        super(world);
    }

    public boolean func_70909_n() { return tamed; }

    public void func_70903_f(boolean tamed) { this.tamed = tamed; }

    public boolean isSitting() { return sitting; }

    public void setSitting(boolean sitting) { this.sitting = sitting; }

    public void func_152115_b(String ownerUUID) { this.ownerUUID = ownerUUID; }

    public EntityLivingBase func_70902_q() {
        try {
            return field_70170_p.func_152378_a(UUID.fromString(ownerUUID));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Shows hearts or smoke around the entity; no particles are drawn here. */
    protected void func_70908_e(boolean success) {}
}
