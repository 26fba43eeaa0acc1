// Remplacant (stand-in) de Minecraft : un item et ses proprietes ; les crochets que le mod surcharge.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Item implements ItemLike {
    private final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    @Override public Item asItem() { return this; }

    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    public int getDefaultMaxStackSize() { return properties.durability > 0 ? 1 : properties.maxStackSize; }

    public int getMaxDamage() { return properties.durability; }

    public ItemAttributeModifiers getDefaultAttributeModifiers() { return properties.attributes; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath();
    }

    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines, TooltipFlag flag) {
    }

    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        return false;
    }

    /**
     * Always 1.0 in this stub for every item; in the game, tool data from a digger's tier makes
     * matching blocks mine faster.
     */
    public float getDestroySpeed(ItemStack stack, BlockState state) { return 1.0f; }

    /**
     * Always false in this stub, unlike the game, where a digger's tool data can mark it the right
     * tool for a block.
     */
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return false; }

    /**
     * Gives the full namespace:path id here, while the game's Item gives only the path.
     */
    @Override public String toString() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? super.toString() : id.toString();
    }

    /** Ce que l'infobulle peut consulter (ici rien de plus que le contexte vide). */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() { };
    }

    public static class Properties {
        int maxStackSize = 64;
        int durability;
        ItemAttributeModifiers attributes = ItemAttributeModifiers.EMPTY;

        public Properties stacksTo(int size) { maxStackSize = size; return this; }
        public Properties durability(int d) { durability = d; return this; }
        /** Resistance au feu de l'item jete : sans effet ici (pas de feu simule). */
        public Properties fireResistant() { return this; }
        public Properties attributes(ItemAttributeModifiers a) { attributes = a; return this; }
    }
}
