// Stand-in for Minecraft 1.7.10 / Forge: the host's part, loading the mod and playing one player. Written from the mod's calls.
package example;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.StatCollector;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.SaveHandler;
import net.minecraftforge.common.DimensionManager;

/**
 * Loads the mod through its lifecycle, starts a server with an overworld and one op, creative
 * player, then reads lines from standard input: "/command args" runs as that player, "tick N"
 * advances the server. It prints the chat lines the player receives and the chest views it opens.
 */
public final class HostExample {
    static final String MOD_CLASS = "project.studio.manametalmod.ManaMetalMod";
    private static Object mod;

    private HostExample() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("org.apache.logging.log4j.simplelog.level", "INFO");
        MinecraftServer server = startServer(new File(args.length > 0 ? args[0] : "run"));
        EntityPlayerMP player = login(server, "Player", true);
        System.out.println("Logged in as " + player.func_70005_c_() + " (op, creative). Type /command args or tick N.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().isEmpty()) continue;
            int seen = player.receivedChat.size();
            Object view = player.field_71070_bA;
            run(server, player, line);
            for (int i = seen; i < player.receivedChat.size(); i++) System.out.println("[chat] " + player.receivedChat.get(i).func_150260_c());
            if (player.field_71070_bA != view && player.field_71070_bA instanceof ContainerChest) printChest(((ContainerChest) player.field_71070_bA).func_85151_d());
        }
        for (EntityPlayerMP online : server.func_71203_ab().field_72404_b.toArray(new EntityPlayerMP[0])) server.func_71203_ab().func_72367_e(online);
    }

    /** Loads the mod once per process, then starts a server whose overworld is saved under runDirectory/world. */
    public static MinecraftServer startServer(File runDirectory) throws Exception {
        loadMod();
        MinecraftServer server = new MinecraftServer(runDirectory);
        DimensionManager.setWorld(0, new WorldServer(new SaveHandler(new File(runDirectory, "world"))));
        callHandlers(new FMLServerStartingEvent(server));
        return server;
    }

    /** Logs a player in with an offline-mode UUID; an op is also put in creative mode. */
    public static EntityPlayerMP login(MinecraftServer server, String name, boolean op) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        if (op) server.func_71203_ab().func_152605_a(profile);
        EntityPlayerMP player = server.func_71203_ab().playerLoggedIn(profile);
        player.field_71075_bZ.field_75098_d = op;
        return player;
    }

    /** Runs one input line as the player. */
    public static void run(MinecraftServer server, EntityPlayerMP player, String line) {
        String[] words = line.trim().split(" +");
        if (words[0].equals("tick")) {
            int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
            for (int i = 0; i < ticks; i++) server.func_71217_p();
        } else if (line.trim().startsWith("/")) {
            server.func_71187_D().func_71556_a(player, line);
        } else {
            System.out.println("Unknown line; type /command args or tick N");
        }
    }

    private static void printChest(IInventory chest) {
        System.out.println("[view] " + chest.func_145825_b() + " (" + chest.func_70302_i_() + " slots)");
        for (int slot = 0; slot < chest.func_70302_i_(); slot++) {
            ItemStack stack = chest.func_70301_a(slot);
            if (stack != null) System.out.println("  slot " + slot + ": " + stack.field_77994_a + " x item #" + Item.func_150891_b(stack.func_77973_b()));
        }
    }

    private static synchronized void loadMod() throws Exception {
        if (mod != null) return;
        Class<?> modClass = Class.forName(MOD_CLASS);
        mod = modClass.newInstance();
        for (Field field : modClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(Mod.Instance.class)) field.set(mod, mod);
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            // One process plays both sides, as single player does, so the client proxy is chosen.
            if (proxy != null) field.set(mod, Class.forName(proxy.clientSide()).newInstance());
        }
        StatCollector.loadLanguage(modClass.getAnnotation(Mod.class).modid());
        callHandlers(new FMLPreInitializationEvent());
        callHandlers(new FMLInitializationEvent());
        callHandlers(new FMLPostInitializationEvent());
    }

    private static void callHandlers(Object event) throws Exception {
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) method.invoke(mod, event);
        }
    }
}
