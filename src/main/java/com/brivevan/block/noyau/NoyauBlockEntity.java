/*
 * Block entity that stores a growing pool of Sylvite. A tick counter on the server drives
 * production every 20 ticks, growth every 200 ticks, a push to the network every 100 ticks, and
 * coloured dust particles every 20 ticks. On placement, the biome scan sets colour, richness and
 * starting tier; the tier then sets both the production rate and the capacity. Growth XP earned
 * from production raises the tier up to 5. All state except the tick counter is saved in NBT, and
 * other code can take stock out through extractSylvite.
 */
package com.brivevan.block.noyau;

import com.brivevan.core.SylvaTiles;
import com.brivevan.energy.SylviteColor;
import com.brivevan.energy.SylviteNetwork;
import com.brivevan.util.BiomeScanner;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

public class NoyauBlockEntity extends BlockEntity {

    // ------- State -------
    private int       tier           = 1;      // 1–5
    /**
     * Stored amount. Production clamps it to maxSylvite.
     */
    private long      sylvite        = 0;
    /**
     * Capacity. It is replaced by getMaxSylviteForTier on placement and on every tier-up.
     */
    private long      maxSylvite     = 50_000;
    private SylviteColor color       = SylviteColor.FORET;
    /**
     * Multiplier on base production. Growth XP comes from production, so this also scales growth
     * speed.
     */
    private float     biomeRichness  = 1.0f;

    // Growth: XP accumulates, triggers tier-up when threshold reached
    private long      growthXP       = 0;

    // ------- Constants -------
    private static final long[] GROWTH_THRESHOLDS = {
            0,          // tier 1 start
            60_000,     // → tier 2 XP needed
            300_000,    // → tier 3
            1_200_000,  // → tier 4
            5_000_000   // → tier 5
    };

    // Tick counter and action intervals (in ticks)
    private int tickCounter = 0;
    private static final int PRODUCE_INTERVAL  = 20;
    private static final int NETWORK_INTERVAL  = 100;
    /**
     * All intervals are multiples of 20, so at tick 200 production, growth and the network push
     * all fire in the same tick, in that order.
     */
    private static final int GROWTH_INTERVAL   = 200;

    public NoyauBlockEntity(BlockPos pos, BlockState state) {
        super(SylvaTiles.NOYAU.get(), pos, state);
    }

    // ==========================================================
    // Tick
    // ==========================================================

    public static void serverTick(Level level, BlockPos pos, BlockState state, NoyauBlockEntity be) {
        // The counter is not saved, so after a reload the schedule starts again from zero.
        be.tickCounter++;

        // Production every second
        if (be.tickCounter % PRODUCE_INTERVAL == 0) {
            be.produceSylvite();
        }

        // Growth accumulation every 10 seconds
        if (be.tickCounter % GROWTH_INTERVAL == 0) {
            be.accumulateGrowth();
        }

        // Push to network every 5 seconds
        if (be.tickCounter % NETWORK_INTERVAL == 0) {
            be.pushToNetwork(level, pos);
        }

        // Particles — every second
        if (be.tickCounter % 20 == 0 && level instanceof ServerLevel sl && be.color != null) {
            spawnNoyauParticles(sl, pos, be);
        }
    }

    private static void spawnNoyauParticles(ServerLevel sl, BlockPos pos, NoyauBlockEntity be) {
        float r, g, b;
        switch (be.color) {
            case FORET    -> { r = 0.2f; g = 0.9f; b = 0.3f; }
            case MARAIS   -> { r = 0.2f; g = 0.6f; b = 0.8f; }
            case TOUNDRA  -> { r = 0.8f; g = 0.9f; b = 1.0f; }
            case VOLCANIQUE -> { r = 1.0f; g = 0.3f; b = 0.1f; }
            default       -> { r = 0.9f; g = 0.8f; b = 0.2f; }
        }
        // Tier 1 gives size 0.8 and tier 5 gives 1.4.
        float size = 0.6f + be.tier * 0.2f;
        var dust = new DustParticleOptions(new Vector3f(r, g, b), size);
        double cx = pos.getX() + 0.5, cy = pos.getY() + 0.8, cz = pos.getZ() + 0.5;
        int count = 2 + be.tier; // 3–7 particles per second, richer at higher tiers
        for (int i = 0; i < count; i++) {
            // The offsets scatter particles within ±0.3 horizontally and up to 0.5 above the
            // centre point.
            double ox = (sl.random.nextDouble() - 0.5) * 0.6;
            double oy = sl.random.nextDouble() * 0.5;
            double oz = (sl.random.nextDouble() - 0.5) * 0.6;
            // Each call sends one particle with a vertical spread of 0.05 and a speed of 0.02.
            sl.sendParticles(dust, cx + ox, cy + oy, cz + oz, 1, 0, 0.05, 0, 0.02);
        }
    }

