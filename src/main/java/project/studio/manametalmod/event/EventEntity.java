package project.studio.manametalmod.event;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;

public class EventEntity {
    /** Every living entity carries the mod's data, saved and loaded with it. */
    @SubscribeEvent
    public void onEntityConstructing(EntityEvent.EntityConstructing event) {
        // Only living entities get the data, so the handlers below test for a null root.
        if (event.entity instanceof EntityLivingBase) {
            event.entity.registerExtendedProperties(ManaMetalModRoot.NAME, new ManaMetalModRoot());
        }
    }

    /** The durability a player's reforms lose with each death. */
    public static final int REFORM_DEATH_WEAR = 100;

    /** A player who dies wears the human and demon reforms. */
    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        ManaMetalModRoot root = MMM.getEntityNBT(event.entity);
        // The wear is taken on the server alone, not again on the client's copy.
        if (root != null && event.entity instanceof EntityPlayer && !event.entity.field_70170_p.field_72995_K) root.carrer.HRM.dyingdead(REFORM_DEATH_WEAR);
    }

    /** The player made anew at a respawn takes on the old one's mod data. */
    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        // The whole data passes through a fresh compound, from the old player to the new. The
        // handler does not tell a death from any other clone.
        NBTTagCompound saved = new NBTTagCompound();
        MMM.getEntityNBT(event.original).saveNBTData(saved);
        MMM.getEntityNBT(event.entityPlayer).loadNBTData(saved);
    }

    /** The server runs the mod data's time with the entity's. */
    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        ManaMetalModRoot root = MMM.getEntityNBT(event.entity);
        // The entity's tick count goes in, so the data's timers follow that entity's age.
        if (root != null && !event.entity.field_70170_p.field_72995_K) root.onUpdate(event.entity.field_70173_aa);
    }
}
