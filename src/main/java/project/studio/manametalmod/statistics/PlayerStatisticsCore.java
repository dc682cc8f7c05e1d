package project.studio.manametalmod.statistics;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

import project.studio.manametalmod.api.StrengtheningStoneSourceType;

/** What a player did, counted in the player's own data (M3Statistics). */
public class PlayerStatisticsCore {
    /** Counts the strengthening stones the player spent, by what they were spent on. */
    public static void addStoneStatistics(EntityPlayer player, int count, StrengtheningStoneSourceType type) {
        NBTTagCompound data = player.getEntityData();
        NBTTagCompound statistics = data.func_74775_l("M3Statistics");
        String key = "Stone" + type.name();
        // The key is "Stone" plus the enum name. A missing key reads 0, and a negative count
        // lowers the total.
        statistics.func_74768_a(key, statistics.func_74762_e(key) + count);
        data.func_74782_a("M3Statistics", statistics);
    }
}
