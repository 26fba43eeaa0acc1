// Remplacant (stand-in) de Minecraft : un bloc, son item et ses drops (regle simple, sans tables de loot).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    public static final MapCodec<Block> CODEC = simpleCodec(Block::new);

    /** L'item de chaque bloc, rempli par le constructeur de BlockItem. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final BlockState defaultState = new BlockState(this);
    /** Ce que le bloc laisse tomber, s'il ne laisse pas tomber son propre item. */
    Supplier<ItemLike> dropOverride;

    public Block(Properties properties) { super(properties); }

    @Override
    protected MapCodec<? extends Block> codec() { return CODEC; }

    public final BlockState defaultBlockState() { return defaultState; }

    @Override
    public Item asItem() { return BY_BLOCK.getOrDefault(this, Items.AIR); }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return "block." + id.getNamespace() + "." + id.getPath();
    }

    /** Appele quand un joueur (ou une entite) vient de poser le bloc. */
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
    }

    public static List<ItemStack> getDrops(BlockState state, Level level, BlockPos pos, BlockEntity be,
                                           Entity breaker, ItemStack tool) {
        List<ItemStack> drops = new ArrayList<>();
        if (state.isAir()) return drops;
        if (state.requiresCorrectToolForDrops() && !tool.getItem().isCorrectToolForDrops(tool, state)) return drops;
        Block block = state.getBlock();
        // The drop is one item, either the block's own or its override, with no loot table, so
        // enchantments and counts never change it.
        Item item = block.dropOverride != null ? block.dropOverride.get().asItem() : block.asItem();
        if (item != Items.AIR) drops.add(new ItemStack(item));
        return drops;
    }

    public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity be,
                                     Entity breaker, ItemStack tool) {
        getDrops(state, level, pos, be, breaker, tool).forEach(s -> popResource(level, pos, s));
    }

    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (level.isClientSide() || stack.isEmpty()) return;
        // The item spawns at the exact centre of the block, unlike Minecraft, which adds a small
        // random offset and checks the doTileDrops game rule.
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
    }

    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
