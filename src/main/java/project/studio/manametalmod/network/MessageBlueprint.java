/*
 * The client fills the five ints, and toBytes writes them in a fixed order that fromBytes reads
 * back on the server. There, onMessage checks the sender and the held item, loads the blueprint's
 * schematic from the jar by name, turns it, places it and then turns each placed block by the same
 * number of quarter turns. Every path returns null, so no reply is sent.
 */
package project.studio.manametalmod.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.blueprint.ItemBlueprint;
import project.studio.manametalmod.blueprint.Schematic;

/**
 * Client to server, from the blueprint preview: type 0 builds the held blueprint with its lowest
 * corner at x, y, z, turned rotate quarter turns as the preview showed it. Creative players only;
 * others build blueprints with the crystal builder.
 */
public class MessageBlueprint implements IMessage, IMessageHandler<MessageBlueprint, IMessage> {
    private int type;
    private int rotate;
    private int x;
    private int y;
    private int z;

    public MessageBlueprint() {
    }

    public MessageBlueprint(int type, int rotate, int x, int y, int z) {
        this.type = type;
        this.rotate = rotate;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public IMessage onMessage(MessageBlueprint message, MessageContext ctx) {
        // The player comes from the server-side connection that received the message.
        EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
        ItemStack held = player.func_71045_bC();
        // Any type other than 0, a sender who is not in creative mode, or a hand that holds no
        // blueprint ends the message with nothing done.
        if (message.type != 0 || !MMM.isPlayerCreativeMode(player) || held == null || !(held.func_77973_b() instanceof ItemBlueprint)) {
            return null;
        }
        String name = ((ItemBlueprint) held.func_77973_b()).getSchematicName(held);
        // A blueprint with no schematic name, or a name whose load gives null, builds nothing.
        Schematic sh = name == null ? null : new Schematic().loanIDungeonFromJar(name);
        if (sh == null) {
            return null;
        }
        // The mask keeps the two low bits, so any int gives 0 to 3 turns: 5 gives 1, and -1 gives
        // 3.
        int turns = message.rotate & 3;
        for (int i = 0; i < turns; i++) {
            // The result replaces sh, so the width and length used below are those of the turned
            // schematic.
            sh = sh.rotateIdungeon();
        }
        World world = player.field_70170_p;
        MMM.spawnIDungeonGZIPV2(world, message.x, message.y, message.z, sh, 2);
        // The preview turns each block with rotateBlock at each quarter turn; the placed blocks turn alike.
        for (int sy = 0; sy < sh.height && turns > 0; sy++) {
            for (int sz = 0; sz < sh.length; sz++) {
                for (int sx = 0; sx < sh.width; sx++) {
                    for (int i = 0; i < turns; i++) {
                        // Runs once per turn on whatever block now stands in each cell of the
                        // turned box, air cells included.
                        world.func_147439_a(message.x + sx, message.y + sy, message.z + sz).rotateBlock(world, message.x + sx, message.y + sy,
                                message.z + sz, ForgeDirection.UP);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // The fields are read in the same order toBytes writes them, so a change to one method
        // must be made to the other.
        type = buf.readInt();
        rotate = buf.readInt();
        x = buf.readInt();
        y = buf.readInt();
        z = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(type);
        buf.writeInt(rotate);
        buf.writeInt(x);
        buf.writeInt(y);
        buf.writeInt(z);
    }
}
