package project.studio.manametalmod.event;

import net.minecraft.world.World;
import net.minecraftforge.common.DimensionManager;

/** The rotting of food: its times (foodTimeWorld) are counted in the overworld's total time. */
public class EventFoodRot {

    /** The overworld's total time in ticks; 0 while no world runs in this game. */
    public static long getWorldTime() {
        World overworld = DimensionManager.getWorld(0);
        // Dimension 0 is the overworld, so food in every dimension shares its clock.
        return overworld == null ? 0L : overworld.func_82737_E();
    }
}
