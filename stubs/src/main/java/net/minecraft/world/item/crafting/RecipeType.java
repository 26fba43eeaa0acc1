// Remplacant (stand-in) de Minecraft : type de recette.
package net.minecraft.world.item.crafting;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<SmeltingRecipe> SMELTING = Registry.register(BuiltInRegistries.RECIPE_TYPE,
            ResourceLocation.withDefaultNamespace("smelting"), simple(ResourceLocation.withDefaultNamespace("smelting")));

    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
        return new RecipeType<>() {
            @Override public String toString() { return id.toString(); }
        };
    }
}
