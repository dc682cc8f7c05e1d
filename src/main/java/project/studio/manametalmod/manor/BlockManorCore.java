/*
 * Manor core block: a two-block-tall block with no collision box and no standard rendering, backed
 * by a TileEntityManorCore. A right-click is handled on the server only. When the player is in the
 * manor dimension and the block lies inside the manor mapped to their name, it first stores the
 * block as their manor position and forces their respawn point there. It then tells the client
 * which manor screen to open: a plain 0/1 message when guild manors are off, or, once a guild
 * lookup answers through a callback, either a type 6 message with guild details or the same 0/1
 * message.
 */
package project.studio.manametalmod.manor;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.ManaMetalMod;
import project.studio.manametalmod.config.M3Config;
import project.studio.manametalmod.core.Pos;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.network.MessageManorClient;
import project.studio.manametalmod.network.PacketHandlerMana;

public class BlockManorCore extends BlockContainer
{

    /**
     * Rock material with hardness and blast resistance of 40, full light level, and any pickaxe
     * tier can harvest it.
     */
    public BlockManorCore(String unlocalizedName)
    {
        super(Material.field_151576_e);
        func_149663_c(unlocalizedName);
        func_149647_a(ManaMetalMod.tab_Machine);
        func_149711_c(40.0F);
        func_149752_b(40.0F);
        func_149715_a(1.0F);
        func_149672_a(Block.field_149769_e);
        func_149658_d(MMM.getIconTextureName("BlockManorCore"));
        this.setHarvestLevel("pickaxe", 0);

    }

    @Override
    public void func_149719_a(IBlockAccess world, int x, int y, int z)
    {
        // The bounds reach y = 2, so the outline and selection box cover the space above the block
        // as well.
        this.func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, 2.0F, 1.0F);
    }

    @Override
    public AxisAlignedBB func_149668_a(World p_149668_1_, int p_149668_2_, int p_149668_3_, int p_149668_4_)
    {
        // A null collision box lets entities walk through the block.
        return null;
    }

    @Override
    public TileEntity func_149915_a(World world, int meta)
    {
        return new TileEntityManorCore();
    }

    @Override
    public int func_149645_b()
    {
        // Render type -1 keeps the standard block renderer from drawing it, and the two false
        // flags below mark it as neither opaque nor a full cube.
        return -1;
    }

    @Override
    public boolean func_149662_c()
    {
        return false;
    }

    @Override
    public boolean func_149686_d()
    {
        return false;
    }

    @Override
    public void func_149689_a(World worldIn, int x, int y, int z, EntityLivingBase entity, ItemStack itemStack)
    {
    }

    @Override
    public void func_149749_a(World world, int x, int y, int z, Block block, int p6)
    {
        super.func_149749_a(world, x, y, z, block, p6);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_149734_b(World world, int x, int y, int z, Random random)
    {
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int p, float px, float py,
            float pz)
    {
        // The client side skips all of this but still returns true below, so the click counts as
        // handled on both sides.
        if (!world.field_72995_K && player instanceof EntityPlayerMP)
        {
            EntityPlayerMP entityPlayer = (EntityPlayerMP) player;
            ManaMetalModRoot nbt = MMM.getEntityNBT(entityPlayer);
            // Players without mod data get no screen at all.
            if (nbt == null)
                return true;
            Integer entityManorID = ManorCore.map.get(entityPlayer.func_70005_c_());
            // All three must hold: a manor ID mapped to the player's name, the manor dimension,
            // and x/z inside that manor; otherwise the click only opens a screen and sets no home.
            if (entityManorID != null && MMM.getDimensionID(world) == M3Config.WorldManorID && ManorPermission
                    .isPositionInsideManor(x, z, entityManorID))
            {
                nbt.carrer.manorPos = new Pos(x, y, z);
                nbt.carrer.send2();
                // The true flag forces this respawn point even with no bed there.
                entityPlayer.setSpawnChunk(new ChunkCoordinates(x, y, z), true, M3Config.WorldManorID);
            }
            final String playerName = entityPlayer.func_70005_c_();
            if (!ManorCore.enableGuildManor)
            {
                // Code 1 when the player owns a personal manor or is already in the manor
                // dimension, else 0.
                boolean personal = ManorCore.map.containsKey(playerName);
                boolean inManor = MMM.getDimensionID(entityPlayer.field_70170_p) == M3Config.WorldManorID;
                PacketHandlerMana.INSTANCE.sendTo(
                        new MessageManorClient((personal || inManor) ? 1 : 0),
                        entityPlayer);
                return true;
            }
            // The entity is kept so the callback can compare it with whoever is online under the
            // same name when the answer arrives.
            final EntityPlayerMP serverPlayer = entityPlayer;
            GuildManorService
                    .requestContext(
                            playerName,
                            false,
                            new GuildManorService.ContextCallback()
                            {

                                @Override
                                public void complete(GuildManorService.GuildContext context, String error)
                                {
                                    EntityPlayerMP target = MinecraftServer.func_71276_C()
                                            .func_71203_ab()
                                            .func_152612_a(
                                                    playerName);
                                    // Only answer if the same player is still online
                                    if (target == null || target != serverPlayer)
                                        return;
                                    boolean personal = ManorCore.map.containsKey(playerName);
                                    // An error alone is reported and is still followed by the 0/1
                                    // message at the end.
                                    if (context == null && error != null)
                                        GuildManorService.sendApiError(target, error);
                                    if (context != null && context.guild != null)
                                    {
                                        NBTTagCompound nbt = new NBTTagCompound();
                                        nbt.func_74757_a("personalExists", personal);
                                        nbt.func_74757_a(
                                                "inManor",
                                                MMM.getDimensionID(target.field_70170_p) == M3Config.WorldManorID);
                                        nbt.func_74768_a("guildID", context.guild.id);
                                        nbt.func_74778_a("guildName", context.guild.name);
                                        nbt.func_74768_a("guildPerm", context.player.perm);
                                        // True when ManorCore.map holds an entry under the guild's
                                        // owner key, which is kept apart from player-name keys.
                                        nbt.func_74757_a(
                                                "guildExists",
                                                ManorCore.map.containsKey(ManorCore.getGuildOwnerKey(context.guild.id)));
                                        PacketHandlerMana.INSTANCE.sendTo(
                                                new MessageManorClient(6, nbt),
                                                target);
                                        // Returning here stops the fallback 0/1 message from also
                                        // being sent.
                                        return;
                                    }
                                    boolean inManor = MMM.getDimensionID(target.field_70170_p) == M3Config.WorldManorID;
                                    PacketHandlerMana.INSTANCE.sendTo(
                                            new MessageManorClient((personal || inManor) ? 1 : 0),
                                            target);
                                }
                            });
        }
        return true;
    }
}
