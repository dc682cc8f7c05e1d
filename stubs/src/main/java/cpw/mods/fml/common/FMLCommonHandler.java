// Stand-in for FML (Forge 1.7.10), written from the mod's calls.
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private final EventBus eventBus = new EventBus();

    public static FMLCommonHandler instance() { return INSTANCE; }

    /** FML's own bus: ticks and input. */
    public EventBus bus() { return eventBus; }
}
