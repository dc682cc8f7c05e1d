package project.studio.manametalmod.airship;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.World;

/**
 * The light a ship's own blocks give, by local place: it spreads as the game spreads block light,
 * one level less each step, and opaque blocks stop it.
 */
@SideOnly(Side.CLIENT)
public final class AirshipLocalLight {
    /**
     * Only the six face neighbours are used, no diagonals, as block light spreads in the game.
     */
    private static final int[][] STEPS = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};

    private final Map<Long, Integer> light = new HashMap<Long, Integer>();

    /** The world holds the structure at AirshipRenderWorld's origin; blocks are asked there for their light. */
    public AirshipLocalLight(World world, AirshipStructure structure) {
        ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
        for (AirshipBlockData data : structure.getBlocks()) {
            int level = data.getBlock().getLightValue(world, AirshipRenderWorld.ORIGIN_X + data.getLocalX(),
                    AirshipRenderWorld.ORIGIN_Y + data.getLocalY(), AirshipRenderWorld.ORIGIN_Z + data.getLocalZ());
            // Only blocks that give light start a spread; a level of 0 is never above the 0 an
            // empty place reads.
            if (level > get(data.getLocalX(), data.getLocalY(), data.getLocalZ())) {
                light.put(AirshipStructure.key(data.getLocalX(), data.getLocalY(), data.getLocalZ()), Integer.valueOf(level));
                queue.add(new int[] {data.getLocalX(), data.getLocalY(), data.getLocalZ()});
            }
        }
        while (!queue.isEmpty()) {
            int[] cell = queue.poll();
            // Each step is one level less: a source of 15 gives 14 next door and 1 fourteen steps
            // away, and a place at 1 passes nothing on.
            int next = get(cell[0], cell[1], cell[2]) - 1;
            if (next <= 0) {
                continue;
            }
            for (int[] step : STEPS) {
                int x = cell[0] + step[0];
                int y = cell[1] + step[1];
                int z = cell[2] + step[2];
                AirshipBlockData there = structure.getBlockData(x, y, z);
                // Empty places outside the ship's blocks are lit too. A place already at this
                // level or higher is not queued again, which is what ends the loop.
                if ((there != null && there.getBlock().func_149662_c()) || get(x, y, z) >= next) {
                    continue;
                }
                light.put(AirshipStructure.key(x, y, z), Integer.valueOf(next));
                queue.add(new int[] {x, y, z});
            }
        }
    }

    /** The ship's own light at the local place, 0 to 15. */
    public int get(int x, int y, int z) {
        // Places the light never reached read 0.
        Integer level = light.get(AirshipStructure.key(x, y, z));
        return level != null ? level.intValue() : 0;
    }
}
