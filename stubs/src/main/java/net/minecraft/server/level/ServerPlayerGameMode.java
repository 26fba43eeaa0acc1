// Remplacant (stand-in) de Minecraft : les actions d'un joueur sur le serveur, dans l'ordre du jeu et avec ses evenements.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    /**
     * Le joueur casse un bloc : evenement de casse (annulable), Item.mineBlock de l'outil, retrait du bloc
     * (crochet de retrait), puis drops avec l'evenement de drops.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return false;
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) return false;
        BlockEntity be = level.getBlockEntity(pos);
        ItemStack tool = player.getMainHandItem();
        tool.getItem().mineBlock(tool, level, state, pos, player);
        level.removeBlock(pos, false);
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack s : Block.getDrops(state, level, pos, be, player, tool))
            drops.add(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, s));
        if (!NeoForge.EVENT_BUS.post(new BlockDropsEvent(level, pos, state, drops, player)).isCanceled())
            drops.stream().filter(d -> !d.getItem().isEmpty()).forEach(level::addFreshEntity);
        return true;
    }

    /** Clic droit dans le vide : evenement d'abord, puis Item.use sauf annulation. */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        PlayerInteractEvent.RightClickItem event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand));
        if (event.isCanceled()) return event.getCancellationResult();
        InteractionResultHolder<ItemStack> result = stack.use(level, player, hand);
        if (result.getObject() != stack) player.setItemInHand(hand, result.getObject());
        return result.getResult();
    }

    /** Clic droit sur un bloc : le bloc avec l'item, puis sans item, puis l'item sur le bloc (pose d'un bloc). */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.getBlockPos();
        BlockState state = level.getBlockState(pos);
        if (!stack.isEmpty()) {
            ItemInteractionResult r = state.useItemOn(stack, level, pos, player, hand, hit);
            if (r == ItemInteractionResult.SUCCESS || r == ItemInteractionResult.CONSUME) return InteractionResult.CONSUME;
            if (r != ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION) return InteractionResult.PASS;
        }
        if (hand == InteractionHand.MAIN_HAND) {
            InteractionResult r = state.useWithoutItem(level, pos, player, hit);
            if (r.consumesAction()) return r;
        }
        if (stack.isEmpty()) return InteractionResult.PASS;
        return stack.getItem().useOn(new UseOnContext(level, player, hand, hit));
    }
}
