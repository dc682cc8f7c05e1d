package project.studio.manametalmod;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

import project.studio.manametalmod.core.Particle;

/** Client effects. */
public class FXHelp {
    /** Shows the particle at the point; the host draws no particles. */
    public static void spawnParticle(World world, Particle particle, double x, double y, double z) {}

    /** Shows the particle at the point, moving, at the size (-1 for its own size). */
    public static void spawnParticle(World world, Particle particle, double x, double y, double z, double motionX, double motionY, double motionZ,
            float size) {}

    /** The same, always shown however far away the client's player is when the flag is set. */
    public static void spawnParticle(World world, Particle particle, double x, double y, double z, double motionX, double motionY, double motionZ,
            float size, boolean always) {}

    /** Particles around the player's own position, offset by the values. */
    public static void spawnParticleInPlayer(EntityLivingBase player, World world, Particle particle, double x, double y, double z, double motionX,
            double motionY, double motionZ, float size) {}

    /** A spiral of particles rising from the first point around the second, turned by the time. */
    public static void spawnParticleTornado(World world, Particle particle, int time, double x, double y, double z, double centerX, double centerY,
            double centerZ, float radius, double motionX, double motionY, double motionZ) {}

    /** A ring of particles around the point. */
    public static void spawnParticleCircle(World world, Particle particle, double x, double y, double z, float radius, int count, float red,
            float green, float blue, float size, boolean rise, float speed) {}

    /** A line of particles from the first point to the second. */
    public static void spawnParticleLine(World world, Particle particle, double x1, double y1, double z1, double x2, double y2, double z2,
            float size) {}

    /** A particle that flies from the first point to the second. */
    public static void spawnParticleTargetLocation(World world, Particle particle, double x, double y, double z, double targetX, double targetY,
            double targetZ, float size, float speed) {}

    /** The smoke of something that died at the point. */
    public static void deadSmoke(World world, double x, double y, double z) {}

    /** An arc of lightning of the colour between the two points. */
    public static void arcLightning(World world, double x1, double y1, double z1, double x2, double y2, double z2, float red, float green,
            float blue, float size) {}

    /** Whether the entity is the client's own player. */
    public static boolean isClientPlayer(EntityLivingBase entity) {
        // The null check comes first, so a null entity never reaches the client's own player.
        // Identity, not equality, decides, so only the exact player object of this client matches.
        // The Minecraft instance read here is the client's, so the call belongs to code that runs
        // on the client side.
        return entity != null && entity == Minecraft.func_71410_x().field_71439_g;
    }
}
