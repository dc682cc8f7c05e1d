// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.IInventory;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.ItemInWorldManager;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer {
    public final MinecraftServer field_71133_b;
    public NetHandlerPlayServer field_71135_a;
    public final ItemInWorldManager field_71134_c = new ItemInWorldManager();

    public EntityPlayerMP(MinecraftServer server, WorldServer world, GameProfile profile) {
        super(world, profile);
        this.field_71133_b = server;
    }

    public void func_71007_a(IInventory inventory) {
        if (field_71070_bA instanceof ContainerChest) ((ContainerChest) field_71070_bA).func_85151_d().func_70305_f();
        field_71070_bA = new ContainerChest(field_71071_by, inventory);
    }

    /** The server's player has posY at its feet, so its eyes are 1.62 above it. */
    public float func_70047_e() { return 1.62F; }

    /** The server's handler puts the player there and tells its client. */
    public void func_70634_a(double x, double y, double z) {
        field_71135_a.func_147364_a(x, y, z, field_70177_z, field_70125_A);
    }

    /** The client moves its player; the server keeps the position it was given. */
    public void func_70612_e(float strafe, float forward) {}

    /** Ops may use every command level; other players none. */
    public boolean func_70003_b(int level, String command) {
        // The game lets all use tell, help and me, and caps ops at the server's op level.
        return field_71133_b.func_71203_ab().func_152596_g(func_146103_bH()) && level <= 4;
    }
}
