// Remplacant (stand-in) de Minecraft : entree d'une recette a un seul item (four).
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public record SingleRecipeInput(ItemStack item) implements RecipeInput {
    @Override public ItemStack getItem(int index) { return item; }
    @Override public int size() { return 1; }
}
