package project.studio.manametalmod.spell;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * A flat picture of a skill (a pillar of light, a flash) standing in the world for its life in
 * ticks; the type picks the picture, the size and sizeY its width and height.
 */
public class EntitySkill2DObjFX extends Entity {
    public int type;
    public int life;
    public int frames;
    public float size = 1.0F;
    public float sizeY = 1.0F;

    /**
     * With this constructor type, life and frames stay 0, so the entity is removed on its first
     * tick.
     */
    public EntitySkill2DObjFX(World world) {
        super(world);
    }

    public EntitySkill2DObjFX(World world, int type, int life, int frames) {
        super(world);
        this.type = type;
        this.life = life;
        this.frames = frames;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // Life 20 removes it on its twentieth tick, one second in.
        if (field_70173_aa >= life) func_70106_y();
    }

    @Override
    protected void func_70088_a() {}

    @Override
    protected void func_70037_a(NBTTagCompound nbt) {}

    /**
     * Nothing is saved, so a reloaded one comes back with life 0 and goes at once.
     */
    @Override
    protected void func_70014_b(NBTTagCompound nbt) {}
}
