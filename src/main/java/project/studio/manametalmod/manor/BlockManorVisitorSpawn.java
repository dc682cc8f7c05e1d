package project.studio.manametalmod.manor;

import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.ManaMetalMod;
import project.studio.manametalmod.config.M3Config;
import project.studio.manametalmod.core.Pos;

/**
 * The visitor spawn: placed in a manor by a player who may build there, it becomes the place the
 * manor's visitors arrive at (ManorVisitorSpawnManager).
 */
public class BlockManorVisitorSpawn extends Block {

    public BlockManorVisitorSpawn() {
        super(Material.field_151576_e);
        this.func_149663_c("BlockManorVisitorSpawn");
        this.func_149647_a(ManaMetalMod.tab_Machine);
        this.func_149711_c(40.0F);
        this.func_149752_b(40.0F);
        this.func_149672_a(Block.field_149769_e);
        this.func_149658_d(MMM.getIconTextureName("BlockManorVisitorSpawn"));
    }

    /**
     * On the server, in the manor world: the spawn of the manor the block stands in, when that is
     * the placer's own or one the placer entered with the right to place blocks.
     */
    @Override
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase entity, ItemStack itemStack) {
        // Only the server, for a player in the manor world, sets a spawn; anywhere else the block
        // is placed with no effect.
        if (world.field_72995_K || !(entity instanceof EntityPlayer) || MMM.getDimensionID(world) != M3Config.WorldManorID) {
            return;
        }
        EntityPlayer player = (EntityPlayer) entity;
        for (Map.Entry<String, Integer> manor : ManorCore.map.entrySet()) {
            String owner = manor.getKey();
            // Tested at the centre of the block's column, x + 0.5 and z + 0.5.
            if (!ManorPermission.isPositionInsideManor(x + 0.5D, z + 0.5D, owner, manor.getValue())) {
                continue;
            }
            ManorPermission.AccessData access = ManorPermission.getActiveAccess(player);
            boolean own = owner.equals(player.func_70005_c_());
            // A visitor needs an active access to this manor's owner and, on top of it, the
            // PlaceBlock permission.
            boolean allowed = access != null && owner.equals(access.owner)
                    && ManorPermission.hasPermission(player, ManorPermissionType.PlaceBlock);
            if (own || allowed) {
                ManorVisitorSpawnManager.setSpawn(owner, new Pos(x, y, z));
                MMM.addMessage(player, "MMM.info.Manor.VisitorSpawnSet");
            }
            // The first manor holding the block decides, even when the placer is refused; no other
            // manor is tried.
            return;
        }
    }
}
