/*
 * Feeds JEI with altar recipes. registerCategories adds the AutelRecipeCategory, then
 * registerRecipes reads every altar recipe from the client world's recipe manager, converts each
 * into an AutelJeiRecipe and adds them under the category's TYPE. The conversion keeps the first
 * matching stack of each ingredient and folds repeated items into one counted stack.
 */
package com.brivevan.compat.jei;

import com.brivevan.core.SylvaRecipeTypes;
import com.brivevan.recipe.AutelRecipe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * Plugin JEI.
 * Ce plugin ajoute la catégorie de recettes autel pour JEI.
 */
@JeiPlugin
public class SylvaJeiPlugin implements IModPlugin {

    private static final ResourceLocation ID =
            ResourceLocation.fromNamespaceAndPath("brivevan", "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() { return ID; }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(
                new AutelRecipeCategory(registration.getJeiHelpers().getGuiHelper())
        );
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        var mc = Minecraft.getInstance();
        // Recipes come from the client level, so without a loaded world nothing is registered
        // here.
        if (mc.level == null) return; // aucun monde chargé

        List<RecipeHolder<AutelRecipe>> recipes = mc.level.getRecipeManager()
                .getAllRecipesFor(SylvaRecipeTypes.AUTEL.get());

        List<AutelJeiRecipe> jeiRecipes = new ArrayList<>();
        for (var holder : recipes) {
            AutelRecipe r = holder.value();

            // The first stack the catalyst matches stands for it, and a catalyst matching nothing
            // becomes an empty stack.
            ItemStack catalyst = r.getCatalyst().getItems().length > 0
                    ? r.getCatalyst().getItems()[0].copy()
                    : ItemStack.EMPTY;

            // Dédupliquer les ingrédients (ex: 5x planks -> [planks x5])
            Map<String, ItemStack> ingMap = new LinkedHashMap<>();
            for (Ingredient ing : r.getIngredients()) {
                if (ing.getItems().length > 0) {
                    ItemStack s = ing.getItems()[0];
                    String key = BuiltInRegistries.ITEM.getKey(s.getItem()).toString();
                    // Keyed by item id only, so the first copy is kept and grown by one for each
                    // later entry. For example, five plank ingredients become one plank stack of
                    // count five, if the matched stack starts at one. Components are not part of
                    // the key, and LinkedHashMap keeps first-seen order for the slot row. Copying
                    // keeps grow off the ingredient's own stack.
                    ingMap.merge(key, s.copy(), (a, b) -> { a.grow(1); return a; });
                }
            }

            jeiRecipes.add(new AutelJeiRecipe(
                    catalyst,
                    new ArrayList<>(ingMap.values()),
                    r.getResult().copy(),
                    r.getSylviteCost()
            ));
        }

        registration.addRecipes(AutelRecipeCategory.TYPE, jeiRecipes);
    }
}
