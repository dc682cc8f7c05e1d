// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.SaveHandler;
import net.minecraftforge.common.UsernameCache;

/** The logged-in players and the op list. */
public class ServerConfigurationManager {
    private final MinecraftServer field_72400_f;
    public final List<EntityPlayerMP> field_72404_b = new ArrayList<EntityPlayerMP>();
    private final Set<UUID> ops = new HashSet<UUID>();

    public ServerConfigurationManager(MinecraftServer server) {
        this.field_72400_f = server;
    }

    /**
     * Logs a player in, loading what was saved for them, into the world of the dimension they
     * left (the overworld when that is not there); FML's PlayerLoggedInEvent follows.
     */
    public EntityPlayerMP playerLoggedIn(GameProfile profile) {
        WorldServer world = field_72400_f.func_71218_a(0);
        EntityPlayerMP player = new EntityPlayerMP(field_72400_f, world, profile);
        ((SaveHandler) world.func_72860_G()).func_75752_b(player);
        WorldServer saved = field_72400_f.func_71218_a(player.field_71093_bK);
        if (saved != null) world = saved;
        player.field_70170_p = world;
        player.field_71093_bK = world.field_73011_w.field_76574_g;
        UsernameCache.setUsername(profile.getId(), profile.getName());
        field_72400_f.func_152358_ax().func_152649_a(profile);
        player.field_71135_a = new NetHandlerPlayServer(player);
        field_72404_b.add(player);
        world.func_72838_d(player);
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** FML's PlayerLoggedOutEvent, then the player is saved to the world folder and removed. */
    public void func_72367_e(EntityPlayerMP player) {
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedOutEvent(player));
        ((SaveHandler) player.field_70170_p.func_72860_G()).func_75753_a(player);
        player.field_70170_p.func_72900_e(player);
        field_72404_b.remove(player);
    }

    /**
     * Forge: moves the player to the dimension's world, where the teleporter places them; the
     * client's world follows to the new dimension, as the respawn packet makes it.
     */
    public void transferPlayerToDimension(EntityPlayerMP player, int dimension, Teleporter teleporter) {
        WorldServer target = field_72400_f.func_71218_a(dimension);
        player.field_70170_p.func_72900_e(player);
        player.field_70128_L = false;
        player.field_71093_bK = dimension;
        player.field_70170_p = target;
        teleporter.func_77185_a(player, player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70177_z);
        target.func_72838_d(player);
        Minecraft client = Minecraft.func_71410_x();
        if (client.field_71439_g != null && client.field_71439_g.func_110124_au().equals(player.func_110124_au())) {
            client.field_71441_e = new WorldClient(dimension);
            client.field_71439_g.field_70170_p = client.field_71441_e;
            client.field_71439_g.field_71093_bK = dimension;
            client.field_71441_e.func_72838_d(client.field_71439_g);
        }
        player.field_71135_a.func_147364_a(player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70177_z, player.field_70125_A);
    }

    /**
     * The game's respawn: a new player takes the old one's place in the list and its connection,
     * cloned from it (Forge's Clone event, a death unless it comes back from the End), at its spawn
     * in the dimension or else the world's spawn point.
     */
    public EntityPlayerMP func_72368_a(EntityPlayerMP old, int dimension, boolean conqueredEnd) {
        old.field_70170_p.func_72900_e(old);
        WorldServer world = field_72400_f.func_71218_a(dimension);
        EntityPlayerMP player = new EntityPlayerMP(field_72400_f, world, old.func_146103_bH());
        player.func_71049_a(old, conqueredEnd);
        player.field_71135_a = old.field_71135_a;
        player.field_71135_a.field_147369_b = player;
        ChunkCoordinates spawn = player.getBedLocation(dimension);
        if (spawn == null) spawn = world.func_72861_E();
        player.field_71135_a.func_147364_a(spawn.field_71574_a + 0.5D, spawn.field_71572_b, spawn.field_71573_c + 0.5D, 0.0F, 0.0F);
        field_72404_b.set(field_72404_b.indexOf(old), player);
        world.func_72838_d(player);
        return player;
    }

    public EntityPlayerMP func_152612_a(String name) {
        for (EntityPlayerMP player : field_72404_b) {
            if (player.func_70005_c_().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    /** Sends the chat line to every player. */
    public void func_148539_a(IChatComponent component) {
        // The game also logs the line to the server console; nothing is logged here.
        for (EntityPlayerMP player : field_72404_b) player.func_145747_a(component);
    }

    public String[] func_72369_d() {
        String[] names = new String[field_72404_b.size()];
        for (int i = 0; i < names.length; i++) names[i] = field_72404_b.get(i).func_70005_c_();
        return names;
    }

    public void func_152605_a(GameProfile profile) { ops.add(profile.getId()); }

    public boolean func_152596_g(GameProfile profile) { return ops.contains(profile.getId()); }
}
