package project.studio.manametalmod.core;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/** Finds what a player aims at. */
public class TargetHelp {
    /**
     * The first living entity on the player's line of sight within the range, searched in steps of
     * a quarter block; null when a solid block comes first or nothing is there.
     */
    public static Entity getTargetEntityV2(World world, EntityPlayer player, int range) {
        float yaw = player.field_70177_z * (float) Math.PI / 180.0F;
        float pitch = player.field_70125_A * (float) Math.PI / 180.0F;
        // Yaw 0 faces +Z and a positive pitch looks down, hence the negated sines.
        double lookX = -Math.sin(yaw) * Math.cos(pitch);
        double lookY = -Math.sin(pitch);
        double lookZ = Math.cos(yaw) * Math.cos(pitch);
        double eyeY = player.field_70163_u + player.func_70047_e();
        // The search starts a quarter block out, e.g. a range of 8 checks 32 points.
        for (double distance = 0.25D; distance <= range; distance += 0.25D) {
            double x = player.field_70165_t + lookX * distance;
            double y = eyeY + lookY * distance;
            double z = player.field_70161_v + lookZ * distance;
            // Any solid material ends the search, so nothing behind a wall is returned.
            if (world.func_147439_a((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)).func_149688_o().func_76230_c()) return null;
            // A box reaching 0.1 block each way from the sample point.
            AxisAlignedBB point = AxisAlignedBB.func_72330_a(x - 0.1D, y - 0.1D, z - 0.1D, x + 0.1D, y + 0.1D, z + 0.1D);
            List<EntityLivingBase> found = world.func_72872_a(EntityLivingBase.class, point);
            for (EntityLivingBase entity : found) {
                // Skips the player, whose own box the first samples pass through.
                if (entity != player) return entity;
            }
        }
        return null;
    }

    /** The first block on the player's line of sight within the range, liquids passed; null when there is none. */
    public static BlockPos getBlockAimingAt(EntityPlayer player, World world, int range) {
        float yaw = player.field_70177_z * (float) Math.PI / 180.0F;
        float pitch = player.field_70125_A * (float) Math.PI / 180.0F;
        Vec3 eye = Vec3.func_72443_a(player.field_70165_t, player.field_70163_u + player.func_70047_e(), player.field_70161_v);
        Vec3 end = eye.func_72441_c(-Math.sin(yaw) * Math.cos(pitch) * range, -Math.sin(pitch) * range, Math.cos(yaw) * Math.cos(pitch) * range);
        // With the flags false, the ray passes through liquids and stops at the first block it
        // hits.
        MovingObjectPosition hit = world.func_147447_a(eye, end, false, false, false);
        return hit == null ? null : new BlockPos(new Pos(hit.field_72311_b, hit.field_72312_c, hit.field_72309_d));
    }
}
