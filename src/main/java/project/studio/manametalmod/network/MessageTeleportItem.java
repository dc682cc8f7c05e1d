/*
 * Server handler for the teleport item's three actions, chosen by type: saving the player's
 * position into one of eight slots, renaming a saved slot, or teleporting to one. Every action
 * first requires an ItemTeleport in hand that passes a damage check. Saved slots live in the
 * item's tag as compounds keyed "Location_<slot>", flagged with ServerSaved, and only flagged
 * entries can be renamed or used. Only teleports go through a per-player cooldown. teleport also
 * checks source and target dimensions, coordinate bounds and that the target world is registered
 * and loaded before moving the player and their pets.
 */
package project.studio.manametalmod.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;

import project.studio.manametalmod.Lapuda.ItemTeleport;
import project.studio.manametalmod.MMM;
import project.studio.manametalmod.config.M3Config;
import project.studio.manametalmod.core.Location;
import project.studio.manametalmod.core.Pos;
import project.studio.manametalmod.core.TeleporterM3;
import project.studio.manametalmod.items.ItemHomeReel;

public class MessageTeleportItem implements IMessage, IMessageHandler<MessageTeleportItem, IMessage> {
    public static final int TYPE_TELEPORT = 0;
    public static final int TYPE_SAVE = 1;
    public static final int TYPE_RENAME = 2;
    /**
     * Valid slots are 0 to 7, giving keys "Location_0" to "Location_7".
     */
    public static final int SLOT_COUNT = 8;
    public static final int MAX_NAME_LENGTH = 30;

    private static final String LOCATION_PREFIX = "Location_";
    private static final String SERVER_SAVED_KEY = "ServerSaved";
    private static final int TELEPORT_COOLDOWN_TICKS = 20;
    /**
     * Used as the maximum absolute X and Z a saved location may hold.
     */
    private static final int WORLD_LIMIT = 29999984;
    private static final Pattern FORMATTING_CODE_PATTERN = Pattern.compile("(?i)\\u00A7[0-9A-FK-OR]");
    /**
     * Last accepted teleport tick per player, weakly keyed and guarded by synchronizing on the map
     * itself.
     */
    private static final Map<EntityPlayerMP, Long> LAST_ACTION_TICK = new WeakHashMap<EntityPlayerMP, Long>();

    private int type;
    private int slot;
    private String name;

    public MessageTeleportItem() {
    }

    public MessageTeleportItem(int actionType, int teleportIndex) {
        this(actionType, teleportIndex, "");
    }

    public MessageTeleportItem(int actionType, int teleportIndex, String locationName) {
        this.type = actionType;
        this.slot = teleportIndex;
        this.name = limitName(locationName);
    }

    @Override
    public IMessage onMessage(MessageTeleportItem message, MessageContext ctx) {
        EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
        // type and slot arrive as signed bytes, so negative values are possible and are rejected
        // here along with out-of-range ones.
        if (message.slot < 0 || message.slot >= SLOT_COUNT || message.type < TYPE_TELEPORT || message.type > TYPE_RENAME) {
            return null;
        }
        ItemStack stack = player.func_71045_bC();
        // Rejects the request when the held stack is missing, is not an ItemTeleport, or has
        // func_77960_j() at or above func_77958_k().
        if (stack == null || !(stack.func_77973_b() instanceof ItemTeleport) || stack.func_77960_j() >= stack.func_77958_k()) {
            return null;
        }

        // Saving and renaming return before the cooldown block, so only teleport requests are
        // throttled.
        if (message.type == TYPE_SAVE) {
            saveCurrentLocation(player, stack, message.slot, message.name);
            return null;
        }

        if (message.type == TYPE_RENAME) {
            renameLocation(player, stack, message.slot, message.name);
            return null;
        }

        long currentTick = player.field_70170_p.func_82737_E();
        synchronized (LAST_ACTION_TICK) {
            Long last = LAST_ACTION_TICK.get(player);
            // With a last teleport at tick 200, a request at tick 215 (gap 15 < 20) is ignored;
            // one at 220 is accepted and becomes the new mark.
            if (last != null && currentTick - last.longValue() < TELEPORT_COOLDOWN_TICKS) {
                return null;
            }
            LAST_ACTION_TICK.put(player, Long.valueOf(currentTick));
        }

        teleport(player, stack, message.slot);
        return null;
    }

    /**
     * Stores the floored current position, dimension and cleaned name into the chosen slot,
     * replacing whatever was there. Nothing is saved while standing in a dimension teleports may
     * not target.
     */
    private static void saveCurrentLocation(EntityPlayerMP player, ItemStack stack, int slot, String inputName) {
        int dimensionID = MMM.getDimensionID(player.field_70170_p);
        if (!isDestinationAllowed(dimensionID)) {
            return;
        }

        Location location = new Location(
                MathHelper.func_76128_c(player.field_70165_t),
                MathHelper.func_76128_c(player.field_70121_D.field_72338_b),
                MathHelper.func_76128_c(player.field_70161_v),
                dimensionID);
        NBTTagCompound locationTag = new NBTTagCompound();
        location.saveToNBT(locationTag);
        locationTag.func_74778_a("name", limitName(inputName));
        locationTag.func_74757_a(SERVER_SAVED_KEY, true);

        // The existing tag is reused when present, so the other seven slots survive the write.
        NBTTagCompound itemTag = stack.func_77942_o() ? stack.func_77978_p() : new NBTTagCompound();
        itemTag.func_74782_a(LOCATION_PREFIX + slot, locationTag);
        stack.func_77982_d(itemTag);
        player.field_71071_by.func_70296_d();
    }

