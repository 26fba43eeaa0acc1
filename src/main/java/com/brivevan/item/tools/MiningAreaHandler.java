package com.brivevan.item.tools;

import com.brivevan.core.SylvaDataComponents;
import com.brivevan.item.modules.ModuleEffect;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Gère les zones de minage pour les Paxel.
 *
 * 3 tailles disponibles via modules :
 * - 3×3 → module brivevan:zone_3x3 (coût : 8 sv/bloc)
 * - 5×5 → module brivevan:zone_5x5 (coût : 20 sv/bloc)
 * - 9×9 → module brivevan:zone_9x9 (coût : 100 sv/bloc)
 *
 * Activation : shift + casser n'importe quel bloc.
 *
 * Orientation : alignée sur la direction du regard du joueur.
 */
@EventBusSubscriber(modid = "brivevan", bus = EventBusSubscriber.Bus.GAME)
public class MiningAreaHandler {

    // Flag pour éviter la récursion infinie lors du cassage de zone
    private static boolean isMiningArea = false;

    /**
     * This handler runs alongside onBlockBreak and skips blocks broken during an area break, so
     * only the broken centre block gives 1 XP here.
     */
    @SubscribeEvent
    public static void onBlockBreakXP(BlockEvent.BreakEvent event) {
        if (isMiningArea) return;
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        ItemStack tool = player.getMainHandItem();
        if (tool.getItem() instanceof SylvaPaxel) {
            SylvaToolLevel.addXP(tool, 1, player);
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // While an area break is running, events raised by its own destroyBlock calls are ignored,
        // so they cannot start another area or charge again.
        if (isMiningArea) return;
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;

        if (!player.isShiftKeyDown()) return;

        ItemStack tool = player.getMainHandItem();
        if (!(tool.getItem() instanceof SylvaPaxel)) return;

        // Détermine la zone selon le module installé
        int zone; long cost;
        // The largest installed module wins. The zone value is the full side length, halved inside
        // getAreaBlocks.
        if      (SylvaTool.hasModule(tool, ZONE_9)) { zone = 9; cost = 100L; }
        else if (SylvaTool.hasModule(tool, ZONE_5)) { zone = 5; cost =  20L; }
        else if (SylvaTool.hasModule(tool, ZONE_3)) { zone = 3; cost =   8L; }
        else return; // pas de module de zone = pas de zone

        // Any return above this point leaves the normal single-block break untouched.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        BlockPos center = event.getPos();
        List<BlockPos> targets = getAreaBlocks(center, zone, player);

        // Vérifie sylvite pour le total
        long totalCost = cost * targets.size();
        // Nothing is mined unless the whole cost can be paid at once.
        if (!SylvaTool.consumeSylvite(tool, totalCost)) {
            player.sendSystemMessage(Component.literal(
                "?c[Zone " + zone + "x" + zone + "] Sylvite insuffisante ("
                + totalCost + " sv requis, " + SylvaTool.getSylvite(tool) + " sv dispo)"
            ));
            return;
        }

        // Casse les blocs de la zone (bloc central géré par Minecraft)
        isMiningArea = true; // Évite la récursion
        int blocsMines = 0;
        try {
            for (BlockPos pos : targets) {
                // The centre block is left to the original break event, so it is not dropped
                // twice.
                if (pos.equals(center)) continue;
                BlockState state = level.getBlockState(pos);
                // Air and blocks with negative hardness, which cannot be broken, are skipped. They
                // are still paid for.
                if (state.isAir() || state.getDestroySpeed(level, pos) < 0) continue;

                level.destroyBlock(pos, true, player);

                blocsMines++;
            }
        } finally {
            isMiningArea = false; // Toujours réinitialiser
        }

        // Récompenses
        if (SylvaTool.hasModule(tool, ModuleEffect.DRAIN)) {
            SylvaTool.setSylvite(tool,
                SylvaTool.getSylvite(tool) + blocsMines);
        }
        SylvaToolLevel.addXP(tool, blocsMines * 2, player);

        player.sendSystemMessage(Component.literal(
            "?a[Zone " + zone + "x" + zone + "] ?f"
            + blocsMines + " blocs | -" + totalCost + " sv"
        ));
    }

    // ── Calcul de la zone ────────────────────────────────────────────

    private static List<BlockPos> getAreaBlocks(BlockPos center, int size, ServerPlayer player) {
        List<BlockPos> result = new ArrayList<>();
        // Worked example: size 3 gives half 1, so offsets run from -1 to 1 and make 9 positions,
        // centre included.
        int half = size / 2;

        // Orientation : face regardée par le joueur
        Direction facing = player.getDirection();
        float pitch = player.getXRot();

        // Si le joueur regarde vers le haut ou le bas, on travaille sur le plan horizontal
        Direction faceHit;
        // A pitch steeper than 45° lays the grid flat. Otherwise the grid stands upright across
        // the horizontal facing.
        if (pitch > 45)       faceHit = Direction.DOWN;
        else if (pitch < -45) faceHit = Direction.UP;
        else                  faceHit = facing;

        // Calcule les deux axes perpendiculaires à la face
        for (int a = -half; a <= half; a++) {
            for (int b = -half; b <= half; b++) {
                // The offset stays at 0 along the facing axis, so the grid is one block deep.
                BlockPos pos = switch (faceHit.getAxis()) {
                    case X -> center.offset(0, b, a);
                    case Z -> center.offset(a, b, 0);
                    case Y -> center.offset(a, 0, b);
                };
                result.add(pos);
            }
        }
        return result;
    }

    // ── Veinminer (filon) ────────────────────────────────────────────

    /**
     * Mine tous les blocs du même type connectés (filon de minerai).
     */
    public static void handleVeinmine(ItemStack tool, ServerLevel level, BlockPos start,
            BlockState startState, ServerPlayer player, int maxBlocks) {
        // This is a breadth-first search over the six face neighbours of blocks of the same type.
        // The start block is neither mined nor charged here.
        Block targetBlock = startState.getBlock();
        Set<BlockPos> visited = new HashSet<>();
        Queue<BlockPos> queue = new LinkedList<>();
        queue.add(start);
        visited.add(start);
        int count = 0;

        // maxBlocks caps how many blocks are mined, not how many are visited. A value of 0 or less
        // mines nothing.
        while (!queue.isEmpty() && count < maxBlocks) {
            BlockPos cur = queue.poll();
            if (!cur.equals(start)) {
                BlockState curState = level.getBlockState(cur);
                // A block that changed type after it was queued is skipped, and its neighbours are
                // not expanded.
                if (curState.getBlock() != targetBlock) continue;

                // Consomme 3 sv par bloc du filon
                long sv = tool.getOrDefault(SylvaDataComponents.TOOL_SYLVITE.get(), 0L);
                // The whole search stops at the first block that cannot be paid for. Blocks
                // already mined stay mined.
                if (sv < 3) return;
                tool.set(SylvaDataComponents.TOOL_SYLVITE.get(), sv - 3);

                Block.dropResources(curState, level, cur, null, player, tool);
                level.removeBlock(cur, false);
                count++;
            }

            for (BlockPos n : List.of(
                cur.north(), cur.south(), cur.east(), cur.west(), cur.above(), cur.below()
            )) {
                if (!visited.contains(n) && level.getBlockState(n).getBlock() == targetBlock) {
                    // Positions are marked when queued, not when polled, so none is queued twice.
                    visited.add(n);
                    queue.add(n);
                }
            }
        }
    }

    // ── Constantes de module ─────────────────────────────────────────

    public static final String ZONE_3 = "brivevan:zone_3x3";
    public static final String ZONE_5 = "brivevan:zone_5x5";
    public static final String ZONE_9 = "brivevan:zone_9x9";
}
