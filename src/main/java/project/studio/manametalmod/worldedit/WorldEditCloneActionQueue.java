/*
 * Runs block clone and clone-undo requests on the server, one request per server tick. enqueue and
 * enqueueUndo put a Request on a shared concurrent queue, and queuedPlayers lets each player hold
 * only one pending request at a time. onServerTick polls one request and passes it to process,
 * which cancels the session, runs clone or runs processUndo. clone checks both boxes, snapshots
 * the source blocks and the blocks about to be overwritten, and writes the copy in ordered passes.
 * It then keeps the overwritten blocks as the player's UndoRecord, which processUndo writes back
 * and onWorldUnload drops when its world unloads.
 */
package project.studio.manametalmod.worldedit;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.event.world.WorldEvent;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.api.addon.FTBCore;
import project.studio.manametalmod.core.Pos;
import project.studio.manametalmod.mirrorbuilder.MirrorBlockRotation;

public final class WorldEditCloneActionQueue {

    public static final WorldEditCloneActionQueue INSTANCE = new WorldEditCloneActionQueue();
    /**
     * 32768 blocks; clone also uses it as the limit for each axis and for the X by Y footprint.
     */
    private static final int MAX_VOLUME = 32 * 32 * 32;
    /**
     * Limit on pending requests across all players; enqueues past it are dropped without any
     * message.
     */
    private static final int MAX_QUEUED = 64;
    private static final int MAX_WORLD_COORDINATE = 30000000;

    private final Queue<Request> requests = new ConcurrentLinkedQueue<Request>();
    /**
     * UUIDs with a request queued or running. onServerTick clears an entry only after its request
     * has been processed, so a second request from the same player is ignored until then.
     */
    private final Set<java.util.UUID> queuedPlayers = Collections.newSetFromMap(
            new ConcurrentHashMap<java.util.UUID, Boolean>());
    /**
     * One record per player. A new clone replaces the old record, so only the most recent clone
     * can be undone.
     */
    private final Map<java.util.UUID, UndoRecord> undoRecords = new ConcurrentHashMap<java.util.UUID, UndoRecord>();

    private WorldEditCloneActionQueue() {}

    /**
     * Drops the message without feedback when the player fails the field_75098_d check, has no
     * active clone session, already has a request pending, or the queue is full.
     */
    public void enqueue(EntityPlayerMP player, MessageWorldEditCloneApply message) {
        if (player == null || message == null || !player.field_71075_bZ.field_75098_d
                || !WorldEditCloneSessionManager.isActive(player)) {
            return;
        }

        java.util.UUID playerUUID = player.func_110124_au();
        // add returns false when the UUID is already present, which enforces the
        // one-pending-request rule.
        if (!queuedPlayers.add(playerUUID)) {
            return;
        }
        if (requests.size() >= MAX_QUEUED) {
            // Release the slot reserved by add above; otherwise nothing would ever remove it and
            // the player stays blocked.
            queuedPlayers.remove(playerUUID);
            return;
        }

        requests.offer(new Request(player, message));
    }

    /**
     * Same slot and queue-size rules as enqueue, but no active session is needed because undo
     * works from the stored UndoRecord.
     */
    public void enqueueUndo(EntityPlayerMP player) {
        if (player == null || !player.field_71075_bZ.field_75098_d) {
            return;
        }

        java.util.UUID playerUUID = player.func_110124_au();
        if (!queuedPlayers.add(playerUUID)) {
            return;
        }
        if (requests.size() >= MAX_QUEUED) {
            queuedPlayers.remove(playerUUID);
            return;
        }

        requests.offer(new Request(player));
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the START phase does work, so at most one request runs per server tick.
        if (event.phase != TickEvent.Phase.START) {
            return;
        }

        Request request = requests.poll();
        if (request == null) {
            return;
        }

        try {
            process(request);
        } finally {
            // Runs even if process throws, so the player's slot is always freed.
            queuedPlayers.remove(request.player.func_110124_au());
        }
    }

