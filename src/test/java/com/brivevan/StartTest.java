/*
 * Boots the game once and checks what startup registered. Each of the five boss entity types gets
 * a maximum health, the altar recipe type holds the recipes loaded from data, including one fully
 * inspected crystal recipe, and the creative tab lists its items in order.
 */
package com.brivevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.brivevan.core.SylvaCreativeTabs;
import com.brivevan.core.SylvaEntities;
import com.brivevan.core.SylvaItems;
import com.brivevan.core.SylvaRecipeTypes;
import com.brivevan.recipe.AutelRecipe;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.junit.jupiter.api.Test;

/** Le demarrage : types d'entites avec leurs attributs, recettes de data/, onglet creatif. */
class StartTest {

    @Test
    void bootRegistersBossesRecipesAndTab() {
        Minecraft mc = Main.boot();
        var level = mc.getSingleplayerServer().overworld();

        // Each type is created in the overworld and cast to LivingEntity; the float health must
        // match exactly, for example 8000 for the last boss.
        Map.of(SylvaEntities.SYLVARA.get(), 600f, SylvaEntities.KRAATH.get(), 1400f, SylvaEntities.VELUNA.get(), 1000f,
                SylvaEntities.SOLARN.get(), 2400f, SylvaEntities.VORATH.get(), 8000f)
           .forEach((type, health) -> assertEquals(health, ((LivingEntity) type.create(level)).getMaxHealth()));

        List<RecipeHolder<AutelRecipe>> recipes =
                mc.getSingleplayerServer().getRecipeManager().getAllRecipesFor(SylvaRecipeTypes.AUTEL.get());
        // 93 matches the size of the hardcoded list checked in AutelTest.
        assertEquals(93, recipes.size());
        AutelRecipe cristal = recipes.stream()
                .filter(h -> h.id().equals(ResourceLocation.fromNamespaceAndPath("brivevan", "cristal_seve")))
                .findFirst().orElseThrow().value();
        assertInstanceOf(AutelRecipe.class, cristal);
        assertEquals(300L, cristal.getSylviteCost());
        // Six ingredient entries line up with the hardcoded crystal recipe of 4 emeralds plus 2
        // glowstone dust, at the same 300 sylvite cost.
        assertEquals(6, cristal.getIngredients().size());
        // The catalyst is tested as a predicate on a stack, so a plain nether star must be
        // accepted.
        assertEquals(true, cristal.getCatalyst().test(new ItemStack(Items.NETHER_STAR)));
        assertEquals(SylvaItems.CRISTAL_SEVE.get(), cristal.getResult().getItem());

        List<ItemStack> tab = SylvaCreativeTabs.SYLVA_TAB.get().getDisplayItems();
        // 101 entries, so index 100 is the last one and index 0 the first.
        assertEquals(101, tab.size());
        assertEquals(SylvaItems.CODEX_SYLVA.get(), tab.get(0).getItem());
        assertEquals(SylvaItems.BOTTES_T5.get(), tab.get(100).getItem());
    }
}
