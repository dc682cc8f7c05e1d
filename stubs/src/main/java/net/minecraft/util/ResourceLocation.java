// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.util;

/** A resource by domain and path; "minecraft" when no domain is given. */
public class ResourceLocation {
    /**
     * No equals or hashCode here, unlike the game's.
     */
    private final String domain;
    private final String path;

    public ResourceLocation(String domain, String path) {
        this.domain = domain;
        this.path = path;
    }

    public ResourceLocation(String location) {
        int split = location.indexOf(':');
        this.domain = split < 0 ? "minecraft" : location.substring(0, split);
        this.path = split < 0 ? location : location.substring(split + 1);
    }

    public String toString() { return domain + ":" + path; }
}