    @SubscribeEvent
    public void onWorldUnload(WorldEvent.Unload event) {
        if (event.world == null || event.world.field_72995_K) {
            return;
        }

        // Drop undo records that belong to the unloading world
        for (Map.Entry<java.util.UUID, UndoRecord> entry : undoRecords.entrySet()) {
            UndoRecord record = entry.getValue();
            // The world reference is weak and may already be null. The two-argument remove leaves
            // an entry alone if a later clone has replaced it in the meantime.
            if (record != null && record.world.get() == event.world) {
                undoRecords.remove(entry.getKey(), record);
            }
        }
    }

    private void process(Request request) {
        EntityPlayerMP player = request.player;
        if (request.undo) {
            processUndo(player);
            return;
        }

        MessageWorldEditCloneApply message = request.message;
        // Action 1 only ends the session and needs none of the checks below.
        if (message.getAction() == 1) {
            WorldEditCloneSessionManager.cancel(player);
            return;
        }

        // These checks run again because the player may have disconnected, died or lost rights
        // since queuing. consume is reached only when every earlier condition passes, so a
        // rejected request never uses up the session.
        if (player.field_71135_a == null || player.field_70128_L || !player.field_71075_bZ.field_75098_d
                || !player.func_70003_b(2, "m3clone")
                || !WorldEditCloneSessionManager.consume(player)) {
            return;
        }

        // Any exception from clone, including the IllegalStateException from snapshotBlock, ends
        // here with the generic Failed message.
        try {
            CloneResult result = clone(player, message);
            if (result.success) {
                MMM.addMessage(player, "MMM.info.WorldEdit.Clone.Finished", result.blocks);
                MMM.Logg("[WorldEdit] " + player.func_70005_c_() + " cloned " + result.blocks
                        + " blocks in dimension " + player.field_71093_bK);
            } else {
                MMM.addMessage(player, result.messageKey);
                MMM.Logg("[WorldEdit] clone rejected for " + player.func_70005_c_() + ": "
                        + result.messageKey);
            }
        } catch (Throwable t) {
            MMM.addMessage(player, "MMM.info.WorldEdit.Clone.Failed");
            MMM.Logg("[WorldEdit] clone failed for " + player.func_70005_c_() + ": " + t.toString());
            t.printStackTrace();
        }
    }

    /**
     * Writes the player's UndoRecord back over the last clone's target box, under the same player
     * checks as a clone.
     */
    private void processUndo(EntityPlayerMP player) {
        if (player.field_71135_a == null || player.field_70128_L || !player.field_71075_bZ.field_75098_d
                || !player.func_70003_b(2, "m3clone")) {
            return;
        }

        java.util.UUID playerUUID = player.func_110124_au();
        UndoRecord record = undoRecords.get(playerUUID);
        if (record == null) {
            MMM.addMessage(player, "MMM.info.WorldEdit.Clone.UndoEmpty");
            return;
        }

        World world = record.world.get();
        // Undo works only while the player is in the same World object the record was made in.
        if (world == null || world != player.field_70170_p) {
            MMM.addMessage(player, "MMM.info.WorldEdit.Clone.UndoWorld");
            return;
        }
        if (!areChunksLoaded(world, record.minX, record.maxX, record.minZ, record.maxZ)) {
            MMM.addMessage(player, "MMM.info.WorldEdit.Clone.Unloaded");
            return;
        }

        // Every block is checked before any write, so an undo either runs in full or changes
        // nothing.
        for (CloneBlockData data : record.blocks) {
            if (!canEdit(player, data.x, data.y, data.z)) {
                MMM.addMessage(player, "MMM.info.WorldEdit.Clone.NoPermission");
                return;
            }
        }

        try {
            restoreBlocks(world, record.blocks, record.minX, record.minY, record.minZ, record.maxX, record.maxY,
                    record.maxZ);
            // The two-argument remove drops only this record, not one stored by a later clone.
            undoRecords.remove(playerUUID, record);
            MMM.addMessage(player, "MMM.info.WorldEdit.Clone.UndoFinished", record.blocks.size());
            MMM.Logg("[WorldEdit] " + player.func_70005_c_() + " undid a clone of "
                    + record.blocks.size() + " blocks in dimension " + player.field_71093_bK);
        } catch (Throwable t) {
            MMM.addMessage(player, "MMM.info.WorldEdit.Clone.Failed");
            MMM.Logg("[WorldEdit] clone undo failed for " + player.func_70005_c_() + ": " + t.toString());
            t.printStackTrace();
        }
    }

