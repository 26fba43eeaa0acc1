/*
 * Relay block with two variants chosen by a constructor flag. The flag picks which block entity
 * type newBlockEntity creates and which type the server ticker is bound to. On the client side no
 * ticker is returned.
 */
package com.brivevan.block.relais;

import com.mojang.serialization.MapCodec;
import com.brivevan.core.SylvaTiles;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class RelaisBlock extends BaseEntityBlock {

    /**
     * simpleCodec passes only the properties, so it builds through the one-argument constructor,
     * which sets advanced to false.
     */
    public static final MapCodec<RelaisBlock> CODEC = simpleCodec(RelaisBlock::new);

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    private final boolean advanced;

    public RelaisBlock(BlockBehaviour.Properties props, boolean advanced) {
        super(props);
        this.advanced = advanced;
    }

    public RelaisBlock(BlockBehaviour.Properties props) {
        this(props, false);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        if (advanced) {
            return new RelaisBlockEntity(SylvaTiles.RELAIS_ADV.get(), pos, state, true);
        }
        return new RelaisBlockEntity(SylvaTiles.RELAIS.get(), pos, state, false);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        if (level.isClientSide()) return null;
        // createTickerHelper returns the ticker only when the requested type matches this
        // variant's type, and null otherwise.
        return createTickerHelper(type,
                advanced ? SylvaTiles.RELAIS_ADV.get() : SylvaTiles.RELAIS.get(),
                (l, p, s, be) -> RelaisBlockEntity.serverTick(l, p, s, be));
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    public boolean isAdvanced() { return advanced; }
}
