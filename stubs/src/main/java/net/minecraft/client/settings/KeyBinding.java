// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.settings;

public class KeyBinding {
    /** Releases every pressed key binding; the stand-in has no key bindings to release. */
    public static void func_74506_a() {}
}
