package project.studio.manametalmod.event;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.EntityEvent;

import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;

public class EventEntity {
    /** Every player carries the mod's data, saved and loaded with the player. */
    @SubscribeEvent
    public void onEntityConstructing(EntityEvent.EntityConstructing event) {
        if (event.entity instanceof EntityPlayer) {
            event.entity.registerExtendedProperties(ManaMetalModRoot.NAME, new ManaMetalModRoot());
        }
    }
}
