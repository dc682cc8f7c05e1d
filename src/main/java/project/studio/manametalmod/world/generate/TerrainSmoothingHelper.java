/*
 * Levels a rectangular footprint to a single surface height and reshapes a border ring around it
 * so the ground slopes from that height back toward the existing terrain, with noise to roughen
 * the slope. Each public entry point works in the same order. It validates its arguments into a
 * Bounds, then records each column's terrain and water surface in a HeightSnapshot, clearing
 * non-terrain blocks above the surface when asked. It then picks a target height, either a robust
 * average or one the caller gives, and passes everything to apply. apply rebuilds every column
 * within reach, refills water on the slope, grows grass on the slope and finally clears the
 * footprint above the target. Snapshot arrays cover the whole outer rectangle in the layout given
 * by HeightSnapshot.index and are only read after capture. findRobustAverageHeight runs only the
 * sampling step, with clearing switched off.
 */
package project.studio.manametalmod.world.generate;

import java.util.Arrays;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.gen.feature.WorldGenerator;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * Flattens a footprint and blends its edge into the surrounding terrain with a noisy slope.
 * The area is cleared above the shaped terrain.
 */
public final class TerrainSmoothingHelper {

    /**
     * Block update flag that sends the change to clients.
     */
    private static final int UPDATE_CLIENT = 2;

    /**
     * Lowest Y any surface, fill or filler block may take, so the loops here never write at Y 0.
     */
    private static final int MIN_SURFACE_Y = 1;
    /**
     * Caps the number of columns in the outer rectangle, footprint plus border, so the per-column
     * snapshot arrays stay bounded; 4,194,304 is 2048 by 2048.
     */
    private static final int MAX_COLUMN_COUNT = 4_194_304;

    /**
     * Number of filler blocks placed directly below the top block of each reshaped column.
     */
    private static final int FILLER_DEPTH = 3;

    /**
     * Default for slopeIrregularity; createBounds accepts only 0 to 0.45.
     */
    public static final float DEFAULT_SLOPE_IRREGULARITY = 0.22F;
    /**
     * Default for heightVariation in blocks; createBounds accepts only 0 to 4.
     */
    public static final float DEFAULT_HEIGHT_VARIATION = 1.25F;

    private TerrainSmoothingHelper() {
    }

    /**
     * Uses the default slope irregularity and height variation and levels to the robust average of
     * the sampled heights.
     */
    public static Result smoothToAverage(final World world, final Random random, final int minX, final int minZ,
            final int length, final int width, final int smoothDistance, final int clearHeight) {
        return smoothToAverage(
                world,
                random,
                minX,
                minZ,
                length,
                width,
                smoothDistance,
                clearHeight,
                DEFAULT_SLOPE_IRREGULARITY,
                DEFAULT_HEIGHT_VARIATION);
    }

    /**
     * The snapshot is taken with clearing on, so blocks above each sampled surface are removed
     * before the target is chosen. The target comes from every column of the outer rectangle,
     * border included, not just the footprint.
     */
    public static Result smoothToAverage(final World world, final Random random, final int minX, final int minZ,
            final int length, final int width, final int smoothDistance, final int clearHeight,
            final float slopeIrregularity, final float heightVariation) {
        final Bounds bounds = createBounds(
                world,
                minX,
                minZ,
                length,
                width,
                smoothDistance,
                clearHeight,
                slopeIrregularity,
                heightVariation);

        final HeightSnapshot snapshot = captureHeights(world, bounds, true);
        // Cleared columns keep the surface found before clearing, so the average is unaffected by
        // the removed blocks.
        final int targetSurfaceY = getRobustAverageHeight(snapshot.surfaceHeights);

        return apply(world, random, bounds, snapshot, targetSurfaceY);
    }

    /**
     * Uses the default slope irregularity and height variation and levels to the caller's height.
     */
    public static Result smoothToHeight(final World world, final Random random, final int minX, final int minZ,
            final int length, final int width, final int targetSurfaceY, final int smoothDistance,
            final int clearHeight) {
        return smoothToHeight(
                world,
                random,
                minX,
                minZ,
                length,
                width,
                targetSurfaceY,
                smoothDistance,
                clearHeight,
                DEFAULT_SLOPE_IRREGULARITY,
                DEFAULT_HEIGHT_VARIATION);
    }

    /**
     * The target height and the client-side check are only validated in apply, after
     * captureHeights has already cleared blocks. An out-of-range target therefore throws after
     * those edits have been made.
     */
    public static Result smoothToHeight(final World world, final Random random, final int minX, final int minZ,
            final int length, final int width, final int targetSurfaceY, final int smoothDistance,
            final int clearHeight, final float slopeIrregularity, final float heightVariation) {
        final Bounds bounds = createBounds(
                world,
                minX,
                minZ,
                length,
                width,
                smoothDistance,
                clearHeight,
                slopeIrregularity,
                heightVariation);

        final HeightSnapshot snapshot = captureHeights(world, bounds, true);
        return apply(world, random, bounds, snapshot, targetSurfaceY);
    }

