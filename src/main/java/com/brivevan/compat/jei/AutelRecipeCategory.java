/*
 * Tells JEI how to draw one altar recipe on a 160 by 80 panel. The plugin registers this category
 * and feeds it AutelJeiRecipe values under TYPE. setRecipe places a catalyst slot at the top, up
 * to six ingredient slots in a centred middle row and an output slot at the lower right, each
 * framed by the standard slot drawable.
 */
package com.brivevan.compat.jei;

import com.brivevan.core.SylvaItems;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class AutelRecipeCategory implements IRecipeCategory<AutelJeiRecipe> {

    /**
     * The plugin adds its recipes under this same TYPE object, so both sides must keep referring
     * to this field.
     */
    public static final RecipeType<AutelJeiRecipe> TYPE =
            RecipeType.create("brivevan", "autel", AutelJeiRecipe.class);

    private final IDrawable icon;
    private final IDrawable slotDrawable;

    public AutelRecipeCategory(IGuiHelper helper) {
        this.icon        = helper.createDrawableItemStack(new ItemStack(SylvaItems.CRISTAL_SEVE.get()));
        this.slotDrawable = helper.getSlotDrawable();
    }

    @Override
    public RecipeType<AutelJeiRecipe> getRecipeType() { return TYPE; }

    @Override
    public Component getTitle() { return Component.literal("Autel Sylva"); }

    @Override
    public IDrawable getIcon() { return icon; }

    @Override
    public int getWidth()  { return 160; }

    @Override
    public int getHeight() { return 80; }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, AutelJeiRecipe recipe, IFocusGroup focuses) {
        // Slot catalyseur (centre haut)
        IRecipeSlotBuilder catSlot = builder.addSlot(RecipeIngredientRole.INPUT, 72, 1);
        catSlot.addItemStack(recipe.catalyst());
        // The -1 offset puts the 18-pixel slot frame around the 16-pixel item, and x 72 centres
        // the catalyst because (160 - 16) / 2 = 72.
        catSlot.setBackground(slotDrawable, -1, -1);

        // Ingrédients (ligne du milieu, centrés)
        List<ItemStack> ings = recipe.ingredients();
        int cols = Math.min(ings.size(), 6);
        // Centres the row of 18-pixel slots: with 5 ingredients, (160 - 90) / 2 = 35, which gives
        // slots at x 35, 53, 71, 89 and 107. Entries past the sixth get no slot, and an empty list
        // makes no middle slots.
        int startX = (getWidth() - cols * 18) / 2;
        for (int i = 0; i < cols; i++) {
            IRecipeSlotBuilder slot = builder.addSlot(RecipeIngredientRole.INPUT, startX + i * 18, 30);
            slot.addItemStack(ings.get(i));
            slot.setBackground(slotDrawable, -1, -1);
        }

        // Résultat (droite, bas)
        IRecipeSlotBuilder resultSlot = builder.addSlot(RecipeIngredientRole.OUTPUT, 130, 55);
        resultSlot.addItemStack(recipe.result());
        resultSlot.setBackground(slotDrawable, -1, -1);
    }
}
