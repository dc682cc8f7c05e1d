/*
 * Queues client requests to smooth terrain and runs at most one per server tick. enqueue admits a
 * request only for a player with field_71075_bZ.field_75098_d set and an active smoothing session,
 * allows one pending request per UUID and at most 16 in total. Each tick start takes one request.
 * Action 1 cancels the session; otherwise the player is rechecked and the session consumed. smooth
 * then validates the bounds, chunk loading and edit rights for every affected column before
 * calling TerrainSmoothingHelper.smoothToHeight. Errors come back as message keys, which are shown
 * to the player and logged.
 */
package project.studio.manametalmod.worldedit;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.Collections;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.api.addon.FTBCore;
import project.studio.manametalmod.core.Pos;
import project.studio.manametalmod.world.generate.TerrainSmoothingHelper;

public final class WorldEditTerrainSmoothingActionQueue {
    public static final WorldEditTerrainSmoothingActionQueue INSTANCE = new WorldEditTerrainSmoothingActionQueue();

    private static final int MAX_QUEUED = 16;
    /**
     * 65536 columns, counted over the selection plus its smoothing margin on every side.
     */
    private static final int MAX_COLUMNS = 256 * 256;
    private static final int MAX_WORLD_COORDINATE = 30_000_000;

    private final Queue<Request> requests = new ConcurrentLinkedQueue<Request>();
    /**
     * Both collections are thread-safe without a shared lock. queuedPlayers tracks the UUIDs that
     * have a request in requests, so each player has at most one pending.
     */
    private final Set<UUID> queuedPlayers = Collections.newSetFromMap(new ConcurrentHashMap<UUID, Boolean>());

    private WorldEditTerrainSmoothingActionQueue() {
    }

    public void enqueue(final EntityPlayerMP player, final MessageWorldEditTerrainSmoothingApply message) {
        if (player == null || message == null || !player.field_71075_bZ.field_75098_d
                || !WorldEditTerrainSmoothingSessionManager.isActive(player)) {
            return;
        }
        final UUID uuid = player.func_110124_au();
        // add returns false when the UUID is already reserved, so a second request while one is
        // pending is dropped.
        if (!queuedPlayers.add(uuid)) {
            return;
        }
        // The UUID was reserved just above, so rejecting for a full queue must release it, or the
        // player could never queue again.
        if (requests.size() >= MAX_QUEUED) {
            queuedPlayers.remove(uuid);
            return;
        }
        requests.offer(new Request(player, message));
    }

    @SubscribeEvent
    public void onServerTick(final TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires for both START and END; only START is handled, so one request runs
        // per tick.
        if (event.phase != TickEvent.Phase.START) {
            return;
        }
        final Request request = requests.poll();
        if (request == null) {
            return;
        }
        try {
            process(request);
        } finally {
            // Released in finally, so a throwing request still frees the player's slot.
            queuedPlayers.remove(request.player.func_110124_au());
        }
    }

    private void process(final Request request) {
        final EntityPlayerMP player = request.player;
        final MessageWorldEditTerrainSmoothingApply message = request.message;
        // action 1 cancels the pending session
        if (message.getAction() == 1) {
            WorldEditTerrainSmoothingSessionManager.cancel(player);
            return;
        }
        // Rechecked at run time because the player's state may have changed since enqueue; a
        // cancel above skips these checks.
        if (player.field_71135_a == null || player.field_70128_L || !player.field_71075_bZ.field_75098_d
                || !player.func_70003_b(2, "m3terrainsmoothing")) {
            return;
        }
        // The session is consumed before validation, so a request rejected by smooth still uses it
        // up.
        final WorldEditTerrainSmoothingSessionManager.Session session =
                WorldEditTerrainSmoothingSessionManager.consume(player);
        if (session == null) {
            return;
        }
        try {
            final String error = smooth(player, message, session);
            if (error != null) {
                MMM.addMessage(player, error);
                MMM.Logg("[WorldEdit] terrain smoothing rejected for " + player.func_70005_c_() + ": "
                        + error);
            }
        } catch (final Throwable throwable) {
            MMM.addMessage(player, "MMM.info.WorldEdit.TerrainSmoothing.Failed");
            MMM.Logg("[WorldEdit] terrain smoothing failed for " + player.func_70005_c_() + ": "
                    + throwable.toString());
            throwable.printStackTrace();
        }
    }

