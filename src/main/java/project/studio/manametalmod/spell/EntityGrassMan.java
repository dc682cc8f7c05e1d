package project.studio.manametalmod.spell;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

/** The grass man a spell calls up; the player's defensive towers leave it alone. */
public class EntityGrassMan extends EntityLiving {
    /**
     * The World-only constructor lets the game create the entity from its id.
     */
    public EntityGrassMan(World world) {
        super(world);
    }
}