    /**
     * Validates the request, snapshots everything it needs, and only then writes. Every failure
     * before the write passes returns a CloneResult without touching the world.
     */
    private CloneResult clone(EntityPlayerMP player, MessageWorldEditCloneApply message) {
        World world = player.field_70170_p;
        if (world == null || message.getDimension() != player.field_71093_bK) {
            return CloneResult.failure("MMM.info.WorldEdit.Clone.Invalid");
        }

        Pos sourcePointA = message.getSourceA();
        Pos sourcePointB = message.getSourceB();
        Pos targetPointA = message.getTargetA();
        Pos targetPointB = message.getTargetB();
        if (!isCoordinateValid(sourcePointA) || !isCoordinateValid(sourcePointB)
                || !isCoordinateValid(targetPointA) || !isCoordinateValid(targetPointB)) {
            return CloneResult.failure("MMM.info.WorldEdit.Clone.Invalid");
        }

        int minX = java.lang.Math.min(sourcePointA.X, sourcePointB.X);
        int minY = java.lang.Math.min(sourcePointA.Y, sourcePointB.Y);
        int minZ = java.lang.Math.min(sourcePointA.Z, sourcePointB.Z);
        int maxX = java.lang.Math.max(sourcePointA.X, sourcePointB.X);
        int maxY = java.lang.Math.max(sourcePointA.Y, sourcePointB.Y);
        int maxZ = java.lang.Math.max(sourcePointA.Z, sourcePointB.Z);
        long sourceSizeX = (long) maxX - minX + 1;
        long sourceSizeY = (long) maxY - minY + 1;
        long sourceSizeZ = (long) maxZ - minZ + 1;
        // Example: 32×32×32 = 32768 passes, while 33×32×32 = 33792 is rejected. A 32768×1×1 row
        // still passes, since only the product must fit.
        if (sourceSizeX > MAX_VOLUME || sourceSizeY > MAX_VOLUME || sourceSizeZ > MAX_VOLUME
                || sourceSizeX * sourceSizeY > MAX_VOLUME
                || sourceSizeX * sourceSizeY * sourceSizeZ > MAX_VOLUME) {
            return CloneResult.failure("MMM.info.WorldEdit.Clone.TooLarge");
        }

        // The checks above bound each size by MAX_VOLUME, so these int casts and the int volume
        // cannot overflow.
        int sizeX = (int) sourceSizeX;
        int sizeZ = (int) sourceSizeZ;
        int volume = sizeX * (int) sourceSizeY * sizeZ;
        int targetMinX = java.lang.Math.min(targetPointA.X, targetPointB.X);
        int targetMinY = java.lang.Math.min(targetPointA.Y, targetPointB.Y);
        int targetMinZ = java.lang.Math.min(targetPointA.Z, targetPointB.Z);
        int targetMaxX = java.lang.Math.max(targetPointA.X, targetPointB.X);
        int targetMaxY = java.lang.Math.max(targetPointA.Y, targetPointB.Y);
        int targetMaxZ = java.lang.Math.max(targetPointA.Z, targetPointB.Z);
        int expectedTargetSizeX = WorldEditCloneTransform.getTargetSizeX(sizeX, sizeZ, message.getRotation());
        int expectedTargetSizeZ = WorldEditCloneTransform.getTargetSizeZ(sizeX, sizeZ, message.getRotation());
        // The target box must match the transformed source size and differ from an identity copy
        if ((long) targetMaxX - targetMinX + 1 != expectedTargetSizeX
                || (long) targetMaxY - targetMinY + 1 != sourceSizeY
                || (long) targetMaxZ - targetMinZ + 1 != expectedTargetSizeZ
                || (minX == targetMinX && minY == targetMinY && minZ == targetMinZ
                && message.getRotation() == 0 && !message.isMirrored())) {
            return CloneResult.failure("MMM.info.WorldEdit.Clone.Invalid");
        }
        // A target above the world height limit is reported with the same Unloaded message as
        // unloaded chunks.
        if (targetMinY < 0 || targetMaxY >= world.func_72800_K()
                || !areChunksLoaded(world, minX, maxX, minZ, maxZ)
                || !areChunksLoaded(world, targetMinX, targetMaxX, targetMinZ, targetMaxZ)) {
            return CloneResult.failure("MMM.info.WorldEdit.Clone.Unloaded");
        }

        // Both lists are filled completely before any write. Overlapping boxes therefore copy the
        // original content, and a permission failure or snapshot exception leaves the world
        // unchanged.
        List<CloneBlockData> blocks = new ArrayList<CloneBlockData>(volume);
        List<CloneBlockData> previousBlocks = new ArrayList<CloneBlockData>(volume);
        for (int y = minY; y <= maxY; y++) {
            for (int z = minZ; z <= maxZ; z++) {
                for (int x = minX; x <= maxX; x++) {
                    // Offsets from the source minimum go through WorldEditCloneTransform into the
                    // target box. Y is copied straight, so y = minY + 3 lands on targetMinY + 3.
                    int localX = x - minX;
                    int localZ = z - minZ;
                    int destX = targetMinX + WorldEditCloneTransform.transformX(localX, localZ, sizeX, sizeZ,
                            message.getRotation(), message.isMirrored());
                    int destY = targetMinY + y - minY;
                    int destZ = targetMinZ + WorldEditCloneTransform.transformZ(localX, localZ, sizeX, sizeZ,
                            message.getRotation(), message.isMirrored());
                    if (!canEdit(player, x, y, z) || !canEdit(player, destX, destY, destZ)) {
                        return CloneResult.failure("MMM.info.WorldEdit.Clone.NoPermission");
                    }
                    blocks.add(snapshotBlock(world, x, y, z, destX, destY, destZ, false));
                    // This snapshot passes requiredForUndo = true, so a destination TileEntity
                    // that fails to save aborts the clone instead of leaving an undo record
                    // without its data.
                    previousBlocks.add(snapshotBlock(world, destX, destY, destZ, destX, destY, destZ, true));
                }
            }
        }

        // Pass order: remove the destination tile entities, place blocks with flag 2, mirror and
        // rotate, load the saved tile data, then call func_147460_e. Tile data is therefore loaded
        // only after every block has its final metadata.
        for (CloneBlockData data : blocks) {
            if (world.func_147438_o(data.x, data.y, data.z) != null) {
                world.func_147475_p(data.x, data.y, data.z);
            }
        }
        for (CloneBlockData data : blocks) {
            // A null snapshot block is placed as Blocks.field_150350_a.
            world.func_147465_d(data.x, data.y, data.z, data.block == null ? Blocks.field_150350_a : data.block,
                    data.metadata, 2);
        }
        for (CloneBlockData data : blocks) {
            transformBlock(world, data, message.getRotation(), message.isMirrored());
        }
        for (CloneBlockData data : blocks) {
            restoreTileEntity(world, data);
            world.func_147471_g(data.x, data.y, data.z);
        }
        for (CloneBlockData data : blocks) {
            world.func_147460_e(data.x, data.y, data.z, data.block == null ? Blocks.field_150350_a : data.block);
        }
        world.func_147458_c(targetMinX, targetMinY, targetMinZ, targetMaxX, targetMaxY, targetMaxZ);
        // The record covers the target box and its pre-clone contents, replacing any earlier
        // record for this player.
        undoRecords.put(player.func_110124_au(), new UndoRecord(world, targetMinX, targetMinY, targetMinZ,
                targetMaxX, targetMaxY, targetMaxZ, previousBlocks));
        // The reported count is the full box volume, air included.
        return CloneResult.success(volume);
    }

