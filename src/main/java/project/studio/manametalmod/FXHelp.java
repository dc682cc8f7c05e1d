package project.studio.manametalmod;

import net.minecraft.world.World;

import project.studio.manametalmod.core.Particle;

/** Client effects. */
public class FXHelp {
    /** Shows the particle at the point; the host draws no particles. */
    public static void spawnParticle(World world, Particle particle, double x, double y, double z) {}

    /** The same moving at the speed, with a value of the particle's own (-1 for its default). */
    public static void spawnParticle(World world, Particle particle, double x, double y, double z, double motionX, double motionY, double motionZ, int data) {}
}
