// Remplacant (stand-in) de Minecraft : ingredient de recette, une liste d'items acceptes.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());

    /** Forme des fichiers de donnees : {"item": "ns:id"}. */
    public static final Codec<Ingredient> CODEC = Codec.of(
            ing -> Map.of("item", BuiltInRegistries.ITEM.getKey(ing.items.get(0)).toString()),
            in -> {
                // Only {"item": id} is read; Minecraft also accepts a tag object or a list, and it
                // writes a list where this writes only the first item.
                if (!(in instanceof Map<?, ?> m) || !(m.get("item") instanceof String id))
                    throw new IllegalArgumentException("Ingredient invalide : " + in);
                return of(item(id));
            });

    /** Forme reseau : le nombre d'items puis leurs ids. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of(
            (buf, ing) -> {
                buf.writeVarInt(ing.items.size());
                ing.items.forEach(i -> buf.writeUtf(BuiltInRegistries.ITEM.getKey(i).toString()));
            },
            buf -> {
                int n = buf.readVarInt();
                List<Item> items = new ArrayList<>();
                for (int i = 0; i < n; i++) items.add(item(buf.readUtf()));
                return new Ingredient(items);
            });

    private final List<Item> items;

    private Ingredient(List<Item> items) { this.items = items; }

    private static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        if (item == null) throw new IllegalArgumentException("Item inconnu : " + id);
        return item;
    }

    public static Ingredient of(ItemLike... items) {
        List<Item> list = new ArrayList<>();
        for (ItemLike i : items) list.add(i.asItem());
        return new Ingredient(list);
    }

    /**
     * An empty ingredient rejects every stack here, while Minecraft's accepts an empty stack.
     */
    @Override
    public boolean test(ItemStack stack) { return stack != null && !stack.isEmpty() && items.contains(stack.getItem()); }

    public ItemStack[] getItems() { return items.stream().map(ItemStack::new).toArray(ItemStack[]::new); }

    public boolean isEmpty() { return items.isEmpty(); }

    @Override public boolean equals(Object o) { return o instanceof Ingredient i && i.items.equals(items); }
    @Override public int hashCode() { return items.hashCode(); }
    @Override public String toString() { return "Ingredient" + items; }
}