    /**
     * Captures the block, metadata and tile NBT at the source position but labels the result with
     * the destination coordinates, so the write passes can place it directly.
     */
    private CloneBlockData snapshotBlock(World world, int sourceX, int sourceY, int sourceZ,
            int destinationX, int destinationY, int destinationZ, boolean requiredForUndo) {
        Block block = world.func_147439_a(sourceX, sourceY, sourceZ);
        int metadata = world.func_72805_g(sourceX, sourceY, sourceZ);
        NBTTagCompound tileData = null;
        TileEntity tileEntity = world.func_147438_o(sourceX, sourceY, sourceZ);
        if (tileEntity != null) {
            try {
                tileData = new NBTTagCompound();
                tileEntity.func_145841_b(tileData);
            } catch (Throwable t) {
                // For an undo snapshot the failure is fatal. A clone source instead loses its tile
                // data, and the block is still copied.
                if (requiredForUndo) {
                    throw new IllegalStateException("Unable to save destination TileEntity at "
                            + sourceX + "," + sourceY + "," + sourceZ, t);
                }
                tileData = null;
                MMM.Logg("[WorldEdit] skipped invalid TileEntity NBT at " + sourceX + "," + sourceY + ","
                        + sourceZ + ": " + t.toString());
            }
        }
        return new CloneBlockData(destinationX, destinationY, destinationZ, block, metadata, tileData);
    }

