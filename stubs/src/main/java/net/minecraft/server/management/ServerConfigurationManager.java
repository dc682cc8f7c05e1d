// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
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

    /** Logs a player in to the overworld, loading what was saved for them. */
    public EntityPlayerMP playerLoggedIn(GameProfile profile) {
        WorldServer world = field_72400_f.func_71218_a(0);
        EntityPlayerMP player = new EntityPlayerMP(field_72400_f, world, profile);
        ((SaveHandler) world.func_72860_G()).func_75752_b(player);
        UsernameCache.setUsername(profile.getId(), profile.getName());
        field_72400_f.func_152358_ax().func_152649_a(profile);
        player.field_71135_a = new NetHandlerPlayServer(player);
        field_72404_b.add(player);
        world.func_72838_d(player);
        return player;
    }

    /** Saves a player to the world folder and removes them. */
    public void func_72367_e(EntityPlayerMP player) {
        ((SaveHandler) player.field_70170_p.func_72860_G()).func_75753_a(player);
        player.field_70170_p.func_72900_e(player);
        field_72404_b.remove(player);
    }

    /**
     * Forge: moves the player to the dimension's world; the teleporter places it there. The
     * player's client keeps showing the world it had.
     */
    public void transferPlayerToDimension(EntityPlayerMP player, int dimension, Teleporter teleporter) {
        WorldServer target = field_72400_f.func_71218_a(dimension);
        player.field_70170_p.func_72900_e(player);
        player.field_70128_L = false;
        player.field_71093_bK = dimension;
        player.field_70170_p = target;
        teleporter.func_77185_a(player, player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70177_z);
        target.func_72838_d(player);
    }

    public EntityPlayerMP func_152612_a(String name) {
        for (EntityPlayerMP player : field_72404_b) {
            if (player.func_70005_c_().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    /** Sends the chat line to every player. */
    public void func_148539_a(IChatComponent component) {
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
