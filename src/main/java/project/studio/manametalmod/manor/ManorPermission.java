/*
 * Tracks which manor each player is currently allowed into, and which permission bits apply there,
 * for the manor dimension. Grants go through setActiveAccess, which stores an AccessData in the
 * in-memory map and also writes it into the player's entity data. restoreActiveAccess rebuilds the
 * map entry from that entity data after login or when a check finds none. hasPermission
 * re-validates the grant against ManorCore and the player's position on each check. Guild grants
 * are refreshed through GuildManorService callbacks, and tickGuildAccess re-requests them when the
 * cache is stale.
 */
package project.studio.manametalmod.manor;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.config.M3Config;
import project.studio.manametalmod.core.Pos;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;

public class ManorPermission {

    public static final String keyPermissions = "ManorPermissions";
    public static final String keyAccessOwner = "ManorAccessOwner";
    public static final String keyAccessManorID = "ManorAccessID";
    public static final String keyAccessSource = "ManorAccessSource";

    public static final double MANOR_BOUNDARY = 150.0D;
    public static final double GUILD_MANOR_BOUNDARY = 300.0D;

    public static final int SOURCE_OWNER = 0;
    public static final int SOURCE_PUBLIC = 1;
    public static final int SOURCE_PASS = 2;
    public static final int SOURCE_INVITE = 3;
    public static final int SOURCE_GUILD = 4;

    /**
     * One bit per ManorPermissionType ordinal. With n types the low n bits are set, so n = 4 gives
     * (1 << 4) - 1 = 15.
     */
    public static final int ALL = (1 << ManorPermissionType.values().length) - 1;
    /**
     * No bits set, so has() is false for every type.
     */
    public static final int DEFAULT_GUEST = 0;

    /**
     * Holds one grant: whose manor, which manor id, the normalized mask and the SOURCE_* value
     * that produced it.
     */
    public static class AccessData {

        public final String owner;
        public final int manorID;
        public final int permissions;
        public final int source;

        public AccessData(String owner, int manorID, int permissions, int source) {
            this.owner = owner;
            this.manorID = manorID;
            this.permissions = permissions;
            this.source = source;
        }
    }

    /**
     * Keyed by player name, and shared by every player on the server; entries are dropped on
     * logout while the entity-data copy stays.
     */
    private static final Map<String, AccessData> activeAccess = new HashMap<String, AccessData>();

    /**
     * Null arrays and null elements add nothing, so getMask() and getMask((ManorPermissionType[])
     * null) both return 0.
     */
    public static int getMask(ManorPermissionType... types) {
        int mask = 0;
        if (types != null) {
            for (int i = 0; i < types.length; i++) {
                if (types[i] != null) {
                    mask |= getMask(types[i]);
                }
            }
        }
        return mask;
    }

    /**
     * An ordinal of 2 gives 1 << 2 = 4.
     */
    public static int getMask(ManorPermissionType type) {
        return 1 << type.ordinal();
    }

    public static boolean has(int mask, ManorPermissionType type) {
        return (mask & getMask(type)) != 0;
    }

    /**
     * Drops bits above the defined types; with ALL = 15, a mask of 53 (110101b) becomes 5.
     */
    public static int normalizeMask(int mask) {
        mask &= ALL;
        return mask;
    }

    public static void writeToNBT(NBTTagCompound nbt, int mask) {
        if (nbt == null) {
            return;
        }
        nbt.func_74768_a(keyPermissions, normalizeMask(mask));
    }

    /**
     * A null compound or a missing key falls back to defaultMask, which is normalized as well.
     */
    public static int readFromNBT(NBTTagCompound nbt, int defaultMask) {
        if (nbt == null || !nbt.func_74764_b(keyPermissions)) {
            return normalizeMask(defaultMask);
        }
        return normalizeMask(nbt.func_74762_e(keyPermissions));
    }

    /**
     * Grants with no stated source are recorded as SOURCE_PASS.
     */
    public static void setActiveAccess(EntityPlayer player, String owner, int manorID, int permissions) {
        setActiveAccess(player, owner, manorID, permissions, SOURCE_PASS);
    }