    /**
     * Samples the footprint and its smoothing border without changing any blocks.
     */
    public static int findRobustAverageHeight(final World world, final int minX, final int minZ,
            final int length, final int width, final int smoothDistance) {
        // A clearHeight of 1 only passes validation here; the height is never used because nothing
        // is cleared or shaped.
        final Bounds bounds = createBounds(
                world,
                minX,
                minZ,
                length,
                width,
                smoothDistance,
                1,
                DEFAULT_SLOPE_IRREGULARITY,
                DEFAULT_HEIGHT_VARIATION);

        // Passing false leaves the world unchanged, so this only reads heights.
        final HeightSnapshot snapshot = captureHeights(world, bounds, false);
        return getRobustAverageHeight(snapshot.surfaceHeights);
    }

    /**
     * Shapes every column of the outer rectangle that lies within smoothDistance of the footprint,
     * then runs the water, grass and footprint-clearing passes in that order. It returns counts
     * and the outer bounds.
     */
    private static Result apply(final World world, Random random, final Bounds bounds,
            final HeightSnapshot snapshot, final int targetSurfaceY) {
        // Rejects the call when the world flag field_72995_K is set; per the message, shaping is
        // allowed only on the server.
        if (world.field_72995_K) {
            throw new IllegalArgumentException("Terrain smoothing must run on the server");
        }

        // The target must lie between MIN_SURFACE_Y and the world limit minus 2, so at least one
        // block above the new surface stays inside the world.
        if (targetSurfaceY < MIN_SURFACE_Y || targetSurfaceY >= world.func_72800_K() - 1) {
            throw new IllegalArgumentException("Target surface Y is outside the usable world height: " + targetSurfaceY);
        }

        // A null Random falls back to the world's field_73012_v, so grass placement still has a
        // source.
        if (random == null) {
            random = world.field_73012_v;
        }

        // Columns left at -1 were never shaped, and restoreSurfaceWater skips them.
        final short[] shapedSurfaceHeights = new short[snapshot.surfaceHeights.length];
        java.util.Arrays.fill(shapedSurfaceHeights, (short) -1);

        int changedColumns = 0;

        // Visits X in the outer loop and Z in the inner loop, matching the x * width + z layout of
        // the snapshot arrays.
        for (int localX = 0; localX < bounds.totalLength; localX++) {
            final int x = bounds.outerMinX + localX;

            for (int localZ = 0; localZ < bounds.totalWidth; localZ++) {
                final int z = bounds.outerMinZ + localZ;
                final int index = snapshot.index(localX, localZ);
                // The distance is 0 inside the footprint and Euclidean from the nearest footprint
                // edge outside it, so the border has rounded corners. For example, 3 blocks past
                // maxX and 4 past maxZ gives 5.
                final float distance = bounds.distanceOutsideFlatArea(x, z);

                // Skips the outer-rectangle corners that lie beyond the rounded border. With
                // smoothDistance 0 the outer rectangle equals the footprint, every distance is 0,
                // and nothing is skipped.
                if (bounds.smoothDistance > 0 && distance > bounds.smoothDistance) {
                    continue;
                }

                // Footprint columns keep exactly this value; only border columns go through the
                // blend below.
                int columnTargetY = targetSurfaceY;

                if (distance > 0F && bounds.smoothDistance > 0) {
                    // t runs from near 0 at the footprint edge to 1 at the outer edge. attenuation
                    // = 4t(1-t) is 0 at both ends and 1 at t = 0.5, so the noise cannot move the
                    // footprint edge or the join with untouched ground. For example, t = 0.25
                    // gives 0.75.
                    final float t = distance / bounds.smoothDistance;
                    final float attenuation = 4F * t * (1F - t);

                    // The noise cell size is at least 4 blocks, so a narrow border still gets
                    // smooth, not per-block, variation.
                    final int shapeScale = Math.max(4, bounds.smoothDistance);
                    final float shapeNoise = fractalNoise(world.func_72905_C(), x, z, shapeScale);
                    // Shape noise in [-1, 1] nudges the progress along the slope by at most
                    // slopeIrregularity times attenuation, clamped back to [0, 1]. This makes some
                    // parts of the slope steeper or gentler.
                    final float reliefT = clamp(t + shapeNoise * bounds.slopeIrregularity * attenuation, 0F, 1F);
                    final float relief = smoothStep(reliefT);

                    // 3x3 average of the recorded surface around this column, which softens
                    // single-block spikes in the original ground.
                    final float neighborhoodSurface = snapshot.getNeighborhoodAverage(localX, localZ);
                    // Near the footprint the hint follows the smoothed neighbourhood; at the outer
                    // edge (t = 1) it equals this column's own recorded height, so the slope meets
                    // the old ground exactly.
                    final float surfaceHint = lerp(neighborhoodSurface, snapshot.surfaceHeights[index], t);

                    final int detailScale = Math.max(3, bounds.smoothDistance / 2);
                    // XORing the seed with a constant gives the detail noise a different pattern
                    // from the shape noise at the same coordinates.
                    final float detailNoise = fractalNoise(world.func_72905_C() ^ 0x6A09E667F3BCC909L, x, z, detailScale);

                    // relief 0 gives the target and relief 1 gives the hint. For example, target
                    // 64, hint 70 and relief 0.5 give 67, before detail noise of at most
                    // heightVariation times attenuation blocks is added.
                    final float targetWithRelief = lerp(targetSurfaceY, surfaceHint, relief);
                    final float blendedTarget =
                            targetWithRelief + detailNoise * bounds.heightVariation * attenuation;

                    columnTargetY = Math.round(blendedTarget);
                }

                final int waterSurfaceY = snapshot.waterSurfaceHeights[index];
                int preservedWaterSurfaceY = -1;

                // Only border columns whose snapshot recorded water above the terrain are capped;
                // footprint water is cleared like any other block.
                if (distance > 0F && waterSurfaceY >= 0) {
                    // Keep the slope below existing surface water so the water can stay in place.
                    columnTargetY = Math.min(columnTargetY, waterSurfaceY - 1);
                    preservedWaterSurfaceY = waterSurfaceY;
                }

                // Noise and the water cap can push the height out of range, so it is clamped to
                // the same range apply requires of the target.
                columnTargetY = clamp(columnTargetY, MIN_SURFACE_Y, world.func_72800_K() - 2);

                // shapeColumn gets the original surface, to know how far to fill when raising, and
                // the recorded clear height, to know how far to clear when lowering.
                shapeColumn(
                        world,
                        x,
                        z,
                        columnTargetY,
                        snapshot.surfaceHeights[index],
                        snapshot.clearHeights[index],
                        preservedWaterSurfaceY,
                        bounds.clearHeight);

                shapedSurfaceHeights[index] = (short) columnTargetY;
                // Counts every shaped column, footprint included, even if setBlock found nothing
                // to change.
                changedColumns++;
            }
        }

        // Water is refilled only after all columns are shaped, because clearing a neighbouring
        // column could otherwise remove it again.
        restoreSurfaceWater(world, bounds, snapshot, shapedSurfaceHeights);
        final int grassPatches = regrowGrass(world, random, bounds);
        // Runs last and covers only the footprint, removing anything the earlier passes left above
        // the target up to clearHeight.
        clearFlatFootprint(world, bounds, targetSurfaceY);

        // The reported bounds are the outer rectangle, not the footprint.
        return new Result(
                targetSurfaceY,
                changedColumns,
                grassPatches,
                bounds.outerMinX,
                bounds.outerMinZ,
                bounds.outerMaxX,
                bounds.outerMaxZ);
    }

