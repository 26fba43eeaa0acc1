/*
 * Checks the JEI category for Autel recipes that SylvaJeiPlugin registers at client boot: its
 * title, 160 by 80 size, Cristal Seve icon, one JEI recipe per Autel recipe in the client level,
 * and its slot layout. The first test traces the Cristal Seve recipe into three inputs and one
 * output with their positions and 18-pixel backgrounds. The second gives seven ingredients to show
 * that only six fit in the row, and that loading the plugin with no client level registers the
 * category but no recipes.
 */
package com.brivevan.compat.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivevan.core.SylvaItems;
import com.brivevan.core.SylvaRecipeTypes;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.library.JeiStandIn;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** La categorie JEI de l'Autel : enregistrement, recettes du client groupees, mise en page. */
class AutelJeiTest {

    /**
     * Turns a slot into role, position, count and item of its first stack, and background width,
     * so a whole layout compares as one list of strings.
     */
    static String slot(JeiStandIn.Slot s) {
        ItemStack st = s.stacks.get(0);
        return s.role + " " + s.x + "," + s.y + " " + st.getCount() + "x" + st.getItem() + " fond " + s.background.getWidth();
    }

    @Test
    void pluginRegistersCategoryAndGroupedRecipes() {
        Minecraft mc = Main.boot();
        var category = Main.jei.categories.get(AutelRecipeCategory.TYPE);
        assertEquals("Autel Sylva", category.getTitle().getString());
        assertEquals(List.of(160, 80), List.of(category.getWidth(), category.getHeight()));
        assertEquals(SylvaItems.CRISTAL_SEVE.get(), ((JeiStandIn.Drawable) category.getIcon()).stack().getItem());

        List<Object> recipes = Main.jei.recipes.get(AutelRecipeCategory.TYPE);
        assertEquals(mc.level.getRecipeManager().getAllRecipesFor(SylvaRecipeTypes.AUTEL.get()).size(), recipes.size());
        AutelJeiRecipe cristal = recipes.stream().map(AutelJeiRecipe.class::cast)
                .filter(r -> r.result().getItem() == SylvaItems.CRISTAL_SEVE.get()).findFirst().orElseThrow();
        // Besides its items, the recipe carries a sylvite cost of 300.
        assertEquals(300L, cristal.sylviteCost());
        // The top input sits at 72,1; the two row inputs sit at 62 and 80 on y 30, 18 apart; the
        // output sits at 130,55.
        assertEquals(List.of("INPUT 72,1 1x" + Items.NETHER_STAR + " fond 18", "INPUT 62,30 4x" + Items.EMERALD + " fond 18",
                        "INPUT 80,30 2x" + Items.GLOWSTONE_DUST + " fond 18", "OUTPUT 130,55 1x" + SylvaItems.CRISTAL_SEVE.get() + " fond 18"),
                Main.jei.layout(AutelRecipeCategory.TYPE, cristal).stream().map(AutelJeiTest::slot).toList());
    }

    @Test
    void rowHoldsAtMostSixAndNoLevelMeansNoRecipe() {
        Minecraft mc = Main.boot();
        Item[] items = {Items.STONE, Items.EMERALD, Items.DIAMOND, Items.GOLD_INGOT, Items.IRON_INGOT, Items.REDSTONE, Items.STICK};
        List<ItemStack> seven = Arrays.stream(items).map(ItemStack::new).toList();
        // The first argument is empty and the cost is 0; the layout still has 8 slots (the empty
        // top slot, six row inputs and the output), so the seventh ingredient gets no slot.
        var slots = Main.jei.layout(AutelRecipeCategory.TYPE, new AutelJeiRecipe(ItemStack.EMPTY, seven, new ItemStack(Items.STICK), 0));
        assertEquals(8, slots.size());
        // The six row slots run from x 26 to 116 and span 26 to 134 around x 80, the same centre
        // as the two-slot row 62 to 98 above.
        for (int i = 0; i < 6; i++) assertEquals(List.of(26 + i * 18, 30), List.of(slots.get(i + 1).x, slots.get(i + 1).y));
        assertEquals(RecipeIngredientRole.OUTPUT, slots.get(7).role);
        assertTrue(slots.get(0).stacks.get(0).isEmpty());

        ClientLevel level = mc.level;
        // The level is cleared to test loading without one; finally puts it back even if an
        // assertion fails.
        mc.level = null;
        try {
            // Loading the plugin again without a level gives one category and an empty recipe map.
            JeiStandIn jei = JeiStandIn.load(List.of(SylvaJeiPlugin.class));
            assertEquals(1, jei.categories.size());
            assertEquals(Collections.emptyMap(), jei.recipes);
        } finally {
            mc.level = level;
        }
    }
}
