// Stand-in for Forge 1.7.10, written from the mod's calls.
package net.minecraftforge.event.world;

import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.world.World;

public class WorldEvent extends Event {
    public final World world;

    public WorldEvent(World world) {
        this.world = world;
    }

    /** Posted when a world is loaded. */
    public static class Load extends WorldEvent {
        public Load(World world) {
            super(world);
        }
    }

    /** Posted when a world is saved. */
    public static class Save extends WorldEvent {
        public Save(World world) {
            super(world);
        }
    }

    /** Posted when a world is unloaded. */
    public static class Unload extends WorldEvent {
        public Unload(World world) {
            super(world);
        }
    }
}