    private String smooth(final EntityPlayerMP player, final MessageWorldEditTerrainSmoothingApply message,
            final WorldEditTerrainSmoothingSessionManager.Session session) {
        final World world = player.field_70170_p;
        final Pos pointA = message.getPointA();
        final Pos pointB = message.getPointB();
        // The message's dimension must equal the player's current one, and both corners must pass
        // the bounds check.
        if (world == null || message.getDimension() != player.field_71093_bK
                || !isCoordinateValid(pointA) || !isCoordinateValid(pointB)) {
            return "MMM.info.WorldEdit.TerrainSmoothing.Invalid";
        }

        final int minX = Math.min(pointA.X, pointB.X);
        final int minZ = Math.min(pointA.Z, pointB.Z);
        final int maxX = Math.max(pointA.X, pointB.X);
        final int maxZ = Math.max(pointA.Z, pointB.Z);
        // The lower of the two corner heights is the target height; the two Y values do not set a
        // vertical range.
        final int selectedY = Math.min(pointA.Y, pointB.Y);
        // Y 0 and Y from world.func_72800_K() - 1 upward are rejected.
        if (selectedY <= 0 || selectedY >= world.func_72800_K() - 1) {
            return "MMM.info.WorldEdit.TerrainSmoothing.Invalid";
        }

        // Widths and column counts use long so large spans cannot overflow int. Example: X 0 to 9
        // and Z 0 to 4 with smoothDistance 8 give 26 × 21 = 546 columns.
        final long selectedWidth = (long) maxX - minX + 1L;
        final long selectedLength = (long) maxZ - minZ + 1L;
        final long affectedWidth = selectedWidth + session.smoothDistance * 2L;
        final long affectedLength = selectedLength + session.smoothDistance * 2L;
        final long columns = affectedWidth * affectedLength;
        final long affectedMinX = minX - (long) session.smoothDistance;
        final long affectedMinZ = minZ - (long) session.smoothDistance;
        final long affectedMaxX = maxX + (long) session.smoothDistance;
        final long affectedMaxZ = maxZ + (long) session.smoothDistance;
        // columns <= 0 also catches a margin that leaves a side with zero or negative length.
        if (selectedWidth > Integer.MAX_VALUE || selectedLength > Integer.MAX_VALUE
                || columns <= 0L || columns > MAX_COLUMNS) {
            return "MMM.info.WorldEdit.TerrainSmoothing.TooLarge";
        }
        // The corners alone may pass isCoordinateValid while the margin pushes the affected area
        // past ±30,000,000, so the widened bounds are checked again.
        if (affectedMinX < -MAX_WORLD_COORDINATE || affectedMinZ < -MAX_WORLD_COORDINATE
                || affectedMaxX >= MAX_WORLD_COORDINATE || affectedMaxZ >= MAX_WORLD_COORDINATE) {
            return "MMM.info.WorldEdit.TerrainSmoothing.Invalid";
        }
        // After the checks above, the affected bounds fit in int, so these casts keep their
        // values.
        if (!areChunksLoaded(world, (int) affectedMinX, (int) affectedMaxX, (int) affectedMinZ, (int) affectedMaxZ)) {
            return "MMM.info.WorldEdit.TerrainSmoothing.Unloaded";
        }

        // Every affected column, margin included, is checked before any block changes, so missing
        // rights in any one column stop the whole edit.
        for (int x = (int) affectedMinX; x <= (int) affectedMaxX; x++) {
            for (int z = (int) affectedMinZ; z <= (int) affectedMaxZ; z++) {
                // One below the value func_72976_f returns for the column, clamped into 0 to
                // func_72800_K() - 1.
                final int originalTopY = Math.max(0,
                        Math.min(world.func_72800_K() - 1, world.func_72976_f(x, z) - 1));
                // At least selectedY + clearHeight and at least originalTopY, capped at the top
                // layer: selectedY 64, clearHeight 20 and originalTopY 70 give 84.
                final int clearTopY = Math.min(world.func_72800_K() - 1,
                        Math.max(originalTopY, selectedY + session.clearHeight));
                if (!canEdit(player, x, selectedY, z)
                        || !canEdit(player, x, Math.min(world.func_72800_K() - 1, selectedY + 1), z)
                        || !canEdit(player, x, originalTopY, z)
                        || !canEdit(player, x, clearTopY, z)) {
                    return "MMM.info.WorldEdit.TerrainSmoothing.NoPermission";
                }
            }
        }

        // The helper gets the selected rectangle and the margin size, not the widened bounds
        // computed above.
        final TerrainSmoothingHelper.Result result = TerrainSmoothingHelper.smoothToHeight(world, world.field_73012_v,
                minX, minZ, (int) selectedWidth, (int) selectedLength, selectedY, session.smoothDistance,
                session.clearHeight);
        MMM.addMessage(player, "MMM.info.WorldEdit.TerrainSmoothing.Finished",
                Integer.valueOf(result.changedColumns), Integer.valueOf(result.targetY));
        MMM.Logg("[WorldEdit] " + player.func_70005_c_() + " smoothed " + result.changedColumns
                + " terrain columns to Y=" + result.targetY + " in dimension " + player.field_71093_bK);
        // null tells process that the edit succeeded and nothing needs reporting.
        return null;
    }

    private static boolean isCoordinateValid(final Pos pos) {
        // X and Z are widened to long before Math.abs, because Math.abs(Integer.MIN_VALUE) stays
        // negative and would otherwise pass.
        return pos != null && pos.Y >= 0 && pos.Y < 256
                && Math.abs((long) pos.X) <= MAX_WORLD_COORDINATE
                && Math.abs((long) pos.Z) <= MAX_WORLD_COORDINATE;
    }

    private static boolean canEdit(final EntityPlayerMP player, final int x, final int y, final int z) {
        // The vanilla check must pass, and when MMM.isFTBU is set FTBCore.canbreakBlock must pass
        // too.
        return player.func_82247_a(x, y, z, 1, player.func_71045_bC())
                && (!MMM.isFTBU || FTBCore.canbreakBlock(x, y, z, player));
    }

    private static boolean areChunksLoaded(final World world, final int minX, final int maxX,
            final int minZ, final int maxZ) {
        // The arithmetic shift floors negative coordinates correctly: block -1 lies in chunk -1
        // and block 15 in chunk 0.
        for (int chunkX = minX >> 4; chunkX <= maxX >> 4; chunkX++) {
            for (int chunkZ = minZ >> 4; chunkZ <= maxZ >> 4; chunkZ++) {
                if (!world.func_72863_F().func_73149_a(chunkX, chunkZ)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Pairs the sending player with the message, so the tick handler can run and release the
     * request without looking the player up again.
     */
    private static final class Request {
        private final EntityPlayerMP player;
        private final MessageWorldEditTerrainSmoothingApply message;

        private Request(final EntityPlayerMP player, final MessageWorldEditTerrainSmoothingApply message) {
            this.player = player;
            this.message = message;
        }
    }
}
