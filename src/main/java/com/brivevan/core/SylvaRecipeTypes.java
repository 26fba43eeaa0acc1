package com.brivevan.core;

import com.brivevan.recipe.AutelRecipe;
import com.brivevan.recipe.AutelRecipeSerializer;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SylvaRecipeTypes {

    /**
     * Recipe types and serializers live in two separate registers, and each one must be hooked to
     * the mod event bus. A recipe of type autel only loads when both the type and its serializer
     * are registered.
     */
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(Registries.RECIPE_TYPE, "brivevan");

    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "brivevan");

    /**
     * The id passed to RecipeType.simple repeats the "brivevan:autel" key under which the type is
     * registered. Keep the two in step so the type's own id matches its registry key.
     */
    public static final DeferredHolder<RecipeType<?>, RecipeType<AutelRecipe>> AUTEL =
            RECIPE_TYPES.register("autel", () ->
                    RecipeType.simple(ResourceLocation.fromNamespaceAndPath(
                            "brivevan", "autel")));

    /**
     * The serializer reuses the single shared AutelRecipeSerializer.INSTANCE instead of building a
     * new one, and it is registered under the same "autel" path as the type.
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<AutelRecipe>> AUTEL_SERIALIZER =
            RECIPE_SERIALIZERS.register("autel", () -> AutelRecipeSerializer.INSTANCE);
}
