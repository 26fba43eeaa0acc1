/*
 * Checks the Autel recipe codecs in both directions. The first test boots the game and compares,
 * index by index, the recipes the integrated server loaded with those the client received over the
 * network. The second decodes one recipe from JSON text, writes it with the stream codec and reads
 * it back.
 */
package com.brivevan.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivevan.core.SylvaRecipeTypes;
import com.brivevan.energy.SylviteColor;
import com.google.gson.Gson;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.junit.jupiter.api.Test;

/** Les recettes de l'Autel : forme des fichiers de donnees et forme reseau recue par le client. */
class AutelRecipeSerializerTest {

    @Test
    void clientReceivesSameAltarRecipes() {
        Minecraft mc = Main.boot();
        List<RecipeHolder<AutelRecipe>> server =
                mc.getSingleplayerServer().getRecipeManager().getAllRecipesFor(SylvaRecipeTypes.AUTEL.get());
        List<RecipeHolder<AutelRecipe>> client = mc.level.getRecipeManager().getAllRecipesFor(SylvaRecipeTypes.AUTEL.get());
        // The loop indexes the client list by the server's positions, so both lists must come back
        // in the same order.
        assertEquals(93, client.size());
        for (int i = 0; i < server.size(); i++) {
            AutelRecipe s = server.get(i).value(), c = client.get(i).value();
            assertEquals(server.get(i).id(), client.get(i).id());
            // Distinct objects show the client recipe was rebuilt from network data rather than
            // shared with the server.
            assertNotSame(s, c);
            assertEquals(s.getIngredients(), c.getIngredients());
            assertEquals(s.getCatalyst(), c.getCatalyst());
            assertEquals(s.getSylviteCost(), c.getSylviteCost());
            assertEquals(s.getSylviteColor(), c.getSylviteColor());
            // Results are compared with ItemStack.matches, which checks item, count and
            // components, because ItemStack does not compare by value.
            assertTrue(ItemStack.matches(s.getResult(), c.getResult()));
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    void colourAndCountCrossDataAndNetworkForms() {
        Main.boot();
        // Gson reads numbers into a Map as Double, so 5000 reaches the codec as 5000.0.
        Map<String, Object> json = new Gson().fromJson("{\"catalyst\":{\"item\":\"minecraft:nether_star\"},"
                + "\"ingredients\":[{\"item\":\"minecraft:emerald\"}],\"sylvite_cost\":5000,"
                + "\"sylvite_color\":\"marais\",\"result\":{\"id\":\"minecraft:diamond\",\"count\":3}}", Map.class);
        AutelRecipe recipe = AutelRecipeSerializer.INSTANCE.codec().decode(json);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
        AutelRecipeSerializer.INSTANCE.streamCodec().encode(buf, recipe);
        AutelRecipe back = AutelRecipeSerializer.INSTANCE.streamCodec().decode(buf);
        assertEquals(SylviteColor.MARAIS, back.getSylviteColor());
        assertEquals(5000L, back.getSylviteCost());
        assertEquals("3 minecraft:diamond", back.getResult().toString());
        // No bytes left over means decode read exactly what encode wrote.
        assertEquals(0, buf.readableBytes());
    }
}
