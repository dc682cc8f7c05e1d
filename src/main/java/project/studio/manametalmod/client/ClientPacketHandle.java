package project.studio.manametalmod.client;

import project.studio.manametalmod.worldedit.MessageWorldEditCloneMode;
import project.studio.manametalmod.worldedit.MessageWorldEditTerrainSmoothingRequest;
import project.studio.manametalmod.worldedit.WorldEditCloneClientState;
import project.studio.manametalmod.worldedit.WorldEditTerrainSmoothingClient;

/** Hands the messages the client receives to the client-side classes that act on them. */
public class ClientPacketHandle {

    public static void accept(MessageWorldEditCloneMode message) {
        WorldEditCloneClientState.accept(message);
    }

    public static void accept(MessageWorldEditTerrainSmoothingRequest message) {
        WorldEditTerrainSmoothingClient.accept();
    }
}
