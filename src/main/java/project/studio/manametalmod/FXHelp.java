package project.studio.manametalmod;

import net.minecraft.world.World;

import project.studio.manametalmod.core.Particle;

/** Client effects. */
public class FXHelp {
    /** Shows the particle at the point; the host draws no particles. */
    public static void spawnParticle(World world, Particle particle, double x, double y, double z) {}

    /** An arc of lightning from one point to the other, in the colour; the host draws none. */
    public static void arcLightning(World world, float x, float y, float z, float tx, float ty, float tz, float r, float g, float b, float a) {}

    /** A tornado of the particle turning round the centre at the tick; the host draws none. */
    public static void spawnParticleTornado(World world, Particle particle, int tick, int x, int y, int z, double centerX, double centerY, double centerZ,
            float size, double motionX, double motionY, double motionZ) {}
}
