/*
 * Looks up a player's guild, and then that guild's details, over two HTTP JSON endpoints on a
 * two-thread daemon pool. Results reach callers through a queue that tick() drains on whichever
 * thread calls it. requestContext answers from a recent success, a recent failure or the 60 s
 * cache where it can. Otherwise it joins or starts one fetch per normalized player ID. The fetch
 * validates the responses, stores a cache or failure entry, and queues a task that completes every
 * callback waiting in PENDING for that key. decodePermissions turns a guild's base-5 encoded manor
 * permission number into a permission mask for one member rank.
 */
package project.studio.manametalmod.manor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import net.minecraft.entity.player.EntityPlayer;

import project.studio.manametalmod.MMM;

public final class GuildManorService {

    /**
     * fetchPlayerGuild appends the URL-encoded normalized player ID to the first, and fetchGuild
     * appends the numeric guild ID to the second.
     */
    public static final String PLAYER_API = "https://guild.example/api/guild/playerguild?id=";
    public static final String GUILD_API = "https://guild.example/api/guild/guildinfo?id=";
    /** The system property that points the API requests at another address. */
    public static final String API_SETTING = "manametalmod.guildApi";

    /**
     * Both are in milliseconds and are applied to each HttpURLConnection in get().
     */
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 5000;
    /**
     * get() counts decoded characters against this cap of 1,048,576, not bytes.
     */
    private static final int MAX_RESPONSE_CHARS = 1024 * 1024;
    /**
     * 5^8 - 1, the largest value with eight base-5 digits; fetchGuild rejects any larger
     * manor_permission.
     */
    private static final int MAX_MANOR_PERMISSION = 390625 - 1;

    /**
     * Successes stay usable for 60 s, forced refreshes within 5 s of a success reuse it, and a
     * failure is replayed for 10 s before the API is tried again.
     */
    private static final long CACHE_TIME = 60000L;
    private static final long FORCE_REFRESH_INTERVAL = 5000L;
    private static final long FAILURE_RETRY_TIME = 10000L;

    /**
     * Two threads means at most two fetches run at once, and daemon threads do not keep the JVM
     * alive; names are numbered from 1.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2,
            new ThreadFactory() {
                private int index;

                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "ManorGuildAPI-" + (++index));
                    thread.setDaemon(true);
                    return thread;
                }
            });

    /**
     * Worker threads and postResult add tasks here, and only tick() runs them, so every callback
     * completes on the thread that calls tick().
     */
    private static final ConcurrentLinkedQueue<Runnable> SERVER_TASKS = new ConcurrentLinkedQueue();

    /**
     * All three maps are keyed by normalized player ID; a key's presence in PENDING marks a fetch
     * as in flight, and its list holds the callbacks that fetch will complete.
     */
    private static final Map<String, CacheEntry> CACHE = new ConcurrentHashMap();
    private static final Map<String, FailureEntry> FAILURES = new ConcurrentHashMap();
    private static final Map<String, List<ContextCallback>> PENDING = new ConcurrentHashMap();

    private GuildManorService() {}

