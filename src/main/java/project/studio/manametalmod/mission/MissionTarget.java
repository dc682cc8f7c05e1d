package project.studio.manametalmod.mission;

import net.minecraft.entity.player.EntityPlayer;

/** A goal of a mission. */
public interface MissionTarget {
    /** Whether the player has reached this goal. */
    boolean isCompleted(EntityPlayer player);
}
