/*
 * Keeps the server-wide manor registry: which owner key (a player name or "guild:<id>") holds
 * which manor ID, plus manor photos, the public manor list and guild manor data, all held in
 * shared static collections. On world load, read clears everything and rebuilds it from the
 * overworld's saved data; on world save, the same state is written back, and copies go to a text
 * file and a daily JSON backup. Public manors are served to clients in pages of four whose order
 * is reshuffled once every six-hour period. init fills the allowed terrain and tree lists,
 * registers the manor dimension, blocks, items and recipes, and builds the supply item list;
 * getPlant and the legal-block lookups read those lists. Other helpers save and reload the owners
 * of pending build tasks and read back the plain-text registry.
 */
package project.studio.manametalmod.manor;

import cpw.mods.fml.common.registry.GameRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.event.world.WorldEvent;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.ManaMetalAPI;
import project.studio.manametalmod.ManaMetalMod;
import project.studio.manametalmod.atlantis.AtlantisCore;
import project.studio.manametalmod.bulletinboard.BlockBulletinBoard;
import project.studio.manametalmod.bulletinboard.TileEntityBulletinBoard;
import project.studio.manametalmod.config.M3Config;
import project.studio.manametalmod.core.BlockData;
import project.studio.manametalmod.core.Craft;
import project.studio.manametalmod.core.ORED;
import project.studio.manametalmod.decoration.Decoration;
import project.studio.manametalmod.event.EventTickServer;
import project.studio.manametalmod.furniture.FurnitureCore;
import project.studio.manametalmod.itemAndBlockCraft.ItemCraft10;
import project.studio.manametalmod.newmc.NewMinecraftCore;
import project.studio.manametalmod.renderer.jsonblock.IBlockJsonModel;
import project.studio.manametalmod.renderer.jsonblock.JsonBlock;
import project.studio.manametalmod.tree.TreeSpawnType;
import project.studio.manametalmod.world.WorldAncient;
import project.studio.manametalmod.world.WorldGarden;
import project.studio.manametalmod.zombiedoomsday.ZombiedoomsdayCore;

public class ManorCore {
    /** When false, guild-owned manors are hidden from the public manor list. */
    public static boolean enableGuildManor = true;
    /**
     * Highest manor ID known. On load it becomes the larger of the largest loaded ID and the saved
     * counter, and it is saved under keyGlobalList.
     */
    public static int ID = 0;
    /**
     * Owner key to manor ID. Nearly every other collection is checked against it: photos, public
     * entries and guild data whose owner is missing here are dropped on load and skipped on save.
     */
    public static Map<String, Integer> map = new HashMap();
    public static final String key = "ManorCore";
    public static final String keyPlayerName = "keyPlayerName";
    public static final String keyID = "keyID";
    public static final String keyPlayerList = "keyPlayerList";
    public static final String keyGlobalList = "keyGlobalList";
    public static final String keyPhotoList = "keyManorPhotoList";
    public static final String keyPublicManorList = "keyPublicManorList";
    public static final String keyGuildManorList = "keyGuildManorList";
    public static final String GUILD_OWNER_PREFIX = "guild:";
    public static final int PUBLIC_MANOR_PAGE_SIZE = 4;
    public static final long PUBLIC_MANOR_ROTATION_TIME = 21600000L;// 6 hours
    public static final List<BlockData> list_grass = new ArrayList();
    public static final List<BlockData> list_dirt = new ArrayList();
    public static final List<BlockData> list_stone = new ArrayList();
    public static final List<ManorTreeItem> list_tree = new ArrayList();
    /**
     * Dimension ID taken from the config; init registers both the provider type and the dimension
     * under this same number.
     */
    public static int worldManor = M3Config.WorldManorID;
    /**
     * Owner keys of build tasks, filled by loadFromFileInterruption and drained by
     * consumeBuildInterruption. The same owner may appear more than once.
     */
    public static final List<String> listInterruption = new ArrayList();
    public static final List<PublicManorEntry> publicManors = new ArrayList();
    public static final Map<String, ManorPhotoData> manorPhotos = new HashMap();
    public static final Map<Integer, GuildManorData> guildManors = new HashMap();
    public static int offlineTime = 0;

    public static class ManorPhotoData {
        public String owner;
        public String name;
        public int manorID;
        public int[] image;

        public ManorPhotoData(String owner, String name, int manorID, int[] image) {
            this.owner = owner;
            this.name = name;
            this.manorID = manorID;
            this.image = image;
        }

        /**
         * Storage form plus an isPublic flag, which writeOwnManorPhoto uses to tell a client
         * whether this photo is also listed publicly.
         */
        public NBTTagCompound writeToNBT(boolean isPublic) {
            NBTTagCompound tag = this.writeStorageNBT();
            tag.func_74757_a("isPublic", isPublic);
            return tag;
        }

        /**
         * Null strings and a null image are written as "" and an empty array, so a read never
         * finds a missing key for these fields.
         */
        public NBTTagCompound writeStorageNBT() {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74778_a("owner", this.owner != null ? this.owner : "");
            tag.func_74778_a("name", this.name != null ? this.name : "");
            tag.func_74768_a("manorID", this.manorID);
            tag.func_74783_a("image", this.image != null ? this.image : new int[0]);
            return tag;
        }
    }

    public static class PublicManorEntry {
        public String owner;
        public String name;
        public int manorID;
        public int[] image;
        public int permissions;
        public boolean guild;
        public int guildID;
        public String displayOwner;

        /**
         * The guild fields and display name are derived from the owner key and from guildManors at
         * construction time. If guild data arrives later, the display name only changes when
         * updateGuildData or publishManor refresh it.
         */
        public PublicManorEntry(String owner, String name, int manorID, int[] image, int permissions) {
            this.owner = owner;
            this.name = name;
            this.manorID = manorID;
            this.image = image;
            this.permissions = ManorPermission.normalizeMask(permissions);
            this.guildID = getGuildID(owner);
            this.guild = this.guildID > 0;
            this.displayOwner = getDisplayOwner(owner);
        }