    public static void setActiveAccess(EntityPlayer player, String owner, int manorID, int permissions, int source) {
        if (player == null || owner == null) {
            return;
        }
        int normalizedPermissions = normalizeMask(permissions);
        // Replaces any earlier grant for this player, so a player holds at most one active manor
        // at a time.
        activeAccess.put(player.func_70005_c_(), new AccessData(owner, manorID, normalizedPermissions, source));

        // The persisted copy is what restoreActiveAccess reads back once the map entry is gone.
        NBTTagCompound nbt = player.getEntityData();
        nbt.func_74778_a(keyAccessOwner, owner);
        nbt.func_74768_a(keyAccessManorID, manorID);
        nbt.func_74768_a(keyAccessSource, source);
        nbt.func_74768_a(keyPermissions, normalizedPermissions);

        ManaMetalModRoot root = MMM.getEntityNBT(player);
        if (root != null) {
            Integer ownManorID = ManorCore.map.get(player.func_70005_c_());
            // The player counts as a guest unless the manor they own has this same id; a player
            // with no manor is always a guest.
            boolean guest = ownManorID == null || ownManorID.intValue() != manorID;
            boolean changed = false;
            if (root.carrer.enterOtherManor != guest) {
                root.carrer.enterOtherManor = guest;
                changed = true;
            }

            ManorBuildTask.HomePos home = ManorBuildTask.getHomePos(manorID);
            // The manor centre sits 128 blocks past the home corner; a home at blockX 1024 gives
            // centreX 1152.
            int centerX = home.blockX + 128;
            int centerZ = home.blockZ + 128;
            // Either 150 or 300, depending on whether the owner is a guild owner key.
            int boundary = (int) getManorBoundary(owner);
            Pos currentCenter = root.mana.manorCenterPos;
            if (currentCenter == null || currentCenter.X != centerX || currentCenter.Y != 0 || currentCenter.Z != centerZ) {
                root.mana.manorCenterPos = new Pos(centerX, 0, centerZ);
                changed = true;
            }
            if (root.mana.manorBoundary != boundary) {
                root.mana.manorBoundary = boundary;
                changed = true;
            }
            // Both the career and mana data are sent only when at least one field actually
            // changed.
            if (changed) {
                root.carrer.send2();
                root.mana.send2();
            }
        }
    }

    /**
     * Clears the map entry and all four entity-data keys, so a later restore finds nothing to
     * rebuild.
     */
    public static void clearActiveAccess(EntityPlayer player) {
        if (player == null) {
            return;
        }
        activeAccess.remove(player.func_70005_c_());
        NBTTagCompound nbt = player.getEntityData();
        nbt.func_82580_o(keyAccessOwner);
        nbt.func_82580_o(keyAccessManorID);
        nbt.func_82580_o(keyAccessSource);
        nbt.func_82580_o(keyPermissions);
    }

    public static AccessData getActiveAccess(EntityPlayer player) {
        return player == null ? null : activeAccess.get(player.func_70005_c_());
    }

    public static void onPlayerLoggedIn(EntityPlayer player) {
        restoreActiveAccess(player);
    }

    public static void onPlayerLoggedOut(EntityPlayer player) {
        if (player != null) {
            activeAccess.remove(player.func_70005_c_());
        }
    }

    public static void tickGuildAccess() {
        // Takes a snapshot of the keys first, because clearActiveAccess and remove change the map
        // while this loop runs.
        String[] players = activeAccess.keySet().toArray(new String[activeAccess.size()]);
        for (int i = 0; i < players.length; i++) {
            AccessData access = activeAccess.get(players[i]);
            // With guild manors disabled, any grant for a guild-owned manor is dropped, whatever
            // its source; if the player is not found online, only the map entry is removed.
            if (!ManorCore.enableGuildManor && access != null && ManorCore.isGuildOwner(access.owner)) {
                EntityPlayerMP player = MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(players[i]);
                if (player != null) {
                    clearActiveAccess(player);
                } else {
                    activeAccess.remove(players[i]);
                }
                continue;
            }
            if (access == null || access.source != SOURCE_GUILD) {
                continue;
            }
            // Only guild grants whose cached context is older than the 45000 threshold get a
            // forced refresh.
            if (!GuildManorService.isCacheOlderThan(players[i], 45000L)) {
                continue;
            }
            EntityPlayerMP player = MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(players[i]);
            if (player != null) {
                refreshGuildAccess(player, access.owner, access.manorID, true);
            }
        }
    }

