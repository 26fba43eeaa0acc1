/*
 * Places the core block and ties it to a NoyauBlockEntity. A server-only ticker runs that entity
 * each tick. After a placement by an entity, onPlaced runs on the server to set up the core from
 * its surroundings. When the block is replaced by a different block, dropContents runs first, so
 * nothing stored is lost with the entity.
 */
package com.brivevan.block.noyau;

import com.mojang.serialization.MapCodec;
import com.brivevan.core.SylvaTiles;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class NoyauBlock extends BaseEntityBlock {

    public static final MapCodec<NoyauBlock> CODEC = simpleCodec(NoyauBlock::new);

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    public NoyauBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new NoyauBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Production, croissance et envoi au réseau : côté serveur uniquement
        if (level.isClientSide()) return null;
        // The ticker is handed out only when the requested type is the core's registered type; a
        // mismatch yields null.
        return createTickerHelper(type, SylvaTiles.NOYAU.get(),
                (l, p, s, be) -> NoyauBlockEntity.serverTick(l, p, s, be));
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // The vanilla placement logic runs first, so the block entity already exists at pos when
        // onPlaced is reached.
        super.setPlacedBy(level, pos, state, placer, stack);
        // Le scan du biome fixe couleur, richesse et tier de départ
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof NoyauBlockEntity noyau) {
            // onPlaced runs only through setPlacedBy, which vanilla calls for placements by an
            // entity using an item; a block set directly with level.setBlock skips it.
            noyau.onPlaced(level, pos);
        }
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // A change of state on the same block keeps the contents. The drop runs before
        // super.onRemove removes the block entity.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof NoyauBlockEntity noyau) {
            noyau.dropContents(level, pos);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }
}
