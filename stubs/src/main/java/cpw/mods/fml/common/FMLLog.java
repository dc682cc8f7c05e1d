// Stand-in for FML (Forge 1.7.10), written from the mod's calls.
package cpw.mods.fml.common;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** FML's log; the format is a String.format pattern. */
public class FMLLog {
    private static final Logger LOG = LogManager.getLogger("FML");

    public static void log(Level level, String format, Object... data) {
        LOG.log(level, String.format(format, data));
    }

    public static void log(Level level, Throwable ex, String format, Object... data) {
        LOG.log(level, String.format(format, data), ex);
    }
}
