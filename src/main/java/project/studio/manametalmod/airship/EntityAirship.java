package project.studio.manametalmod.airship;

import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

/**
 * A ship: its blocks, held in a collision world (their boxes, and on the server their running tile
 * entities) and on the client in a render world. The entity's position is the corner of the ship's
 * local block 0, 0, 0.
 */
public class EntityAirship extends Entity implements IEntityAdditionalSpawnData {
    /**
     * Null for an entity read without a Structure tag. Ticking, collision and rendering then do
     * nothing.
     */
    private AirshipStructure structure;
    private AirshipCollisionWorld collisionWorld;
    private AirshipRenderWorld renderWorld;

    /**
     * Used when the entity is loaded or spawned on a client. The blocks then come from the save or
     * from the spawn data.
     */
    public EntityAirship(World world) {
        super(world);
        // The entity's box is only at the ship's corner, so the ship is drawn even when that corner is out of view.
        this.field_70158_ak = true;
    }

    /**
     * X, y and z are the ship's corner, not its centre.
     */
    public EntityAirship(World world, AirshipStructure structure, double x, double y, double z) {
        this(world);
        func_70107_b(x, y, z);
        setStructure(structure);
    }

    /**
     * No watched data: the blocks reach clients only through the spawn data.
     */
    @Override
    protected void func_70088_a() {
    }

    /**
     * The render world is dropped, so the next client request rebuilds it from the new blocks.
     */
    private void setStructure(AirshipStructure structure) {
        this.structure = structure;
        this.collisionWorld = new AirshipCollisionWorld(field_70170_p, structure);
        this.renderWorld = null;
    }

    public AirshipStructure getStructure() {
        return structure;
    }

    AirshipCollisionWorld getCollisionWorld() {
        return collisionWorld;
    }

    /** The client's view of the ship's blocks, made when it is first asked for. */
    @SideOnly(Side.CLIENT)
    public AirshipRenderWorld getRenderWorld() {
        if (renderWorld == null && structure != null) {
            renderWorld = new AirshipRenderWorld(field_70170_p, structure);
        }
        return renderWorld;
    }

    /**
     * The server runs the ship's tile entities, whose data AirshipPersistenceData writes back at the
     * end of the tick; the client moves its view to the ship and runs its copies for display.
     */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (structure == null) {
            return;
        }
        // On the client the view follows the entity's current position every tick before its tile
        // entities run.
        if (field_70170_p.field_72995_K) {
            AirshipRenderWorld view = getRenderWorld();
            view.updateAnchor(field_70165_t, field_70163_u, field_70161_v);
            view.tickActiveTileEntities();
        } else if (collisionWorld.tickActiveTileEntities()) {
            AirshipPersistenceData.INSTANCE.markChanged(this);
        }
    }

    /** The boxes of the ship's blocks, in the world, that meet the box. */
    public List<AxisAlignedBB> getCollisionBoxes(AxisAlignedBB box) {
        List<AxisAlignedBB> found = new ArrayList<AxisAlignedBB>();
        if (structure == null) {
            return found;
        }
        for (AirshipBlockData data : structure.getBlocks()) {
            for (AxisAlignedBB local : collisionWorld.getLocalCollisionBoxes(data)) {
                // Each local box is shifted by the entity's position.
                AxisAlignedBB placed = AxisAlignedBB.func_72330_a(local.field_72340_a + field_70165_t, local.field_72338_b + field_70163_u,
                        local.field_72339_c + field_70161_v, local.field_72336_d + field_70165_t, local.field_72337_e + field_70163_u,
                        local.field_72334_f + field_70161_v);
                // Only boxes that meet the given box are returned.
                if (box.func_72326_a(placed)) {
                    found.add(placed);
                }
            }
        }
        return found;
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        // A tag without a Structure compound leaves the current blocks as they are.
        if (tag.func_150297_b("Structure", 10)) {
            setStructure(AirshipStructure.readFromNBT(tag.func_74775_l("Structure")));
        }
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        if (structure != null) {
            tag.func_74782_a("Structure", structure.writeToNBT());
        }
    }

    /** The client's copy of the ship gets the blocks with its spawn. */
    @Override
    public void writeSpawnData(ByteBuf buffer) {
        NBTTagCompound tag = new NBTTagCompound();
        // The client gets the same tag the save holds, so both sides build the ship from identical
        // data.
        func_70014_b(tag);
        try {
            CompressedStreamTools.func_74800_a(tag, new ByteBufOutputStream(buffer));
        } catch (IOException e) {
            // Unchecked, since the interface cannot throw IOException.
            throw new IllegalStateException("Cannot write the airship's blocks", e);
        }
    }

    @Override
    public void readSpawnData(ByteBuf additionalData) {
        try {
            func_70037_a(CompressedStreamTools.func_74794_a(new ByteBufInputStream(additionalData)));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the airship's blocks", e);
        }
    }
}
