// Stand-in for Minecraft 1.7.10 / Forge: the host's part, loading the mod and playing one player. Written from the mod's calls.
package example;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.lwjgl.input.Keyboard;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.eventhandler.Event;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.registry.EntityRegistry;
import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.SaveHandler;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.event.world.WorldEvent;

/**
 * Loads the mod through its lifecycle, starts a server with an overworld and one op, creative
 * player who is also the local client's player, then reads lines from standard input and plays
 * them as that player. It prints the chat lines the player receives and the chest views it opens.
 */
public final class HostExample {
    static final String MOD_CLASS = "project.studio.manametalmod.ManaMetalMod";
    static final String LINES = "/command args | tick N | give ITEM [count] | use X Y Z [side] | useitem [sneak] | break X Y Z | attack X Y Z | sneak on|off | key KEY [shift|ctrl] | move X Y Z [yaw pitch] | summon ENTITY X Y Z | respawn | login NAME | logout NAME"
            + " | guild ID NAME MANORPERMISSION [PLAYER:RANK ...]";
    /** The mod's setting that points its guild API requests at another address. */
    static final String GUILD_API_SETTING = "manametalmod.guildApi";
    private static Object mod;
    private static GuildApiServer guildApi;

    private HostExample() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("org.apache.logging.log4j.simplelog.level", "INFO");
        MinecraftServer server = startServer(new File(args.length > 0 ? args[0] : "run"));
        EntityPlayerMP player = loginClient(server, "Player");
        EntityPlayer client = Minecraft.func_71410_x().field_71439_g;
        System.out.println("Logged in as " + player.func_70005_c_() + " (op, creative). Lines: " + LINES);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().isEmpty()) continue;
            // a respawn puts a new player object in the list
            if (server.func_71203_ab().func_152612_a(player.func_70005_c_()) != null) player = server.func_71203_ab().func_152612_a(player.func_70005_c_());
            int seen = player.receivedChat.size();
            int seenClient = client.receivedChat.size();
            Object view = player.field_71070_bA;
            try {
                run(server, player, line);
            } catch (RuntimeException e) {
                System.out.println("Cannot run '" + line + "': " + e.getMessage());
            }
            for (int i = seen; i < player.receivedChat.size(); i++) System.out.println("[chat] " + player.receivedChat.get(i).func_150260_c());
            for (int i = seenClient; i < client.receivedChat.size(); i++) System.out.println("[client chat] " + client.receivedChat.get(i).func_150260_c());
            if (player.field_71070_bA != view && player.field_71070_bA instanceof ContainerChest) printChest(((ContainerChest) player.field_71070_bA).func_85151_d());
        }
        server.func_71260_j();
    }

    /**
     * Loads the mod once per process, stops a server that is still running, then starts one whose
     * overworld is saved under runDirectory/world, with the mod's guild API setting pointing at
     * the guild API started with the mod.
     */
    public static MinecraftServer startServer(File runDirectory) throws Exception {
        loadMod();
        if (MinecraftServer.func_71276_C() != null) MinecraftServer.func_71276_C().func_71260_j();
        System.setProperty(GUILD_API_SETTING, guildApi.address());
        MinecraftServer server = new MinecraftServer(runDirectory);
        WorldServer overworld = new WorldServer(new SaveHandler(new File(runDirectory, "world")), 0);
        DimensionManager.setWorld(0, overworld);
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(overworld));
        callHandlers(new FMLServerStartingEvent(server));
        return server;
    }

    /** The guild API the mod asks, started with the mod on the loopback address. */
    public static GuildApiServer guildApi() {
        return guildApi;
    }

    /** Logs a player in with an offline-mode UUID; an op is also put in creative mode. */
    public static EntityPlayerMP login(MinecraftServer server, String name, boolean op) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        if (op) server.func_71203_ab().func_152605_a(profile);
        EntityPlayerMP player = server.func_71203_ab().playerLoggedIn(profile);
        player.field_71075_bZ.field_75098_d = op;
        return player;
    }

    /** Logs in an op, creative player whom the local game client plays, with its own client world. */
    public static EntityPlayerMP loginClient(MinecraftServer server, String name) {
        EntityPlayerMP player = login(server, name, true);
        Minecraft client = Minecraft.func_71410_x();
        client.field_71441_e = new WorldClient(player.field_71093_bK);
        client.field_71439_g = new EntityClientPlayerMP(client.field_71441_e, player.func_146103_bH());
        client.field_71439_g.field_71075_bZ.field_75098_d = true;
        client.field_71441_e.func_72838_d(client.field_71439_g);
        client.field_71451_h = client.field_71439_g;
        // joining a world closes any screen left open
        client.func_147108_a(null);
        return player;
    }

    /** Runs one input line as the player. */
    public static void run(MinecraftServer server, EntityPlayerMP player, String line) {
        String[] words = line.trim().split(" +");
        if (words[0].startsWith("/")) {
            server.func_71187_D().func_71556_a(player, line);
        } else if (words[0].equals("tick")) {
            int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
            for (int i = 0; i < ticks; i++) {
                server.func_71217_p();
                Minecraft.func_71410_x().runTick();
            }
        } else if (words[0].equals("give")) {
            Item item = Item.byName(words[1]);
            if (item == null) throw new IllegalArgumentException("no item named " + words[1]);
            give(player, new ItemStack(item, words.length > 2 ? Integer.parseInt(words[2]) : 1));
        } else if (words[0].equals("use")) {
            useItemOnBlock(player, Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]),
                    words.length > 4 ? Integer.parseInt(words[4]) : 1);
        } else if (words[0].equals("useitem")) {
            useItem(player, line.contains(" sneak"));
        } else if (words[0].equals("break")) {
            breakBlock(player, Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
        } else if (words[0].equals("attack")) {
            attack(player, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
        } else if (words[0].equals("sneak")) {
            sneak(player, words.length < 2 || words[1].equals("on"));
        } else if (words[0].equals("key")) {
            pressKey(Keyboard.getKeyIndex(words[1].toUpperCase()), line.contains(" shift"), line.contains(" ctrl"));
        } else if (words[0].equals("guild")) {
            guildApi.putGuild(Integer.parseInt(words[1]), words[2], "", Integer.parseInt(words[3]));
            for (int i = 4; i < words.length; i++) guildApi.putMember(Integer.parseInt(words[1]), words[i].split(":")[0], Integer.parseInt(words[i].split(":")[1]));
        } else if (words[0].equals("move")) {
            moveTo(player, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                    words.length > 5 ? Float.parseFloat(words[4]) : 0F, words.length > 5 ? Float.parseFloat(words[5]) : 0F);
        } else if (words[0].equals("login")) {
            login(server, words[1], false);
        } else if (words[0].equals("logout")) {
            server.func_71203_ab().func_72367_e(server.func_71203_ab().func_152612_a(words[1]));
        } else if (words[0].equals("respawn")) {
            respawn(server, player);
        } else if (words[0].equals("summon")) {
            summon(player.field_70170_p, words[1], Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
        } else {
            System.out.println("Unknown line; type " + LINES);
        }
    }

    /** Puts the stack in the player's held slot; the game sends the slot to the player's client. */
    public static void give(EntityPlayerMP player, ItemStack stack) {
        player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, stack);
        EntityPlayer client = clientPlayerOf(player);
        if (client != null) client.field_71071_by.func_70299_a(client.field_71071_by.field_70461_c, stack.func_77946_l());
    }

    /**
     * Right-click on a block, as the game plays it: first on the client, then on the server. On
     * each side the block may take the click; otherwise the held item is used on the block. Forge's
     * interact event may deny either.
     */
    public static void useItemOnBlock(EntityPlayerMP player, int x, int y, int z, int side) {
        EntityPlayer client = clientPlayerOf(player);
        for (EntityPlayer actor : client == null ? new EntityPlayer[] {player} : new EntityPlayer[] {client, player}) {
            World world = actor.field_70170_p;
            PlayerInteractEvent event = new PlayerInteractEvent(actor, PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK);
            MinecraftForge.EVENT_BUS.post(event);
            // The click always lands at the block's centre, 0.5 on each axis, whatever side is
            // named; the game passes the point the cursor hit.
            if (event.useBlock != Event.Result.DENY && world.func_147439_a(x, y, z).func_149727_a(world, x, y, z, actor, side, 0.5F, 0.5F, 0.5F)) continue;
            ItemStack held = actor.func_71045_bC();
            if (held != null && event.useItem != Event.Result.DENY) held.func_77943_a(actor, world, x, y, z, side, 0.5F, 0.5F, 0.5F);
        }
    }

    /**
     * Right-click in the air with the held item, as the game plays it: on the client, then on the
     * server. With sneak the player first sneaks, as the sneak line does; otherwise it keeps
     * sneaking or not as it was. An item held in use goes on being used each tick. A handler of
     * Forge's interact event may refuse the use.
     */
    public static void useItem(EntityPlayerMP player, boolean sneak) {
        if (sneak) sneak(player, true);
        EntityPlayer client = clientPlayerOf(player);
        for (EntityPlayer actor : client == null ? new EntityPlayer[] {player} : new EntityPlayer[] {client, player}) {
            ItemStack held = actor.func_71045_bC();
            if (held == null || MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent(actor, PlayerInteractEvent.Action.RIGHT_CLICK_AIR))) continue;
            ItemStack result = held.func_77973_b().func_77659_a(held, actor.field_70170_p, actor);
            // A stack used up leaves the hand empty, as the game's item use clears it.
            if (result != held || result.field_77994_a == 0) actor.field_71071_by.func_70299_a(actor.field_71071_by.field_70461_c, result.field_77994_a == 0 ? null : result);
        }
    }

    /**
     * The player left-clicks the block and breaks it on the server, which sends the change to the
     * client; only a survival player gets its drop. A handler of Forge's interact event
     * (LEFT_CLICK_BLOCK) or of its break event may refuse the break.
     */
    public static void breakBlock(EntityPlayerMP player, int x, int y, int z) {
        World world = player.field_70170_p;
        Block block = world.func_147439_a(x, y, z);
        int metadata = world.func_72805_g(x, y, z);
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent(player, PlayerInteractEvent.Action.LEFT_CLICK_BLOCK))) return;
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(x, y, z, world, block, player))) return;
        // The block goes straight to air and drops with fortune 0; the game's harvest also checks
        // whether the held tool can harvest it and applies the tool's enchantments.
        world.func_147468_f(x, y, z);
        if (!player.field_71075_bZ.field_75098_d) block.func_149697_b(world, x, y, z, metadata, 0);
    }

    /**
     * The player hits the living entity nearest the point with a bare hand (1 damage), unless a
     * handler of Forge's attack event refuses it.
     */
    public static void attack(EntityPlayerMP player, double x, double y, double z) {
        EntityLivingBase target = null;
        for (Entity entity : player.field_70170_p.field_72996_f) {
            if (entity instanceof EntityLivingBase && entity != player
                    && (target == null || entity.func_70092_e(x, y, z) < target.func_70092_e(x, y, z))) target = (EntityLivingBase) entity;
        }
        if (target == null || MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player))) return;
        // The hit is a fixed 1 on the living entity nearest the point; the game hits the entity
        // under the cursor, with damage from the player's attack strength and held weapon.
        target.func_70097_a(new EntityDamageSource("player", player), 1.0F);
    }

    /** Holds or releases the sneak key; the client tells the server. */
    public static void sneak(EntityPlayerMP player, boolean sneaking) {
        player.setSneaking(sneaking);
        EntityPlayer client = clientPlayerOf(player);
        if (client != null) client.setSneaking(sneaking);
    }

    /**
     * Puts the player's feet at the position, turned to the yaw and pitch (degrees; pitch 90 looks
     * straight down), through the server's handler, which tells the client.
     */
    public static void moveTo(EntityPlayerMP player, double x, double y, double z, float yaw, float pitch) {
        player.field_71135_a.func_147364_a(x, y, z, yaw, pitch);
    }

    /** The player dies, as the game's /kill makes it, and presses Respawn: a new player takes its place. */
    public static EntityPlayerMP respawn(MinecraftServer server, EntityPlayerMP player) {
        player.func_70606_j(0.0F);
        player.func_70645_a(new DamageSource("outOfWorld"));
        return server.func_71203_ab().func_72368_a(player, player.field_71093_bK, false);
    }

    /** Puts a new entity of the registered name at the point. */
    public static Entity summon(World world, String name, double x, double y, double z) {
        Entity entity = EntityRegistry.createEntity(name, world);
        if (entity == null) throw new IllegalArgumentException("no entity named " + name);
        entity.func_70012_b(x, y, z, 0.0F, 0.0F);
        world.func_72838_d(entity);
        return entity;
    }

    /** A key press on the client's keyboard, with Shift or Ctrl held, then its release. */
    public static void pressKey(int key, boolean shift, boolean ctrl) {
        try {
            Field created = Keyboard.class.getDeclaredField("created");
            Field down = Keyboard.class.getDeclaredField("keyDownBuffer");
            Field event = Keyboard.class.getDeclaredField("current_event");
            created.setAccessible(true);
            down.setAccessible(true);
            event.setAccessible(true);
            Object current = event.get(null);
            Field eventKey = current.getClass().getDeclaredField("key");
            Field eventState = current.getClass().getDeclaredField("state");
            eventKey.setAccessible(true);
            eventState.setAccessible(true);
            ByteBuffer keys = (ByteBuffer) down.get(null);
            created.setBoolean(null, true);
            keys.put(Keyboard.KEY_LSHIFT, (byte) (shift ? 1 : 0));
            keys.put(Keyboard.KEY_LCONTROL, (byte) (ctrl ? 1 : 0));
            keys.put(key, (byte) 1);
            eventKey.setInt(current, key);
            eventState.setBoolean(current, true);
            FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
            // Every key, Shift and Ctrl included, reads as up again after this one event, while a
            // real keyboard releases each key on its own.
            for (int i = 0; i < keys.capacity(); i++) keys.put(i, (byte) 0);
            eventState.setBoolean(current, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot drive the keyboard", e);
        }
    }

    private static EntityPlayer clientPlayerOf(EntityPlayerMP player) {
        EntityPlayer client = Minecraft.func_71410_x().field_71439_g;
        return client != null && client.func_110124_au().equals(player.func_110124_au()) ? client : null;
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
        guildApi = GuildApiServer.start();
        Class<?> modClass = Class.forName(MOD_CLASS);
        mod = modClass.newInstance();
        for (Field field : modClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(Mod.Instance.class)) field.set(mod, mod);
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            // One process plays both sides, as single player does, so the client proxy is chosen.
            if (proxy != null) field.set(mod, Class.forName(proxy.clientSide()).newInstance());
        }
        String modid = modClass.getAnnotation(Mod.class).modid();
        Loader.addLoadedMod(modid);
        StatCollector.loadLanguage(modid);
        callHandlers(new FMLPreInitializationEvent());
        callHandlers(new FMLInitializationEvent());
        callHandlers(new FMLPostInitializationEvent());
        Minecraft.func_71410_x().refreshResources();
    }

    private static void callHandlers(Object event) throws Exception {
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) method.invoke(mod, event);
        }
    }
}
