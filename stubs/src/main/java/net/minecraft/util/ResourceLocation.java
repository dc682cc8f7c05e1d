// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.util;

/** A resource's name, "domain:path"; the stand-in loads no resources by it. */
public class ResourceLocation {
    private final String location;

    public ResourceLocation(String location) {
        this.location = location;
    }

    public ResourceLocation(String domain, String path) {
        this(domain + ":" + path);
    }
}