        /**
         * Same as writeMetadataToNBT plus the image array. Public list pages and world saves use
         * the metadata form, so the image is left out of them.
         */
        public NBTTagCompound writeToNBT() {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74778_a("owner", this.owner != null ? this.owner : "");
            tag.func_74778_a("name", this.name != null ? this.name : "");
            tag.func_74768_a("manorID", this.manorID);
            tag.func_74757_a("guild", this.guild);
            tag.func_74768_a("guildID", this.guildID);
            tag.func_74778_a("displayOwner", this.displayOwner != null ? this.displayOwner : "");
            tag.func_74783_a("image", this.image != null ? this.image : new int[0]);
            ManorPermission.writeToNBT(tag, this.permissions);
            return tag;
        }

        public NBTTagCompound writeMetadataToNBT() {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74778_a("owner", this.owner != null ? this.owner : "");
            tag.func_74778_a("name", this.name != null ? this.name : "");
            tag.func_74768_a("manorID", this.manorID);
            tag.func_74757_a("guild", this.guild);
            tag.func_74768_a("guildID", this.guildID);
            tag.func_74778_a("displayOwner", this.displayOwner != null ? this.displayOwner : "");
            ManorPermission.writeToNBT(tag, this.permissions);
            return tag;
        }
    }

    public static class GuildManorData {
        public int guildID;
        public String name;
        public String announcement;
        public int manorPermission;

        /**
         * Null text becomes "" and a negative permission becomes 0, so getDisplayOwner can call
         * name.length() on a newly built instance.
         */
        public GuildManorData(int guildID, String name, String announcement, int manorPermission) {
            this.guildID = guildID;
            this.name = name != null ? name : "";
            this.announcement = announcement != null ? announcement : "";
            this.manorPermission = Math.max(0, manorPermission);
        }

        public NBTTagCompound writeToNBT() {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74768_a("guildID", this.guildID);
            tag.func_74778_a("name", this.name);
            tag.func_74778_a("announcement", this.announcement);
            tag.func_74768_a("manorPermission", this.manorPermission);
            return tag;
        }
    }

    /**
     * Builds the map key used for a guild's manor, for example 12 gives "guild:12". A non-positive
     * ID gives "", which never matches a registered owner.
     */
    public static String getGuildOwnerKey(int guildID) {
        return guildID > 0 ? GUILD_OWNER_PREFIX + guildID : "";
    }

    /**
     * Inverse of getGuildOwnerKey. "guild:12" gives 12, while "guild:0", "guild:-3", "guild:abc",
     * a plain player name and null all give -1, so a positive result is the only sign of a guild
     * owner.
     */
    public static int getGuildID(String owner) {
        if (owner != null && owner.startsWith(GUILD_OWNER_PREFIX))
            try {
                int guildID = Integer.parseInt(owner.substring(GUILD_OWNER_PREFIX.length()));
                return guildID > 0 ? guildID : -1;
            } catch (NumberFormatException exception) {
                return -1;
            }
        return -1;
    }

    public static boolean isGuildOwner(String owner) {
        return getGuildID(owner) > 0;
    }

    /**
     * Removes every copy of the owner from listInterruption, walking backwards so removals do not
     * shift unvisited indices. Returns whether any copy was found; null or "" returns false
     * without changes.
     */
    public static boolean consumeBuildInterruption(String owner) {
        if (owner != null && owner.length() > 0) {
            boolean found = false;
            for (int i = listInterruption.size() - 1; i >= 0; --i) {
                if (owner.equals(listInterruption.get(i))) {
                    listInterruption.remove(i);
                    found = true;
                }
            }
            return found;
        } else {
            return false;
        }
    }

    /**
     * Drops every trace of one owner: the ID mapping, the public listing, the photo, guild data
     * when the key is a guild key, and the visitor spawn. listInterruption is not touched.
     */
    public static void removeManorRegistration(String owner) {
        if (owner != null && owner.length() > 0) {
            map.remove(owner);
            removePublicManor(owner);
            manorPhotos.remove(owner);
            int guildID = getGuildID(owner);
            if (guildID > 0)
                guildManors.remove(guildID);
            ManorVisitorSpawnManager.removeSpawn(owner);
        }
    }

    public static GuildManorData getGuildManor(int guildID) {
        return guildID > 0 ? guildManors.get(guildID) : null;
    }

    /**
     * Only acts when the guild's owner key already has a manor in map, so guilds without a manor
     * never get an entry. It creates or updates the guild data, then points any public listing at
     * the guild's current name.
     */
    public static void updateGuildData(GuildManorService.GuildData guild) {
        if (guild != null && guild.id > 0) {
            String owner = getGuildOwnerKey(guild.id);
            if (!map.containsKey(owner))
                return;
            GuildManorData data = guildManors.get(guild.id);
            if (data == null)
                guildManors.put(guild.id, new GuildManorData(guild.id, guild.name, guild.announcement, guild.manorPermission));
            else {
                data.name = guild.name;
                data.announcement = guild.announcement;
                data.manorPermission = guild.manorPermission;
            }
            PublicManorEntry entry = getPublicManor(owner);
            if (entry != null) {
                entry.guild = true;
                entry.guildID = guild.id;
                entry.displayOwner = guild.name;
            }
        }
    }

    /**
     * Returns the guild's name when guild data with a non-empty name exists, otherwise the raw
     * owner key. For example, "guild:12" with no loaded guild data is shown as "guild:12".
     */
    public static String getDisplayOwner(String owner) {
        int guildID = getGuildID(owner);
        GuildManorData guild = getGuildManor(guildID);
        return guild != null && guild.name.length() > 0 ? guild.name : owner;
    }

    /**
     * Linear search by owner; at most one entry per owner is expected because publishManor updates
     * rather than adds when one exists.
     */
    public static PublicManorEntry getPublicManor(String owner) {
        for (int i = 0; i < publicManors.size(); ++i) {
            PublicManorEntry entry = publicManors.get(i);
            if (entry.owner != null && entry.owner.equals(owner))
                return entry;
        }
        return null;
    }

