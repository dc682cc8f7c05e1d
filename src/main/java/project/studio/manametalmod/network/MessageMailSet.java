/*
 * Handles a client request to mail money to another player, entirely on the server side. onMessage
 * filters the request, applies a per-player send cooldown and resolves the recipient's name
 * through the server's profile lookup. It then takes the amount from the sender's balance before
 * handing a Mail to MailCore, and refunds the amount if the send fails. fromBytes and toBytes must
 * read and write the fields in the same order: int ID, title, target, text, long money, int paper.
 */
package project.studio.manametalmod.network;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.api.MoneySourceType;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.inventory.ContainerMail;
import project.studio.manametalmod.mail.Mail;
import project.studio.manametalmod.mail.MailCore;
import project.studio.manametalmod.mail.Stationery;

public class MessageMailSet implements IMessage, IMessageHandler<MessageMailSet, IMessage> {
    private static final int MAX_TITLE_LENGTH = 64;
    private static final int MAX_TARGET_LENGTH = 64;
    private static final int MAX_TEXT_LENGTH = 300;
    private static final int SEND_COOLDOWN_TICKS = 10;
    /**
     * Matches a section sign followed by one formatting-code character in either case, so "§aHi"
     * becomes "Hi".
     */
    private static final Pattern FORMATTING_CODE_PATTERN = Pattern.compile("(?i)\\u00A7[0-9A-FK-OR]");
    /**
     * Last accepted send tick per player. Weak keys let entries for discarded player objects drop
     * out without explicit removal. Access is synchronized because the map is shared by every
     * handler call.
     */
    private static final Map<EntityPlayerMP, Long> LAST_SEND_TICK = new WeakHashMap<EntityPlayerMP, Long>();

    public int ID;
    public String title;
    public String target;
    public String text;
    public long money;
    public int paper;

    public MessageMailSet() {
    }

    public MessageMailSet(int ID, String title, String target, String sender, String content, long money, int paper) {
        this.ID = ID;
        this.title = title;
        this.target = target;
        this.text = content;
        this.money = money;
        this.paper = paper;
    }

    @Override
    public IMessage onMessage(MessageMailSet message, MessageContext ctx) {
        EntityPlayerMP player = ctx.getServerHandler().field_147369_b;

        // Only ID 0 is handled, and the player's field_71070_bA must hold a ContainerMail;
        // anything else is ignored with no reply.
        if (message.ID != 0)
            return null;
        if (!(player.field_71070_bA instanceof ContainerMail))
            return null;

        // Title and body keep surrounding whitespace, but the recipient name is trimmed so " Bob "
        // still resolves.
        String title = clean(message.title, MAX_TITLE_LENGTH, true);
        String targetName = clean(message.target, MAX_TARGET_LENGTH, false);
        String content = clean(message.text, MAX_TEXT_LENGTH, true);
        // Zero or negative amounts are refused, so a send can never add money to the sender
        // through the deduction below.
        if (targetName.length() == 0 || message.money <= 0L)
            return null;

        long currentTick = player.field_70170_p.func_82737_E();
        // The cooldown is recorded before the recipient and balance checks, so a rejected send
        // still blocks the next one. With a last send at tick 100, a request at 105 (gap 5 < 10)
        // is dropped, and one at 110 passes.
        synchronized (LAST_SEND_TICK) {
            Long last = LAST_SEND_TICK.get(player);
            if (last != null && currentTick - last.longValue() < SEND_COOLDOWN_TICKS)
                return null;
            LAST_SEND_TICK.put(player, Long.valueOf(currentTick));
        }

        MinecraftServer server = MinecraftServer.func_71276_C();
        GameProfile targetProfile = server.func_152358_ax().func_152655_a(targetName);
        // Unknown names end here. The profile's own spelling then replaces the typed one, which
        // also makes the self-mail check below compare the real name.
        if (targetProfile == null || targetProfile.getName() == null)
            return null;
        targetName = targetProfile.getName();
        if (targetName.equalsIgnoreCase(player.func_70005_c_()))
            return null;

        ManaMetalModRoot nbt = MMM.getEntityNBT(player);
        if (nbt == null || nbt.money.getMoney() < message.money)
            return null;
        // Money is taken before the mail exists; if addMoney reports failure, nothing else
        // changes.
        if (!nbt.money.addMoney(-message.money, MoneySourceType.Mail))
            return null;

        String senderName = player.func_70005_c_();
        Mail mail = new Mail(title, content, targetName, senderName, message.money, null, Stationery.None);
        // If MailCore rejects the mail, the deducted amount is put back.
        if (!MailCore.trySendMail(mail, player.field_70170_p)) {
            nbt.money.tryAddMoneyNoConfig(message.money);
            return null;
        }

        MMM.Logg(senderName + " player send mail to : " + targetName);
        MMM.addMessage(player, "MMM.info.mail.send", targetName);

        // The recipient is told only if currently online; offline players just find the mail
        // later.
        EntityPlayerMP otherPlayer = server.func_71203_ab().func_152612_a(targetName);
        if (otherPlayer != null) {
            MMM.addMessage(otherPlayer, "MMM.info.mail.takemail");
        }
        return null;
    }

    /**
     * Replaces NUL and carriage return with spaces, strips formatting codes, optionally trims,
     * then truncates to maxLength characters. Null becomes "" so callers never see null.
     */
    private static String clean(String value, int maxLength, boolean allowSpaces) {
        if (value == null) {
            return "";
        }
        value = value.replace('\0', ' ').replace('\r', ' ');
        value = FORMATTING_CODE_PATTERN.matcher(value).replaceAll("");
        if (!allowSpaces) {
            value = value.trim();
        }
        if (value.length() > maxLength) {
            return value.substring(0, maxLength);
        }
        return value;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.ID = buf.readInt();
        this.title = ByteBufUtils.readUTF8String(buf);
        this.target = ByteBufUtils.readUTF8String(buf);
        this.text = ByteBufUtils.readUTF8String(buf);
        this.money = buf.readLong();
        this.paper = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.ID);
        // The client truncates only; the server still runs clean on what it receives.
        ByteBufUtils.writeUTF8String(buf, limit(this.title, MAX_TITLE_LENGTH));
        ByteBufUtils.writeUTF8String(buf, limit(this.target, MAX_TARGET_LENGTH));
        ByteBufUtils.writeUTF8String(buf, limit(this.text, MAX_TEXT_LENGTH));
        buf.writeLong(this.money);
        buf.writeInt(this.paper);
    }

    private static String limit(String value, int maxLength) {
        if (value == null) {
            return "";
        }
        if (value.length() > maxLength) {
            return value.substring(0, maxLength);
        }
        return value;
    }
}
