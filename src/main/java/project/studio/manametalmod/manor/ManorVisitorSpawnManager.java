package project.studio.manametalmod.manor;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.WorldServer;

import project.studio.manametalmod.core.Pos;

/**
 * Where visitors of each manor arrive: the visitor spawn block (BlockManorVisitorSpawn) its owner
 * placed, one per owner, saved with the manor data.
 */
public final class ManorVisitorSpawnManager {
    public static final String keyVisitorSpawnList = "keyManorVisitorSpawnList";

    /**
     * Keyed by owner name and held in memory. It reaches the save only through writeToWorldNBT.
     */
    private static final Map<String, Pos> spawns = new HashMap<String, Pos>();

    private ManorVisitorSpawnManager() {
    }

    /** The owner's visitor spawn block is now at the position; an earlier one no longer counts. */
    public static void setSpawn(String owner, Pos pos) {
        // One entry per owner. A newer block replaces the older one, which stays in the world but
        // no longer counts.
        spawns.put(owner, pos);
    }

    public static void removeSpawn(String owner) {
        spawns.remove(owner);
    }

    public static void clear() {
        spawns.clear();
    }

    /** Reads the spawns of the manors registered in ManorCore.map, which is read before. */
    public static void readFromWorldNBT(NBTTagCompound tag) {
        // Only compound entries (type 10) are read. A missing list reads as empty.
        NBTTagList list = tag.func_150295_c(keyVisitorSpawnList, 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound entry = list.func_150305_b(i);
            String owner = entry.func_74779_i("owner");
            // Spawns of owners with no manor are dropped, so ManorCore.map must be read first.
            if (ManorCore.map.containsKey(owner)) {
                // Adds to the spawns already held. clear() empties them before another world is
                // read.
                spawns.put(owner, new Pos(entry.func_74762_e("x"), entry.func_74762_e("y"), entry.func_74762_e("z")));
            }
        }
    }

    public static void writeToWorldNBT(NBTTagCompound tag) {
        NBTTagList list = new NBTTagList();
        for (Map.Entry<String, Pos> spawn : spawns.entrySet()) {
            // Spawns of manors that are gone are left out of the save.
            if (!ManorCore.map.containsKey(spawn.getKey())) {
                continue;
            }
            NBTTagCompound entry = new NBTTagCompound();
            entry.func_74778_a("owner", spawn.getKey());
            entry.func_74768_a("x", spawn.getValue().X);
            entry.func_74768_a("y", spawn.getValue().Y);
            entry.func_74768_a("z", spawn.getValue().Z);
            list.func_74742_a(entry);
        }
        tag.func_74782_a(keyVisitorSpawnList, list);
    }

    /**
     * Where a visitor of the owner's manor stands: on the owner's visitor spawn block, while that
     * block is still there, inside the manor, with two blocks of room above it. Null otherwise.
     */
    public static Pos getSafeSpawn(WorldServer world, String owner, int manorID) {
        Pos spawn = owner == null ? null : spawns.get(owner);
        // The block's centre is what must lie inside the manor.
        if (world == null || spawn == null || !ManorPermission.isPositionInsideManor(spawn.X + 0.5D, spawn.Z + 0.5D, owner, manorID)) {
            return null;
        }
        // The block must still be the spawn block, and the two blocks above must not block
        // movement. Otherwise the visitor would be stuck.
        if (world.func_147439_a(spawn.X, spawn.Y, spawn.Z) != ManorCore.BlockManorVisitorSpawn
                || world.func_147439_a(spawn.X, spawn.Y + 1, spawn.Z).func_149688_o().func_76230_c()
                || world.func_147439_a(spawn.X, spawn.Y + 2, spawn.Z).func_149688_o().func_76230_c()) {
            return null;
        }
        // The visitor stands on top of the block.
        return spawn.add(0, 1, 0);
    }
}
