package project.studio.manametalmod.entity.nbt;

import net.minecraft.nbt.NBTTagCompound;

import project.studio.manametalmod.api.MoneySourceType;

/** A player's money. Saved under Muya / ManaMetalMod / ManaMoney. */
public class NbtMoney {
    private long money;

    public long getMoney() { return money; }

    /**
     * Adds the amount, a payment when negative, from the source; the code base has no money rules
     * of a source, so each source adds the amount as it is.
     */
    public boolean addMoney(long amount, MoneySourceType source) {
        return tryAddMoneyNoConfig(amount);
    }

    /** Adds the amount as it is; false, and the money unchanged, when it would fall below 0 or overflow. */
    public boolean tryAddMoneyNoConfig(long amount) {
        long result = money + amount;
        // A payment larger than the money gives a result below 0. A gain that wraps past
        // Long.MAX_VALUE gives a result smaller than the money.
        if (result < 0 || (amount > 0 && result < money)) return false;
        money = result;
        return true;
    }

    public void saveToNBT(NBTTagCompound nbt) { nbt.func_74772_a("money", money); }

    /**
     * A save without the key reads as 0 money.
     */
    public void readFromNBT(NBTTagCompound nbt) { money = nbt.func_74763_f("money"); }
}
