// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

/** Binds and names the client's textures; nothing is uploaded, bound or drawn here. */
public class TextureManager {
    public void func_110577_a(ResourceLocation location) {}

    public ResourceLocation func_110578_a(String name, DynamicTexture texture) {
        // Repeated names give the same location here; the game numbers them, as name_1, name_2.
        return new ResourceLocation("dynamic/" + name);
    }

    public void func_147645_c(ResourceLocation location) {}
}
