/*
 * Handles the m3terrainsmoothing operator command. It reads two numbers, stores them in a new
 * smoothing session for the player, and then asks that player's client to continue through
 * MessageWorldEditTerrainSmoothingRequest.
 */
package project.studio.manametalmod.worldedit;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.command.CommandBaseM3;
import project.studio.manametalmod.command.M3CommandLevel;
import project.studio.manametalmod.network.PacketHandlerMana;

public final class CommandM3TerrainSmoothing extends CommandBaseM3 {

    @Override
    public String func_71517_b() {
        return "m3terrainsmoothing";
    }

    @Override
    public M3CommandLevel getCommandLevel() {
        return M3CommandLevel.OP;
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        // Exactly two arguments are required, and only a player sender gets past this to the cast
        // below.
        if (!(sender instanceof EntityPlayerMP) || args.length != 2) {
            error();
            return;
        }

        EntityPlayerMP player = (EntityPlayerMP) sender;
        if (!player.field_71075_bZ.field_75098_d) {
            MMM.addMessage(player, "MMM.info.WorldEdit.CreativeOnly");
            return;
        }

        // The first argument is read with bounds 0 to 128 and the second with 0 to 255 before the
        // session is started.
        int smoothDistance = CommandBase.func_71532_a(sender, args[0], 0, 128);
        int clearHeight = CommandBase.func_71532_a(sender, args[1], 0, 255);
        WorldEditTerrainSmoothingSessionManager.start(player, smoothDistance, clearHeight);
        PacketHandlerMana.INSTANCE.sendTo(new MessageWorldEditTerrainSmoothingRequest(), player);
    }

}
