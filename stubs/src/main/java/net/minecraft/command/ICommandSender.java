// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.command;

import net.minecraft.util.IChatComponent;

public interface ICommandSender {
    String func_70005_c_();

    void func_145747_a(IChatComponent component);

    boolean func_70003_b(int level, String command);
}
