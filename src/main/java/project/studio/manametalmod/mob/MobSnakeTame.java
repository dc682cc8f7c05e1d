package project.studio.manametalmod.mob;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

/** The tamed snake, a vehicle that a fashion item (ItemVehicleM3) calls; it stays when no player is near. */
public class MobSnakeTame extends EntityLiving {

    public MobSnakeTame(World world) {
        super(world);
    }

    @Override
    protected boolean func_70692_ba() {
        // Never despawns, even far from every player.
        return false;
    }
}
