package project.studio.manametalmod.network;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;

import project.studio.manametalmod.ManaMetalMod;

/** The mod's one message channel. */
public class PacketHandlerMana {
    public static final SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel(ManaMetalMod.MODID);
}
