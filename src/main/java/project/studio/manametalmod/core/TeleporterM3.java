package project.studio.manametalmod.core;

import net.minecraft.entity.Entity;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;

/** Moves a player to another dimension without a portal: the caller puts the player in place. */
public class TeleporterM3 extends Teleporter {
    public TeleporterM3(WorldServer world) {
        super(world);
    }

    @Override
    public void func_77185_a(Entity entity, double x, double y, double z, float yaw) {
    }
}
