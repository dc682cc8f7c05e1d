/*
 * A ship-yard core: placement stores a facing in the metadata and, for a player, an owner in its
 * tile entity; a right-click turns the core's build area into an EntityAirship. The click scans
 * the area with AirshipStructure.scan, removes every scanned block from the world and spawns the
 * ship at the area's lower corner. The block at local 0, 0, 0 thus sits where it stood before.
 */
package project.studio.manametalmod.airship;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.ManaMetalMod;

/**
 * The ship yard's core. Placed, it faces the way its placer looks (metadata 0 to 3) and belongs to
 * the placer; a right-click by someone who may edit it builds a ship from its build area.
 */
public class BlockAirshipConstructionCore extends BlockContainer {
    public BlockAirshipConstructionCore() {
        super(Material.field_151576_e);
        this.func_149663_c("BlockAirshipConstructionCore");
        this.func_149658_d("iron_block");
        this.func_149647_a(ManaMetalMod.tab_Machine);
        this.func_149711_c(5.0F);
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata) {
        return new TileEntityAirshipConstructionCore();
    }

    @Override
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase placer, ItemStack stack) {
        // Yaw becomes a quarter turn, rounded: yaw 90 gives 1.5, floor 1; yaw -90 gives -0.5,
        // floor -1, and & 3 wraps that to 3.
        int facing = MathHelper.func_76128_c(placer.field_70177_z * 4.0F / 360.0F + 0.5D) & 3;
        // Flag 2 sends the new metadata to clients.
        world.func_72921_c(x, y, z, facing, 2);
        TileEntity tile = world.func_147438_o(x, y, z);
        // Other placers leave the core without an owner.
        if (placer instanceof EntityPlayer && tile instanceof TileEntityAirshipConstructionCore) {
            ((TileEntityAirshipConstructionCore) tile).setOwner((EntityPlayer) placer);
        }
    }

    /**
     * On the server: the blocks of the build area that AirshipScanRules takes leave the world, tile
     * entities first so that nothing drops, and an EntityAirship carrying them takes their place.
     */
    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        TileEntity tile = world.func_147438_o(x, y, z);
        // The client does nothing and the server stops here if no core tile is present.
        if (world.field_72995_K || !(tile instanceof TileEntityAirshipConstructionCore)) {
            return true;
        }
        TileEntityAirshipConstructionCore core = (TileEntityAirshipConstructionCore) tile;
        if (!core.canEdit(player)) {
            MMM.addMessage(player, "MMM.info.Airship.NotOwner");
            return true;
        }
        AxisAlignedBB area = core.getBuildBounds().getWorldAABB(x, y, z);
        AirshipStructure structure = AirshipStructure.scan(world, area);
        if (structure.getBlocks().isEmpty()) {
            MMM.addMessage(player, "MMM.info.Airship.Empty");
            return true;
        }
        // Each block's world place is this corner plus its local place.
        int minX = (int) area.field_72340_a;
        int minY = (int) area.field_72338_b;
        int minZ = (int) area.field_72339_c;
        // Tile entities go first: a block still holding its tile entity could spill its contents
        // when set to air, duplicating what the ship now carries in its tile data.
        for (AirshipBlockData data : structure.getBlocks()) {
            world.func_147475_p(minX + data.getLocalX(), minY + data.getLocalY(), minZ + data.getLocalZ());
        }
        for (AirshipBlockData data : structure.getBlocks()) {
            world.func_147465_d(minX + data.getLocalX(), minY + data.getLocalY(), minZ + data.getLocalZ(), Blocks.field_150350_a, 0, 2);
        }
        // The entity's position is this corner.
        world.func_72838_d(new EntityAirship(world, structure, minX, minY, minZ));
        MMM.addMessage(player, "MMM.info.Airship.Assembled", structure.getBlocks().size());
        return true;
    }
}
