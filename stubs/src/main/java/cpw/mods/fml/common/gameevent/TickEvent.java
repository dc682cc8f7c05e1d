// Stand-in for FML (Forge 1.7.10), written from the mod's calls.
package cpw.mods.fml.common.gameevent;

import cpw.mods.fml.common.eventhandler.Event;

public class TickEvent extends Event {
    public final Phase phase;

    public TickEvent(Phase phase) {
        this.phase = phase;
    }

    public enum Phase {
        START, END;
    }

    public static class ServerTickEvent extends TickEvent {
        public ServerTickEvent(Phase phase) {
            super(phase);
        }
    }

    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) {
            super(phase);
        }
    }

    /** Around each frame the client draws; the stand-in draws none. */
    public static class RenderTickEvent extends TickEvent {
        /**
         * FML's RenderTickEvent also carries renderTickTime, the partial tick; this one has none.
         */
        public RenderTickEvent(Phase phase) {
            super(phase);
        }
    }
}
