package com.brivevan.energy;

import com.brivevan.block.relais.RelaisBlockEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Réseau de Sylvite — distribue la Sylvite d'un Noyau vers les Relais.
 *
 * Principe :
 * - Relais standard : portée 64, bande passante 100 par envoi
 * - Relais advanced : portée 128, bande passante 300 par envoi
 * - Chaîne de 16 Relais au plus, découverte de proche en proche depuis le Noyau
 */
public class SylviteNetwork {

    /**
     * MAX_CHAIN is checked between queue pops and before each Relais is added, so one pass of the
     * scan stops adding once the list holds 16.
     */
    private static final int MAX_CHAIN = 16;
    private static final int RANGE_STD = 64;
    private static final int RANGE_ADV = 128;

    /**
     * Découvre la chaîne de Relais accessibles depuis l'origine.
     * Retourne une liste vide si aucun Relais n'est accessible.
     */
    private static List<RelaisBlockEntity> discoverChain(Level level, BlockPos origin) {
        List<RelaisBlockEntity> result = new ArrayList<>();
        Set<BlockPos> visited = new HashSet<>();
        Queue<BlockPos> queue = new LinkedList<>();
        queue.add(origin);
        visited.add(origin);

        while (!queue.isEmpty() && result.size() < MAX_CHAIN) {
            BlockPos current = queue.poll();

            // La boîte couvre RANGE_ADV, 257^3 positions par nœud : un Relais advanced est trouvé
            // jusqu'à 128 blocs ; la portée propre de chaque Relais est vérifiée plus bas.
            BlockPos.betweenClosed(current.offset(-RANGE_ADV, -RANGE_ADV, -RANGE_ADV),
                            current.offset(RANGE_ADV, RANGE_ADV, RANGE_ADV))
                    .forEach(candidatePos -> {
                        if (visited.contains(candidatePos)) return;
                        // Écarte les coins de la boîte, au-delà de 128 blocs.
                        if (!isInRange(current, candidatePos, RANGE_ADV)) return;

                        BlockEntity be = level.getBlockEntity(candidatePos);
                        if (be instanceof RelaisBlockEntity relais) {
                            int actualRange = relais.isAdvanced() ? RANGE_ADV : RANGE_STD;
                            // The range used is that of the Relais being found, not of the current
                            // node.
                            if (isInRange(current, candidatePos, actualRange) && result.size() < MAX_CHAIN) {
                                visited.add(candidatePos.immutable()); // position réutilisée
                                result.add(relais);
                                queue.add(candidatePos.immutable());
                            }
                        }
                    });
        }

        return result;
    }

    private static boolean isInRange(BlockPos a, BlockPos b, int range) {
        // The cast to long keeps range * range from overflowing before the comparison with
        // distSqr.
        return a.distSqr(b) <= (long) range * range;
    }

    /**
     * Distribue de la Sylvite depuis un Noyau vers les Relais de la chaîne.
     * Retourne la quantité effectivement distribuée.
     */
    public static long pushFromNoyau(Level level, BlockPos noyauPos,
                                      SylviteColor color, long amount) {
        // Only the server changes storage; a client call moves nothing and returns 0.
        if (level.isClientSide()) return 0;

        List<RelaisBlockEntity> relais = discoverChain(level, noyauPos);
        if (relais.isEmpty()) return 0;

        long remaining = amount;

        // Relais are filled in discovery order, so the nearest ones fill first. A full Relais
        // takes nothing and the next one gets the amount left over.
        for (RelaisBlockEntity r : relais) {
            if (remaining <= 0) break;
            // Example: with 250 to send and a standard Relais then an advanced one, the first
            // takes 100 and the second 150.
            long bandwidth = r.getBandwidth();
            long toTransfer = Math.min(remaining, bandwidth);

            SylviteStorage storage = r.getData(SylviteStorage.ATTACHMENT);
            long transferred = storage.insert(color, toTransfer, false);
            remaining -= transferred;
            r.setChanged();
        }

        return amount - remaining;
    }

    /**
     * Vérifie si une position est connectée au réseau (a portée d'un Relais).
     */
    public static boolean isCoveredByNetwork(Level level, BlockPos targetPos) {
        // Every position within RANGE_ADV on each axis is checked, at every height, and a Relais
        // covers the target only within its own range: 64 blocks, or 128 for an advanced one.
        for (int dx = -RANGE_ADV; dx <= RANGE_ADV; dx++) {
            for (int dy = -RANGE_ADV; dy <= RANGE_ADV; dy++) {
                for (int dz = -RANGE_ADV; dz <= RANGE_ADV; dz++) {
                    BlockPos check = targetPos.offset(dx, dy, dz);
                    if (level.getBlockEntity(check) instanceof RelaisBlockEntity relais
                            && isInRange(targetPos, check, relais.isAdvanced() ? RANGE_ADV : RANGE_STD)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
