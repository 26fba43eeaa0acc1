/*
 * Places the altar block and passes player actions to its AutelBlockEntity. The server ticker
 * drives absorption and crafting. A right click with an item hands the held stack to
 * setCatalystAndTryActivate, an empty-hand click calls tryActivate with the stored catalyst, and
 * replacing the block with a different one calls ejectAll. useItemOn reads the stored catalyst and
 * the crafting flag before the call and compares them afterwards. The entity therefore decides
 * whether a click is accepted, and the block only settles the player's items.
 */
package com.brivevan.block.autel;

import com.mojang.serialization.MapCodec;
import com.brivevan.core.SylvaTiles;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class AutelBlock extends BaseEntityBlock {

    public static final MapCodec<AutelBlock> CODEC = simpleCodec(AutelBlock::new);

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    public AutelBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AutelBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Absorption et avancement du craft : côté serveur uniquement
        if (level.isClientSide()) return null;
        // createTickerHelper returns the ticker only when the requested type is the altar's
        // registered type, and null otherwise.
        return createTickerHelper(type, SylvaTiles.AUTEL.get(),
                (l, p, s, be) -> AutelBlockEntity.serverTick(l, p, s, be));
    }

    /**
     * Clic droit avec un item : il devient le catalyseur. L'autel n'en garde qu'un, pris dans la
     * main (celui qu'il remplace est rendu) ; un clic refusé (craft en cours, recharge) ne prend rien.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // The client reports success without changing anything; every state change happens in the
        // server pass below.
        if (level.isClientSide()) return ItemInteractionResult.SUCCESS;
        if (!(level.getBlockEntity(pos) instanceof AutelBlockEntity autel)) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        // The later check uses reference inequality, so an accepted click shows up as the entity
        // now holding a different stack object, even if it has the same item and count.
        ItemStack before = autel.getCatalystStack();
        boolean wasCrafting = autel.isCrafting();
        // The held stack is passed with its full count; the count only drops below, once the
        // entity has decided.
        autel.setCatalystAndTryActivate(level, pos, stack);
        // Un clic accepté remplace le catalyseur stocké, ou le dépense si le craft a démarré ;
        // l'ancien catalyseur stocké revient au joueur
        if (autel.getCatalystStack() != before || (!wasCrafting && autel.isCrafting())) {
            stack.shrink(1);
            // Example: with one crystal stored, a click holding one crystal empties the hand
            // through shrink, then addItem puts the old crystal back, so the hand holds one again.
            // A full inventory drops it at the player.
            if (!before.isEmpty() && !player.addItem(before)) player.drop(before, false);
        }
        // CONSUME is returned for refused clicks too, so the default block interaction never runs
        // once a click reached the altar.
        return ItemInteractionResult.CONSUME;
    }

    /** Clic droit main vide : nouvel essai avec le catalyseur déjà stocké. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        if (level.getBlockEntity(pos) instanceof AutelBlockEntity autel) {
            autel.tryActivate(level, pos);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The same-block check skips pure state changes. Ejecting before super.onRemove, where
        // vanilla removes the block entity, keeps the stored items readable.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof AutelBlockEntity autel) {
            autel.ejectAll(level, pos);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock would otherwise render nothing; MODEL draws the baked block model.
        return RenderShape.MODEL;
    }
}
