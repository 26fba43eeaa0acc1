/*
 * When a log is broken while sneaking with the abattage or deforestation module, this gathers
 * connected logs by breadth-first search, charges the tool 5 sylvite per gathered log, then drops
 * and removes every gathered log except the one that was broken. With the replantation module it
 * also records the soil under the removed logs and plants saplings from the player's inventory
 * there. handleFell runs the checks and the charge, collectLogs bounds the search, and replant
 * uses up saplings. The starting block is left to the normal break.
 */
package com.brivevan.item.tools;

import com.brivevan.core.SylvaDataComponents;
import com.brivevan.item.modules.ModuleEffect;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Logique d'abattage, deforestation et replantation de l'outil Sylva.
 * S'execute cote serveur uniquement, declenche en shift.
 */
public class TreeFellerHandler {

    // Limites de blocs par type de module
    private static final int MAX_LOGS_ABATTAGE = 128;
    /**
     * Deforestation raises the cap from 128 to 512 logs and, through searchRadius, lets the search
     * jump over gaps.
     */
    private static final int MAX_LOGS_DEFORESTATION = 512;

    /**
     * Declenche abattage, deforestation et/ou replantation selon les modules actifs.
     */
    public static void handleFell(ItemStack stack, ServerLevel level, BlockPos pos,
                                   BlockState state, ServerPlayer player) {
        if (!state.is(BlockTags.LOGS)) return;

        boolean hasAbattage = SylvaTool.hasModule(stack, ModuleEffect.ABATTAGE);
        boolean hasDeforestation = SylvaTool.hasModule(stack, ModuleEffect.DEFORESTATION);
        boolean hasReplantation = SylvaTool.hasModule(stack, ModuleEffect.REPLANTATION);

        // Checks run in order: the block must be a log, then a felling module must be present,
        // then the player must be sneaking.
        if (!hasAbattage && !hasDeforestation) return;
        if (!player.isShiftKeyDown()) return; // Abattage uniquement en shift

        int maxLogs = hasDeforestation ? MAX_LOGS_DEFORESTATION : MAX_LOGS_ABATTAGE;
        // A radius of 0 becomes 1 in collectLogs, so only touching blocks are searched. A radius
        // of 8 reaches logs up to eight blocks away along each of the 26 directions.
        int searchRadius = hasDeforestation ? 8 : 0;

        // Collecter tous les blocs de tronc connectés
        List<BlockPos> logsToBreak = collectLogs(level, pos, maxLogs, searchRadius);

        // Cout Sylvite
        long svCost = logsToBreak.size() * 5L;
        long currentSv = stack.getOrDefault(SylvaDataComponents.TOOL_SYLVITE.get(), 0L);
        // The cost counts the starting block too, so ten gathered logs cost 50. If the tool holds
        // less, nothing is broken and nothing is charged.
        if (currentSv < svCost) {
            player.sendSystemMessage(Component.literal("Sylvite insuffisante pour abattre (" +
                    svCost + " sv requis).").withStyle(ChatFormatting.RED));
            return;
        }
        // The charge is taken before any block is removed.
        stack.set(SylvaDataComponents.TOOL_SYLVITE.get(), currentSv - svCost);

        // Positions du sol pour replantation
        Set<BlockPos> groundPositions = new HashSet<>();

        for (BlockPos logPos : logsToBreak) {
            // The starting position is skipped here because the caller's normal break handles that
            // block.
            if (logPos.equals(pos)) continue; // Le bloc de depart n'est pas traite ici
            BlockState logState = level.getBlockState(logPos);
            // Each state is read again, and a position that no longer holds a log is skipped.
            if (!logState.is(BlockTags.LOGS)) continue;

            // Drop les items
            List<ItemStack> drops = Block.getDrops(logState, level, logPos, null, player, stack);
            for (ItemStack drop : drops) {
                Block.popResource(level, logPos, drop);
            }

            // Noter la position au sol pour replantation
            if (hasReplantation) {
                BlockPos below = logPos.below();
                // Walks down through logs and air until it finds a dirt- or sand-tagged block. It
                // stops at any other block or at the minimum build height. The set keeps a single
                // entry for each soil spot under a column of logs.
                while (below.getY() > level.getMinBuildHeight()) {
                    BlockState belowState = level.getBlockState(below);
                    if (belowState.is(BlockTags.DIRT) || belowState.is(BlockTags.SAND)) {
                        groundPositions.add(below);
                        break;
                    }
                    if (!belowState.is(BlockTags.LOGS) && !belowState.isAir()) break;
                    below = below.below();
                }
            }

            level.removeBlock(logPos, false);
        }

        // Replantation
        if (hasReplantation) {
            replant(level, player, groundPositions);
        }
    }