    /**
     * Reverse lookup by scanning every mapping. If two owners ever shared an ID, which of them is
     * returned follows HashMap iteration order. No match returns "".
     */
    public static String getOwnerName(int manorID) {
        for (Map.Entry<String, Integer> entry : map.entrySet())
            if (entry.getValue() != null && entry.getValue().intValue() == manorID)
                return entry.getKey();
        return "";
    }

    /**
     * Adds or updates the listing for this owner. On update, the guild fields and display name are
     * recomputed the same way the constructor does, and the permission mask is passed through
     * ManorPermission.normalizeMask.
     */
    public static void publishManor(String owner, String name, int manorID, int[] image, int permissions) {
        PublicManorEntry entry = getPublicManor(owner);
        if (entry == null)
            publicManors.add(new PublicManorEntry(owner, name, manorID, image, permissions));
        else {
            entry.name = name;
            entry.manorID = manorID;
            entry.image = image;
            entry.permissions = ManorPermission.normalizeMask(permissions);
            entry.guildID = getGuildID(owner);
            entry.guild = entry.guildID > 0;
            entry.displayOwner = getDisplayOwner(owner);
        }
    }

    public static ManorPhotoData getManorPhoto(String owner) {
        return owner != null ? manorPhotos.get(owner) : null;
    }

    /**
     * Adds or updates in place. The image array reference is stored as given, not copied.
     */
    public static void saveManorPhoto(String owner, String name, int manorID, int[] image) {
        ManorPhotoData data = getManorPhoto(owner);
        if (data == null)
            manorPhotos.put(owner, new ManorPhotoData(owner, name, manorID, image));
        else {
            data.name = name;
            data.manorID = manorID;
            data.image = image;
        }
    }

    /**
     * Walks backwards so that removing index i does not skip the entry that slides into it.
     */
    public static void removePublicManor(String owner) {
        for (int i = publicManors.size() - 1; i >= 0; --i) {
            PublicManorEntry entry = publicManors.get(i);
            if (entry.owner != null && entry.owner.equals(owner))
                publicManors.remove(i);
        }
    }

    /** Writes the first page of the public manor list. */
    public static NBTTagCompound writePublicManorList() {
        return writePublicManorPage(0);
    }

    /**
     * Builds one page for a client. The rotation is computed once and used both for ordering and
     * for the stored "rotation" value, so the two always agree. The page number is clamped: with 9
     * visible entries, pageCount = (9+3)/4 = 3, and a request for page 7 becomes page 2. Entries
     * are written without images.
     */
    public static NBTTagCompound writePublicManorPage(int requestedPage) {
        NBTTagCompound tag = new NBTTagCompound();
        NBTTagList list = new NBTTagList();
        long rotation = getPublicManorRotation();
        List<PublicManorEntry> visible = getVisiblePublicManors();
        int total = visible.size();
        // Ceiling division with a floor of 1, so an empty list still reports one (empty) page and
        // page 0 stays valid.
        int pageCount = Math.max(1, (total + PUBLIC_MANOR_PAGE_SIZE - 1) / PUBLIC_MANOR_PAGE_SIZE);
        int page = Math.max(0, Math.min(requestedPage, pageCount - 1));
        List<PublicManorEntry> entries = getPublicManorPageEntries(visible, page, rotation);

        for (int i = 0; i < entries.size(); ++i)
            list.func_74742_a(entries.get(i).writeMetadataToNBT());

        tag.func_74782_a("list", list);
        tag.func_74768_a("page", page);
        tag.func_74768_a("pageCount", pageCount);
        tag.func_74768_a("total", total);
        tag.func_74772_a("rotation", rotation);
        return tag;
    }

    /**
     * Integer division by six hours in milliseconds; the value goes up by one at each six-hour
     * boundary, and that change reshuffles the public order.
     */
    public static long getPublicManorRotation() {
        return System.currentTimeMillis() / PUBLIC_MANOR_ROTATION_TIME;
    }

    public static List<PublicManorEntry> getPublicManorPageEntries(int requestedPage, long rotation) {
        return getPublicManorPageEntries(getVisiblePublicManors(), requestedPage, rotation);
    }

    /**
     * Skips null entries. When enableGuildManor is false, it also hides any entry that looks
     * guild-owned by its flag, its guildID or its owner key; checking all three covers entries
     * whose stored flags were never refreshed.
     */
    private static List<PublicManorEntry> getVisiblePublicManors() {
        List<PublicManorEntry> visible = new ArrayList();
        for (int i = 0; i < publicManors.size(); ++i)
        {
            PublicManorEntry entry = publicManors.get(i);
            boolean guild = entry != null && (entry.guild || entry.guildID > 0 || isGuildOwner(entry.owner));

            if (entry != null && (enableGuildManor || !guild))
                visible.add(entry);
        }
        return visible;
    }

    /**
     * Sorts a copy by rotation score so the shared list keeps its order, then slices one page.
     * Example with 9 entries and page 2: start = 8 and end = min(12, 9) = 9, so one entry is
     * returned. The result is a fresh list rather than a subList view.
     */
    private static List<PublicManorEntry> getPublicManorPageEntries(List<PublicManorEntry> visible,
            int requestedPage, long rotation) {
        List<PublicManorEntry> ordered = new ArrayList(visible);
        Collections.sort(ordered, new PublicManorRotationComparator(rotation));
        int pageCount = Math.max(1, (ordered.size() + PUBLIC_MANOR_PAGE_SIZE - 1) / PUBLIC_MANOR_PAGE_SIZE);
        int page = Math.max(0, Math.min(requestedPage, pageCount - 1));
        int start = page * PUBLIC_MANOR_PAGE_SIZE;
        int end = Math.min(start + PUBLIC_MANOR_PAGE_SIZE, ordered.size());
        return new ArrayList(ordered.subList(start, end));
    }

    // Mixes the owner's hash with the rotation period so the public order changes each period.
    private static long getPublicManorRotationScore(PublicManorEntry entry, long rotation) {
        String owner = entry != null && entry.owner != null ? entry.owner : "";
        long value = rotation ^ ((long) owner.hashCode() * -7046029254386353131L);
        value ^= value >>> 30;
        value *= -4658895280553007687L;
        value ^= value >>> 27;
        value *= -7723592293110705685L;
        return (value ^ value >>> 31) & Long.MAX_VALUE;
    }

