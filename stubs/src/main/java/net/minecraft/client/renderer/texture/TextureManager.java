// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

/** Binds textures for drawing; nothing is bound here. */
public class TextureManager {
    public void func_110577_a(ResourceLocation location) {}
}
