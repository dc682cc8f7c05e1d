/*
 * Keeps a time-limited, one-use grant per player in a single static map keyed by the player's
 * UUID, with every method synchronized on the class. start opens a five-minute window when the
 * player's field_71075_bZ.field_75098_d flag is set and otherwise drops any grant. isActive evicts
 * an expired entry as it reads it, and consume checks and removes the entry under one lock, so a
 * grant is used at most once.
 */
package project.studio.manametalmod.worldedit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;

public final class WorldEditCloneSessionManager {
    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
     */
    private static final long SESSION_TIME = 5L * 60L * 1000L;
    private static final Map<UUID, Long> SESSIONS = new HashMap<UUID, Long>();

    private WorldEditCloneSessionManager() {
    }

    public static synchronized void start(final EntityPlayerMP player) {
        if (player.field_71075_bZ.field_75098_d) {
            SESSIONS.put(player.func_110124_au(), Long.valueOf(System.currentTimeMillis() + SESSION_TIME));
        } else {
            SESSIONS.remove(player.func_110124_au());
        }
    }

    public static synchronized boolean isActive(final EntityPlayerMP player) {
        final Long expireTime = SESSIONS.get(player.func_110124_au());
        if (expireTime == null) {
            return false;
        }
        // The check is strictly earlier than now, so a grant still counts as active at its exact
        // expiry millisecond.
        if (expireTime.longValue() < System.currentTimeMillis()) {
            SESSIONS.remove(player.func_110124_au());
            return false;
        }
        return true;
    }

    public static synchronized boolean consume(final EntityPlayerMP player) {
        if (!isActive(player)) {
            return false;
        }
        SESSIONS.remove(player.func_110124_au());
        return true;
    }

    public static synchronized void cancel(final EntityPlayerMP player) {
        SESSIONS.remove(player.func_110124_au());
    }
}