    private static final class PublicManorRotationComparator implements Comparator<PublicManorEntry> {
        private final long rotation;

        private PublicManorRotationComparator(long rotation) {
            this.rotation = rotation;
        }

        /**
         * Orders by score and, when two scores are equal, by owner string. This makes the order
         * total and stable for a given rotation, so every page request in the same period sees the
         * same sequence.
         */
        @Override
        public int compare(PublicManorEntry first, PublicManorEntry second) {
            long firstScore = ManorCore.getPublicManorRotationScore(first, this.rotation);
            long secondScore = ManorCore.getPublicManorRotationScore(second, this.rotation);

            if (firstScore < secondScore)
                return -1;

            if (firstScore > secondScore)
                return 1;

            String firstOwner = first != null && first.owner != null ? first.owner : "";
            String secondOwner = second != null && second.owner != null ? second.owner : "";
            return firstOwner.compareTo(secondOwner);
        }
    }

    /**
     * Builds the tag for an owner's own manor screen. If a photo exists, it is written with
     * isPublic and the public entry's permissions (0 when not public). Without a photo, the same
     * fields come from the public entry, or fall back to "", 0 and an empty image.
     */
    public static NBTTagCompound writeOwnManorPhoto(String owner) {
        ManorPhotoData data = getManorPhoto(owner);
        PublicManorEntry publicEntry = getPublicManor(owner);
        if (data != null) {
            NBTTagCompound tag = data.writeToNBT(publicEntry != null);
            ManorPermission.writeToNBT(tag, publicEntry != null ? publicEntry.permissions : 0);
            return tag;
        } else {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74778_a("owner", owner != null ? owner : "");
            tag.func_74778_a("name", publicEntry != null && publicEntry.name != null ? publicEntry.name : "");
            tag.func_74768_a("manorID", publicEntry != null ? publicEntry.manorID : 0);
            tag.func_74757_a("isPublic", publicEntry != null);
            tag.func_74783_a("image", publicEntry != null && publicEntry.image != null ? publicEntry.image : new int[0]);
            ManorPermission.writeToNBT(tag, publicEntry != null ? publicEntry.permissions : 0);
            return tag;
        }
    }

    /**
     * Restores photos only for owners still in map and only when the image array is exactly 6400
     * values long. The manor ID comes from map, not from the tag, so it always matches the current
     * registry.
     */
    private static void readManorPhotos(NBTTagCompound tag) {
        if (!tag.func_150297_b(keyPhotoList, 9))
            return;
        NBTTagList list = tag.func_150295_c(keyPhotoList, 10);

        for (int i = 0; i < list.func_74745_c(); ++i) {
            NBTTagCompound taglist = list.func_150305_b(i);
            String owner = taglist.func_74779_i("owner");
            Integer manorID = map.get(owner);
            int[] image = taglist.func_74759_k("image");
            if (owner.length() > 0 && manorID != null && image != null && image.length == 6400)
                saveManorPhoto(owner, taglist.func_74779_i("name"), manorID.intValue(), image);
        }
    }

    /**
     * Needs a stored photo of the accepted length because the listed image is always taken from
     * the photo, never from this tag. An empty saved name falls back to the photo's name, and
     * missing permissions read as 0. It must run after readManorPhotos.
     */
    private static void readPublicManors(NBTTagCompound tag) {
        if (!tag.func_150297_b(keyPublicManorList, 9))
            return;
        NBTTagList list = tag.func_150295_c(keyPublicManorList, 10);

        for (int i = 0; i < list.func_74745_c(); ++i) {
            NBTTagCompound taglist = list.func_150305_b(i);
            String owner = taglist.func_74779_i("owner");
            Integer manorID = map.get(owner);
            ManorPhotoData photo = getManorPhoto(owner);
            if (owner.length() > 0 && manorID != null && photo != null && photo.image != null && photo.image.length == 6400) {
                String name = taglist.func_74779_i("name");
                if (name.length() <= 0)
                    name = photo.name;
                publishManor(owner, name, manorID.intValue(), photo.image, ManorPermission.readFromNBT(taglist, 0));
            }
        }
    }

    /**
     * Keeps guild data only for positive IDs whose "guild:<id>" key has a manor. A negative saved
     * permission is raised to 0.
     */
    private static void readGuildManors(NBTTagCompound tag) {
        if (!tag.func_150297_b(keyGuildManorList, 9))
            return;
        NBTTagList list = tag.func_150295_c(keyGuildManorList, 10);

        for (int i = 0; i < list.func_74745_c(); ++i) {
            NBTTagCompound taglist = list.func_150305_b(i);
            int guildID = taglist.func_74762_e("guildID");
            String owner = getGuildOwnerKey(guildID);
            if (guildID > 0 && map.containsKey(owner)) {
                String name = taglist.func_74779_i("name");
                String announcement = taglist.func_74779_i("announcement");
                int manorPermission = Math.max(0, taglist.func_74762_e("manorPermission"));
                guildManors.put(guildID, new GuildManorData(guildID, name, announcement, manorPermission));
            }
        }
    }

    public static final Block BlockManorCore = new BlockManorCore("BlockManorCore");
    public static final Block BlockManorVisitorSpawn = new BlockManorVisitorSpawn();
    public static final Item ItemManorPass = new ItemManorPass(4, "ItemManorPass");
    public static final Block BlockBulletinBoard = new BlockBulletinBoard();

