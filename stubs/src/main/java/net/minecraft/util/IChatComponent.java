// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.util;

public interface IChatComponent {
    String func_150260_c();

    /** Appends the component after this one's text. */
    IChatComponent func_150257_a(IChatComponent component);
}
