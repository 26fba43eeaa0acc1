package com.brivevan.compat.jei;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * Représentation d'une recette autel pour JEI.
 * On regroupe les ingrédients identiques (ex: 5x planks).
 */
public record AutelJeiRecipe(
    ItemStack catalyst,
    List<ItemStack> ingredients,   // ingrédients groupés (deduplicated avec count)
    ItemStack result,
    long sylviteCost
) {}
