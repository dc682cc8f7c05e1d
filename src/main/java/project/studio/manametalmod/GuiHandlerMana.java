package project.studio.manametalmod;

import cpw.mods.fml.common.network.IGuiHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import project.studio.manametalmod.client.GuiMachine;
import project.studio.manametalmod.inventory.ContainerMachine;
import project.studio.manametalmod.originmagic.TileEntityEchoingWell;
import project.studio.manametalmod.originmagic.TileEntityVerdantSanctum;

/** The mod's screens by id: the container on the server, the screen over it on the client. */
public class GuiHandlerMana implements IGuiHandler {
    /** The verdant sanctum's screen. */
    public static final int VERDANT_SANCTUM = 293;
    /** The echoing well's screen. */
    public static final int ECHOING_WELL = 294;
    /** The test wand's screen on an NPC (WandTest). */
    public static final int WAND_TEST_NPC = 253;

    @Override
    public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        // The server and client use the same lookup, so both sides agree on whether a screen
        // opens. Null opens nothing.
        IInventory machine = getMachine(id, world.func_147438_o(x, y, z));
        return machine == null ? null : new ContainerMachine(player.field_71071_by, machine);
    }

    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        IInventory machine = getMachine(id, world.func_147438_o(x, y, z));
        // The screen wraps a container built the same way as the server's, so its slots line up
        // with the server's.
        return machine == null ? null : new GuiMachine(new ContainerMachine(player.field_71071_by, machine), machine);
    }

    /** The tile's inventory when the id is the screen of its kind; null otherwise. */
    private static IInventory getMachine(int id, TileEntity tile) {
        // A tile of another kind at the position gives null, so an id sent for the wrong block
        // opens nothing.
        switch (id) {
        case VERDANT_SANCTUM:
            return tile instanceof TileEntityVerdantSanctum ? (IInventory) tile : null;
        case ECHOING_WELL:
            return tile instanceof TileEntityEchoingWell ? (IInventory) tile : null;
        case WAND_TEST_NPC:
            // neither its container nor its screen is in the code base, so nothing opens
            return null;
        default:
            return null;
        }
    }
}
