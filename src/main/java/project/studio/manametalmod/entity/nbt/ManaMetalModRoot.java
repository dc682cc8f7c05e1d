/*
 * Per-entity extended data: inventories, player stats, effects and damage over time. Forge calls
 * init to bind the entity, then load and save to move everything through one ManaMetalMod compound
 * inside Muya. onUpdate is driven each tick: career cooldowns run every tick, while effects and
 * damage over time step once a second.
 */
package project.studio.manametalmod.entity.nbt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;

import project.studio.manametalmod.battle.AttackType;
import project.studio.manametalmod.core.NBTHelp;
import project.studio.manametalmod.food_collection.FoodCollectionCore;
import project.studio.manametalmod.network.MessageManorPlayerData;
import project.studio.manametalmod.network.PacketHandlerMana;
import project.studio.manametalmod.potion.PotionEffectM3;
import project.studio.manametalmod.potion.PotionM3;

/**
 * A living entity's mod data: its level and the mod's effects on it, and for a player also the
 * career, mana and specializations. Saved with a player under Muya / ManaMetalMod: the warehouse
 * (ManaWarehouse) and the accessories (ManaItem), each as an Items list with Slot bytes, and a
 * compound each for the career, defence, mana, specializations, avoid, crit and money, and the
 * collected foods (FoodCollection, a list of names).
 */
public class ManaMetalModRoot implements IExtendedEntityProperties {
    public static final String NAME = "ManaMetalMod";

    /**
     * 45 slots; on load, a saved stack whose Slot is 45 or more is dropped.
     */
    public final InventoryBasic warehouse = new InventoryBasic("ManaWarehouse", false, 45);
    /**
     * 56 slots, with the same rule on load as the warehouse.
     */
    public final InventoryBasic item = new InventoryBasic("ManaItem", false, 56);
    public final NbtCareer carrer = new NbtCareer(this);
    public final NbtMana mana = new NbtMana(this);
    public final NbtSpecialization specialization = new NbtSpecialization();
    public final NbtDefe defe = new NbtDefe();
    public final NbtAvoid avoid = new NbtAvoid();
    public final NbtCrit crit = new NbtCrit();
    public final NbtMoney money = new NbtMoney();
    public final ManaEntityData ManaEntityData = new ManaEntityData(this);
    /**
     * At most one effect per potion; each effect's TIME counts seconds, not ticks.
     */
    public final Map<PotionM3, PotionEffectM3> potions = new HashMap<PotionM3, PotionEffectM3>();
    public final List<AttackType.DamageOverTime> dots = new ArrayList<AttackType.DamageOverTime>();
    public final FoodCollectionCore foodCollection = new FoodCollectionCore();
    /**
     * Null until init runs; onUpdate and sendManorData act on it.
     */
    Entity entity;

    @Override
    public void saveNBTData(NBTTagCompound compound) {
        // The existing Muya compound is reused, so other entries under Muya survive while only
        // ManaMetalMod is replaced.
        NBTTagCompound muya = compound.func_74775_l("Muya");
        NBTTagCompound data = new NBTTagCompound();
        data.func_74782_a("ManaWarehouse", saveInventory(warehouse));
        data.func_74782_a("ManaItem", saveInventory(item));
        NBTTagCompound section = new NBTTagCompound();
        carrer.saveToNBT(section);
        data.func_74782_a("ManaCareer", section);
        section = new NBTTagCompound();
        defe.saveToNBT(section);
        data.func_74782_a("ManaDefe", section);
        section = new NBTTagCompound();
        mana.saveToNBT(section);
        data.func_74782_a("ManaPower", section);
        section = new NBTTagCompound();
        specialization.saveToNBT(section);
        data.func_74782_a("ManaSpecialization", section);
        section = new NBTTagCompound();
        avoid.saveToNBT(section);
        data.func_74782_a("ManaAvoid", section);
        section = new NBTTagCompound();
        crit.saveToNBT(section);
        data.func_74782_a("ManaCrit", section);
        section = new NBTTagCompound();
        money.saveToNBT(section);
        data.func_74782_a("ManaMoney", section);
        // The collected foods are written as a list of strings, in the collection's order.
        NBTTagList foods = new NBTTagList();
        for (String food : foodCollection.data) foods.func_74742_a(new NBTTagString(food));
        data.func_74782_a("FoodCollection", foods);
        muya.func_74782_a(NAME, data);
        // Putting Muya back is needed when it was missing and a new empty compound was returned
        // above.
        compound.func_74782_a("Muya", muya);
    }

