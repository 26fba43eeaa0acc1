/*
 * Rates the land around a point by sampling its top surface blocks on a coarse grid and counting
 * nearby animals, then turns the weighted counts into a clamped score that initialTier maps to a
 * tier.
 */
package com.brivevan.util;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class BiomeScanner {

    /** Scans a radius around a position and returns a richness score 0.3–2.0 */
    public static float scan(Level level, BlockPos center, int chunkRadius) {
        // A chunk radius of 2 gives 32 blocks, so the grid covers 17 by 17 = 289 points.
        int blockRadius = chunkRadius * 16;
        int trees   = 0;
        int water   = 0;
        int leaves  = 0;
        int animals = 0;

        BlockPos.MutableBlockPos check = new BlockPos.MutableBlockPos();

        // Sample a grid (every 4 blocks to keep it fast)
        for (int dx = -blockRadius; dx <= blockRadius; dx += 4) {
            for (int dz = -blockRadius; dz <= blockRadius; dz += 4) {
                int bx = center.getX() + dx;
                int bz = center.getZ() + dz;
                // Get approximate ground height
                int groundY = level.getHeight(Heightmap.Types.WORLD_SURFACE, bx, bz);
                // WORLD_SURFACE gives the first free Y above the top block, so minus one reads
                // that top block itself.
                check.set(bx, groundY - 1, bz);
                BlockState state = level.getBlockState(check);

                if (state.is(BlockTags.LOGS)) trees++;
                if (state.is(BlockTags.LEAVES)) leaves++;
                if (state.is(Blocks.WATER)) water++;
            }
        }

        // Count animals in radius
        AABB box = new AABB(center).inflate(blockRadius);
        List<Animal> mobs = level.getEntitiesOfClass(Animal.class, box);
        animals = mobs.size();

        // For example, 10 logs, 50 leaves and 4 animals give 0.28, which the clamp raises to 0.3.
        float score = (trees * 0.003f)
                    + (leaves * 0.001f)
                    + (water * 0.001f)
                    + (animals * 0.05f);

        return Mth.clamp(score, 0.3f, 2.0f);
    }

    public static int initialTier(float richness) {
        // Only scores of 1.5 or more reach tier 2.
        if (richness >= 1.5f) return 2;
        return 1;
    }
}
