/*
 * Handles the m3clone operator command, which drives a clone session for a player who passes the
 * capability check. With no argument it opens a session in WorldEditCloneSessionManager and tells
 * the client to enter clone mode. Finish and cancel send the matching mode to the client, with
 * cancel also clearing the server session, and undo is handed to WorldEditCloneActionQueue.
 */
package project.studio.manametalmod.worldedit;

import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.command.CommandBaseM3;
import project.studio.manametalmod.command.M3CommandLevel;
import project.studio.manametalmod.network.PacketHandlerMana;

public final class CommandM3Clone extends CommandBaseM3 {

    @Override
    public String func_71517_b() {
        return "m3clone";
    }

    @Override
    public M3CommandLevel getCommandLevel() {
        return M3CommandLevel.OP;
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        // This runs before the cast below. Non-player senders and calls with two or more arguments
        // both fall to error(), so once the empty case is handled, args[0] exists.
        if (!(sender instanceof EntityPlayerMP) || args.length > 1) {
            error();
            return;
        }

        EntityPlayerMP player = (EntityPlayerMP) sender;
        if (!player.field_71075_bZ.field_75098_d) {
            MMM.addMessage(player, "MMM.info.WorldEdit.CreativeOnly");
            return;
        }

        if (args.length == 0) {
            WorldEditCloneSessionManager.start(player);
            PacketHandlerMana.INSTANCE.sendTo(new MessageWorldEditCloneMode(MessageWorldEditCloneMode.START), player);
            MMM.addMessage(player, "MMM.info.WorldEdit.Clone.Start");
            return;
        }

        // Arguments match case-insensitively, so FINISH works too. Finish changes no server state
        // here; it only tells the client, and it is refused when no session is active.
        if ("finish".equalsIgnoreCase(args[0])) {
            if (!WorldEditCloneSessionManager.isActive(player)) {
                MMM.addMessage(player, "MMM.info.WorldEdit.Clone.NotActive");
                return;
            }
            PacketHandlerMana.INSTANCE.sendTo(new MessageWorldEditCloneMode(MessageWorldEditCloneMode.FINISH), player);
            return;
        }

        if ("cancel".equalsIgnoreCase(args[0])) {
            // Cancel is not guarded by isActive, so it runs even when no session exists.
            WorldEditCloneSessionManager.cancel(player);
            PacketHandlerMana.INSTANCE.sendTo(new MessageWorldEditCloneMode(MessageWorldEditCloneMode.CANCEL), player);
            MMM.addMessage(player, "MMM.info.WorldEdit.Clone.Cancel");
            return;
        }

        if ("undo".equalsIgnoreCase(args[0])) {
            WorldEditCloneActionQueue.INSTANCE.enqueueUndo(player);
            return;
        }

        error();
    }

    @Override
    public List func_71516_a(ICommandSender sender, String[] args) {
        // Offers the three subcommand words only while the first argument is typed; later
        // positions get null.
        return args.length == 1 ? CommandBase.func_71530_a(args, new String[] {"finish", "cancel", "undo"}) : null;
    }

}
