// Remplacant (stand-in) de Minecraft : pile d'items (item, nombre, donnees) ; sauvegarde des donnees persistantes.
package net.minecraft.world.item;

import com.google.gson.Gson;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

/**
 * Keeps only the components set on the stack itself. Unlike Minecraft, no defaults come from the
 * item, so get, has and the saved data see only those values.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private static final Gson GSON = new Gson();

    @SuppressWarnings("unchecked")
    public static final Codec<ItemStack> CODEC = Codec.of(ItemStack::toPlain, in -> fromPlain((Map<String, Object>) in));

    /**
     * Sends the stack as a JSON string of its saved form, where Minecraft writes a count and the
     * item's numeric registry id.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> buf.writeUtf(GSON.toJson(toPlain(stack))),
            buf -> CODEC.decode(GSON.fromJson(buf.readUtf(), Map.class)));

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() { return item == null || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int c) { if (this != EMPTY) count = c; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { setCount(count - n); }
    public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }
    public int getMaxDamage() { return getItem().getMaxDamage(); }

    public boolean is(Item other) { return getItem() == other; }
    public boolean is(TagKey<Item> tag) { return BuiltInRegistries.ITEM.isIn(tag, getItem()); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        T v = get(type);
        return v == null ? fallback : v;
    }

    public <T> T set(DataComponentType<T> type, T value) {
        T old = get(type);
        if (this == EMPTY) return old;
        if (value == null) components.remove(type); else components.put(type, value);
        return old;
    }

    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    public ItemStack copy() { return copyWithCount(count); }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack s = new ItemStack(item, n);
        s.components.putAll(components);
        return s;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    public Component getHoverName() { return getItem().getName(this); }

    /** Le nom affiche de la pile entre crochets, comme le jeu l'ecrit dans le chat, resolu par le fichier de langue. */
    public Component getDisplayName() { return Component.literal("[").append(getHoverName()).append(Component.literal("]")); }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    /** Les lignes de l'infobulle, comme quand le joueur survole l'item : le nom puis les lignes de l'item. */
    public List<Component> getTooltipLines(Item.TooltipContext ctx, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        // Unlike Minecraft, no enchantment, attribute, durability or advanced-flag id lines are
        // added after the item's own lines.
        getItem().appendHoverText(this, ctx, lines, flag);
        return lines;
    }

    // ── Sauvegarde : id, nombre et donnees persistantes (celles qui ont un codec) ──

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object toPlain(ItemStack stack) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
        out.put("count", stack.getCount());
        Map<String, Object> comps = new LinkedHashMap<>();
        stack.components.forEach((type, value) -> {
            Codec codec = type.codec();
            if (codec != null) comps.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), codec.encode(value));
        });
        if (!comps.isEmpty()) out.put("components", comps);
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ItemStack fromPlain(Map<String, Object> in) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse((String) in.get("id")));
        if (item == null) throw new IllegalArgumentException("Item inconnu : " + in.get("id"));
        int count = in.get("count") instanceof Number n ? n.intValue() : 1;
        ItemStack stack = new ItemStack(item, count);
        if (in.get("components") instanceof Map<?, ?> comps) {
            comps.forEach((k, v) -> {
                DataComponentType type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse((String) k));
                if (type == null || type.codec() == null) throw new IllegalArgumentException("Donnee inconnue : " + k);
                stack.components.put(type, type.codec().decode(v));
            });
        }
        return stack;
    }

    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) throw new IllegalStateException("Impossible de sauvegarder une pile vide");
        return (Tag) NbtOps.toTag(toPlain(this));
    }

    @SuppressWarnings("unchecked")
    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        try {
            return Optional.of(fromPlain((Map<String, Object>) NbtOps.fromTag(tag)));
        } catch (RuntimeException e) {
            return Optional.empty();
        }
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