    /**
     * Fills the block, tree and supply lists that getLegalBlocks, getLegalBlock and getPlant
     * search, so those lookups find nothing until this has run. It then registers the dimension,
     * blocks, items, tile entities and recipes.
     */
    public static final void init() {
        list_grass.add(new BlockData(Blocks.field_150349_c, 0));
        list_grass.add(new BlockData(Blocks.field_150346_d, 2));
        list_grass.add(new BlockData(ZombiedoomsdayCore.BlockGrassSubs, 0));
        list_grass.add(new BlockData(ZombiedoomsdayCore.BlockGrassSubs, 1));
        list_grass.add(new BlockData(ZombiedoomsdayCore.BlockGrassSubs, 2));
        list_grass.add(new BlockData(ZombiedoomsdayCore.BlockGrassSubs, 3));
        list_grass.add(new BlockData(ZombiedoomsdayCore.BlockGrassSubs, 4));
        list_grass.add(new BlockData(ZombiedoomsdayCore.BlockGrassSubs, 5));
        list_grass.add(new BlockData(ItemCraft10.SkyDirt, 0));
        list_grass.add(new BlockData(ItemCraft10.FertileDirt, 0));
        list_grass.add(new BlockData(WorldAncient.blockAncientGrass, 0));
        list_grass.add(new BlockData(WorldGarden.blockGardenGrass, 0));
        list_grass.add(new BlockData(WorldGarden.blockGardenGrassFlower, 0));

        list_dirt.add(new BlockData(Blocks.field_150346_d, 0));
        list_dirt.add(new BlockData(NewMinecraftCore.mud, 0));
        list_dirt.add(new BlockData(WorldAncient.blockAncientDirt, 0));
        list_dirt.add(new BlockData(WorldGarden.blockGardenDirt, 0));
        list_dirt.add(new BlockData(ItemCraft10.BlockHardSand, 0));

        list_stone.add(new BlockData(Blocks.field_150348_b, 0));
        list_stone.add(new BlockData(NewMinecraftCore.deepslate, 0));
        list_stone.add(new BlockData(Blocks.field_150322_A, 0));
        list_stone.add(new BlockData(Blocks.field_150347_e, 0));
        list_stone.add(new BlockData(Blocks.field_150371_ca, 0));

        list_stone.add(new BlockData(NewMinecraftCore.RockBlockNewMinecraft, 1));//granite
        list_stone.add(new BlockData(NewMinecraftCore.RockBlockNewMinecraft, 3));//diorite
        list_stone.add(new BlockData(NewMinecraftCore.RockBlockNewMinecraft, 5));//andesite
        list_stone.add(new BlockData(NewMinecraftCore.RockBlockNewMinecraft3_, 0));//basalt
        list_stone.add(new BlockData(NewMinecraftCore.RockBlockNewMinecraft4_, 14));//calcite
        list_stone.add(new BlockData(ItemCraft10.SkyStone, 0));//sky stone

        list_tree.add(new ManorTreeItem(Blocks.field_150364_r, 0, Blocks.field_150362_t, 0, TreeSpawnType.Big));
        list_tree.add(new ManorTreeItem(Blocks.field_150364_r, 1, Blocks.field_150362_t, 1, TreeSpawnType.Pine));
        list_tree.add(new ManorTreeItem(Blocks.field_150364_r, 2, Blocks.field_150362_t, 2, TreeSpawnType.Big));
        list_tree.add(new ManorTreeItem(Blocks.field_150364_r, 3, Blocks.field_150362_t, 3, TreeSpawnType.Jungle));
        list_tree.add(new ManorTreeItem(Blocks.field_150363_s, 0, Blocks.field_150361_u, 0, TreeSpawnType.Acacia));
        list_tree.add(new ManorTreeItem(Blocks.field_150363_s, 1, Blocks.field_150361_u, 1, TreeSpawnType.DarkOak));
        list_tree.add(ManorTreeItem.fromTreeItem(ItemCraft10.Maple, TreeSpawnType.Big));
        list_tree.add(ManorTreeItem.fromTreeItem(ItemCraft10.Cherry, TreeSpawnType.Big));
        list_tree.add(ManorTreeItem.fromTreeItem(ItemCraft10.CherryWhite, TreeSpawnType.Big));
        list_tree.add(ManorTreeItem.fromTreeItem(NewMinecraftCore.vanillasakura, TreeSpawnType.Big));
        list_tree.add(ManorTreeItem.fromTreeItem(ItemCraft10.Jacaranda, TreeSpawnType.Big));
        list_tree.add(ManorTreeItem.fromTreeItem(ItemCraft10.DouglasFir, TreeSpawnType.Pine));
        list_tree.add(ManorTreeItem.fromTreeItem(ItemCraft10.Ginkgo, TreeSpawnType.Big));
        list_tree.add(ManorTreeItem.fromTreeItem(ItemCraft10.Kapok, TreeSpawnType.Big));
        list_tree.add(ManorTreeItem.fromTreeItem(ItemCraft10.Mahogany, TreeSpawnType.Pine));
        list_tree.add(ManorTreeItem.fromTreeItem(ItemCraft10.FirmianaSimplex, TreeSpawnType.Pine));
        list_tree.add(ManorTreeItem.fromTreeItem(ItemCraft10.TaxusCuspidata, TreeSpawnType.Pine));
        list_tree.add(ManorTreeItem.fromTreeItem(ItemCraft10.LiquidambarFormosana, TreeSpawnType.Big));
        list_tree.add(ManorTreeItem.fromTreeItem(ItemCraft10.BischofiaJavanica, TreeSpawnType.Pine));
        list_tree.add(ManorTreeItem.fromTreeItem(ItemCraft10.TaxodiumDistichum, TreeSpawnType.Pine));
        list_tree.add(ManorTreeItem.fromTreeItem(ItemCraft10.WhiteCedarwood, TreeSpawnType.Pine));
        list_tree.add(ManorTreeItem.fromTreeItem(ItemCraft10.pinetree, TreeSpawnType.Pine));
        list_tree.add(ManorTreeItem.fromTreeItem(ItemCraft10.spruce, TreeSpawnType.Pine));
        list_tree.add(ManorTreeItem.fromTreeItem(ItemCraft10.hickory, TreeSpawnType.Pine));
        list_tree.add(ManorTreeItem.fromTreeItem(ItemCraft10.whitecedar, TreeSpawnType.Pine));
        list_tree.add(ManorTreeItem.fromTreeItem(ItemCraft10.sequoia, TreeSpawnType.Pine));
        list_tree.add(ManorTreeItem.fromTreeItem(ItemCraft10.chestnut, TreeSpawnType.Pine));
        list_tree.add(ManorTreeItem.fromTreeItem(ItemCraft10.lauraceae, TreeSpawnType.Pine));

        // The dimension ID is used as its own provider type ID.
        DimensionManager.registerProviderType(worldManor, WorldManor.class, true);
        DimensionManager.registerDimension(worldManor, worldManor);
        GameRegistry.registerBlock(BlockManorCore, "BlockManorCore");
        GameRegistry.registerBlock(BlockManorVisitorSpawn, "BlockManorVisitorSpawn");
        GameRegistry.registerTileEntity(TileEntityManorCore.class, "TileEntityManorCore");
        GameRegistry.registerItem(ItemManorPass, "ItemManorPass");
        GameRegistry.registerBlock(BlockBulletinBoard, "BlockBulletinBoard");
        GameRegistry.registerTileEntity(TileEntityBulletinBoard.class, "TileEntityBulletinBoard");
        JsonBlock.registerDirectionalModel((IBlockJsonModel) ManorCore.BlockBulletinBoard, true, "BulletinBoard");

        Craft.addShapedOreRecipe(BlockManorCore, "XOX", "GCG", "XOX", 'X', "ingotManaS", 'O', "ingotMana", 'G', "ingotGold", 'C',
                ManaMetalMod.ManaCrystal);
        Craft.addShapedOreRecipe(BlockManorVisitorSpawn, "XOX", "GCG", "XOX", 'X', "ingotMana", 'O', Items.field_151079_bi, 'G',
                "ingotGold", 'C', ManaMetalMod.ManaCrystal);
        // Manor pass recipes differ only in the outer metal; metadata 0 and 1 yield one pass each,
        // while 2 and 3 yield four.
        Craft.addShapedOreRecipe(new ItemStack(ItemManorPass, 1, 0), "XOX", "XCX", "XOX", 'X', "ingotPlatinum", 'O',
                "ingotMana", 'C', Items.field_151121_aF);
        Craft.addShapedOreRecipe(new ItemStack(ItemManorPass, 1, 1), "XOX", "XCX", "XOX", 'X', "ingotGold", 'O', "ingotMana",
                'C', Items.field_151121_aF);
        Craft.addShapedOreRecipe(new ItemStack(ItemManorPass, 4, 2), "XOX", "XCX", "XOX", 'X', "ingotSilver", 'O',
                "ingotMana", 'C', Items.field_151121_aF);
        Craft.addShapedOreRecipe(new ItemStack(ItemManorPass, 4, 3), "XOX", "XCX", "XOX", 'X', "ingotCopper", 'O',
                "ingotMana", 'C', Items.field_151121_aF);
        Craft.addShapedOreRecipe(BlockBulletinBoard, "LDL", "LOL", "LDL", 'D', "ingotMana", 'L', ORED.logWood.toString(), 'O', Items.field_151122_aG);
        supply(FurnitureCore.quartz_sign, 16, 0);
        supply(FurnitureCore.birch_sign, 16, 0);
        supply(BlockManorCore);
        supply(BlockManorVisitorSpawn);
        supply(BlockBulletinBoard);
        supply(ManaMetalMod.BLOCKGoldChest);
    }

