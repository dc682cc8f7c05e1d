// Stand-in for Forge 1.7.10, written from the mod's calls.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.client.gui.ScaledResolution;

/** Around each part of the in-game overlay the client draws; the stand-in draws none, so none is posted. */
public class RenderGameOverlayEvent extends Event {
    public ScaledResolution resolution;
    public ElementType type;

    public enum ElementType {
        /**
         * Forge has many more types.
         */
        ALL;
    }

    public static class Post extends RenderGameOverlayEvent {
    }
}
