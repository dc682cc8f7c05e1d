package project.studio.manametalmod.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;

/** The container of the mail screen, open while a player writes a mail. */
public class ContainerMail extends Container {
    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // Never closes on its own, since no block or distance bounds it.
        return true;
    }
}