    public static final List<ItemStack> supply_list = new ArrayList();

    /**
     * Converts obj with MMM.item, then applies the optional extras: the first value is written to
     * field_77994_a and the second is passed to func_77964_b. With no extras, the stack keeps
     * whatever MMM.item produced.
     */
    public static void supply(Object obj, int... data) {
        ItemStack item = MMM.item(obj);
        if (data != null) {
            if (data.length > 0)
                item.field_77994_a = data[0];
            if (data.length > 1)
                item.func_77964_b(data[1]);
        }
        supply_list.add(item);
    }

    public enum ManorPlantType {
        Plains, Wilderness, Garden, Lush, Sky, Lavender, Barley, Rose, Mushroom, Turnip
    }

    /**
     * Starts from Blocks.field_150329_H with metadata 1 and lets each type overwrite it. Any
     * branch that does not assign a block keeps that default, and branches that set only the block
     * also keep metadata 1.
     */
    public static final BlockData getPlant(ManorPlantType plant, Random rand) {
        BlockData BD = new BlockData(Blocks.field_150329_H, 1);
        switch (plant) {
            case Barley:
                BD.block = ItemCraft10.WildBarley;
                break;
            case Garden:
                // One roll in three picks a random entry from ManaMetalAPI.flowerList; the other
                // two keep the default.
                if (rand.nextInt(3) == 0) {
                    ItemStack temp = MMM.getRandomItemFromList(ManaMetalAPI.flowerList);
                    BD.block = Block.func_149634_a(temp.func_77973_b());
                    BD.blockMetadata = temp.func_77960_j();
                }
                break;
            case Lavender:
                BD.block = ItemCraft10.Flowers;
                BD.blockMetadata = 9;
                break;
            case Lush:
                // Out of 15 rolls: 0 to 2 give glowFX (3/15), 3 gives tallplant1, 6 gives
                // BlockCypresss, and 8 to 10 give a random flower (3/15). Rolls 4, 5, 7 and 11 to
                // 14 (7/15) keep the default. None of these cases reset the metadata.
                switch (rand.nextInt(15)) {
                    case 0:
                    case 1:
                    case 2:
                        BD.block = ItemCraft10.glowFX;
                        break;
                    case 3:
                        BD.block = Decoration.tallplant1;
                        break;
                    case 6:
                        BD.block = AtlantisCore.BlockCypresss;
                        break;
                    case 8:
                    case 9:
                    case 10:
                        ItemStack temp = MMM.getRandomItemFromList(ManaMetalAPI.flowerList);
                        BD.block = Block.func_149634_a(temp.func_77973_b());
                        BD.blockMetadata = temp.func_77960_j();
                        break;
                }
                break;
            case Mushroom:
                switch (rand.nextInt(2)) {
                    case 0:
                        BD.block = Decoration.BlockGlowingMushroomss;
                        BD.blockMetadata = rand.nextInt(8);
                        break;
                    case 1:
                        BD.block = ItemCraft10.glowFX2;
                        BD.blockMetadata = rand.nextInt(7);
                        break;
                }
                break;
            case Plains:
                if (rand.nextInt(12) == 0) {
                    BD.block = Blocks.field_150327_N;
                    // Metadata is 2 or 3, each with equal chance.
                    BD.blockMetadata = 2 + rand.nextInt(2);
                }
                break;
            case Rose:
                // Rolls 0 to 2 pick one of the three roses; roll 3 has no case and keeps the
                // default, so one plant in four is not a rose.
                switch (rand.nextInt(4)) {
                    case 0:
                        BD.block = Blocks.field_150328_O;
                        BD.blockMetadata = 0;// Rose
                        break;
                    case 1:
                        BD.block = ItemCraft10.Flowers;
                        BD.blockMetadata = 5;// China rose
                        break;
                    case 2:
                        BD.block = ItemCraft10.Flowers;
                        BD.blockMetadata = 12;// fake rose
                        break;
                }
                break;
            case Sky:
                // Mostly Skytallgrass with metadata 1; one roll in sixteen gives a random flower
                // instead.
                if (rand.nextInt(16) == 0) {
                    ItemStack temp = MMM.getRandomItemFromList(ManaMetalAPI.flowerList);
                    BD.block = Block.func_149634_a(temp.func_77973_b());
                    BD.blockMetadata = temp.func_77960_j();
                } else {
                    BD.block = ItemCraft10.Skytallgrass;
                    BD.blockMetadata = 1;
                }
                break;
            case Turnip:
                BD.block = ItemCraft10.WildTurnip;
                break;
            case Wilderness:
                if (rand.nextInt(12) == 0) {
                    BD.block = Blocks.field_150329_H;
                    BD.blockMetadata = 0;
                } else {
                    BD.block = ItemCraft10.BlockHayGrass;
                    BD.blockMetadata = rand.nextInt(4);
                }
                break;
            default:
                break;

        }
        return BD;
    }