    private void produceSylvite() {
        long production = getProductionPerSecond();
        // Example: tier 2 at richness 1.0 holding 199_990 adds 50 but is clamped to 200_000, so
        // the excess is lost.
        sylvite = Math.min(sylvite + production, maxSylvite);
        setChanged();
    }

    public long getProductionPerSecond() {
        long base = switch (tier) {
            case 1 -> 10L;
            case 2 -> 50L;
            case 3 -> 150L;
            case 4 -> 400L;
            case 5 -> 1_000L;
            default -> 10L;
        };
        // The cast truncates. Tier 1 at richness 0.85 gives 8, not 8.5.
        return (long)(base * biomeRichness);
    }

    private void accumulateGrowth() {
        // Tier 5 is the cap, so growth stops there.
        if (tier >= 5) return;
        // XP grows based on production + biome richness
        growthXP += getProductionPerSecond() * 10L; // 10-second accumulation
        // Example: tier 1 at richness 1.0 earns 100 XP per call, so it takes 600 calls, which is
        // 120_000 ticks, to reach 60_000.
        long threshold = GROWTH_THRESHOLDS[tier]; // threshold for NEXT tier
        if (growthXP >= threshold && tier < 5) {
            tier++;
            maxSylvite = getMaxSylviteForTier(tier);
            // XP resets to zero instead of carrying the surplus over, so each tier's threshold is
            // counted from zero.
            growthXP = 0;
            setChanged();
        }
    }

    private long getMaxSylviteForTier(int t) {
        return switch (t) {
            case 1 -> 50_000L;
            case 2 -> 200_000L;
            case 3 -> 800_000L;
            case 4 -> 3_000_000L;
            case 5 -> 10_000_000L;
            default -> 50_000L;
        };
    }

    private void pushToNetwork(Level level, BlockPos pos) {
        if (sylvite <= 0) return;
        // Keep 20% of capacity in reserve
        long reserve = maxSylvite / 5;
        long available = sylvite - reserve;
        if (available <= 0) return;
        long toPush = available / 2; // push half of surplus
        if (toPush <= 0) return;
        long pushed = SylviteNetwork.pushFromNoyau(level, pos, color, toPush);
        // Only the amount the network reports as accepted is removed from storage.
        sylvite -= pushed;
        if (pushed > 0) setChanged();
    }

    // ==========================================================
    // Placement & biome scan
    // ==========================================================

    public void onPlaced(Level level, BlockPos pos) {
        // Colour and richness must be set first, because the tier is derived from richness and the
        // capacity from the tier.
        color = SylviteColor.fromBiome(level, pos);
        biomeRichness = BiomeScanner.scan(level, pos, 5);
        tier = BiomeScanner.initialTier(biomeRichness);
        maxSylvite = getMaxSylviteForTier(tier);
        setChanged();
    }

    public void dropContents(Level level, BlockPos pos) {
    }

    // ==========================================================
    // Save / Load
    // ==========================================================

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.saveAdditional(tag, regs);
        tag.putInt("tier", tier);
        tag.putLong("sylvite", sylvite);
        tag.putLong("maxSv", maxSylvite);
        tag.putLong("growthXP", growthXP);
        tag.putFloat("richness", biomeRichness);
        tag.putString("color", color.id);
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.loadAdditional(tag, regs);
        // Reads back the same keys that saveAdditional writes. The capacity comes from the tag
        // instead of being recomputed from the tier.
        tier = tag.getInt("tier");
        sylvite = tag.getLong("sylvite");
        maxSylvite = tag.getLong("maxSv");
        growthXP = tag.getLong("growthXP");
        biomeRichness = tag.getFloat("richness");
        color = SylviteColor.byId(tag.getString("color"));
    }

    // ==========================================================
    // Getters
    // ==========================================================

    public int      getTier()          { return tier; }
    public long     getSylvite()       { return sylvite; }
    public long     getMaxSylvite()    { return maxSylvite; }
    public SylviteColor getColor()     { return color; }
    public float    getBiomeRichness() { return biomeRichness; }
    public long     getGrowthXP()      { return growthXP; }
    /**
     * At tier 5 there is no next tier, so this returns the last threshold, 5_000_000. Below tier 5
     * it returns the same entry that accumulateGrowth compares against.
     */
    public long     getGrowthThreshold() { return tier < 5 ? GROWTH_THRESHOLDS[tier] : GROWTH_THRESHOLDS[4]; }

    /** Removes up to the given amount of stored Sylvite and returns what was taken */
    public long extractSylvite(long amount) {
        // A request above the stock returns only what is held, leaving zero.
        long actual = Math.min(amount, sylvite);
        sylvite -= actual;
        if (actual > 0) setChanged();
        return actual;
    }
}
