// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryEnderChest;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.DamageSource;
import net.minecraft.util.FoodStats;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public abstract class EntityPlayer extends EntityLivingBase implements ICommandSender {
    public InventoryPlayer field_71071_by = new InventoryPlayer();
    private InventoryEnderChest field_71078_a = new InventoryEnderChest();
    public Container field_71070_bA;
    /** The player's own inventory view. */
    public Container field_71069_bz = new Container() {
        public boolean func_75145_c(EntityPlayer player) { return true; }
    };
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    private FoodStats field_71100_bB = new FoodStats();
    private final GameProfile field_146106_i;
    /** The chat lines this player has received, oldest first. */
    public final List<IChatComponent> receivedChat = new ArrayList<IChatComponent>();
    private final Map<Integer, ChunkCoordinates> spawnChunks = new HashMap<Integer, ChunkCoordinates>();
    private final Map<Integer, Boolean> spawnForced = new HashMap<Integer, Boolean>();
    private ItemStack itemInUse;
    private int itemInUseCount;

    public EntityPlayer(World world, GameProfile profile) {
        super(world);
        this.field_146106_i = profile;
        if (world != null) this.field_71093_bK = world.field_73011_w.field_76574_g;
        this.field_96093_i = profile.getId();
    }

    protected void func_70088_a() {}

    public GameProfile func_146103_bH() { return field_146106_i; }

    public String func_70005_c_() { return field_146106_i.getName(); }

    public void func_145747_a(IChatComponent component) {
        receivedChat.add(component);
    }

    public ItemStack func_71045_bC() { return field_71071_by.func_70448_g(); }

    public FoodStats func_71024_bL() { return field_71100_bB; }

    /** Starts holding the stack in use for the ticks. */
    public void func_71008_a(ItemStack stack, int duration) {
        // Forge's item-use start event is not posted here, so the duration cannot be changed.
        if (stack != itemInUse) {
            itemInUse = stack;
            itemInUseCount = duration;
        }
    }

    public void func_71034_by() {
        itemInUse = null;
        itemInUseCount = 0;
    }

    public ItemStack getItemInUse() { return itemInUse; }

    public boolean func_71039_bw() { return itemInUse != null; }

    /** A player in creative mode cannot be hurt. */
    public boolean func_70097_a(DamageSource source, float amount) {
        // The game tests disableDamage, not creative mode, and still lets creative-harming damage
        // through.
        if (field_71075_bZ.field_75098_d) return false;
        return super.func_70097_a(source, amount);
    }

    /**
     * The held item in use ticks while the player still holds it; when its time is up the server
     * finishes the use (food is eaten). Then the living update, and each stack of the main
     * inventory ticks.
     */
    public void func_70071_h_() {
        if (itemInUse != null) {
            if (func_71045_bC() == itemInUse) {
                itemInUse.func_77973_b().onUsingTick(itemInUse, this, itemInUseCount);
                if (--itemInUseCount == 0) {
                    if (!field_70170_p.field_72995_K) finishItemUse();
                    func_71034_by();
                }
            } else {
                func_71034_by();
            }
        }
        super.func_70071_h_();
        for (int slot = 0; slot < field_71071_by.field_70462_a.length; slot++) {
            ItemStack stack = field_71071_by.field_70462_a[slot];
            if (stack != null) stack.func_77973_b().func_77663_a(stack, field_70170_p, this, slot, slot == field_71071_by.field_70461_c);
        }
    }

    private void finishItemUse() {
        int size = itemInUse.field_77994_a;
        ItemStack result = itemInUse.func_77973_b().func_77654_b(itemInUse, field_70170_p, this);
        if (result != itemInUse || result.field_77994_a != size) {
            field_71071_by.field_70462_a[field_71071_by.field_70461_c] = result.field_77994_a == 0 ? null : result;
        }
    }

    /** The eye's height above posY; the client's player has posY at its eyes already, as in the game. */
    public float func_70047_e() { return 0.12F; }

    public float getDefaultEyeHeight() { return 0.12F; }

    /** Drops the stack from the player's eyes into the world. */
    public EntityItem func_71019_a(ItemStack stack, boolean randomly) {
        if (stack == null || stack.field_77994_a == 0) return null;
        // Unlike the game, the dropped item gets no throw motion and no pickup delay.
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + 1.32D, field_70161_v, stack);
        field_70170_p.func_72838_d(item);
        return item;
    }

    /** Whether the player may change the block; every player may in the stand-in's game modes. */
    public boolean func_82247_a(int x, int y, int z, int side, ItemStack stack) { return true; }

    public InventoryEnderChest func_71005_bN() { return field_71078_a; }

    /** Forge: the player's spawn in the dimension, and whether it holds without a bed. */
    public void setSpawnChunk(ChunkCoordinates pos, boolean forced, int dimension) {
        if (pos == null) {
            spawnChunks.remove(dimension);
            spawnForced.remove(dimension);
        } else {
            spawnChunks.put(dimension, new ChunkCoordinates(pos.field_71574_a, pos.field_71572_b, pos.field_71573_c));
            spawnForced.put(dimension, forced);
        }
    }

    public void func_71007_a(IInventory inventory) {}

    /**
     * A player made anew at a respawn takes the old one's ender chest, spawns and game mode, and
     * its inventory unless it died; then Forge's Clone event hands on the rest.
     */
    public void func_71049_a(EntityPlayer old, boolean keepEverything) {
        // The game copies the inventory's contents instead of taking the object, and also carries
        // over health, food and experience, or keeps items under keepInventory.
        if (keepEverything) field_71071_by = old.field_71071_by;
        field_71078_a = old.field_71078_a;
        spawnChunks.putAll(old.spawnChunks);
        spawnForced.putAll(old.spawnForced);
        field_71075_bZ.field_75098_d = old.field_71075_bZ.field_75098_d;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(this, old, !keepEverything));
    }

    /** Forge: the player's spawn in the dimension, or null when none is set. */
    public ChunkCoordinates getBedLocation(int dimension) { return spawnChunks.get(dimension); }

    /**
     * FML: opens the mod's screen of the id. On the server the mod's container becomes the open
     * one and the player's client opens the screen over it; on the client the screen opens.
     */
    public void openGui(Object mod, int modGuiId, World world, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.guiHandler(mod);
        if (handler == null) return;
        if (world.field_72995_K) {
            Object screen = handler.getClientGuiElement(modGuiId, this, world, x, y, z);
            if (screen != null) Minecraft.func_71410_x().func_147108_a((GuiScreen) screen);
            return;
        }
        Object container = handler.getServerGuiElement(modGuiId, this, world, x, y, z);
        if (container == null) return;
        field_71070_bA = (Container) container;
        EntityPlayer client = Minecraft.func_71410_x().field_71439_g;
        if (client != null && client != this && client.func_110124_au().equals(func_110124_au())) {
            client.openGui(mod, modGuiId, client.field_70170_p, x, y, z);
        }
    }

    protected void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        // Unlike the game, the selected slot, experience, food and abilities are not saved.
        tag.func_74782_a("Inventory", field_71071_by.func_70442_a(new NBTTagList()));
        tag.func_74782_a("EnderItems", field_71078_a.func_70487_g());
    }

    protected void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        field_71071_by.func_70443_b(tag.func_150295_c("Inventory", 10));
        field_71078_a.func_70486_a(tag.func_150295_c("EnderItems", 10));
    }
}