    /**
     * Matches by block only, ignoring metadata, across the grass, dirt and stone lists. For
     * example, any metadata of a listed block passes. IDs of 0 or below return null.
     */
    public static final Block getLegalBlocks(int blockID) {
        if (blockID > 0) {
            Block block = Block.func_149729_e(blockID);
            for (BlockData element : list_grass)
                if (element.block == block)
                    return block;
            for (BlockData element : list_dirt)
                if (element.block == block)
                    return block;
            for (BlockData element : list_stone)
                if (element.block == block)
                    return block;
        }
        return null;
    }

    /**
     * Requires an exact block and metadata pair from the given list. It returns a new BlockData so
     * callers can change the result without altering the shared list. Metadata outside 0 to 15, a
     * non-positive ID or a null list return null.
     */
    public static BlockData getLegalBlock(List<BlockData> allowed, int blockID, int metadata) {
        if (allowed == null || blockID <= 0 || metadata < 0 || metadata > 15)
            return null;
        Block block = Block.func_149729_e(blockID);
        for (int index = 0; index < allowed.size(); ++index) {
            BlockData data = allowed.get(index);
            if (data != null && data.block == block && data.blockMetadata == metadata)
                return new BlockData(data.block, data.blockMetadata);
        }
        return null;
    }

    /**
     * Only runs for the non-remote world with dimension ID 0, so the registry is loaded once from
     * the overworld. A save with no stored tag still goes through readStorageNBT with an empty
     * compound, which leaves everything cleared.
     */
    public static final void read(WorldEvent.Load event) {
        if (!event.world.field_72995_K)
            if (MMM.getDimensionID(event.world) == 0) {
                NBTTagCompound world = MMM.getWorldData(event.world).getData();
                NBTTagCompound tag = world.func_150297_b(key, 10)
                    ? world.func_74775_l(key)
                    : new NBTTagCompound();
                readStorageNBT(tag);
            }
    }

    /**
     * Clears every collection and the ID counter first, so a reload never merges with old state.
     */
    private static void readStorageNBT(NBTTagCompound tag) {
        map.clear();
        manorPhotos.clear();
        publicManors.clear();
        guildManors.clear();
        ManorVisitorSpawnManager.clear();
        ID = 0;
        if (tag == null)
            return;

        NBTTagList list = tag.func_150295_c(keyPlayerList, 10);
        Set<Integer> loadedIDs = new HashSet();
        int maxLoadedID = 0;
        for (int index = 0; index < list.func_74745_c(); ++index) {
            NBTTagCompound taglist = list.func_150305_b(index);
            String owner = taglist.func_74779_i(keyPlayerName);
            int manorID = taglist.func_74762_e(keyID);
            // Skips empty owners, negative IDs and repeated owners. loadedIDs.add returns false
            // for an ID already taken, so when two owners share an ID, only the first keeps it.
            if (owner.length() > 0 && manorID >= 0 && !map.containsKey(owner) && loadedIDs.add(manorID)) {
                map.put(owner, manorID);
                maxLoadedID = Math.max(maxLoadedID, manorID);
            }
        }
        // For example, loaded IDs 3 and 7 with a saved counter of 5 give ID = 7. A negative saved
        // counter counts as 0.
        ID = Math.max(maxLoadedID, Math.max(0, tag.func_74762_e(keyGlobalList)));
        ManorVisitorSpawnManager.readFromWorldNBT(tag);
        // Guild data must load before public manors, because publishManor builds each display name
        // from guildManors. Photos must load before public manors, because each listing takes its
        // image from the photo.
        readGuildManors(tag);
        readManorPhotos(tag);
        readPublicManors(tag);
    }

