package project.studio.manametalmod;

import java.util.List;
import java.util.function.Supplier;

import example.HostExample;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

/** Small pieces the tests share: chat read back, a player set up, health set, a stone floor, a block with a tile, the newest entity. */
public class TestHelpers {
    /** The last chat line the player got, or "" when none. */
    public static String lastChat(EntityPlayer player) {
        // Only the newest line counts, so assert right after the action that sends the message,
        // before anything else chats.
        List<IChatComponent> chat = player.receivedChat;
        return chat.isEmpty() ? "" : chat.get(chat.size() - 1).func_150260_c();
    }

    /** A server-only player whose health and maximum health are the amount given, standing at x, 64, z. */
    public static EntityPlayerMP loginAt(MinecraftServer server, String name, float health, double x, double z) {
        EntityPlayerMP player = HostExample.login(server, name, false);
        setHealth(player, health, health);
        player.func_70107_b(x, 64, z);
        return player;
    }

    /**
     * The maximum is set before the health so that a health above the old maximum is not cut down
     * to it.
     */
    public static void setHealth(EntityLivingBase entity, float max, float health) {
        entity.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(max);
        entity.func_70606_j(health);
    }

    /** Stone at height 63 over x fromX to toX and z fromZ to toZ, to stand on. */
    public static void stoneFloor(World world, int fromX, int toX, int fromZ, int toZ) {
        // Height 63 is one below the y 64 that loginAt puts players at, so they stand on this
        // floor.
        for (int x = fromX; x <= toX; x++) {
            for (int z = fromZ; z <= toZ; z++) world.func_147465_d(x, 63, z, Blocks.field_150348_b, 0, 3);
        }
    }

    /** A stone block that carries a new tile entity, as the mod's machine blocks do. */
    public static Block tileBlock(final Supplier<TileEntity> tile) {
        // createTileEntity asks the supplier each time, so pass a constructor reference; one
        // shared instance would end up in every placed block.
        return new Block(Material.field_151576_e) {
            @Override
            public boolean hasTileEntity(int metadata) {
                return true;
            }

            @Override
            public TileEntity createTileEntity(World world, int metadata) {
                return tile.get();
            }
        };
    }

    /** The entity that joined the world last. */
    public static <T> T lastEntity(World world, Class<T> type) {
        // Nothing checks for an empty list: with no entity this throws, and a newer entity of
        // another type fails the cast.
        return type.cast(world.field_72996_f.get(world.field_72996_f.size() - 1));
    }
}
