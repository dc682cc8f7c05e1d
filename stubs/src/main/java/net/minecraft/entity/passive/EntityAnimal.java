// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.world.World;

/**
 * Unlike the game's, it has no breeding.
 */
public abstract class EntityAnimal extends EntityAgeable implements IAnimals {
    public EntityAnimal(World world) {
        super(world);
    }
}
