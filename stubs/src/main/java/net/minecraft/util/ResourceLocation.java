// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.util;

public class ResourceLocation {
    private final String location;

    public ResourceLocation(String location) {
        this.location = location;
    }

    public ResourceLocation(String domain, String path) {
        this(domain + ":" + path);
    }
}
