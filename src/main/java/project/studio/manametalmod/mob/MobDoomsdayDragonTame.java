package project.studio.manametalmod.mob;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

/** The tamed doomsday dragon, a vehicle that a fashion item (ItemVehicleM3) calls; it stays when no player is near. */
public class MobDoomsdayDragonTame extends EntityLiving {

    public MobDoomsdayDragonTame(World world) {
        super(world);
    }

    @Override
    protected boolean func_70692_ba() {
        // Never despawns, even far from every player.
        return false;
    }
}
