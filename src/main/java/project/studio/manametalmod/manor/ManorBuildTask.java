package project.studio.manametalmod.manor;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.config.M3Config;
import project.studio.manametalmod.core.BlockData;

/**
 * Builds a new manor's island in the manor world over server ticks (EventTickServer): first the
 * ground, column by column, grass over three dirt over stone that reaches deepest at the centre;
 * then, while the player may already enter (waitPlayerEnter), the plants and trees on it.
 */
public class ManorBuildTask {
    /** Each manor has a 1024-block square of the manor world, a hundred to a row. */
    private static final int MANOR_SPACING = 1024;
    private static final int MANORS_PER_ROW = 100;
    /**
     * Ground and decoration each do at most this many columns per tick, spreading a large island
     * over many ticks.
     */
    private static final int COLUMNS_PER_TICK = 256;
    /** One column in this many gets a tree; the centre and the rim get none. */
    private static final int TREE_CHANCE = 90;
    /**
     * A column with no tree gets a plant one time in three, and only where the spot above the
     * grass is air.
     */
    private static final int PLANT_CHANCE = 3;

    public final String playerName;
    public final String ownerKey;
    public final int manorID;
    public final ManorIslandsType type;
    public BlockData grass;
    public BlockData dirt;
    public BlockData stone;
    public int tree_type;
    public ManorCore.ManorPlantType plant_type;
    /** The height of the island's grass. */
    public int height;
    /** The ground stands: the player may enter while the plants and trees are set. */
    public boolean waitPlayerEnter;

    /**
     * Set by init; update must only run after init returned true.
     */
    private WorldServer world;
    private Random random;
    private int centerX;
    private int centerZ;
    /** x, z and ground depth of each column, the centre first. */
    private final List<int[]> columns = new ArrayList<int[]>();
    private int next;

    /**
     * grass, dirt, stone, tree_type, plant_type and height are left to the caller, and height must
     * be set before init, which uses it.
     */
    public ManorBuildTask(EntityPlayerMP player, int manorID, ManorIslandsType type, String ownerKey) {
        this.playerName = player.func_70005_c_();
        this.manorID = manorID;
        this.type = type;
        this.ownerKey = ownerKey;
    }

    public static class HomePos {
        public final int blockX;
        public final int blockZ;

        public HomePos(int blockX, int blockZ) {
            this.blockX = blockX;
            this.blockZ = blockZ;
        }
    }

    /** The corner of the manor's square; its centre is 128 blocks in on both axes. */
    public static HomePos getHomePos(int manorID) {
        // Ids run a row at a time: manor 205 has its corner at x 5 * 1024 = 5120, z 2 * 1024 =
        // 2048.
        return new HomePos(manorID % MANORS_PER_ROW * MANOR_SPACING, manorID / MANORS_PER_ROW * MANOR_SPACING);
    }

    /** Lays out the island's columns; false when the manor world cannot be had. */
    public boolean init() {
        world = MinecraftServer.func_71276_C().func_71218_a(M3Config.WorldManorID);
        if (world == null) {
            return false;
        }
        // Seeded by the manor ID, so a manor's depths and rolls repeat for the same ID.
        random = new Random(manorID);
        HomePos home = getHomePos(manorID);
        centerX = home.blockX + 128;
        centerZ = home.blockZ + 128;
        int radius = type.radius;
        // Square rings of growing size keep the centre first and build outward; the distance test
        // trims each ring to a disc.
        for (int ring = 0; ring <= radius; ring++) {
            for (int dx = -ring; dx <= ring; dx++) {
                for (int dz = -ring; dz <= ring; dz++) {
                    double distance = Math.sqrt(dx * dx + dz * dz);
                    if (Math.max(Math.abs(dx), Math.abs(dz)) == ring && distance <= radius) {
                        // Depth grows 0.6 per block inward, plus 0 or 1: radius 20 gives 16 or 17
                        // at the centre and 4 or 5 at the rim.
                        int depth = 4 + (int) ((radius - distance) * 0.6D) + random.nextInt(2);
                        // Capped at height, so the lowest block set is at y = 1.
                        columns.add(new int[] {centerX + dx, centerZ + dz, Math.min(depth, height)});
                    }
                }
            }
        }
        return true;
    }

    /** One tick of building; true once the island is finished. */
    public boolean update() {
        if (!waitPlayerEnter) {
            for (int i = 0; i < COLUMNS_PER_TICK && next < columns.size(); i++, next++) {
                buildGround(columns.get(next));
            }
            if (next >= columns.size()) {
                // next goes back to 0 so the same columns are walked again for decoration.
                waitPlayerEnter = true;
                next = 0;
            }
            return false;
        }
        for (int i = 0; i < COLUMNS_PER_TICK && next < columns.size(); i++, next++) {
            decorate(columns.get(next));
        }
        if (next < columns.size()) {
            return false;
        }
        // Looked up by name: a player who has left gets no message, but the task still finishes.
        EntityPlayerMP player = MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(playerName);
        if (player != null) {
            MMM.addMessage(player, "MMM.info.Manor.IslandFinished");
        }
        return true;
    }

