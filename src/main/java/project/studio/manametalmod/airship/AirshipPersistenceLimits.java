package project.studio.manametalmod.airship;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

/** The limits on what a ship carries into its saved data. */
public final class AirshipPersistenceLimits {
    /**
     * The most bytes one block's tile data may take, written as the game writes NBT, so that a
     * ship of many such blocks still fits in its entity's save.
     */
    public static final int MAX_TILE_DATA_BYTES = 64 * 1024;

    private AirshipPersistenceLimits() {
    }

    /**
     * Measured as written uncompressed to a DataOutput. A tag that cannot be written counts as
     * over the limit, so its block stays in the world.
     */
    public static boolean isTileDataAllowed(NBTTagCompound tag) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            CompressedStreamTools.func_74800_a(tag, new DataOutputStream(bytes));
        } catch (IOException e) {
            return false;
        }
        // Exactly 65536 bytes is still allowed.
        return bytes.size() <= MAX_TILE_DATA_BYTES;
    }
}
