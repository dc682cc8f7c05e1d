// Stand-in for FML (Forge 1.7.10), written from the mod's calls.
package cpw.mods.fml.common.eventhandler;

public class Event {
    /** A handler's answer to a part of what the event asks; DEFAULT lets the game go on as it would. */
    public enum Result { DENY, DEFAULT }

    private boolean canceled;

    public boolean isCanceled() { return canceled; }

    /**
     * Any event can be canceled here; FML throws for an event not marked cancelable.
     */
    public void setCanceled(boolean cancel) { canceled = cancel; }
}
