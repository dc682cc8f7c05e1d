package project.studio.manametalmod.core;

import net.minecraft.entity.Entity;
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

    /** The block the entity stands in, in the entity's dimension. */
    public Location(Entity entity) {
        this.X = MathHelper.func_76128_c(entity.field_70165_t);
        this.Y = MathHelper.func_76128_c(entity.field_70163_u);
        this.Z = MathHelper.func_76128_c(entity.field_70161_v);
        this.DimensionID = MMM.getDimensionID(entity.field_70170_p);
    }

    public boolean isEmpty() {
        return X == 0 && Y == 0 && Z == 0 && DimensionID == 0;
    }
}
