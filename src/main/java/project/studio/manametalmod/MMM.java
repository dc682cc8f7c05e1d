package project.studio.manametalmod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.entity.Entity;

import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;

/** The mod's shared static helpers. */
public class MMM {
    private static final Logger LOG = LogManager.getLogger("ManaMetalMod");

    public static void Logg(Object message) {
        LOG.info(String.valueOf(message));
    }

    /** The mod's data of an entity; null for an entity that carries none. */
    public static ManaMetalModRoot getEntityNBT(Entity entity) {
        return (ManaMetalModRoot) entity.getExtendedProperties(ManaMetalModRoot.NAME);
    }
}
