// Remplacant (stand-in) de Minecraft : proprietes d'un bloc et crochets que le jeu appelle.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.function.Function;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    protected abstract MapCodec<? extends Block> codec();

    /** Codec d'un bloc reconstruit a partir de ses seules proprietes. */
    protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        return new MapCodec<>() {
            @Override public B decode(Map<String, Object> input) { return factory.apply(Properties.of()); }
            @Override public void encode(B value, Map<String, Object> output) { }
        };
    }

    public Properties properties() { return properties; }

    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.hasBlockEntity() && !state.is(newState.getBlock())) level.removeBlockEntity(pos);
    }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hit) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    public static class Properties {
        float destroyTime;
        boolean requiresCorrectTool;
        boolean air;

        public static Properties of() { return new Properties(); }

        public Properties strength(float destroy, float resistance) {
            // The resistance is dropped, so no explosion resistance is kept, unlike Minecraft,
            // which stores it.
            destroyTime = destroy;
            return this;
        }

        public Properties strength(float both) { return strength(both, both); }
        // Lumiere, son et occlusion ne servent qu'au rendu : rien ne les lit ici.
        public Properties lightLevel(ToIntFunction<BlockState> f) { return this; }
        public Properties sound(SoundType s) { return this; }
        public Properties noOcclusion() { return this; }
        public Properties requiresCorrectToolForDrops() { requiresCorrectTool = true; return this; }
        public Properties air() { air = true; return this; }

        public float destroyTime() { return destroyTime; }
    }
}