    /**
     * Refills water on the slope from the shaped ground up to the recorded water surface.
     */
    private static void restoreSurfaceWater(final World world, final Bounds bounds,
            final HeightSnapshot snapshot, final short[] shapedSurfaceHeights) {
        for (int localX = 0; localX < bounds.totalLength; localX++) {
            final int x = bounds.outerMinX + localX;

            for (int localZ = 0; localZ < bounds.totalWidth; localZ++) {
                final int index = snapshot.index(localX, localZ);
                final int waterSurfaceY = snapshot.waterSurfaceHeights[index];
                final int groundY = shapedSurfaceHeights[index];

                // Skips columns with no recorded water, columns never shaped (-1), and columns
                // whose new ground already reaches the water surface.
                if (waterSurfaceY < 0 || groundY < 0 || groundY >= waterSurfaceY) {
                    continue;
                }

                final int z = bounds.outerMinZ + localZ;
                final float distance = bounds.distanceOutsideFlatArea(x, z);

                // Only slope columns are refilled; this also excludes every column when
                // smoothDistance is 0, since all distances are then 0.
                if (distance <= 0F || distance > bounds.smoothDistance) {
                    continue;
                }

                // Fills from just above the new ground up to the recorded water surface, replacing
                // only field_150350_a or existing water with field_150355_j. Other blocks in the
                // way are left as they are.
                for (int y = groundY + 1; y <= waterSurfaceY; y++) {
                    final Block block = world.func_147439_a(x, y, z);

                    if (block == Blocks.field_150350_a || block.func_149688_o() == Material.field_151586_h) {
                        setBlock(world, x, y, z, Blocks.field_150355_j);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds one column. It clears above the new surface, fills with the biome's filler when the
     * column is raised, lays FILLER_DEPTH filler blocks below the surface and puts the biome's top
     * block on it. The biome's top and filler fall back to field_150349_c and field_150346_d.
     */
    private static void shapeColumn(final World world, final int x, final int z, final int targetSurfaceY,
            final int originalSurfaceY, final int originalClearY, final int preservedWaterSurfaceY,
            final int clearHeight) {
        final BiomeGenBase biome = world.func_72807_a(x, z);
        final Block topBlock = biome != null && biome.field_76752_A != null ? biome.field_76752_A : Blocks.field_150349_c;
        final Block fillerBlock = biome != null && biome.field_76753_B != null ? biome.field_76753_B : Blocks.field_150346_d;

        // Clears up to the higher of the old surface and the target plus clearHeight, capped at
        // the world limit. For example, old surface 70, target 64 and clearHeight 5 clear 65 to
        // 70, removing the old ground of a lowered column.
        final int originalTreeTop = Math.max(originalClearY, targetSurfaceY + clearHeight);
        final int clearTop = Math.min(world.func_72800_K() - 1, originalTreeTop);

        // Clear everything above the new surface, bottom-up.
        for (int y = targetSurfaceY + 1; y <= clearTop; y++) {
            final Block block = world.func_147439_a(x, y, z);

            // Keep water that lies at or below the preserved water surface.
            if (preservedWaterSurfaceY >= 0
                    && y <= preservedWaterSurfaceY
                    && block.func_149688_o() == Material.field_151586_h) {
                continue;
            }

            if (block != Blocks.field_150350_a) {
                world.func_147465_d(x, y, z, Blocks.field_150350_a, 0, UPDATE_CLIENT);
            }
        }

        // If this column is raised, fill the gap between the original surface and the filler layer.
        if (targetSurfaceY > originalSurfaceY) {
            // Fills from just above the old surface up to below the filler layer. For example, old
            // surface 60 and target 68 give deep fill 61 to 64, filler 65 to 67 and top 68.
            final int deepFillTop = targetSurfaceY - FILLER_DEPTH - 1;

            for (int y = Math.max(MIN_SURFACE_Y, originalSurfaceY + 1); y <= deepFillTop; y++) {
                setBlock(world, x, y, z, fillerBlock);
            }
        }

        // Runs for lowered columns too, replacing whatever natural blocks lie below the new
        // surface with filler, and stops at MIN_SURFACE_Y.
        for (int y = targetSurfaceY - 1; y >= targetSurfaceY - FILLER_DEPTH; y--) {
            if (y < MIN_SURFACE_Y) {
                break;
            }

            setBlock(world, x, y, z, fillerBlock);
        }

        setBlock(world, x, targetSurfaceY, z, topBlock);
    }

    /**
     * Every write here uses metadata 0, so a block that already matches in type and metadata 0 is
     * skipped, avoiding a needless update.
     */
    private static void setBlock(final World world, final int x, final int y, final int z, final Block block) {
        if (world.func_147439_a(x, y, z) == block && world.func_72805_g(x, y, z) == 0) {
            return;
        }

        // Only blocks that differ in type or metadata are written.
        world.func_147465_d(x, y, z, block, 0, UPDATE_CLIENT);
    }

    /**
     * Scatters the biome's grass generator over the slope only. It splits the outer rectangle by
     * 16x16 chunk so each part gets a number of attempts in proportion to its area. It returns the
     * number of attempts where the generator reported success, and 0 when there is no border.
     */
    private static int regrowGrass(final World world, final Random random, final Bounds bounds) {
        if (bounds.smoothDistance <= 0) {
            return 0;
        }

        int grassPatches = 0;

        // Shifting right by 4 floors toward negative infinity, so negative coordinates map to the
        // right chunk, for example -1 to chunk -1.
        final int minChunkX = bounds.outerMinX >> 4;
        final int maxChunkX = bounds.outerMaxX >> 4;
        final int minChunkZ = bounds.outerMinZ >> 4;
        final int maxChunkZ = bounds.outerMaxZ >> 4;

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            final int partMinX = Math.max(bounds.outerMinX, chunkX << 4);
            final int partMaxX = Math.min(bounds.outerMaxX, (chunkX << 4) + 15);

            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                final int partMinZ = Math.max(bounds.outerMinZ, chunkZ << 4);
                final int partMaxZ = Math.min(bounds.outerMaxZ, (chunkZ << 4) + 15);

                final int columns = (partMaxX - partMinX + 1) * (partMaxZ - partMinZ + 1);
                // One biome lookup at the part's centre decides the attempt count for the whole
                // part.
                final BiomeGenBase centerBiome = world.func_72807_a(
                        (partMinX + partMaxX) / 2,
                        (partMinZ + partMaxZ) / 2);

                final int grassPerChunk = centerBiome != null && centerBiome.field_76760_I != null
                        ? Math.max(0, centerBiome.field_76760_I.field_76803_B)
                        : 0;

                // Scale the biome's per-chunk grass count to the part of the chunk inside the area.
                final int attempts = (grassPerChunk * columns + 255) / 256;

                // For example, a per-chunk count of 10 on an 8 by 16 part (128 columns) gives
                // (1280 + 255) / 256 = 5 attempts; any non-zero count on a non-empty part gives at
                // least one.
                for (int attempt = 0; attempt < attempts; attempt++) {
                    final int x = partMinX + random.nextInt(partMaxX - partMinX + 1);
                    final int z = partMinZ + random.nextInt(partMaxZ - partMinZ + 1);

                    final float distance = bounds.distanceOutsideFlatArea(x, z);
                    // Samples landing in the footprint or outside the rounded border are wasted,
                    // not retried.
                    if (distance <= 0F || distance > bounds.smoothDistance) {
                        continue;
                    }

                    // y from func_72825_h must lie inside the world and pass func_147437_c, and
                    // the block below must accept field_150329_H from above, before the generator
                    // is tried.
                    final int y = world.func_72825_h(x, z);
                    if (y <= 0 || y >= world.func_72800_K() || !world.func_147437_c(x, y, z)) {
                        continue;
                    }

                    final Block soil = world.func_147439_a(x, y - 1, z);
                    if (!soil.canSustainPlant(world, x, y - 1, z, ForgeDirection.UP, Blocks.field_150329_H)) {
                        continue;
                    }

                    final BiomeGenBase biome = world.func_72807_a(x, z);
                    // The generator comes from the biome at the chosen column, which may differ
                    // from the centre biome used for the count.
                    final WorldGenerator grass = biome == null ? null : biome.func_76730_b(random);
                    if (grass != null && grass.func_76484_a(world, random, x, y, z)) {
                        grassPatches++;
                    }
                }
            }
        }

        return grassPatches;
    }

    /**
     * Covers only the footprint, from one above the target up to the target plus clearHeight,
     * capped at the world limit.
     */
    private static void clearFlatFootprint(final World world, final Bounds bounds, final int targetSurfaceY) {
        final int maxY = Math.min(world.func_72800_K() - 1, targetSurfaceY + bounds.clearHeight);

        for (int x = bounds.minX; x <= bounds.maxX; x++) {
            for (int z = bounds.minZ; z <= bounds.maxZ; z++) {
                for (int y = targetSurfaceY + 1; y <= maxY; y++) {
                    if (!world.func_147437_c(x, y, z)) {
                        world.func_147465_d(x, y, z, Blocks.field_150350_a, 0, UPDATE_CLIENT);
                    }
                }
            }
        }
    }

    /**
     * Records, for each column of the outer rectangle, the terrain surface, a copy of it as the
     * clear height, and the water surface above it (-1 for none). When asked, it also clears
     * non-terrain blocks above the surface within the border.
     */
    private static HeightSnapshot captureHeights(final World world, final Bounds bounds,
            final boolean clearNonTerrainBlocks) {
        final int[] surfaceHeights = new int[bounds.totalLength * bounds.totalWidth];
        final int[] clearHeights = new int[surfaceHeights.length];
        final short[] waterSurfaceHeights = new short[surfaceHeights.length];
        java.util.Arrays.fill(waterSurfaceHeights, (short) -1);

        int index = 0;

        for (int localX = 0; localX < bounds.totalLength; localX++) {
            final int x = bounds.outerMinX + localX;

            for (int localZ = 0; localZ < bounds.totalWidth; localZ++) {
                final int z = bounds.outerMinZ + localZ;

                // Start just below the precipitation height and search down for the biome's
                // terrain blocks or natural ground, skipping leaves and other blocks above it.
                final int waterAwareY = Math.max(
                        MIN_SURFACE_Y,
                        world.func_72976_f(x, z) - 1);

                final BiomeGenBase biome = world.func_72807_a(x, z);
                final int surfaceY = findTerrainSurface(world, x, z, waterAwareY, biome);
                // Water is searched only above the terrain surface just found, so water below it
                // is ignored.
                waterSurfaceHeights[index] = (short) findWaterSurface(world, x, z, surfaceY, waterAwareY);

                final float distance = bounds.distanceOutsideFlatArea(x, z);

                // The clearing reach matches apply's: the footprint plus the rounded border, or
                // the whole rectangle when there is no border.
                if (clearNonTerrainBlocks && (bounds.smoothDistance == 0 || distance <= bounds.smoothDistance)) {
                    clearNonTerrainAbove(world, x, z, surfaceY, waterAwareY);
                }

                surfaceHeights[index] = surfaceY;
                clearHeights[index] = surfaceY;
                index++;
            }
        }

        return new HeightSnapshot(surfaceHeights, clearHeights, waterSurfaceHeights, bounds.totalWidth, bounds.totalLength);
    }

    /**
     * Scans down from the start height and returns the first water block found above the terrain
     * surface, which is the highest such water in the column, or -1 if none.
     */
    private static int findWaterSurface(final World world, final int x, final int z,
            final int terrainSurfaceY, final int waterAwareY) {
        for (int y = Math.min(world.func_72800_K() - 1, waterAwareY); y > terrainSurfaceY; y--) {
            final Block block = world.func_147439_a(x, y, z);

            if (block != null && block.func_149688_o() == Material.field_151586_h) {
                return y;
            }
        }

        return -1;
    }

    /**
     * Scans down for the first block that is the biome's top or filler, or has one of three
     * materials, so blocks such as leaves above the ground are skipped. The scan runs only when
     * the biome defines a top or filler block. With no biome, or no match down to MIN_SURFACE_Y,
     * it falls back to func_72825_h minus 1, clamped to the range used by apply.
     */
    private static int findTerrainSurface(final World world, final int x, final int z, final int startY,
            final BiomeGenBase biome) {
        final Block top = biome == null ? null : biome.field_76752_A;
        final Block filler = biome == null ? null : biome.field_76753_B;

        if (top != null || filler != null) {
            for (int y = Math.min(world.func_72800_K() - 1, startY); y >= MIN_SURFACE_Y; y--) {
                final Block block = world.func_147439_a(x, y, z);
                final Material material = block.func_149688_o();
                if (block == top || block == filler || material == Material.field_151576_e
                        || material == Material.field_151595_p || material == Material.field_151578_c) {
                    return y;
                }
            }
        }

        return clamp(world.func_72825_h(x, z) - 1, MIN_SURFACE_Y, world.func_72800_K() - 2);
    }

    /**
     * Removes every block that is neither water nor field_150350_a between the surface and the
     * start height. Water stays, so the water surface recorded for the column remains in place.
     */
    private static void clearNonTerrainAbove(final World world, final int x, final int z,
            final int surfaceY, final int waterAwareY) {
        final int top = Math.min(world.func_72800_K() - 1, waterAwareY);

        for (int y = surfaceY + 1; y <= top; y++) {
            final Block block = world.func_147439_a(x, y, z);
            if (block.func_149688_o() != Material.field_151586_h && block != Blocks.field_150350_a) {
                world.func_147465_d(x, y, z, Blocks.field_150350_a, 0, UPDATE_CLIENT);
            }
        }
    }

    /**
     * Returns the mean of the values within a tolerance of the median, rounded. The tolerance is
     * three times the median absolute deviation, at least 4. For example, seven 64s plus 63, 65
     * and 90 give median 64, deviation median 0 and tolerance 4, so 90 is dropped and 576 / 9 =
     * 64. With an even count, the upper of the two middle values is used.
     */
    private static int getRobustAverageHeight(final int[] values) {
        final int[] sorted = values.clone();
        java.util.Arrays.sort(sorted);

        final int median = sorted[sorted.length / 2];
        final int[] deviations = new int[sorted.length];

        for (int i = 0; i < sorted.length; i++) {
            deviations[i] = Math.abs(sorted[i] - median);
        }

        java.util.Arrays.sort(deviations);

        final int medianDeviation = deviations[deviations.length / 2];
        // Heights further from the median than this are ignored as outliers.
        final int tolerance = Math.max(4, medianDeviation * 3);

        long sum = 0L;
        int count = 0;

        for (final int value : values) {
            if (Math.abs(value - median) <= tolerance) {
                sum += value;
                count++;
            }
        }

        return count == 0 ? median : Math.round((float) sum / count);
    }

    /**
     * Validates every argument and derives the footprint and outer rectangle. The sums use long so
     * large coordinates or distances fail the checks instead of wrapping. For example, length 10
     * and smoothDistance 4 give an outer length of 18.
     */
    private static Bounds createBounds(final World world, final int minX, final int minZ, final int length,
            final int width, final int smoothDistance, final int clearHeight, final float slopeIrregularity,
            final float heightVariation) {
        if (world == null) {
            throw new IllegalArgumentException("World cannot be null");
        }

        if (length <= 0 || width <= 0) {
            throw new IllegalArgumentException("Length and width must be positive");
        }

        if (smoothDistance < 0) {
            throw new IllegalArgumentException("Smooth distance cannot be negative");
        }

        if (clearHeight < 0) {
            throw new IllegalArgumentException("Clear height cannot be negative");
        }

        if (Float.isNaN(slopeIrregularity) || Float.isInfinite(slopeIrregularity)
                || slopeIrregularity < 0F || slopeIrregularity > 0.45F) {
            throw new IllegalArgumentException("Slope irregularity must be between 0.0 and 0.45");
        }

        if (Float.isNaN(heightVariation) || Float.isInfinite(heightVariation)
                || heightVariation < 0F || heightVariation > 4F) {
            throw new IllegalArgumentException("Height variation must be between 0.0 and 4.0");
        }

        final long totalLength = (long) length + smoothDistance * 2L;
        final long totalWidth = (long) width + smoothDistance * 2L;
        final long columnLong = totalLength * totalWidth;

        if (totalLength > Integer.MAX_VALUE || totalWidth > Integer.MAX_VALUE
                || columnLong > MAX_COLUMN_COUNT) {
            throw new IllegalArgumentException("Terrain smoothing area is too large: " + columnLong + " columns");
        }

        final long maxX = (long) minX + length - 1L;
        final long maxZ = (long) minZ + width - 1L;
        final long outerMinX = (long) minX - smoothDistance;
        final long outerMinZ = (long) minZ - smoothDistance;
        final long outerMaxX = maxX + smoothDistance;
        final long outerMaxZ = maxZ + smoothDistance;

        // The whole outer rectangle must lie within plus or minus 30,000,000 blocks on both axes.
        if (outerMinX < -30_000_000L || outerMinZ < -30_000_000L
                || outerMaxX >= 30_000_000L || outerMaxZ >= 30_000_000L) {
            throw new IllegalArgumentException("Terrain smoothing area is outside the world border");
        }

        return new Bounds(
                minX,
                minZ,
                (int) maxX,
                (int) maxZ,
                (int) outerMinX,
                (int) outerMinZ,
                (int) outerMaxX,
                (int) outerMaxZ,
                (int) totalLength,
                (int) totalWidth,
                smoothDistance,
                clearHeight,
                slopeIrregularity,
                heightVariation);
    }

    /**
     * Clamps to [0, 1] and applies 3v² - 2v³, which eases in and out. For example, 0.25 gives
     * 0.15625 and 0.5 gives 0.5.
     */
    private static float smoothStep(float value) {
        value = Math.max(0F, Math.min(1F, value));
        return value * value * (3F - 2F * value);
    }

    private static float lerp(final float from, final float to, final float ratio) {
        return from + (to - from) * ratio;
    }

    /**
     * Two layers: a broad one with cells of 2 * scale + 1 and a finer one on a derived seed. The
     * weights 0.65 and 0.35 sum to 1, so the result stays in [-1, 1] like each layer.
     */
    private static float fractalNoise(final long seed, final int x, final int z, final int scale) {
        final float broad = valueNoise(seed, x, z, scale * 2 + 1);
        final float detail = valueNoise(seed ^ 0x3C6EF372FE94F82BL, x, z, scale);
        return broad * 0.65F + detail * 0.35F;
    }

    /**
     * Bilinear interpolation of hashed values at the four corners of the grid cell holding (x, z),
     * eased with smoothStep. floorDiv and floorMod keep negative coordinates in the right cell;
     * for example, x = -1 with scale 4 gives cell -1 and fraction 0.75.
     */
    private static float valueNoise(final long seed, final int x, final int z, final int scale) {
        final int gridX = Math.floorDiv(x, scale);
        final int gridZ = Math.floorDiv(z, scale);
        final float fractionX = (float) Math.floorMod(x, scale) / scale;
        final float fractionZ = (float) Math.floorMod(z, scale) / scale;

        final float smoothX = smoothStep(fractionX);
        final float smoothZ = smoothStep(fractionZ);

        final float top =
                lerp(hashNoise(seed, gridX, gridZ), hashNoise(seed, gridX + 1, gridZ), smoothX);
        final float bottom =
                lerp(
                        hashNoise(seed, gridX, gridZ + 1),
                        hashNoise(seed, gridX + 1, gridZ + 1),
                        smoothX);

        return lerp(top, bottom, smoothZ);
    }

    /**
     * Deterministic per seed and grid point, so neighbouring columns share corner values and the
     * noise is continuous. The low 16 bits map to [-1, 1]: 0 gives -1 and 65535 gives 1.
     */
    private static float hashNoise(final long seed, final int x, final int z) {
        long value = seed;
        value ^= x * 341873128712L;
        value ^= z * 132897987541L;
        value = (value ^ (value >>> 13)) * 1274126177L;
        value ^= value >>> 16;
        return ((value & 0xFFFFL) / 32767.5F) - 1F;
    }

    private static int clamp(final int value, final int min, final int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static float clamp(final float value, final float min, final float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Validated geometry and shaping settings. min/max hold the footprint's inclusive corners, and
     * the outer values extend them by smoothDistance on every side.
     */
    private static final class Bounds {

        private final int minX;
        private final int minZ;
        private final int maxX;
        private final int maxZ;
        private final int outerMinX;
        private final int outerMinZ;
        private final int outerMaxX;
        private final int outerMaxZ;
        private final int totalLength;
        private final int totalWidth;
        private final int smoothDistance;
        private final int clearHeight;
        private final float slopeIrregularity;
        private final float heightVariation;

        private Bounds(final int minX, final int minZ, final int maxX, final int maxZ,
                final int outerMinX, final int outerMinZ, final int outerMaxX, final int outerMaxZ,
                final int totalLength, final int totalWidth, final int smoothDistance,
                final int clearHeight, final float slopeIrregularity, final float heightVariation) {
            this.minX = minX;
            this.minZ = minZ;
            this.maxX = maxX;
            this.maxZ = maxZ;
            this.outerMinX = outerMinX;
            this.outerMinZ = outerMinZ;
            this.outerMaxX = outerMaxX;
            this.outerMaxZ = outerMaxZ;
            this.totalLength = totalLength;
            this.totalWidth = totalWidth;
            this.smoothDistance = smoothDistance;
            this.clearHeight = clearHeight;
            this.slopeIrregularity = slopeIrregularity;
            this.heightVariation = heightVariation;
        }

        /**
         * Per-axis gaps are 0 between min and max, so the distance is 0 for any footprint column.
         */
        private float distanceOutsideFlatArea(final int x, final int z) {
            final int dx = x < minX ? minX - x : x > maxX ? x - maxX : 0;
            final int dz = z < minZ ? minZ - z : z > maxZ ? z - maxZ : 0;
            return (float) Math.sqrt((double) dx * dx + (double) dz * dz);
        }
    }

    /**
     * Per-column arrays over the outer rectangle. width is the Z extent and length the X extent,
     * matching the argument order used in captureHeights.
     */
    private static final class HeightSnapshot {

        private final int[] surfaceHeights;
        private final int[] clearHeights;
        private final short[] waterSurfaceHeights;
        private final int width;
        private final int length;

        private HeightSnapshot(final int[] surfaceHeights, final int[] clearHeights,
                final short[] waterSurfaceHeights, final int width, final int length) {
            this.surfaceHeights = surfaceHeights;
            this.clearHeights = clearHeights;
            this.waterSurfaceHeights = waterSurfaceHeights;
            this.width = width;
            this.length = length;
        }

        /**
         * X-major layout: each local X owns a run of width consecutive Z entries.
         */
        private int index(final int x, final int z) {
            return x * width + z;
        }

        /**
         * Averages the recorded surface over the 3x3 block around a column, dropping samples
         * outside the rectangle. The column itself is always in range, so the count is never 0.
         */
        private float getNeighborhoodAverage(final int x, final int z) {
            int sum = 0;
            int count = 0;

            for (int neighborX = -1; neighborX <= 1; neighborX++) {
                final int sampleX = x + neighborX;
                if (sampleX < 0 || sampleX >= length) {
                    continue;
                }

                for (int neighborZ = -1; neighborZ <= 1; neighborZ++) {
                    final int sampleZ = z + neighborZ;
                    if (sampleZ < 0 || sampleZ >= width) {
                        continue;
                    }

                    sum += surfaceHeights[index(sampleX, sampleZ)];
                    count++;
                }
            }

            return (float) sum / count;
        }
    }

    /**
     * Outcome of a shaping call. targetY is the level used for the footprint, the column and patch
     * counts come from apply and regrowGrass, and the bounds are the inclusive outer rectangle.
     */
    public static final class Result {

        public final int targetY;
        public final int changedColumns;
        public final int grassPatches;
        public final int minX;
        public final int minZ;
        public final int maxX;
        public final int maxZ;

        private Result(final int targetY, final int changedColumns, final int grassPatches,
                final int minX, final int minZ, final int maxX, final int maxZ) {
            this.targetY = targetY;
            this.changedColumns = changedColumns;
            this.grassPatches = grassPatches;
            this.minX = minX;
            this.minZ = minZ;
            this.maxX = maxX;
            this.maxZ = maxZ;
        }
    }
}
