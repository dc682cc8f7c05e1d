// Stand-in for FML (Forge 1.7.10), written from the mod's calls.
package cpw.mods.fml.common.gameevent;

import cpw.mods.fml.common.eventhandler.Event;

public class InputEvent extends Event {
    /** Posted on the client after a key is pressed or released. */
    public static class KeyInputEvent extends InputEvent {
    }

    /** Posted on the client after a mouse button or the wheel moved. */
    public static class MouseInputEvent extends InputEvent {
    }
}
