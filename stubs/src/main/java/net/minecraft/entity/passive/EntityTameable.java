// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.passive;

import java.util.UUID;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAISit;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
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

    /** Saves the owner and sitting; a saved owner makes the creature tamed again when read. */
    protected void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74778_a("OwnerUUID", ownerUUID);
        tag.func_74757_a("Sitting", sitting);
    }

    protected void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        // There is no fallback to the game's old "Owner" name tag here.
        ownerUUID = tag.func_74779_i("OwnerUUID");
        if (ownerUUID.length() > 0) tamed = true;
        // The game also passes this to the sit AI.
        sitting = tag.func_74767_n("Sitting");
    }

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
