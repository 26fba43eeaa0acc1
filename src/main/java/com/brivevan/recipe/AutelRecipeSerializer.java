/*
 * Converts altar recipes to and from data-file form through CODEC, and to and from network buffers
 * through STREAM_CODEC, using one shared instance. In data files sylvite_color is optional and
 * defaults to FORET, while the network form always writes it. toNetwork and fromNetwork must keep
 * the same field order: ingredient count, ingredients, catalyst, cost, colour id, then result.
 */
package com.brivevan.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.brivevan.energy.SylviteColor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;

public class AutelRecipeSerializer implements RecipeSerializer<AutelRecipe> {
    public static final AutelRecipeSerializer INSTANCE = new AutelRecipeSerializer();

    /**
     * A colour is stored as its id string and read back through SylviteColor.byId.
     */
    private static final Codec<SylviteColor> COLOR_CODEC = Codec.STRING.xmap(
            SylviteColor::byId, c -> c.id);

    /**
     * The field names are the keys a recipe file must use. The fields are given in the same order
     * as the AutelRecipe constructor parameters that apply passes them to.
     */
    private static final MapCodec<AutelRecipe> CODEC = RecordCodecBuilder.mapCodec(inst ->
            inst.group(
                    Ingredient.CODEC.listOf().fieldOf("ingredients").forGetter(r -> r.getIngredients()),
                    Ingredient.CODEC.fieldOf("catalyst").forGetter(AutelRecipe::getCatalyst),
                    Codec.LONG.fieldOf("sylvite_cost").forGetter(AutelRecipe::getSylviteCost),
                    COLOR_CODEC.optionalFieldOf("sylvite_color", SylviteColor.FORET)
                            .forGetter(AutelRecipe::getSylviteColor),
                    ItemStack.CODEC.fieldOf("result").forGetter(AutelRecipe::getResult)
            ).apply(inst, AutelRecipe::new)
    );

    private static final StreamCodec<RegistryFriendlyByteBuf, AutelRecipe> STREAM_CODEC =
            StreamCodec.of(
                    (buf, recipe) -> toNetwork(buf, recipe),
                    buffer -> fromNetwork(buffer)
            );

    @Override
    public MapCodec<AutelRecipe> codec() { return CODEC; }

    @Override
    public StreamCodec<RegistryFriendlyByteBuf, AutelRecipe> streamCodec() { return STREAM_CODEC; }

    private static void toNetwork(RegistryFriendlyByteBuf buf, AutelRecipe recipe) {
        // The count goes first as a varint, so fromNetwork knows how many ingredients to read
        // before the catalyst.
        buf.writeVarInt(recipe.getIngredients().size());
        for (Ingredient ing : recipe.getIngredients())
            Ingredient.CONTENTS_STREAM_CODEC.encode(buf, ing);
        Ingredient.CONTENTS_STREAM_CODEC.encode(buf, recipe.getCatalyst());
        buf.writeVarLong(recipe.getSylviteCost());
        buf.writeUtf(recipe.getSylviteColor().id);
        ItemStack.STREAM_CODEC.encode(buf, recipe.getResult());
    }

    private static AutelRecipe fromNetwork(RegistryFriendlyByteBuf buf) {
        // Reads the fields in exactly the order toNetwork wrote them. Any change to one side must
        // be made to the other as well.
        int count = buf.readVarInt();
        List<Ingredient> ings = new ArrayList<>();
        for (int i = 0; i < count; i++) ings.add(Ingredient.CONTENTS_STREAM_CODEC.decode(buf));
        Ingredient catalyst = Ingredient.CONTENTS_STREAM_CODEC.decode(buf);
        long cost = buf.readVarLong();
        SylviteColor color = SylviteColor.byId(buf.readUtf());
        ItemStack result = ItemStack.STREAM_CODEC.decode(buf);
        return new AutelRecipe(ings, catalyst, cost, color, result);
    }
}
