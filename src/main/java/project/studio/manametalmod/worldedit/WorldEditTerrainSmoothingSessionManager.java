/*
 * Holds each player's pending terrain smoothing settings on the server, keyed by UUID and valid
 * for 30 seconds from start. start stores a session for creative players and clears it for others.
 * isActive checks a session without using it, consume removes and returns it at most once, and
 * cancel drops it. Every method synchronizes on the class because the shared map is a plain
 * HashMap.
 */
package project.studio.manametalmod.worldedit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;

public final class WorldEditTerrainSmoothingSessionManager {

	private static final long SESSION_TIME = 30000L;
	private static final Map<UUID, Session> SESSIONS = new HashMap<UUID, Session>();

	private WorldEditTerrainSmoothingSessionManager() {}

	public static synchronized void start(EntityPlayerMP player, int smoothDistance,
			int clearHeight) {
		// Sessions are only kept for players in creative mode
		if (player.field_71075_bZ.field_75098_d) {
			SESSIONS.put(player.func_110124_au(),
					new Session(smoothDistance, clearHeight, System.currentTimeMillis() + SESSION_TIME));
		} else {
			SESSIONS.remove(player.func_110124_au());
		}
	}

	public static synchronized Session consume(EntityPlayerMP player) {
		Session session = SESSIONS.remove(player.func_110124_au());
		// The entry is removed before the time check, so an expired session is discarded and null
		// is returned. A session whose expiry equals the current time still counts as valid.
		return session != null && session.expires >= System.currentTimeMillis() ? session : null;
	}

	public static synchronized boolean isActive(EntityPlayerMP player) {
		Session session = SESSIONS.get(player.func_110124_au());
		if (session == null) return false;
		if (session.expires < System.currentTimeMillis()) {
			SESSIONS.remove(player.func_110124_au());
			return false;
		}
		return true;
	}

	public static synchronized void cancel(EntityPlayerMP player) {
		SESSIONS.remove(player.func_110124_au());
	}

	public static final class Session {
		public final int smoothDistance;
		public final int clearHeight;
		private final long expires;

		private Session(int smoothDistance, int clearHeight, long expires) {
			this.smoothDistance = smoothDistance;
			this.clearHeight = clearHeight;
			this.expires = expires;
		}
	}
}
