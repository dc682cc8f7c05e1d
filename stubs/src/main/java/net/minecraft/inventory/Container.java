// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;

public abstract class Container {
    public List<Slot> field_75151_b = new ArrayList<Slot>();

    protected Slot func_75146_a(Slot slot) {
        field_75151_b.add(slot);
        return slot;
    }

    public abstract boolean func_75145_c(EntityPlayer player);

    /** Sends changed slots to the client; the stand-in's client keeps its own copies (HostExample.give). */
    public void func_75142_b() {}
}
