package project.studio.manametalmod.network;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import project.studio.manametalmod.ManaMetalMod;
import project.studio.manametalmod.mahjong.MahjongNetwork;
import project.studio.manametalmod.photography.MessageCameraPhoto;
import project.studio.manametalmod.worldedit.MessageWorldEditCloneApply;
import project.studio.manametalmod.worldedit.MessageWorldEditCloneMode;
import project.studio.manametalmod.worldedit.MessageWorldEditTerrainSmoothingApply;
import project.studio.manametalmod.worldedit.MessageWorldEditTerrainSmoothingRequest;

/** The mod's one message channel. */
public class PacketHandlerMana {
    public static final SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel(ManaMetalMod.MODID);

    /** Registers every message with its handler on the side that receives it. */
    public static void init() {
        int id = 0;
        INSTANCE.registerMessage(MessageWorldEditCloneMode.class, MessageWorldEditCloneMode.class, id++, Side.CLIENT);
        INSTANCE.registerMessage(MessageWorldEditCloneApply.class, MessageWorldEditCloneApply.class, id++, Side.SERVER);
        INSTANCE.registerMessage(MessageWorldEditTerrainSmoothingRequest.class, MessageWorldEditTerrainSmoothingRequest.class, id++, Side.CLIENT);
        INSTANCE.registerMessage(MessageWorldEditTerrainSmoothingApply.class, MessageWorldEditTerrainSmoothingApply.class, id++, Side.SERVER);
        INSTANCE.registerMessage(MessageCameraPhoto.class, MessageCameraPhoto.class, id++, Side.SERVER);
        INSTANCE.registerMessage(MessageBulid.class, MessageBulid.class, id++, Side.SERVER);
        INSTANCE.registerMessage(MessageBlueprint.class, MessageBlueprint.class, id++, Side.SERVER);
        INSTANCE.registerMessage(MahjongNetwork.MessageSnapshot.class, MahjongNetwork.MessageSnapshot.class, id++, Side.CLIENT);
        INSTANCE.registerMessage(MahjongNetwork.MessageAction.class, MahjongNetwork.MessageAction.class, id++, Side.SERVER);
        INSTANCE.registerMessage(MessageFX.class, MessageFX.class, id++, Side.CLIENT);
        INSTANCE.registerMessage(MessageBoss.class, MessageBoss.class, id++, Side.CLIENT);
        INSTANCE.registerMessage(MessageCareerSync.class, MessageCareerSync.class, id++, Side.CLIENT);
        INSTANCE.registerMessage(MessageExplodeFX.class, MessageExplodeFX.class, id++, Side.CLIENT);
        INSTANCE.registerMessage(MessageMailSet.class, MessageMailSet.class, id++, Side.SERVER);
        INSTANCE.registerMessage(MessageTeleportItem.class, MessageTeleportItem.class, id++, Side.SERVER);
        INSTANCE.registerMessage(MessageCareer.class, MessageCareer.class, id++, Side.CLIENT);
        INSTANCE.registerMessage(MessageMagicObjectFX.class, MessageMagicObjectFX.class, id++, Side.CLIENT);
        INSTANCE.registerMessage(MessageHUDFXScript.class, MessageHUDFXScript.class, id++, Side.CLIENT);
    }
}
