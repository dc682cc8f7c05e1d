package project.studio.manametalmod.npc;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

/** A non-player character; no behaviour of its own is in the code base. */
public class EntityNpc extends EntityLiving {

    /**
     * The world-only constructor is the one the game uses to rebuild the entity when it loads.
     */
    public EntityNpc(World world) {
        super(world);
    }
}
