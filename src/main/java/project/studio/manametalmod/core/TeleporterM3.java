package project.studio.manametalmod.core;

import net.minecraft.entity.Entity;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;

/** Moves an entity between dimensions without a portal: it arrives where it was put, at rest. */
public class TeleporterM3 extends Teleporter {

    public TeleporterM3(WorldServer world) {
        super(world);
    }

    /**
     * Replaces the vanilla placement, so no portal is searched for or built.
     */
    @Override
    public void func_77185_a(Entity entity, double x, double y, double z, float yaw) {
        entity.func_70012_b(x, y, z, yaw, entity.field_70125_A);
        // Motion is zeroed so the entity does not carry its old speed into the new world.
        entity.field_70159_w = 0.0D;
        entity.field_70181_x = 0.0D;
        entity.field_70179_y = 0.0D;
    }
}
