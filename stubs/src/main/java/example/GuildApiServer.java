// Stand-in for the guild HTTP API (an outside server the mod asks), written from the mod's calls.
package example;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The guild API on the loopback address, answering from the guilds put in: /api/guild/playerguild?id=
 * gives a player's guild and rank (guild null for a player in none), /api/guild/guildinfo?id= a
 * guild's name, announcement, manor permission code and members (404 for an unknown guild).
 */
public final class GuildApiServer {
    private final HttpServer server;
    private final Map<Integer, JsonObject> guilds = new LinkedHashMap<Integer, JsonObject>();
    private final Map<Integer, List<Object[]>> members = new LinkedHashMap<Integer, List<Object[]>>();

    private GuildApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/guild/playerguild", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String id = query(exchange, "id");
                answer(exchange, 200, playerGuild(id));
            }
        });
        server.createContext("/api/guild/guildinfo", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject guild;
                try {
                    guild = guildInfo(Integer.parseInt(query(exchange, "id")));
                } catch (NumberFormatException e) {
                    guild = null;
                }
                if (guild == null) answer(exchange, 404, new JsonObject());
                else answer(exchange, 200, guild);
            }
        });
        // Daemon threads, the dispatcher's too: the API ends with the example, whatever request is still on its way.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(new java.util.concurrent.ThreadFactory() {
            public Thread newThread(Runnable task) {
                Thread thread = new Thread(task, "GuildApiServer");
                thread.setDaemon(true);
                return thread;
            }
        }));
        // start() makes the dispatcher thread, a daemon only when the thread that starts it is one.
        Thread starter = new Thread(new Runnable() {
            public void run() {
                server.start();
            }
        }, "GuildApiServer start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    public static GuildApiServer start() throws IOException {
        return new GuildApiServer();
    }

    /** The scheme, host and port the API answers on. */
    public String address() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** Adds or replaces a guild; its members stay. */
    public synchronized void putGuild(int id, String name, String announcement, int manorPermission) {
        JsonObject guild = new JsonObject();
        guild.addProperty("id", id);
        guild.addProperty("name", name);
        guild.addProperty("announcement", announcement);
        guild.addProperty("manor_permission", manorPermission);
        guilds.put(id, guild);
        if (!members.containsKey(id)) members.put(id, new ArrayList<Object[]>());
    }

    /** Puts the player in a guild put in before, at the rank (4 leads it), out of any guild they were in. */
    public synchronized void putMember(int guildId, String player, int perm) {
        removeMember(player);
        members.get(guildId).add(new Object[] {player, perm});
    }

    public synchronized void removeMember(String player) {
        for (List<Object[]> list : members.values()) {
            for (int i = list.size() - 1; i >= 0; i--) if (((String) list.get(i)[0]).equalsIgnoreCase(player)) list.remove(i);
        }
    }

    private synchronized JsonObject playerGuild(String id) {
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.add("guild", JsonNull.INSTANCE);
        for (Map.Entry<Integer, List<Object[]>> guild : members.entrySet()) {
            for (Object[] member : guild.getValue()) {
                if (((String) member[0]).equalsIgnoreCase(id)) {
                    answer.addProperty("guild", guild.getKey());
                    answer.addProperty("perm", (Integer) member[1]);
                }
            }
        }
        return answer;
    }

    private synchronized JsonObject guildInfo(int id) {
        JsonObject guild = guilds.get(id);
        if (guild == null) return null;
        JsonObject answer = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : guild.entrySet()) answer.add(entry.getKey(), entry.getValue());
        JsonArray list = new JsonArray();
        for (Object[] member : members.get(id)) {
            JsonObject entry = new JsonObject();
            entry.addProperty("player", (String) member[0]);
            entry.addProperty("perm", (Integer) member[1]);
            list.add(entry);
        }
        answer.add("members", list);
        return answer;
    }

    private static String query(HttpExchange exchange, String key) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0 && pair.substring(0, equals).equals(key)) return URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
            }
        }
        return "";
    }

    private static void answer(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
