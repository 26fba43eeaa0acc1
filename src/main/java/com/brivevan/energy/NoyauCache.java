package com.brivevan.energy;

import com.brivevan.block.noyau.NoyauBlockEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Cache du Noyau le plus proche.
 * Évite les scans O(n³) : cherche une fois, puis met en cache.
 */
public class NoyauCache {

    /**
     * TTL counts calls, not ticks: with one call per player per tick it lasts 1200 ticks, about a
     * minute at 20 ticks per second.
     */
    private static final int TTL = 20 * 60; // durée de validité, en appels à findBest
    private static final Map<UUID, BlockPos> cache = new HashMap<>();
    private static final Map<UUID, Integer> ages = new HashMap<>();
    private static final Map<UUID, BlockPos> lastPlayerPos = new HashMap<>();

    /**
     * Trouve le Noyau le plus proche du joueur avec le meilleur solde.
     * Le résultat est réutilisé pendant TTL appels tant que le Noyau garde de la Sylvite et reste
     * à portée du joueur.
     */
    public static NoyauBlockEntity findBest(ServerLevel level, BlockPos center,
                                             UUID playerId, int radius) {
        // Vérifie cache
        Integer age = ages.getOrDefault(playerId, TTL + 1);
        // A missing entry defaults to TTL + 1, so a player with no prior search always goes
        // straight to a fresh scan.
        if (age < TTL) {
            ages.put(playerId, age + 1);
            BlockPos cached = cache.get(playerId);
            if (cached != null) {
                BlockEntity be = level.getBlockEntity(cached);
                // A cached Noyau that was removed, has run dry or is now farther than radius from
                // the player is ignored and a new scan is done, even though the TTL has not run out.
                if (be instanceof NoyauBlockEntity n && n.getSylvite() > 0
                        && cached.distSqr(center) <= (double) radius * radius) {
                    return n;
                }
            }
        }

        // Cache expiré ou invalide — recherche
        ages.put(playerId, 0);
        NoyauBlockEntity best = null;
        long bestSv = 0;

        // Recherche réduite à 48 blocs même si radius demandé
        int r = Math.min(radius, 48);
        // The step of 4 samples only one position in 4 per axis, so a Noyau off that grid is never
        // found; at r = 48 this is 25 x 7 x 25 = 4375 lookups.
        for (int dx = -r; dx <= r; dx += 4) {  // Pas de 4 au lieu de 1
            for (int dy = -12; dy <= 12; dy += 4) {
                for (int dz = -r; dz <= r; dz += 4) {
                    BlockPos p = center.offset(dx, dy, dz);
                    BlockEntity be = level.getBlockEntity(p);
                    // The comparison is strict, so among equal balances the first one scanned
                    // wins, and a Noyau with zero Sylvite is never chosen.
                    if (be instanceof NoyauBlockEntity n && n.getSylvite() > bestSv) {
                        best = n;
                        bestSv = n.getSylvite();
                    }
                }
            }
        }

        // lastPlayerPos is written here but not read anywhere in this class.
        lastPlayerPos.put(playerId, center);
        if (best != null) {
            cache.put(playerId, best.getBlockPos());
        } else {
            // When nothing is found the stale position is removed, but the age is still reset to
            // 0, so the next calls rescan until the cache holds a Noyau again.
            cache.remove(playerId);
        }

        return best;
    }

    /** Invalide le cache d'un joueur */
    public static void invalidate(UUID playerId) {
        // Removing the age entry makes the next findBest call do a full scan.
        cache.remove(playerId);
        ages.remove(playerId);
    }
}
