// Remplacant (stand-in) de Minecraft : etat d'un bloc (ici un seul etat par bloc, sans proprietes).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.phys.BlockHitResult;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block getBlock() { return block; }
    public boolean is(Block other) { return block == other; }
    public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.isIn(tag, block); }
    public boolean isAir() { return block.properties().air; }
    public boolean hasBlockEntity() { return block instanceof EntityBlock; }
    public boolean requiresCorrectToolForDrops() { return block.properties().requiresCorrectTool; }
    public float getDestroySpeed(Level level, BlockPos pos) { return block.properties().destroyTime(); }

    public ItemInteractionResult useItemOn(ItemStack stack, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return block.useItemOn(stack, this, level, pos, player, hand, hit);
    }

    public InteractionResult useWithoutItem(Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return block.useWithoutItem(this, level, pos, player, hit);
    }

    public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        block.onRemove(this, level, pos, newState, movedByPiston);
    }

    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(block) + "}"; }
}
