// Remplacant (stand-in) de JEI : une case de la mise en page d'une recette.
package mezz.jei.api.gui.builder;

import mezz.jei.api.gui.drawable.IDrawable;

import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotBuilder {
    IRecipeSlotBuilder addItemStack(ItemStack stack);

    IRecipeSlotBuilder setBackground(IDrawable background, int xOffset, int yOffset);
}
