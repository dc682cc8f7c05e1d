package project.studio.manametalmod.core;

import net.minecraft.nbt.NBTTagCompound;

/** A block position in a dimension. */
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

    public void saveToNBT(NBTTagCompound nbt) {
        nbt.func_74768_a("X", X);
        nbt.func_74768_a("Y", Y);
        nbt.func_74768_a("Z", Z);
        nbt.func_74768_a("DimensionID", DimensionID);
    }

    /** Whether the compound holds all four values. */
    public boolean canReadFromNBT(NBTTagCompound nbt) {
        return nbt.func_150297_b("X", 99) && nbt.func_150297_b("Y", 99) && nbt.func_150297_b("Z", 99) && nbt.func_150297_b("DimensionID", 99);
    }

    public void readFromNBT(NBTTagCompound nbt) {
        X = nbt.func_74762_e("X");
        Y = nbt.func_74762_e("Y");
        Z = nbt.func_74762_e("Z");
        DimensionID = nbt.func_74762_e("DimensionID");
    }
}
