/*
 * Keeps a player's physical and magic defence as two ints, stored in an NBT compound under the
 * keys defe and magicDefense.
 */
package project.studio.manametalmod.entity.nbt;

import net.minecraft.nbt.NBTTagCompound;

/** A player's defence: physical and magic. Saved under Muya / ManaMetalMod / ManaDefe. */
public class NbtDefe {
    public int defe;
    public int magicDefense;

    /**
     * Only physical defence has an adder here; magic defence is changed through its field.
     */
    public void addDefe(int amount) { defe += amount; }

    public void saveToNBT(NBTTagCompound nbt) {
        nbt.func_74768_a("defe", defe);
        nbt.func_74768_a("magicDefense", magicDefense);
    }

    /**
     * An absent key reads as 0, so an older save loads with no defence.
     */
    public void readFromNBT(NBTTagCompound nbt) {
        defe = nbt.func_74762_e("defe");
        magicDefense = nbt.func_74762_e("magicDefense");
    }
}
