package project.studio.manametalmod.core;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/** A block position. */
public class Pos {
    public int X;
    public int Y;
    public int Z;

    public Pos() {
    }

    /** The block the entity stands in. */
    public Pos(Entity entity) {
        this(MathHelper.func_76128_c(entity.field_70165_t), MathHelper.func_76128_c(entity.field_70163_u), MathHelper.func_76128_c(entity.field_70161_v));
    }

    /** The tile's block. */
    public Pos(TileEntity tile) {
        this(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e);
    }

    public Pos(int x, int y, int z) {
        this.X = x;
        this.Y = y;
        this.Z = z;
    }

    /** A new position moved by the offsets; this one is left as it is. */
    public Pos add(int x, int y, int z) {
        return new Pos(X + x, Y + y, Z + z);
    }

    public Block getPosBlock(World world) {
        return world.func_147439_a(X, Y, Z);
    }

    /** The block the offsets away from this position. */
    public Block getPosBlock(World world, int x, int y, int z) {
        return world.func_147439_a(X + x, Y + y, Z + z);
    }

    public int getMetadata(World world) {
        return world.func_72805_g(X, Y, Z);
    }

    public void saveToNBT(NBTTagCompound nbt) {
        nbt.func_74768_a("PosX", X);
        nbt.func_74768_a("PosY", Y);
        nbt.func_74768_a("PosZ", Z);
    }

    /** Whether the compound holds a saved position. */
    public boolean canReadFromNBT(NBTTagCompound nbt) {
        return nbt.func_150297_b("PosX", 99);
    }

    /** Whether this is the unset position, 0, 0, 0. */
    public boolean isEmpty() {
        return X == 0 && Y == 0 && Z == 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Pos && ((Pos) other).X == X && ((Pos) other).Y == Y && ((Pos) other).Z == Z;
    }

    @Override
    public int hashCode() {
        return (X * 31 + Y) * 31 + Z;
    }

    public void readFromNBT(NBTTagCompound nbt) {
        X = nbt.func_74762_e("PosX");
        Y = nbt.func_74762_e("PosY");
        Z = nbt.func_74762_e("PosZ");
    }
}
