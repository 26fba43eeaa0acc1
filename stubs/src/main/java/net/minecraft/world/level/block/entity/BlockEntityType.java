// Remplacant (stand-in) de Minecraft : type d'entite de bloc, lie a ses blocs.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    private final BlockEntitySupplier<? extends T> factory;

    private BlockEntityType(BlockEntitySupplier<? extends T> factory) {
        this.factory = factory;
    }

    public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;

        private Builder(BlockEntitySupplier<? extends T> factory) {
            this.factory = factory;
        }

        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... blocks) {
            // The blocks are ignored, so a type is tied to no block, unlike Minecraft, where the
            // type keeps its valid blocks.
            return new Builder<>(factory);
        }

        /** L'argument est le type DataFixer du jeu ; il n'est pas utilise ici. */
        public BlockEntityType<T> build(Object dataFixerType) { return new BlockEntityType<>(factory); }
    }
}