    /** Collecte les logs connectés via BFS */
    private static List<BlockPos> collectLogs(ServerLevel level, BlockPos start,
                                               int maxLogs, int extraRadius) {
        List<BlockPos> result = new ArrayList<>();
        Set<BlockPos> visited = new HashSet<>();
        Queue<BlockPos> queue = new LinkedList<>();
        queue.add(start);
        visited.add(start);

        // All 26 offsets of the 3x3x3 cube around a block, without the centre.
        int[][] directions = new int[][]{
            {-1,-1,-1},{-1,-1,0},{-1,-1,1},{-1,0,-1},{-1,0,0},{-1,0,1},
            {-1,1,-1},{-1,1,0},{-1,1,1},{0,-1,-1},{0,-1,0},{0,-1,1},
            {0,0,-1},{0,0,1},{0,1,-1},{0,1,0},{0,1,1},
            {1,-1,-1},{1,-1,0},{1,-1,1},{1,0,-1},{1,0,0},{1,0,1},
            {1,1,-1},{1,1,0},{1,1,1}
        };

        // The cap counts results, not visited blocks, so the queue can hold more positions than
        // maxLogs. The search ends as soon as the result list reaches the cap.
        while (!queue.isEmpty() && result.size() < maxLogs) {
            BlockPos current = queue.poll();
            result.add(current);

            int searchR = extraRadius > 0 ? extraRadius : 1;
            for (int[] d : directions) {
                // Steps outward along one direction. The first unvisited log found on that ray is
                // queued and the ray stops there. Already visited positions are passed over
                // without stopping the ray.
                for (int step = 1; step <= searchR; step++) {
                    BlockPos neighbor = current.offset(d[0] * step, d[1] * step, d[2] * step);
                    if (!visited.contains(neighbor)) {
                        BlockState ns = level.getBlockState(neighbor);
                        if (ns.is(BlockTags.LOGS)) {
                            visited.add(neighbor);
                            queue.add(neighbor);
                            break; // Un seul pas vers cette direction suffit
                        }
                    }
                }
            }
        }

        return result;
    }

    /** Replante des pousses si le joueur en a en inventaire */
    private static void replant(ServerLevel level, ServerPlayer player, Set<BlockPos> groundPositions) {
        // Chercher une pousse en inventaire
        ItemStack sapling = ItemStack.EMPTY;
        int saplingSlot = -1;
        // Takes the first inventory slot whose item places a SaplingBlock, and keeps that stack
        // itself rather than a copy.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack s = player.getInventory().getItem(i);
            if (!s.isEmpty() && s.getItem() instanceof BlockItem bi
                    && bi.getBlock() instanceof SaplingBlock) {
                sapling = s;
                saplingSlot = i;
                break;
            }
        }

        // Second passage sur l'inventaire
        if (sapling.isEmpty()) {
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack s = player.getInventory().getItem(i);
                if (!s.isEmpty() && s.getItem() instanceof BlockItem bi
                        && bi.getBlock() instanceof SaplingBlock) {
                    sapling = s;
                    saplingSlot = i;
                    break;
                }
            }
        }

        if (sapling.isEmpty() || saplingSlot < 0) return;

        for (BlockPos groundPos : groundPositions) {
            BlockPos above = groundPos.above();
            // Plants only where the block above the soil is air. Shrinking the inventory stack
            // uses up the player's own saplings, and only this one stack is used, so planting ends
            // when it runs out even if other slots hold saplings. Flag 3 both updates neighbours
            // and sends the change to clients.
            if (level.getBlockState(above).isAir() && sapling.getCount() > 0) {
                if (sapling.getItem() instanceof BlockItem bi) {
                    level.setBlock(above, bi.getBlock().defaultBlockState(), 3);
                }
                sapling.shrink(1);
                if (sapling.isEmpty()) break; // Plus assez de pousses
            }
        }
    }
}