    /**
     * Each failed check wipes both the map entry and the stored keys; clearActiveAccess returns at
     * once for a null player.
     */
    public static void restoreActiveAccess(EntityPlayer player) {
        if (player == null || MMM.getDimensionID(player.field_70170_p) != M3Config.WorldManorID) {
            clearActiveAccess(player);
            return;
        }

        NBTTagCompound nbt = player.getEntityData();
        String owner = nbt.func_74779_i(keyAccessOwner);
        int source = nbt.func_74762_e(keyAccessSource);
        // An empty owner, or an owner who no longer has a manor in ManorCore.map, ends the
        // restore.
        if (owner.length() <= 0 || !ManorCore.map.containsKey(owner)) {
            clearActiveAccess(player);
            return;
        }

        int manorID = ManorCore.map.get(owner).intValue();
        // A stored manor id is checked only when the key is present; without it the owner's
        // current manor id is used.
        if (nbt.func_74764_b(keyAccessManorID) && nbt.func_74762_e(keyAccessManorID) != manorID) {
            clearActiveAccess(player);
            return;
        }
        if (!isPlayerInsideManor(player, owner, manorID)) {
            clearActiveAccess(player);
            return;
        }
        // Only source values 0 through 4 are accepted.
        if (source < SOURCE_OWNER || source > SOURCE_GUILD) {
            clearActiveAccess(player);
            return;
        }
        if (!ManorCore.enableGuildManor && ManorCore.isGuildOwner(owner)) {
            clearActiveAccess(player);
            return;
        }

        int permissions = readFromNBT(nbt, DEFAULT_GUEST);
        // Stored guild permissions are not trusted: the grant is restored with no bits, and the
        // asynchronous refresh fills in the current mask.
        if (source == SOURCE_GUILD) {
            setActiveAccess(player, owner, manorID, DEFAULT_GUEST, SOURCE_GUILD);
            refreshGuildAccess(player, owner, manorID, true);
            return;
        }
        // Public grants take their mask from the current public listing, so the stored mask is
        // replaced.
        if (source == SOURCE_PUBLIC) {
            ManorCore.PublicManorEntry entry = ManorCore.getPublicManor(owner);
            if (entry == null || entry.manorID != manorID) {
                clearActiveAccess(player);
                return;
            }
            permissions = entry.permissions;
        }
        setActiveAccess(player, owner, manorID, permissions, source);
    }

    public static boolean isPlayerInsideManor(EntityPlayer player, int manorID) {
        return isPlayerInsideManor(player, null, manorID);
    }

    public static boolean isPlayerInsideManor(EntityPlayer player, String owner, int manorID) {
        if (player == null || MMM.getDimensionID(player.field_70170_p) != M3Config.WorldManorID || manorID < 0) {
            return false;
        }
        return isPositionInsideManor(player.field_70165_t, player.field_70161_v, owner, manorID);
    }

    public static boolean isPositionInsideManor(double x, double z, int manorID) {
        return isPositionInsideManor(x, z, null, manorID);
    }

    /**
     * The test is a square, inclusive at the edges. For a centre at x 1152 with boundary 150, any
     * x from 1002 through 1302 counts as inside, and z is tested the same way.
     */
    public static boolean isPositionInsideManor(double x, double z, String owner, int manorID) {
        if (manorID < 0) {
            return false;
        }
        ManorBuildTask.HomePos home = ManorBuildTask.getHomePos(manorID);
        double centerX = home.blockX + 128.0D;
        double centerZ = home.blockZ + 128.0D;
        double boundary = getManorBoundary(owner);
        return Math.abs(x - centerX) <= boundary && Math.abs(z - centerZ) <= boundary;
    }

    public static double getManorBoundary(String owner) {
        return ManorCore.isGuildOwner(owner) ? GUILD_MANOR_BOUNDARY : MANOR_BOUNDARY;
    }

    /**
     * Used as the fallback when no grant exists: owners may act only inside their own manor.
     */
    private static boolean isPlayerOwnManor(EntityPlayer player) {
        Integer manorID = player == null ? null : ManorCore.map.get(player.func_70005_c_());
        return manorID != null && isPlayerInsideManor(player, manorID.intValue());
    }

    public static boolean playerHasManorPermission(EntityPlayer player, ManorPermissionType type) {
        // When the player's world has this flag set, every check passes without consulting any
        // grant.
        if (player != null && player.field_70170_p != null && player.field_70170_p.field_72995_K) {
            return true;
        }
        if (MMM.isPlayerCreativeMode(player)) {
            return true;
        }
        // Outside the manor dimension everything is allowed; inside it the grant-based check
        // decides.
        if (MMM.getDimensionID(player.field_70170_p) == M3Config.WorldManorID) {
            return hasPermission(player, type);
        }
        return true;
    }

