/*
 * Holds the catalyst and ingredient stacks for the altar and exposes them as one flat sequence:
 * index 0 is the catalyst and indexes 1 to n are the ingredients, so size is n+1. The list is
 * stored as given, not copied.
 */
package com.brivevan.recipe;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

/**
 * Input de la recette de l'Autel de Sylva.
 * Contient : 1 catalyseur + des ingrédients.
 */
public class AutelRecipeInput implements RecipeInput {
    private final List<ItemStack> ingredients;
    private final ItemStack catalyst;

    public AutelRecipeInput(List<ItemStack> ingredients, ItemStack catalyst) {
        this.ingredients = ingredients;
        this.catalyst = catalyst;
    }

    public List<ItemStack> getIngredients() { return ingredients; }
    public ItemStack getCatalyst() { return catalyst; }

    @Override
    public ItemStack getItem(int index) {
        // Index 0 = catalyseur, index suivants = ingrédients
        if (index == 0) return catalyst;
        // With three ingredients, index 3 returns the third ingredient and index 4 returns EMPTY.
        if (index - 1 < ingredients.size()) return ingredients.get(index - 1);
        return ItemStack.EMPTY;
    }

    @Override
    public int size() {
        return 1 + ingredients.size(); // catalyseur + ingrédients
    }
}
