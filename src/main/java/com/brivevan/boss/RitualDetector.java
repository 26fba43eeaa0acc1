package com.brivevan.boss;

import com.brivevan.boss.sylvara.SylvaraEntity;
import com.brivevan.core.SylvaEntities;
import com.brivevan.energy.SylviteColor;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.AABB;

import org.joml.Vector3f;

/**
 * Détecte si les conditions du rituel d'invocation de chaque Boss sont réunies.
 *
 * Chaque Boss demande un biome, des items posés au sol autour du centre
 * et une condition temporelle (heure, pluie, lune).
 */
public class RitualDetector {

    /**
     * Only SYLVARA has a spawn path in spawnBoss; the other constants still pass the checks and
     * make tryActivate return true without anything being spawned.
     */
    public enum BossRitual {
        /**
         * A null biomeTag means checkRitual falls back to matching substrings of the biome path,
         * and only SYLVARA and VELUNA have such a rule.
         */
        SYLVARA   ("sylvara",   4, SylviteColor.FORET,       500L,     null),
        KRAATH    ("kraath",    5, SylviteColor.VOLCANIQUE,  1200L,    BiomeTags.IS_NETHER),
        VELUNA    ("veluna",    4, SylviteColor.MARAIS,      900L,     null),
        SOLARN    ("solarn",    6, SylviteColor.TOUNDRA,     2000L,    BiomeTags.IS_TAIGA),
        VORATH    ("vorath",    8, SylviteColor.PRIMORDIAL,  25000L,   BiomeTags.IS_END);

        public final String id;
        public final int circleRadius;
        public final SylviteColor color;
        public final long sylviteCost;
        /**
         * Holds the biome tag of vanilla Minecraft; null selects the name-based check in
         * checkRitual.
         */
        public final TagKey<Biome> biomeTag;

        BossRitual(String id, int radius, SylviteColor color, long cost, TagKey<Biome> tag) {
            this.id = id; this.circleRadius = radius; this.color = color;
            this.sylviteCost = cost; this.biomeTag = tag;
        }
    }

    // ─────────────────────────────────────────────────────
    // API PUBLIQUE
    // ─────────────────────────────────────────────────────
    public static boolean tryActivate(ServerLevel level, BlockPos center) {
        // Rituals are tried in declaration order and only the first match fires, so reordering the
        // constants changes which boss a shared site triggers.
        for (BossRitual ritual : BossRitual.values()) {
            if (checkRitual(level, center, ritual)) {
                activate(level, center, ritual);
                return true;
            }
        }
        return false;
    }

    // ─────────────────────────────────────────────────────
    // DÉTECTION RITUEL
    // ─────────────────────────────────────────────────────
    private static boolean checkRitual(ServerLevel level, BlockPos center, BossRitual ritual) {
        // Vérifier qu'on est dans le bon biome
        var biome = level.getBiome(center);
        // A tagged ritual outside its tag fails here; untagged rituals are handled just below.
        if (ritual.biomeTag != null && !biome.is(ritual.biomeTag)) return false;
        if (ritual.biomeTag == null) {
            // Vérifier manuellement selon le boss
            var key = biome.unwrapKey();
            // An unregistered biome with no key skips the name check, so the biome condition is
            // treated as met.
            if (key.isPresent()) {
                String biomeName = key.get().location().getPath();
                // Matching is by substring, so any biome path containing "forest", for example
                // "birch_forest", qualifies for SYLVARA; "grove" must match whole, so the mangrove
                // swamp stays with VELUNA.
                boolean valid = switch (ritual) {
                    case SYLVARA -> biomeName.contains("forest") || biomeName.contains("jungle") || biomeName.equals("grove");
                    case VELUNA  -> biomeName.contains("swamp") || biomeName.contains("mangrove");
                    default      -> true;
                };
                if (!valid) return false;
            }
        }

        // Vérifier qu'il y a des items posés au sol autour du centre
        AABB box = new AABB(center).inflate(ritual.circleRadius + 2);
        List<ItemEntity> items =
                level.getEntitiesOfClass(ItemEntity.class, box);

        // Any item entity counts, whatever its type or count; only emptiness is tested.
        if (items.isEmpty()) return false;
        return checkTemporalCondition(level, ritual);
    }

    private static boolean checkTemporalCondition(ServerLevel level, BossRitual ritual) {
        // Day time grows without end, so the modulo gives the position within one 24000-tick day.
        long time = level.getDayTime() % 24000;
        boolean isRaining = level.isRaining();
        return switch (ritual) {
            // The moon brightness test is joined with OR, so night or rain alone is already
            // enough.
            case SYLVARA  -> time > 13000 || isRaining || level.getMoonBrightness() > 0.9f; // Nuit/pleine lune
            case KRAATH   -> true;                                              // N'importe quand dans le Nether
            // Two windows: ticks 12001 to 12999, and 23001 to 23999 just before the day wraps to
            // 0.
            case VELUNA   -> (time > 12000 && time < 13000) || time > 23000;   // Crépuscule
            case SOLARN   -> isRaining;                                         // Tempête de neige
            case VORATH   -> true;                                              // Accessible dans l'End
        };
    }

    // ─────────────────────────────────────────────────────
    // ACTIVATION
    // ─────────────────────────────────────────────────────
    private static void activate(ServerLevel level, BlockPos center, BossRitual ritual) {
        // Effet d'activation commun
        level.sendParticles(new DustParticleOptions(
                new Vector3f(0.3f, 1.0f, 0.4f), 2.0f),
                center.getX(), center.getY() + 1, center.getZ(),
                20, 2, 0.5, 2, 0.1);

        // The particles above are sent even if spawnBoss then spawns nothing for this ritual.
        spawnBoss(level, center, ritual);
    }

    private static void spawnBoss(ServerLevel level, BlockPos center, BossRitual ritual) {
        EntityType<?> type = switch (ritual) {
            case SYLVARA -> SylvaEntities.SYLVARA.get();
            default      -> null; // seule Sylvara est invoquée par ce rituel
        };
        // Rituals other than SYLVARA stop here after the particles were sent.
        if (type == null) return;

        if (type == SylvaEntities.SYLVARA.get()) {
            // create may return null, so the spawn is skipped rather than failing.
            SylvaraEntity boss = SylvaEntities.SYLVARA.get().create(level);
            if (boss != null) {
                boss.setPos(center.getX() + 0.5, center.getY() + 1, center.getZ() + 0.5);
                // finalizeSpawn runs before addFreshEntity so the entity is set up before it joins
                // the world.
                boss.finalizeSpawn(level, level.getCurrentDifficultyAt(center),
                        MobSpawnType.TRIGGERED, null);
                level.addFreshEntity(boss);
            }
        }
    }
}
