package project.studio.manametalmod.api.addon;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Adapter to the FTB Utilities claims mod, reached only when MMM.isFTBU says that mod is loaded.
 * FTB Utilities is not part of this build, so no claim can be looked up and none refuses.
 */
public class FTBCore {

    /**
     * Always true, so this can never be what refuses a break.
     */
    public static boolean canbreakBlock(int x, int y, int z, EntityPlayer player) {
        return true;
    }
}
