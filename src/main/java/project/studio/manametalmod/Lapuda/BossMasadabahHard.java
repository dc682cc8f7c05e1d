package project.studio.manametalmod.Lapuda;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;

/** The boss whose hazards go for the players in its hall who are not in creative mode. */
public class BossMasadabahHard extends EntityMob {
    public BossMasadabahHard(World world) {
        super(world);
    }

    /**
     * Hands the call straight to MMM.findPlayersNoCreate, so both give the same players for the
     * same range.
     */
    public static List<EntityPlayer> findPlayersNoCreate(Entity entity, double range) {
        return MMM.findPlayersNoCreate(entity, range);
    }
}
