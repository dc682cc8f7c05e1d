// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryEnderChest;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase implements ICommandSender {
    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    private InventoryEnderChest field_71078_a = new InventoryEnderChest();
    public Container field_71070_bA;
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    private final GameProfile field_146106_i;

    public EntityPlayer(World world, GameProfile profile) {
        super(world);
        this.field_146106_i = profile;
        this.field_96093_i = profile.getId();
    }

    protected void func_70088_a() {}

    public GameProfile func_146103_bH() { return field_146106_i; }

    public String func_70005_c_() { return field_146106_i.getName(); }

    public InventoryEnderChest func_71005_bN() { return field_71078_a; }

    public void func_71007_a(IInventory inventory) {}

    protected void func_70014_b(NBTTagCompound tag) {
        tag.func_74782_a("Inventory", field_71071_by.func_70442_a(new NBTTagList()));
        tag.func_74782_a("EnderItems", field_71078_a.func_70487_g());
    }

    protected void func_70037_a(NBTTagCompound tag) {
        field_71071_by.func_70443_b(tag.func_150295_c("Inventory", 10));
        field_71078_a.func_70486_a(tag.func_150295_c("EnderItems", 10));
    }
}