    /**
     * Runs the same passes as the write phase of clone, minus mirroring and rotation, because undo
     * snapshots were taken from the destination as it stood.
     */
    private void restoreBlocks(World world, List<CloneBlockData> blocks, int minX, int minY, int minZ,
            int maxX, int maxY, int maxZ) {
        for (CloneBlockData data : blocks) {
            if (world.func_147438_o(data.x, data.y, data.z) != null) {
                world.func_147475_p(data.x, data.y, data.z);
            }
        }
        for (CloneBlockData data : blocks) {
            world.func_147465_d(data.x, data.y, data.z, data.block == null ? Blocks.field_150350_a : data.block,
                    data.metadata, 2);
        }
        for (CloneBlockData data : blocks) {
            restoreTileEntity(world, data);
            world.func_147471_g(data.x, data.y, data.z);
        }
        for (CloneBlockData data : blocks) {
            world.func_147460_e(data.x, data.y, data.z, data.block == null ? Blocks.field_150350_a : data.block);
        }
        world.func_147458_c(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /**
     * Skips null blocks and Blocks.field_150350_a. It mirrors first, then calls rotateBlock around
     * UP once per rotation step, so rotation 3 makes three calls.
     */
    private void transformBlock(World world, CloneBlockData data, int rotation, boolean mirrored) {
        if (data.block != null && data.block != Blocks.field_150350_a) {
            if (mirrored) {
                MirrorBlockRotation.mirrorPlacedBlock(world, data.x, data.y, data.z, data.block,
                        data.metadata, true);
            }
            for (int i = 0; i < rotation; i++) {
                data.block.rotateBlock(world, data.x, data.y, data.z, ForgeDirection.UP);
            }
        }
    }

    private void restoreTileEntity(World world, CloneBlockData data) {
        // Metadata is read from the world, not the snapshot, because transformBlock may have
        // changed it. Tile data is applied only if the block has a tile entity for that metadata.
        int metadata = world.func_72805_g(data.x, data.y, data.z);
        if (data.tileData == null || data.block == null || !data.block.hasTileEntity(metadata)) {
            return;
        }

        TileEntity tileEntity = world.func_147438_o(data.x, data.y, data.z);
        if (tileEntity == null) {
            // Creates a tile entity when the block placement left none at this position.
            tileEntity = data.block.createTileEntity(world, metadata);
            if (tileEntity != null) {
                world.func_147455_a(data.x, data.y, data.z, tileEntity);
            }
        }
        if (tileEntity != null) {
            try {
                NBTTagCompound copied = (NBTTagCompound) data.tileData.func_74737_b();
                // The saved NBT still holds the position it was read from; overwriting x, y and z
                // on the copy makes the tile entity load at its new position and leaves the
                // snapshot unchanged.
                copied.func_74768_a("x", data.x);
                copied.func_74768_a("y", data.y);
                copied.func_74768_a("z", data.z);
                tileEntity.func_145839_a(copied);
                tileEntity.func_70296_d();
            } catch (Throwable t) {
                MMM.Logg("[WorldEdit] failed to restore TileEntity at " + data.x + "," + data.y + "," + data.z
                        + ": " + t.toString());
            }
        }
    }

    /**
     * The long cast keeps Math.abs of Integer.MIN_VALUE from staying negative. Y must fall in
     * 0..255.
     */
    private static boolean isCoordinateValid(Pos pos) {
        return pos != null && pos.Y >= 0 && pos.Y < 256
                && java.lang.Math.abs((long) pos.X) <= MAX_WORLD_COORDINATE
                && java.lang.Math.abs((long) pos.Z) <= MAX_WORLD_COORDINATE;
    }

    /**
     * Both func_82247_a and, when MMM.isFTBU is set, FTBCore.canbreakBlock must allow the
     * position.
     */
    private static boolean canEdit(EntityPlayerMP player, int x, int y, int z) {
        return player.func_82247_a(x, y, z, 1, player.func_71045_bC())
                && (!MMM.isFTBU || FTBCore.canbreakBlock(x, y, z, player));
    }

    /**
     * The arithmetic shift floors negative values, so block x = -1 is in chunk -1. Example: minX
     * 10 and maxX 40 check chunk columns 0 to 2.
     */
    private static boolean areChunksLoaded(World world, int minX, int maxX, int minZ, int maxZ) {
        for (int chunkX = minX >> 4; chunkX <= (maxX >> 4); chunkX++)
            for (int chunkZ = minZ >> 4; chunkZ <= (maxZ >> 4); chunkZ++)
                if (!world.func_72863_F().func_73149_a(chunkX, chunkZ)) return false;
        return true;
    }

    /**
     * A queued request: an apply or cancel message, or an undo when built with the one-argument
     * constructor.
     */
    private static final class Request {

        private final EntityPlayerMP player;
        private final MessageWorldEditCloneApply message;
        private final boolean undo;

        private Request(EntityPlayerMP player, MessageWorldEditCloneApply message) {
            this.player = player;
            this.message = message;
            this.undo = false;
        }

        private Request(EntityPlayerMP player) {
            this.player = player;
            this.message = null;
            this.undo = true;
        }
    }

    private static final class CloneBlockData {

        private final int x;
        private final int y;
        private final int z;
        private final Block block;
        private final int metadata;
        private final NBTTagCompound tileData;

        private CloneBlockData(int x, int y, int z, Block block, int metadata, NBTTagCompound tileData) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.block = block;
            this.metadata = metadata;
            this.tileData = tileData;
        }
    }

    private static final class UndoRecord {

        /**
         * Weak, so a kept record does not hold an unloaded world. processUndo treats a cleared
         * reference as the wrong world.
         */
        private final java.lang.ref.WeakReference<World> world;
        private final int minX;
        private final int minY;
        private final int minZ;
        private final int maxX;
        private final int maxY;
        private final int maxZ;
        private final List<CloneBlockData> blocks;

        private UndoRecord(World world, int minX, int minY, int minZ, int maxX, int maxY, int maxZ,
                List<CloneBlockData> blocks) {
            this.world = new java.lang.ref.WeakReference<World>(world);
            this.minX = minX;
            this.minY = minY;
            this.minZ = minZ;
            this.maxX = maxX;
            this.maxY = maxY;
            this.maxZ = maxZ;
            this.blocks = blocks;
        }
    }

    /**
     * blocks holds the volume on success and 0 on failure; messageKey is set only on failure.
     */
    private static final class CloneResult {

        private final boolean success;
        private final int blocks;
        private final String messageKey;

        private CloneResult(boolean success, int blocks, String messageKey) {
            this.success = success;
            this.blocks = blocks;
            this.messageKey = messageKey;
        }

        private static CloneResult success(int blocks) {
            return new CloneResult(true, blocks, null);
        }

        private static CloneResult failure(String messageKey) {
            return new CloneResult(false, 0, messageKey);
        }
    }
}