    /**
     * Changes only the name, and only for a compound slot entry flagged ServerSaved; missing or
     * unflagged slots are left untouched.
     */
    private static void renameLocation(EntityPlayerMP player, ItemStack stack, int slot, String inputName) {
        if (!stack.func_77942_o()) {
            return;
        }

        String key = LOCATION_PREFIX + slot;
        if (!stack.func_77978_p().func_150297_b(key, 10)) {
            return;
        }

        NBTTagCompound locationTag = stack.func_77978_p().func_74775_l(key);
        if (!locationTag.func_74767_n(SERVER_SAVED_KEY)) {
            return;
        }

        locationTag.func_74778_a("name", limitName(inputName));
        player.field_71071_by.func_70296_d();
    }

    /**
     * Each step returns silently on failure. The stack is modified only after every check passes,
     * so rejected attempts cost nothing.
     */
    private static void teleport(EntityPlayerMP player, ItemStack stack, int slot) {
        int sourceDimensionID = MMM.getDimensionID(player.field_70170_p);
        if (!isSourceAllowed(sourceDimensionID) || !stack.func_77942_o()) {
            return;
        }

        String key = LOCATION_PREFIX + slot;
        if (!stack.func_77978_p().func_150297_b(key, 10)) {
            return;
        }

        NBTTagCompound locationTag = stack.func_77978_p().func_74775_l(key);
        Location location = new Location();
        // The ServerSaved flag must be set and the entry readable as a Location before it is read.
        if (!locationTag.func_74767_n(SERVER_SAVED_KEY) || !location.canReadFromNBT(locationTag)) {
            return;
        }
        location.readFromNBT(locationTag);

        // The stored dimension is checked again at use time, since the tag may hold any value.
        if (!isDestinationAllowed(location.DimensionID) || !isCoordinateValid(location) || !DimensionManager.isDimensionRegistered(location.DimensionID)) {
            return;
        }

        // Dimensions that are registered but cannot be fetched as a WorldServer are refused.
        WorldServer targetWorld = player.field_71133_b.func_71218_a(location.DimensionID);
        if (targetWorld == null) {
            return;
        }

        stack.func_77972_a(1, player);
        Pos pos = new Pos(location.X, location.Y, location.Z);
        // Same dimension moves pets and player directly; otherwise pets follow, the player is
        // transferred through TeleporterM3, then placed at the exact saved position.
        if (MMM.getDimensionID(player.field_70170_p) == location.DimensionID) {
            ItemHomeReel.tpPets(player, player.field_70170_p, pos);
            MMM.teleport(player, pos);
        } else {
            ItemHomeReel.tpDIMPets(player, player.field_70170_p, pos, location.DimensionID);
            player.field_71133_b.func_71203_ab().transferPlayerToDimension(player, location.DimensionID, new TeleporterM3(targetWorld));
            MMM.teleport(player, pos);
        }
    }

    private static boolean isSourceAllowed(int dimensionID) {
        // Dimension 1 and the configured dungeon instance dimension can be neither left nor
        // targeted.
        return dimensionID != M3Config.WorldInstanceDungeonID && dimensionID != 1;
    }

    private static boolean isDestinationAllowed(int dimensionID) {
        // Destinations also exclude the configured future, academy and manor worlds, so saving
        // there is refused too.
        return isSourceAllowed(dimensionID)
                && dimensionID != M3Config.WorldFutureID
                && dimensionID != M3Config.WorldPeaceAcademyID
                && dimensionID != M3Config.WorldManorID;
    }

    private static boolean isCoordinateValid(Location location) {
        return location.Y >= 0
                && location.Y < 256
                && Math.abs((long) location.X) <= WORLD_LIMIT
                && Math.abs((long) location.Z) <= WORLD_LIMIT;
    }

    /**
     * Unlike the mail cleaner, also turns newlines into spaces. It is applied on construction,
     * encode, decode, save and rename, so stored names never exceed 30 characters.
     */
    private static String limitName(String value) {
        if (value == null) {
            return "";
        }

        value = value.replace('\0', ' ').replace('\r', ' ').replace('\n', ' ');
        value = FORMATTING_CODE_PATTERN.matcher(value).replaceAll("");
        if (value.length() > MAX_NAME_LENGTH) {
            return value.substring(0, MAX_NAME_LENGTH);
        }
        return value;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.type = buf.readByte();
        this.slot = buf.readByte();
        this.name = limitName(ByteBufUtils.readUTF8String(buf));
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(this.type);
        buf.writeByte(this.slot);
        ByteBufUtils.writeUTF8String(buf, limitName(this.name));
    }
}