    @Override
    public void loadNBTData(NBTTagCompound compound) {
        // Missing compounds read as empty ones, so a player with no saved data loads each part
        // from an empty compound.
        NBTTagCompound data = compound.func_74775_l("Muya").func_74775_l(NAME);
        // An empty Items list leaves the inventory as it is instead of clearing it.
        NBTHelp.readItems(warehouse, data.func_74775_l("ManaWarehouse"));
        NBTHelp.readItems(item, data.func_74775_l("ManaItem"));
        carrer.readFromNBT(data.func_74775_l("ManaCareer"));
        defe.readFromNBT(data.func_74775_l("ManaDefe"));
        mana.readFromNBT(data.func_74775_l("ManaPower"));
        specialization.readFromNBT(data.func_74775_l("ManaSpecialization"));
        avoid.readFromNBT(data.func_74775_l("ManaAvoid"));
        crit.readFromNBT(data.func_74775_l("ManaCrit"));
        money.readFromNBT(data.func_74775_l("ManaMoney"));
        // Type 8 asks for string tags; a list saved with another type reads as empty.
        NBTTagList foods = data.func_150295_c("FoodCollection", 8);
        // Cleared first, so loading twice does not add each food twice.
        foodCollection.data.clear();
        for (int i = 0; i < foods.func_74745_c(); i++) foodCollection.data.add(foods.func_150307_f(i));
    }

    @Override
    public void init(Entity entity, World world) {
        this.entity = entity;
        // Only a player gets a reform owner; for other entities it stays null.
        if (entity instanceof EntityPlayer) carrer.HRM.player = (EntityPlayer) entity;
    }

    /** Sends a server player's manor data (career and mana parts) to the player's client. */
    void sendManorData() {
        if (entity instanceof EntityPlayerMP) {
            PacketHandlerMana.INSTANCE.sendTo(new MessageManorPlayerData(this), (EntityPlayerMP) entity);
        }
    }

    /**
     * One tick of the entity's life: cooldowns run down, and each second the effects' time and the
     * damage over time strikes.
     */
    public void onUpdate(int ticksExisted) {
        carrer.onUpdate();
        // Effects and damage over time step once every 20 ticks: at tick 40 they run, at tick 41
        // the method returns here.
        if (ticksExisted % 20 != 0) return;
        for (Iterator<PotionEffectM3> effects = potions.values().iterator(); effects.hasNext();) {
            // An effect with TIME 1 is removed on the next full second.
            if (--effects.next().TIME <= 0) effects.remove();
        }
        // This loops over a copy, so removing finished entries from dots cannot break the loop.
        // Each strike lands before its time counts down, so an entry with time 3 strikes three
        // times, then goes.
        for (AttackType.DamageOverTime dot : new ArrayList<AttackType.DamageOverTime>(dots)) {
            entity.func_70097_a(dot.source, dot.damage);
            if (--dot.time <= 0) dots.remove(dot);
        }
    }

    /**
     * Each inventory becomes its own compound holding an Items list, which is the shape readItems
     * expects on load.
     */
    private static NBTTagCompound saveInventory(InventoryBasic inventory) {
        NBTTagCompound compound = new NBTTagCompound();
        NBTHelp.writeItems(inventory, compound);
        return compound;
    }
}