    /**
     * Every return path inside the manor dimension first re-validates the grant. A grant is
     * cleared when guild manors are off for a guild owner, when the owner's manor id changed, or
     * when the player left the boundary.
     */
    public static boolean hasPermission(EntityPlayer player, ManorPermissionType type) {
        if (player == null || type == null) {
            return false;
        }
        if (MMM.getDimensionID(player.field_70170_p) != M3Config.WorldManorID) {
            return true;
        }

        AccessData access = getActiveAccess(player);
        if (access == null) {
            // A missing map entry, for example after a logout, is rebuilt from entity data before
            // the check goes on.
            restoreActiveAccess(player);
            access = getActiveAccess(player);
        }
        if (access == null) {
            return isPlayerOwnManor(player);
        }

        if (!ManorCore.enableGuildManor && ManorCore.isGuildOwner(access.owner)) {
            clearActiveAccess(player);
            return false;
        }

        if (!ManorCore.map.containsKey(access.owner) || ManorCore.map.get(access.owner).intValue() != access.manorID) {
            clearActiveAccess(player);
            return false;
        }
        if (!isPlayerInsideManor(player, access.owner, access.manorID)) {
            clearActiveAccess(player);
            return false;
        }
        // A player named as the grant's owner passes every permission type.
        if (player.func_70005_c_().equals(access.owner)) {
            return true;
        }

        // A guild grant is denied on this call if the cached context does not match the owning
        // guild; a non-forced refresh is started, which may restore it later. A matching context
        // whose mask differs from the grant rewrites the grant first.
        if (access.source == SOURCE_GUILD) {
            GuildManorService.GuildContext context = GuildManorService.getCachedContext(player.func_70005_c_());
            int guildID = ManorCore.getGuildID(access.owner);
            if (!isMatchingGuildContext(context, guildID)) {
                refreshGuildAccess(player, access.owner, access.manorID, false);
                return false;
            }
            int permissions = context.getManorPermissions();
            if (permissions != access.permissions) {
                setActiveAccess(player, access.owner, access.manorID, permissions, SOURCE_GUILD);
            }
            return has(permissions, type);
        }

        // Public grants are re-read from the listing on each check, so listing changes take effect
        // at once, and removing the listing or moving the manor revokes the grant.
        if (access.source == SOURCE_PUBLIC) {
            ManorCore.PublicManorEntry entry = ManorCore.getPublicManor(access.owner);
            if (entry == null || entry.manorID != access.manorID) {
                clearActiveAccess(player);
                return false;
            }
            setActiveAccess(player, access.owner, access.manorID, entry.permissions, SOURCE_PUBLIC);
            return has(entry.permissions, type);
        }
        // Grants from the remaining sources use the mask stored when they were granted.
        return has(access.permissions, type);
    }

    /**
     * Returns false, without changing access, when guild manors are off, the guild has no manor in
     * ManorCore.map, or the context fails isMatchingGuildContext.
     */
    public static boolean setGuildAccess(EntityPlayer player, GuildManorService.GuildContext context) {
        if (!ManorCore.enableGuildManor || player == null || context == null || context.guild == null) {
            return false;
        }
        String owner = ManorCore.getGuildOwnerKey(context.guild.id);
        Integer manorID = ManorCore.map.get(owner);
        if (manorID == null || !isMatchingGuildContext(context, context.guild.id)) {
            return false;
        }
        setActiveAccess(player, owner, manorID.intValue(), context.getManorPermissions(), SOURCE_GUILD);
        return true;
    }

    /**
     * Requires the player's guild and the context's guild to both equal a positive guildID, with a
     * player perm from 0 to 4.
     */
    private static boolean isMatchingGuildContext(GuildManorService.GuildContext context, int guildID) {
        return ManorCore.enableGuildManor
            && context != null
            && context.player != null
            && context.guild != null
            && guildID > 0
            && context.player.guild == guildID
            && context.guild.id == guildID
            && context.player.perm >= 0
            && context.player.perm <= 4;
    }

    /**
     * Turning guild manors off clears access immediately. Non-server players and owners without a
     * positive guild id are left unchanged. Otherwise the result is applied later, in the
     * callback.
     */
    private static void refreshGuildAccess(final EntityPlayer player, final String owner, final int manorID,
                                           boolean forceRefresh) {
        if (!ManorCore.enableGuildManor) {
            clearActiveAccess(player);
            return;
        }
        if (!(player instanceof EntityPlayerMP) || ManorCore.getGuildID(owner) <= 0) {
            return;
        }
        final String playerName = player.func_70005_c_();
        GuildManorService.requestContext(playerName, forceRefresh, new GuildManorService.ContextCallback() {

            @Override
            public void complete(GuildManorService.GuildContext context, String error) {
                EntityPlayerMP online = MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(playerName);
                // Only the same player object is updated; a player who went offline or reconnected
                // as a new entity is ignored.
                if (online == null || online != player) {
                    return;
                }
                AccessData current = getActiveAccess(online);
                int guildID = ManorCore.getGuildID(owner);
                // By the time the callback runs, the grant may have been replaced or the player
                // may have walked out, so each condition is checked again and any mismatch clears
                // access.
                if (current == null
                    || current.source != SOURCE_GUILD
                    || !owner.equals(current.owner)
                    || current.manorID != manorID
                    || !isPlayerInsideManor(online, owner, manorID)
                    || !isMatchingGuildContext(context, guildID)) {
                    clearActiveAccess(online);
                    return;
                }
                setActiveAccess(online, owner, manorID, context.getManorPermissions(), SOURCE_GUILD);
            }
        });
    }
}
