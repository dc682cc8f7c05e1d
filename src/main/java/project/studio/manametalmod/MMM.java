package project.studio.manametalmod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChatComponentTranslation;

import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;

/** The mod's shared static helpers. */
public class MMM {
    private static final Logger LOG = LogManager.getLogger("ManaMetalMod");

    /** Whether the FTB Utilities claims mod is loaded; set at pre-init. */
    public static boolean isFTBU;

    public static void Logg(Object message) {
        LOG.info(String.valueOf(message));
    }

    /** Sends the player a chat line translated from the language key. */
    public static void addMessage(EntityPlayer player, String key, Object... args) {
        player.func_145747_a(new ChatComponentTranslation(key, args));
    }

    /** The mod's data of an entity; null for an entity that carries none. */
    public static ManaMetalModRoot getEntityNBT(Entity entity) {
        return (ManaMetalModRoot) entity.getExtendedProperties(ManaMetalModRoot.NAME);
    }
}
