/*
 * A block position tied to a dimension, built from numbers or from where an entity stands, saved
 * to and read back from four int keys of a compound. The all-zero value counts as empty, so
 * callers can use a default-built Location as "not set".
 */
package project.studio.manametalmod.core;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;

import project.studio.manametalmod.MMM;

/** A block position in a dimension; all zero is an empty location. */
public class Location {
    public int X;
    public int Y;
    public int Z;
    public int DimensionID;

    public Location() {
    }

    public Location(int x, int y, int z, int dimensionID) {
        this.X = x;
        this.Y = y;
        this.Z = z;
        this.DimensionID = dimensionID;
    }

    /** The block the entity stands in, in the entity's dimension. */
    public Location(Entity entity) {
        // The coordinates are floored, so an entity at x = -0.3 is in block -1, not 0.
        this.X = MathHelper.func_76128_c(entity.field_70165_t);
        this.Y = MathHelper.func_76128_c(entity.field_70163_u);
        this.Z = MathHelper.func_76128_c(entity.field_70161_v);
        this.DimensionID = MMM.getDimensionID(entity.field_70170_p);
    }

    public boolean isEmpty() {
        // A real location at 0, 0, 0 in dimension 0 also reads as empty.
        return X == 0 && Y == 0 && Z == 0 && DimensionID == 0;
    }

    public void saveToNBT(NBTTagCompound nbt) {
        nbt.func_74768_a("X", X);
        nbt.func_74768_a("Y", Y);
        nbt.func_74768_a("Z", Z);
        nbt.func_74768_a("DimensionID", DimensionID);
    }

    /** Whether the compound holds all four values. */
    public boolean canReadFromNBT(NBTTagCompound nbt) {
        // Tag type 99 accepts any numeric tag, so a value saved as another number type still
        // counts.
        return nbt.func_150297_b("X", 99) && nbt.func_150297_b("Y", 99) && nbt.func_150297_b("Z", 99) && nbt.func_150297_b("DimensionID", 99);
    }

    public void readFromNBT(NBTTagCompound nbt) {
        // Missing keys read as 0, so check canReadFromNBT first, or a bad compound silently gives
        // the empty location.
        X = nbt.func_74762_e("X");
        Y = nbt.func_74762_e("Y");
        Z = nbt.func_74762_e("Z");
        DimensionID = nbt.func_74762_e("DimensionID");
    }
}
