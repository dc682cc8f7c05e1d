package project.studio.manametalmod.client;

import project.studio.manametalmod.CommonProxy;

/** The proxy the game client gets. */
public class ClientProxy extends CommonProxy {
}
