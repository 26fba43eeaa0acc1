// Remplacant (stand-in) de Minecraft : recette de four (un ingredient -> un resultat).
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;

import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Keeps only ingredient and result. Minecraft's cooking recipes also have experience, cooking
 * time, group and category, which are neither read nor written here, and getIngredients stays
 * empty instead of listing the one ingredient.
 */
public class SmeltingRecipe implements Recipe<SingleRecipeInput> {
    static final RecipeSerializer<SmeltingRecipe> SERIALIZER = new RecipeSerializer<>() {
        private final MapCodec<SmeltingRecipe> codec = new MapCodec<>() {
            @Override
            public SmeltingRecipe decode(Map<String, Object> in) {
                return new SmeltingRecipe(Ingredient.CODEC.decode(in.get("ingredient")), ItemStack.CODEC.decode(in.get("result")));
            }

            @Override
            public void encode(SmeltingRecipe r, Map<String, Object> out) {
                out.put("ingredient", Ingredient.CODEC.encode(r.ingredient));
                out.put("result", ItemStack.CODEC.encode(r.result));
            }
        };
        private final StreamCodec<RegistryFriendlyByteBuf, SmeltingRecipe> stream = StreamCodec.of(
                (buf, r) -> { Ingredient.CONTENTS_STREAM_CODEC.encode(buf, r.ingredient); ItemStack.STREAM_CODEC.encode(buf, r.result); },
                buf -> new SmeltingRecipe(Ingredient.CONTENTS_STREAM_CODEC.decode(buf), ItemStack.STREAM_CODEC.decode(buf)));

        @Override public MapCodec<SmeltingRecipe> codec() { return codec; }
        @Override public StreamCodec<RegistryFriendlyByteBuf, SmeltingRecipe> streamCodec() { return stream; }
    };

    private final Ingredient ingredient;
    private final ItemStack result;

    public SmeltingRecipe(Ingredient ingredient, ItemStack result) {
        this.ingredient = ingredient;
        this.result = result;
    }

    @Override public boolean matches(SingleRecipeInput input, Level level) { return ingredient.test(input.item()); }
    @Override public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider r) { return result.copy(); }
    @Override public boolean canCraftInDimensions(int w, int h) { return true; }
    @Override public ItemStack getResultItem(HolderLookup.Provider r) { return result; }
    @Override public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SMELTING_RECIPE; }
    @Override public RecipeType<?> getType() { return RecipeType.SMELTING; }
}
