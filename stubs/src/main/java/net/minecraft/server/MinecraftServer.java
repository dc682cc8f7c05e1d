// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.TickEvent;
import net.minecraft.command.CommandHandler;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.PlayerProfileCache;
import net.minecraft.server.management.ServerConfigurationManager;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.UsernameCache;
import net.minecraftforge.event.world.WorldEvent;

/** The running server: its worlds (through DimensionManager), players, profiles and commands. */
public class MinecraftServer {
    private static MinecraftServer field_71309_l;
    private final ServerConfigurationManager configurationManager = new ServerConfigurationManager(this);
    private final PlayerProfileCache profileCache;
    private final CommandHandler commandManager = new CommandHandler();

    /** A server run in the directory, where the names and profiles of the players seen are kept. */
    public MinecraftServer(File runDirectory) throws IOException {
        field_71309_l = this;
        runDirectory.mkdirs();
        profileCache = new PlayerProfileCache(new File(runDirectory, "usercache.json"));
        UsernameCache.load(new File(runDirectory, "usernamecache.json"));
    }

    public static MinecraftServer func_71276_C() { return field_71309_l; }

    public ServerConfigurationManager func_71203_ab() { return configurationManager; }

    public PlayerProfileCache func_152358_ax() { return profileCache; }

    public CommandHandler func_71187_D() { return commandManager; }

    public String[] func_71213_z() { return configurationManager.func_72369_d(); }

    /** The dimension's world; a registered dimension that is not loaded yet is loaded first. */
    public WorldServer func_71218_a(int dimension) {
        WorldServer world = DimensionManager.getWorld(dimension);
        if (world == null) {
            DimensionManager.initDimension(dimension);
            world = DimensionManager.getWorld(dimension);
        }
        return world;
    }

    /** One server tick: FML's tick start, every loaded world, then the tick end. */
    public void func_71217_p() {
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (WorldServer world : DimensionManager.getWorlds()) world.func_72835_b();
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** Saves each world: WorldEvent.Save, then the saved data marked dirty is written. */
    public void saveAllWorlds() {
        for (WorldServer world : DimensionManager.getWorlds()) {
            MinecraftForge.EVENT_BUS.post(new WorldEvent.Save(world));
            world.field_72988_C.saveAllData();
        }
    }

    /** Stops the server: players are saved and logged out, the worlds saved, then each one unloaded. */
    public void func_71260_j() {
        for (EntityPlayerMP player : configurationManager.field_72404_b.toArray(new EntityPlayerMP[0])) configurationManager.func_72367_e(player);
        saveAllWorlds();
        for (WorldServer world : DimensionManager.getWorlds()) {
            MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(world));
            DimensionManager.setWorld(world.field_73011_w.field_76574_g, null);
        }
        if (field_71309_l == this) field_71309_l = null;
    }
}
