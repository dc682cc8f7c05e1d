package project.studio.manametalmod.mob;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/** An arrow of the mod's bows: in the ground once it has landed, shot by its shooter. */
public abstract class EntityArrowBase extends Entity {
    /**
     * True once the arrow has landed in the ground.
     */
    public boolean field_70254_i;
    protected Entity shootingEntity;

    public EntityArrowBase(World world) {
        super(world);
    }

    public Entity getShootingEntity() {
        return shootingEntity;
    }
}
