// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.projectile;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * A thrown thing: each tick it moves by its motion, hitting the first block the world's ray trace
 * meets on its way, or on the server the nearest entity that can be hit (its thrower only after
 * five ticks), then slows by drag and falls by its gravity.
 */
public abstract class EntityThrowable extends Entity {
    private EntityLivingBase thrower;
    private int ticksInAir;

    public EntityThrowable(World world) {
        super(world);
        func_70105_a(0.25F, 0.25F);
    }

    public EntityThrowable(World world, EntityLivingBase thrower) {
        super(world);
        this.thrower = thrower;
        func_70105_a(0.25F, 0.25F);
        func_70012_b(thrower.field_70165_t, thrower.field_70163_u + thrower.func_70047_e(), thrower.field_70161_v, thrower.field_70177_z, thrower.field_70125_A);
        float yaw = field_70177_z / 180.0F * (float) Math.PI;
        float pitch = field_70125_A / 180.0F * (float) Math.PI;
        field_70165_t -= MathHelper.func_76134_b(yaw) * 0.16F;
        field_70163_u -= 0.1D;
        field_70161_v -= MathHelper.func_76126_a(yaw) * 0.16F;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
        field_70129_M = 0.0F;
        float f = 0.4F;
        field_70159_w = -MathHelper.func_76126_a(yaw) * MathHelper.func_76134_b(pitch) * f;
        field_70179_y = MathHelper.func_76134_b(yaw) * MathHelper.func_76134_b(pitch) * f;
        field_70181_x = -MathHelper.func_76126_a((field_70125_A + func_70183_g()) / 180.0F * (float) Math.PI) * f;
        func_70186_c(field_70159_w, field_70181_x, field_70179_y, func_70182_d(), 1.0F);
    }

    protected void func_70088_a() {}

    protected float func_70182_d() { return 1.5F; }

    protected float func_70183_g() { return 0.0F; }

    protected float func_70185_h() { return 0.03F; }

    public EntityLivingBase func_85052_h() { return thrower; }

    /** Points the motion along the direction at the speed, spread a little by the inaccuracy. */
    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
        float length = MathHelper.func_76133_a(x * x + y * y + z * z);
        x /= length;
        y /= length;
        z /= length;
        x += field_70146_Z.nextGaussian() * (field_70146_Z.nextBoolean() ? -1 : 1) * 0.0075D * inaccuracy;
        y += field_70146_Z.nextGaussian() * (field_70146_Z.nextBoolean() ? -1 : 1) * 0.0075D * inaccuracy;
        z += field_70146_Z.nextGaussian() * (field_70146_Z.nextBoolean() ? -1 : 1) * 0.0075D * inaccuracy;
        field_70159_w = x * velocity;
        field_70181_x = y * velocity;
        field_70179_y = z * velocity;
        field_70177_z = (float) (Math.atan2(x, z) * 180.0D / Math.PI);
        field_70125_A = (float) (Math.atan2(y, Math.sqrt(x * x + z * z)) * 180.0D / Math.PI);
    }

    protected abstract void func_70184_a(MovingObjectPosition hit);

    public void func_70071_h_() {
        super.func_70071_h_();
        ticksInAir++;
        double[] end = {field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y};
        MovingObjectPosition hit = field_70170_p.func_147447_a(Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v),
                Vec3.func_72443_a(end[0], end[1], end[2]), false, false, false);
        if (hit != null) {
            // The game takes the ray trace's own hit point, while this stub cuts the path at the
            // block's whole unit cube, so a block smaller than a full cube counts as full.
            double t = Math.max(0.0D, intercept(new double[] {hit.field_72311_b, hit.field_72312_c, hit.field_72309_d},
                    new double[] {hit.field_72311_b + 1, hit.field_72312_c + 1, hit.field_72309_d + 1}, end));
            end = new double[] {field_70165_t + field_70159_w * t, field_70163_u + field_70181_x * t, field_70161_v + field_70179_y * t};
        }
        if (!field_70170_p.field_72995_K) {
            AxisAlignedBB path = AxisAlignedBB.func_72330_a(Math.min(field_70165_t, end[0]), Math.min(field_70163_u, end[1]), Math.min(field_70161_v, end[2]),
                    Math.max(field_70165_t, end[0]), Math.max(field_70163_u, end[1]), Math.max(field_70161_v, end[2])).func_72314_b(1.5D, 1.5D, 1.5D);
            Entity nearest = null;
            double nearestDistance = 0;
            List<Entity> candidates = field_70170_p.func_72872_a(Entity.class, path);
            for (Entity entity : candidates) {
                if (entity == this || !entity.func_70067_L() || entity == thrower && ticksInAir < 5) continue;
                double distance = intercept(entity.field_70121_D, end);
                if (distance >= 0 && (nearest == null || distance < nearestDistance)) {
                    nearest = entity;
                    nearestDistance = distance;
                }
            }
            if (nearest != null) hit = new MovingObjectPosition(nearest);
        }
        if (hit != null) func_70184_a(hit);
        // The game also turns yaw and pitch toward the motion each tick and handles sticking in
        // the ground and despawning there; this stub keeps the heading set at the throw.
        double x = field_70165_t + field_70159_w;
        double y = field_70163_u + field_70181_x;
        double z = field_70161_v + field_70179_y;
        float drag = func_70026_G() ? 0.8F : 0.99F;
        field_70159_w *= drag;
        field_70181_x = field_70181_x * drag - func_70185_h();
        field_70179_y *= drag;
        func_70107_b(x, y, z);
    }

    /** Where along the way from here to the end the box, grown by 0.3, is first met; -1 if never. */
    private double intercept(AxisAlignedBB box, double[] end) {
        return intercept(new double[] {box.field_72340_a - 0.3D, box.field_72338_b - 0.3D, box.field_72339_c - 0.3D},
                new double[] {box.field_72336_d + 0.3D, box.field_72337_e + 0.3D, box.field_72334_f + 0.3D}, end);
    }

    /** Where along the way from here to the end the box from min to max is first met; -1 if never. */
    private double intercept(double[] min, double[] max, double[] end) {
        double[] start = {field_70165_t, field_70163_u, field_70161_v};
        double enter = 0.0D;
        double leave = 1.0D;
        for (int axis = 0; axis < 3; axis++) {
            double delta = end[axis] - start[axis];
            if (Math.abs(delta) < 1.0E-9D) {
                if (start[axis] < min[axis] || start[axis] > max[axis]) return -1;
                continue;
            }
            double t1 = (min[axis] - start[axis]) / delta;
            double t2 = (max[axis] - start[axis]) / delta;
            enter = Math.max(enter, Math.min(t1, t2));
            leave = Math.min(leave, Math.max(t1, t2));
        }
        return enter <= leave ? enter : -1;
    }

    /**
     * The game saves the stuck block, shake, ground state and thrower's name; this stub saves and
     * loads nothing.
     */
    protected void func_70014_b(NBTTagCompound tag) {}

    protected void func_70037_a(NBTTagCompound tag) {}
}
