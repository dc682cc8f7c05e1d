// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.server;

import java.io.File;

import net.minecraft.command.CommandHandler;
import net.minecraft.server.management.PlayerProfileCache;
import net.minecraft.server.management.ServerConfigurationManager;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;

/** The running server: its worlds (through DimensionManager), players, profiles and commands. */
public class MinecraftServer {
    private static MinecraftServer field_71309_l;
    private final File runDirectory;
    private final ServerConfigurationManager configurationManager = new ServerConfigurationManager(this);
    private final PlayerProfileCache profileCache = new PlayerProfileCache();
    private final CommandHandler commandManager = new CommandHandler();

    public MinecraftServer(File runDirectory) {
        this.runDirectory = runDirectory;
        field_71309_l = this;
    }

    public static MinecraftServer func_71276_C() { return field_71309_l; }

    public File getRunDirectory() { return runDirectory; }

    public ServerConfigurationManager func_71203_ab() { return configurationManager; }

    public PlayerProfileCache func_152358_ax() { return profileCache; }

    public CommandHandler func_71187_D() { return commandManager; }

    public String[] func_71213_z() { return configurationManager.func_72369_d(); }

    public WorldServer func_71218_a(int dimension) { return DimensionManager.getWorld(dimension); }

    /** One server tick: every loaded world ticks. */
    public void func_71217_p() {
        for (WorldServer world : DimensionManager.getWorlds()) world.func_72835_b();
    }
}
