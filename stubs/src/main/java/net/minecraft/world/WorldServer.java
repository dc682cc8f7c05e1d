// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world;

import net.minecraft.world.storage.ISaveHandler;

public class WorldServer extends World {
    public WorldServer(ISaveHandler saveHandler) {
        super(saveHandler, false);
    }
}
