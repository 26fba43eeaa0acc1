/*
 * An altar recipe matches when the catalyst slot satisfies the catalyst ingredient and every
 * listed ingredient can claim its own unit from the input's non-empty ingredient stacks. Its
 * sylvite cost and colour play no part in matches and are only exposed through accessors. The
 * result is always handed out as a copy, so callers cannot change the stored stack.
 */
package com.brivevan.recipe;

import com.brivevan.core.SylvaRecipeTypes;
import com.brivevan.energy.SylviteColor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * Recette de l'Autel de Sylva.
 *
 * Contient :
 * - des ingrédients (items consommés)
 * - 1 item catalyseur
 * - Un coût en sylvite
 * - La couleur de sylvite requise
 */
public class AutelRecipe implements Recipe<AutelRecipeInput> {

    private final List<Ingredient> ingredients;
    private final Ingredient catalyst;
    private final long sylviteCost;
    private final SylviteColor sylviteColor;
    private final ItemStack result;

    public AutelRecipe(List<Ingredient> ingredients, Ingredient catalyst,
                       long sylviteCost, SylviteColor sylviteColor, ItemStack result) {
        this.ingredients    = ingredients;
        this.catalyst       = catalyst;
        this.sylviteCost    = sylviteCost;
        this.sylviteColor   = sylviteColor;
        this.result         = result;
    }

    @Override
    public boolean matches(AutelRecipeInput input, Level level) {
        // Le catalyseur doit correspondre
        if (!catalyst.test(input.getCatalyst())) return false;

        // Tous les ingrédients doivent être présents (quantité 1 chacun)
        List<ItemStack> remaining = new ArrayList<>();
        // The stacks are copied so that shrinking them while matching leaves the real input
        // unchanged.
        for (ItemStack s : input.getIngredients()) {
            if (!s.isEmpty()) remaining.add(s.copy());
        }
        // Each ingredient takes one unit from the first remaining stack that satisfies it. For
        // example, ingredients [A, A] match a single stack of two A as its count goes from 2 to 1
        // to 0. Extra input items do not stop a match.
        for (Ingredient ing : ingredients) {
            boolean found = false;
            for (ItemStack stack : remaining) {
                // The count check skips stacks already used up by earlier ingredients.
                if (ing.test(stack) && stack.getCount() > 0) {
                    stack.shrink(1);
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        return true;
    }

    @Override
    public ItemStack assemble(AutelRecipeInput input, HolderLookup.Provider registries) {
        return result.copy();
    }

    /**
     * Always true, since the altar has no crafting grid.
     */
    @Override
    public boolean canCraftInDimensions(int width, int height) { return true; }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) { return result.copy(); }

    @Override
    public RecipeType<AutelRecipe> getType() { return SylvaRecipeTypes.AUTEL.get(); }

    @Override
    public RecipeSerializer<AutelRecipe> getSerializer() { return AutelRecipeSerializer.INSTANCE; }

    // ── Accesseurs ────────────────────────────────────────────────────────────

    public NonNullList<Ingredient> getIngredients() {
        // A new list is built on each call, so changing it does not affect the recipe. The
        // serializer reads the ingredients through this method.
        NonNullList<Ingredient> list = NonNullList.create();
        list.addAll(ingredients);
        return list;
    }

    public Ingredient getCatalyst()          { return catalyst; }
    public long getSylviteCost()             { return sylviteCost; }
    public SylviteColor getSylviteColor()    { return sylviteColor; }
    public ItemStack getResult()             { return result.copy(); }
}