    /**
     * Mirrors read: it only writes for the non-remote overworld, builds a fresh tag each time, and
     * replaces the stored compound under key.
     */
    public static final void save(WorldEvent.Save event) {
        if (!event.world.field_72995_K)
            if (MMM.getDimensionID(event.world) == 0) {
                NBTTagCompound world = MMM.getWorldData(event.world).getData();
                NBTTagCompound tag = new NBTTagCompound();
                NBTTagList list = new NBTTagList();
                map.forEach((key, value) -> {
                    NBTTagCompound taglist = new NBTTagCompound();
                    taglist.func_74778_a(keyPlayerName, key);
                    taglist.func_74768_a(keyID, value);
                    list.func_74742_a(taglist);
                });
                tag.func_74782_a(keyPlayerList, list);
                tag.func_74768_a(keyGlobalList, ID);
                NBTTagList photoList = new NBTTagList();
                // Before writing, each photo's manorID is resynced from map. Photos whose owner
                // has no manor or whose image has another length are not saved.
                for (ManorPhotoData photo : manorPhotos.values()) {
                    Integer manorID = photo != null ? map.get(photo.owner) : null;
                    if (manorID != null && photo.image != null && photo.image.length == 6400) {
                        photo.manorID = manorID.intValue();
                        photoList.func_74742_a(photo.writeStorageNBT());
                    }
                }
                tag.func_74782_a(keyPhotoList, photoList);
                NBTTagList guildList = new NBTTagList();
                for (GuildManorData guild : guildManors.values()) {
                    String owner = guild != null ? getGuildOwnerKey(guild.guildID) : "";
                    if (guild != null && map.containsKey(owner))
                        guildList.func_74742_a(guild.writeToNBT());
                }
                tag.func_74782_a(keyGuildManorList, guildList);
                NBTTagList publicList = new NBTTagList();
                // Public entries follow the same rules as on load: the owner must be in map and
                // have a photo of the accepted length. Otherwise the entry is not saved even
                // though it stays in memory.
                for (PublicManorEntry entry : publicManors) {
                    Integer manorID = entry != null ? map.get(entry.owner) : null;
                    ManorPhotoData photo = entry != null ? getManorPhoto(entry.owner) : null;
                    if (manorID != null && photo != null && photo.image != null && photo.image.length == 6400) {
                        entry.manorID = manorID.intValue();
                        publicList.func_74742_a(entry.writeMetadataToNBT());
                    }
                }
                tag.func_74782_a(keyPublicManorList, publicList);
                ManorVisitorSpawnManager.writeToWorldNBT(tag);
                world.func_74782_a(key, tag);
                MMM.getWorldData(event.world).func_76185_a();
                // The text copy is only written when at least one manor exists, so an empty
                // registry leaves any earlier file as it was.
                if (map.size() > 0)
                    saveToFile(new File(DimensionManager.getCurrentSaveRootDirectory(), "ManaMetalMod/Manor/ManorData.txt"));
                ManorJsonPersistence.saveDailyBackup(DimensionManager.getCurrentSaveRootDirectory(), tag);
            }
    }

    /**
     * On an IOException, nothing is cleared because readStorageNBT is never reached. The error is
     * printed and false is returned.
     */
    public static boolean loadFromJson(File file) {
        try {
            NBTTagCompound tag = ManorJsonPersistence.readBackup(file);
            readStorageNBT(tag);
            return true;
        } catch (IOException exception) {
            System.err.println("[Manor] Failed to load the JSON backup: " + file);
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * Replaces listInterruption with one owner key per line. If reading fails partway, the lines
     * read so far are still used. A missing file leaves the list unchanged.
     */
    public static void loadFromFileInterruption(File file) {
        if (file.exists()) {
            List<String> lines = new ArrayList();
            try {
                BufferedReader reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
                try {
                    String line;
                    while ((line = reader.readLine()) != null)
                        lines.add(line);
                } finally {
                    reader.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            listInterruption.clear();
            listInterruption.addAll(lines);
        }
    }

    /**
     * Writes the distinct owners of the queued build tasks in EventTickServer.manorTickMission,
     * one per line, in the format loadFromFileInterruption reads. ownerKey is preferred, and
     * playerName is used when ownerKey is empty.
     */
    public static void saveToFile2(File filePath) {
        try {
            Path path = filePath.toPath();
            Path parent = path.getParent();
            if (parent != null && !Files.exists(parent))
                Files.createDirectories(parent);
            List<String> lines = new ArrayList();
            for (int index = 0; index < EventTickServer.manorTickMission.size(); ++index) {
                ManorBuildTask task = EventTickServer.manorTickMission.get(index);
                String owner = task.ownerKey != null && task.ownerKey.length() > 0 ? task.ownerKey : task.playerName;
                if (owner != null && owner.length() > 0 && !lines.contains(owner))
                    lines.add(owner);
            }
            Files.write(path, lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the format written by saveToFile. The first line must start with "ID=", and each later
     * line counts only if splitting on "=" gives exactly two parts. For example, "Steve=4" maps
     * Steve to 4. On success, ID and map are replaced outright and photos, public and guild data
     * are left as they were. A missing file, an empty file or a different first line sends the
     * failure message.
     */
    public static void loadFromFileLegacy(File file, EntityPlayer player) {
        if (file.exists()) {
            List<String> lines = new ArrayList();
            try {
                BufferedReader reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
                try {
                    String line;
                    while ((line = reader.readLine()) != null)
                        lines.add(line);
                } finally {
                    reader.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!lines.isEmpty()) {
                String firstLine = lines.get(0);
                if (firstLine.startsWith("ID=")) {
                    int id = Integer.parseInt(firstLine.substring(3));
                    Map<String, Integer> playerScores = lines.stream().skip(1) // skip the "ID=" line
                            .map(line -> line.split("=")).filter(parts -> parts.length == 2)
                            .collect(Collectors.toMap(parts -> parts[0], parts -> Integer.parseInt(parts[1])));
                    ID = id;
                    map = playerScores;
                    MMM.addMessage(player, "MMM.info.Manor.LoadSuccess", ID, map.size());
                    return;
                }
            }
        }
        MMM.addMessage(player, "MMM.info.Manor.LoadFail");
    }

    /**
     * Writes "ID=<counter>" followed by one "owner=manorID" line per mapping, in HashMap order.
     * Missing parent folders are created first, and I/O errors are printed rather than thrown.
     */
    public static void saveToFile(File filePath) {
        try {
            Path path = filePath.toPath();
            Path parent = path.getParent();
            if (parent != null && !Files.exists(parent))
                Files.createDirectories(parent);
            List<String> lines = new ArrayList();
            lines.add("ID=" + ID);
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                lines.add(entry.getKey() + "=" + entry.getValue());
            }
            Files.write(path, lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