    /**
     * Runs at most 100 tasks per call, so a large backlog is spread over several calls; a task
     * that throws is logged and the loop continues with the next one.
     */
    public static void tick() {
        for (int i = 0; i < 100; i++) {
            Runnable task = SERVER_TASKS.poll();

            if (task == null) {
                break;
            }

            try {
                task.run();
            } catch (Throwable throwable) {
                System.err.println("[ManorGuild] Server callback failed.");
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Null when guild manors are disabled, when nothing is cached, or when the entry is older than
     * 60 s; e.g. stored at t=0, it is returned at t=60000 and null at t=60001.
     */
    public static GuildContext getCachedContext(String playerID) {
        if (!ManorCore.enableGuildManor) return null;

        String key = normalizePlayerID(playerID);
        CacheEntry entry = CACHE.get(key);

        if (entry == null || System.currentTimeMillis() - entry.createdAt > CACHE_TIME) {
            return null;
        }

        return entry.context;
    }

    /**
     * Unlike getCachedContext this ignores the enableGuildManor switch; a negative age is treated
     * as 0.
     */
    public static boolean isCacheOlderThan(String playerID, long age) {
        CacheEntry entry = CACHE.get(normalizePlayerID(playerID));
        return entry == null || System.currentTimeMillis() - entry.createdAt >= Math.max(0L, age);
    }

    /**
     * The callback is never run inline, not even for an immediate answer; it always runs later
     * from tick(), and a null callback is dropped.
     */
    public static void requestContext(String playerID, boolean forceRefresh, ContextCallback callback) {
        if (!ManorCore.enableGuildManor) {
            postResult(callback, null, "guild_manor_disabled");
            return;
        }

        String key = normalizePlayerID(playerID);
        if (key.length() <= 0) {
            postResult(callback, null, "invalid_player_id");
            return;
        }

        long now = System.currentTimeMillis();
        CacheEntry recent = CACHE.get(key);
        // Throttles forced refreshes: cached at t=0, a forced request at t=3000 gets that context
        // back, while one at t=5000 goes on to the checks below.
        if (forceRefresh && recent != null && now - recent.createdAt < FORCE_REFRESH_INTERVAL) {
            postResult(callback, recent.context, null);
            return;
        }

        FailureEntry previousFailure = FAILURES.get(key);
        // A failure under 10 s old is replayed with its stored error whether or not the request is
        // forced, so repeated requests do not reach a failing API.
        if (previousFailure != null && now - previousFailure.createdAt < FAILURE_RETRY_TIME) {
            postResult(callback, null, previousFailure.error);
            return;
        }

        if (!forceRefresh) {
            GuildContext cached = getCachedContext(key);
            if (cached != null) {
                postResult(callback, cached, null);
                return;
            }
        }

        // If a fetch for this key is already running, the callback joins its list; the list is
        // locked because the delivery task reads it while other threads may be adding to it.
        List<ContextCallback> callbacks = PENDING.get(key);

        if (callbacks != null) {
            synchronized (callbacks) {
                callbacks.add(callback);
            }
            return;
        }

        List<ContextCallback> created = new ArrayList();
        created.add(callback);
        // putIfAbsent settles the race between two requesters that both saw no list: only the one
        // whose list was stored starts the fetch, and the other joins that list.
        List<ContextCallback> existing = PENDING.putIfAbsent(key, created);

        if (existing != null) {
            synchronized (existing) {
                existing.add(callback);
            }
            return;
        }

        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                GuildContext context = null;
                String error = null;

                try {
                    PlayerGuildData player = fetchPlayerGuild(key);
                    GuildData guild = null;

                    // A guild ID of 0 means no guild, so the context is built with a null guild
                    // and no second request is made.
                    if (player.guild > 0) {
                        guild = fetchGuild(player.guild);

                        GuildMember member = guild.findMember(player.id);
                        // Runs only when the guild response carried a member list. The player must
                        // then appear in it with the rank the player endpoint reported, or the
                        // whole fetch fails.
                        if (guild.memberListProvided && (member == null || member.perm != player.perm)) {
                            throw new IOException("Guild member data does not match playerguild data");
                        }
                    }

                    context = new GuildContext(player, guild);
                    // Success stores a fresh entry and clears any earlier failure for the key.
                    CACHE.put(key, new CacheEntry(context, System.currentTimeMillis()));
                    FAILURES.remove(key);
                } catch (Exception e) {
                    // E.g. a 404 gives "IOException: HTTP 404", which getErrorTranslationKey maps
                    // to the NotFound key.
                    error = e.getClass().getSimpleName() + ": " + String.valueOf(e.getMessage());
                    System.err.println("[ManorGuild] API request failed for " + key + ": " + error);
                    FAILURES.put(key, new FailureEntry(System.currentTimeMillis(), error));
                }

                final GuildContext result = context;
                final String failure = error;

                // ManorCore.updateGuildData and the callbacks run on the tick thread rather than
                // on this worker.
                SERVER_TASKS.add(new Runnable() {
                    @Override
                    public void run() {
                        // The switch is read again at delivery, so if guild manors were turned off
                        // during the fetch, waiters get null with "guild_manor_disabled" even
                        // though the cache was already updated.
                        GuildContext deliveredResult = ManorCore.enableGuildManor ? result : null;
                        String deliveredFailure = ManorCore.enableGuildManor ? failure : "guild_manor_disabled";

                        if (deliveredResult != null && deliveredResult.guild != null) {
                            ManorCore.updateGuildData(deliveredResult.guild);
                        }

                        // Removing the list before completing it lets the next request for this
                        // key start a new fetch; callbacks run in the order they joined, and null
                        // entries are skipped.
                        List<ContextCallback> waiting = PENDING.remove(key);

                        if (waiting == null) {
                            return;
                        }

                        synchronized (waiting) {
                            for (int i = 0; i < waiting.size(); i++) {
                                ContextCallback item = waiting.get(i);
                                if (item != null) {
                                    item.complete(deliveredResult, deliveredFailure);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Ranks outside 1..4 and negative codes give 0. Digits are read least significant first, digit
     * i for types[i]; e.g. 7 is digits 2,1,0,…, so rank 1 gets every type but types[0], while rank
     * 2 gets all of them.
     */
    public static int decodePermissions(int encodedPermissions, int memberPerm) {
        if (memberPerm <= 0 || memberPerm > 4 || encodedPermissions < 0) return 0;

        int value = encodedPermissions;
        int mask = 0;
        ManorPermissionType[] types = ManorPermissionType.values();

        // Each permission type is one base-5 digit holding the minimum member rank it needs.
        for (int i = 0; i < types.length; i++) {
            int requiredPerm = value % 5;
            value /= 5;

            // A digit of 0 is treated as 1, so any member rank from 1 to 4 meets it.
            if (memberPerm >= Math.max(1, requiredPerm)) {
                mask |= ManorPermission.getMask(types[i]);
            }
        }

        return ManorPermission.normalizeMask(mask);
    }

    /**
     * Does nothing for a null player; otherwise it sends the translation key chosen for the error.
     */
    public static void sendApiError(EntityPlayer player, String error) {
        if (player != null) {
            MMM.addMessage(player, getErrorTranslationKey(error));
        }
    }

    /**
     * Matches lowercased text and the first match wins; null gives Failed. E.g. "HTTP 503"
     * contains "http 5", so it maps to Unavailable, but "HTTP 400" matches no group and falls
     * through to Failed.
     */
    public static String getErrorTranslationKey(String error) {
        String value = error != null ? error.toLowerCase(Locale.ROOT) : "";

        if (value.contains("guild_manor_disabled")) {
            return "MMM.info.Manor.GuildDisabled";
        }

        if (value.contains("invalid_player_id")) {
            return "MMM.info.Manor.GuildAPI.InvalidPlayer";
        }

        if (value.contains("http 404")) {
            return "MMM.info.Manor.GuildAPI.NotFound";
        }

        if (value.contains("http 401") || value.contains("http 403")) {
            return "MMM.info.Manor.GuildAPI.Forbidden";
        }

        // These words match messages thrown by the parsing helpers below, such as "Missing string:
        // name", "Integer is out of range: perm" and "Player ID mismatch".
        if (value.contains("json") || value.contains("missing") || value.contains("invalid")
                || value.contains("mismatch") || value.contains("too large") || value.contains("out of range")) {
            return "MMM.info.Manor.GuildAPI.InvalidData";
        }

        if (value.contains("timeout") || value.contains("connect") || value.contains("temporarily")
                || value.contains("http 5") || value.contains("http 429")) {
            return "MMM.info.Manor.GuildAPI.Unavailable";
        }

        return "MMM.info.Manor.GuildAPI.Failed";
    }

    /**
     * A missing or null guild reads as 0, and then perm is not read and is set to 0. The returned
     * ID is compared case-insensitively with the normalized request and kept as the API wrote it.
     */
    private static PlayerGuildData fetchPlayerGuild(String playerID) throws IOException {
        String response = get(apiAddress(PLAYER_API) + URLEncoder.encode(playerID, "UTF-8"));

        JsonObject object = parseObject(response);
        String returnedID = getString(object, "id", 64);
        int guild = getNullableInt(object, "guild", 0, Integer.MAX_VALUE, 0);
        int perm = guild > 0 ? getInt(object, "perm", 0, 4) : 0;

        if (!returnedID.equalsIgnoreCase(playerID)) {
            throw new IOException("Player ID mismatch");
        }

        return new PlayerGuildData(returnedID, guild, perm);
    }

    /**
     * The returned ID must echo the requested one. Non-object member items are skipped, but an
     * object item missing player or perm fails the whole fetch.
     */
    private static GuildData fetchGuild(int guildID) throws IOException {
        JsonObject object = parseObject(get(apiAddress(GUILD_API) + guildID));

        int returnedID = getInt(object, "id", 1, Integer.MAX_VALUE);
        if (returnedID != guildID) {
            throw new IOException("Guild ID mismatch");
        }

        String name = getString(object, "name", 128);
        String announcement = getOptionalString(object, "announcement", 4096);
        int manorPermission = getInt(object, "manor_permission", 0, MAX_MANOR_PERMISSION);
        JsonElement memberElement = object.get("members");
        boolean memberListProvided = memberElement != null && !memberElement.isJsonNull();
        List<GuildMember> members = new ArrayList();

        if (memberListProvided) {
            if (!memberElement.isJsonArray()) {
                throw new IOException("Guild members are not an array");
            }

            JsonArray array = memberElement.getAsJsonArray();
            if (array.size() > 10000) {
                throw new IOException("Guild member list is too large");
            }

            for (int i = 0; i < array.size(); i++) {
                JsonElement item = array.get(i);
                if (item == null || !item.isJsonObject()) continue;

                JsonObject member = item.getAsJsonObject();
                members.add(new GuildMember(
                        getString(member, "player", 64),
                        getInt(member, "perm", 0, 4)));
            }
        }

        return new GuildData(returnedID, name, announcement, manorPermission, members, memberListProvided);
    }

    /**
     * The address with its scheme, host and port taken from the setting API_SETTING when that is
     * set (e.g. http://127.0.0.1:8080), else as written.
     */
    private static String apiAddress(String address) throws IOException {
        String base = System.getProperty(API_SETTING, "");
        // getFile keeps the path and the query, so the trailing "?id=" survives and the caller's
        // appended ID still completes it.
        return base.length() > 0 ? base + new URL(address).getFile() : address;
    }

    /**
     * Only status 200 is accepted; any other status becomes "HTTP <code>". The body is decoded as
     * UTF-8 whatever the response headers say, and the stream and connection are closed in finally
     * whether the call succeeds or throws.
     */
    private static String get(String target) throws IOException {
        HttpURLConnection connection = null;
        InputStream stream = null;

        try {
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setUseCaches(false);
            connection.setRequestProperty("User-Agent", "ManaMetalMod-GuildManor/1");
            connection.setRequestProperty("Accept", "application/json; charset=utf-8");

            int code = connection.getResponseCode();
            if (code != 200) {
                throw new IOException("HTTP " + code);
            }

            stream = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[2048];
            int count;

            while ((count = reader.read(buffer)) >= 0) {
                // The cap is checked before appending, so a body of exactly MAX_RESPONSE_CHARS
                // passes and one more character fails.
                if (text.length() + count > MAX_RESPONSE_CHARS) {
                    throw new IOException("Guild API response is too large");
                }

                text.append(buffer, 0, count);
            }

            return text.toString();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Gson runtime failures are wrapped in an IOException whose message contains "JSON", so they
     * map to InvalidData. The not-an-object IOException is not a RuntimeException, so it passes
     * through unwrapped.
     */
    private static JsonObject parseObject(String json) throws IOException {
        try {
            JsonElement element = new JsonParser().parse(json);
            if (element == null || !element.isJsonObject()) {
                throw new IOException("Guild API response is not an object");
            }

            return element.getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Invalid guild API JSON", e);
        }
    }

    /**
     * Absent, null, empty-after-trim and over-length values all throw. The value is trimmed before
     * its length is checked.
     */
    private static String getString(JsonObject object, String key, int maximumLength) throws IOException {
        JsonElement value = object.get(key);
        if (value == null || value.isJsonNull()) {
            throw new IOException("Missing string: " + key);
        }

        String text = value.getAsString().trim();
        if (text.length() <= 0 || text.length() > maximumLength) {
            throw new IOException("Invalid string: " + key);
        }

        return text;
    }

    /**
     * Absent or null gives an empty string, and an empty value is allowed; only the trimmed length
     * is checked.
     */
    private static String getOptionalString(JsonObject object, String key, int maximumLength) throws IOException {
        JsonElement value = object.get(key);
        if (value == null || value.isJsonNull()) {
            return "";
        }

        String text = value.getAsString().trim();
        if (text.length() > maximumLength) {
            throw new IOException("String is too long: " + key);
        }

        return text;
    }

    /**
     * Both bounds are inclusive, and Gson conversion errors are rethrown as IOException with
     * "Invalid integer".
     */
    private static int getInt(JsonObject object, String key, int minimum, int maximum) throws IOException {
        JsonElement value = object.get(key);
        if (value == null || value.isJsonNull()) {
            throw new IOException("Missing integer: " + key);
        }

        int number;

        try {
            number = value.getAsInt();
        } catch (RuntimeException e) {
            throw new IOException("Invalid integer: " + key, e);
        }

        if (number < minimum || number > maximum) {
            throw new IOException("Integer is out of range: " + key);
        }

        return number;
    }

    /**
     * Only absence or JSON null gives the default; a present value must pass getInt with the same
     * range.
     */
    private static int getNullableInt(JsonObject object, String key, int minimum, int maximum, int defaultValue)
            throws IOException {
        JsonElement value = object.get(key);
        if (value == null || value.isJsonNull()) {
            return defaultValue;
        }

        return getInt(object, key, minimum, maximum);
    }

    /**
     * Locale.ROOT keeps keys independent of the default locale; null becomes an empty string,
     * which requestContext rejects as invalid_player_id.
     */
    private static String normalizePlayerID(String playerID) {
        return playerID != null ? playerID.trim().toLowerCase(Locale.ROOT) : "";
    }

    /**
     * Queued rather than called directly, so even immediate answers reach the caller through
     * tick().
     */
    private static void postResult(ContextCallback callback, GuildContext context, String error) {
        if (callback != null) {
            SERVER_TASKS.add(new Runnable() {
                @Override
                public void run() {
                    callback.complete(context, error);
                }
            });
        }
    }

    /**
     * createdAt is the wall-clock millisecond time of the successful fetch, and every age check in
     * this class measures from it.
     */
    private static final class CacheEntry {
        private final GuildContext context;
        private final long createdAt;

        private CacheEntry(GuildContext context, long createdAt) {
            this.context = context;
            this.createdAt = createdAt;
        }
    }

    private static final class FailureEntry {
        private final long createdAt;
        private final String error;

        private FailureEntry(long createdAt, String error) {
            this.createdAt = createdAt;
            this.error = error;
        }
    }

    /**
     * Every call made in this class passes exactly one non-null argument: a context on success, or
     * an error string otherwise.
     */
    public interface ContextCallback {
        void complete(GuildContext context, String error);
    }

    public static final class GuildContext {

        public final PlayerGuildData player;
        public final GuildData guild;

        private GuildContext(PlayerGuildData player, GuildData guild) {
            this.player = player;
            this.guild = guild;
        }

        /**
         * Rank 4 is the highest the parsers accept, and a context without a guild is never a
         * leader.
         */
        public boolean isLeader() {
            return guild != null && player.perm == 4;
        }

        public int getManorPermissions() {
            return guild != null ? decodePermissions(guild.manorPermission, player.perm) : 0;
        }
    }

    /**
     * guild is 0 when the player has no guild, and perm is then forced to 0; otherwise perm is in
     * 0..4.
     */
    public static final class PlayerGuildData {

        public final String id;
        public final int guild;
        public final int perm;

        private PlayerGuildData(String id, int guild, int perm) {
            this.id = id;
            this.guild = guild;
            this.perm = perm;
        }
    }

    /**
     * members is empty both when no list came back and when an empty list came back;
     * memberListProvided tells the two apart.
     */
    public static final class GuildData {

        public final int id;
        public final String name;
        public final String announcement;
        public final int manorPermission;
        public final List<GuildMember> members;
        public final boolean memberListProvided;

        private GuildData(int id, String name, String announcement, int manorPermission,
                List<GuildMember> members, boolean memberListProvided) {
            this.id = id;
            this.name = name;
            this.announcement = announcement;
            this.manorPermission = manorPermission;
            this.members = members;
            this.memberListProvided = memberListProvided;
        }

        /**
         * A linear, case-insensitive search that returns the first match or null.
         */
        public GuildMember findMember(String playerID) {
            for (int i = 0; i < members.size(); i++) {
                GuildMember member = members.get(i);
                if (member.player.equalsIgnoreCase(playerID)) {
                    return member;
                }
            }

            return null;
        }
    }

    public static final class GuildMember {

        public final String player;
        public final int perm;

        private GuildMember(String player, int perm) {
            this.player = player;
            this.perm = perm;
        }
    }
}
