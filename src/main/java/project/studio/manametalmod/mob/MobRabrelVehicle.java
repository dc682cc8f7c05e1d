package project.studio.manametalmod.mob;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

/** The rabrel, a vehicle that a fashion item (ItemVehicleM3) calls; it stays when no player is near. */
public class MobRabrelVehicle extends EntityLiving {

    public MobRabrelVehicle(World world) {
        super(world);
    }

    @Override
    protected boolean func_70692_ba() {
        // Never despawns, even far from every player.
        return false;
    }
}
