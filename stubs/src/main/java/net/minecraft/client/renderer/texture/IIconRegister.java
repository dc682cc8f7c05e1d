// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.IIcon;

/** Where items and blocks ask for their icons by texture name. */
public interface IIconRegister {
    IIcon func_94245_a(String name);
}