    private void buildGround(int[] column) {
        int x = column[0], z = column[1];
        for (int depth = 0; depth < column[2]; depth++) {
            // Counting down from height: depth 0 grass, 1 to 3 dirt, deeper stone.
            BlockData layer = depth == 0 ? grass : depth <= 3 ? dirt : stone;
            // Flag 2 sends the change to clients without notifying neighbouring blocks.
            world.func_147465_d(x, height - depth, z, layer.block, layer.blockMetadata, 2);
        }
    }

    private void decorate(int[] column) {
        int x = column[0], z = column[1], y = height + 1;
        double distance = Math.sqrt((x - centerX) * (x - centerX) + (z - centerZ) * (z - centerZ));
        // Trees stand more than 6 blocks from the centre and less than radius - 4 from it; a
        // column whose tree roll fails still rolls for a plant.
        if (distance > 6 && distance < type.radius - 4 && random.nextInt(TREE_CHANCE) == 0) {
            growTree(ManorCore.list_tree.get(tree_type), x, y, z);
        } else if (random.nextInt(PLANT_CHANCE) == 0 && world.func_147437_c(x, y, z)) {
            BlockData plant = ManorCore.getPlant(plant_type, random);
            world.func_147465_d(x, y, z, plant.block, plant.blockMetadata, 2);
        }
    }

    /** Grows the tree with its foot at x, y, z, by its kind. */
    private void growTree(ManorTreeItem tree, int x, int y, int z) {
        int top;
        switch (tree.type) {
            case Pine:
                // Seven leaf layers from top + 1 down, of radius 0, 1, 1, 2, 2, 3, 3: a point
                // widening downward.
                top = y + 8 + random.nextInt(3);
                for (int layer = 0; layer < 7; layer++) {
                    leavesDisc(tree, x, z, top + 1 - layer, (layer + 1) / 2);
                }
                // Logs are set without an air check, so the trunk replaces the leaves in its own
                // column.
                trunk(tree, x, y, z, top);
                break;
            case Jungle:
                top = y + 10 + random.nextInt(4);
                leavesBall(tree, x, top, z, 3);
                trunk(tree, x, y, z, top);
                break;
            case Acacia:
                // The lean is one of four ways: 0 toward +x, 1 toward -x, 2 toward +z, 3 toward
                // -z.
                int lean = random.nextInt(4);
                int leanX = lean == 0 ? 1 : lean == 1 ? -1 : 0;
                int leanZ = lean == 2 ? 1 : lean == 3 ? -1 : 0;
                // Straight to y + 3, one log at y + 4 a block over, then two logs at y + 5 and y +
                // 6 two blocks over, under the canopy.
                trunk(tree, x, y, z, y + 3);
                int bentX = x + leanX * 2, bentZ = z + leanZ * 2;
                log(tree, x + leanX, y + 4, z + leanZ);
                trunk(tree, bentX, y + 5, bentZ, y + 6);
                leavesDisc(tree, bentX, bentZ, y + 7, 3);
                leavesDisc(tree, bentX, bentZ, y + 8, 1);
                break;
            case DarkOak:
                top = y + 6;
                leavesBall(tree, x, top, z, 4);
                // A 2 by 2 trunk toward +x and +z, so the canopy is centred on its corner at x, z.
                for (int dx = 0; dx <= 1; dx++) {
                    for (int dz = 0; dz <= 1; dz++) {
                        trunk(tree, x + dx, y, z + dz, top);
                    }
                }
                break;
            default:
                // Top at y + 5 or y + 6, with a ball of leaves of radius 2 or 3 around it.
                top = y + 5 + random.nextInt(2);
                leavesBall(tree, x, top, z, 2 + random.nextInt(2));
                trunk(tree, x, y, z, top);
        }
    }

    private void trunk(ManorTreeItem tree, int x, int fromY, int z, int toY) {
        for (int y = fromY; y <= toY; y++) {
            log(tree, x, y, z);
        }
    }

    private void log(ManorTreeItem tree, int x, int y, int z) {
        world.func_147465_d(x, y, z, tree.log, tree.logMeta, 2);
    }

    private void leavesBall(ManorTreeItem tree, int x, int y, int z, int radius) {
        for (int dy = -radius; dy <= radius; dy++) {
            // Each layer's radius follows a sphere: radius 3 gives 0, 2, 3, 3, 3, 2, 0 from bottom
            // to top.
            leavesDisc(tree, x, z, y + dy, (int) Math.round(Math.sqrt(radius * radius - dy * dy)));
        }
    }

    /** Leaves in the air of a round layer of the radius. */
    private void leavesDisc(ManorTreeItem tree, int x, int z, int y, int radius) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // The + 1 rounds the disc out: radius 1 fills the whole 3 by 3 square, since a
                // corner's 1 + 1 = 2 fits.
                if (dx * dx + dz * dz <= radius * radius + 1 && world.func_147437_c(x + dx, y, z + dz)) {
                    world.func_147465_d(x + dx, y, z + dz, tree.leaves, tree.leavesMeta, 2);
                }
            }
        }
    }
}
