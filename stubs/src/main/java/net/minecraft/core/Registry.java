// Remplacant (stand-in) de Minecraft : registre ordonne id -> valeur, avec tags.
package net.minecraft.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
        registry.add(id, value);
        return value;
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return registry.add(id, value);
    }

    @SuppressWarnings("unchecked")
    private Holder.Reference<T> add(ResourceLocation id, Object value) {
        // Registering never fails on a frozen registry in this stub, unlike Minecraft, whose
        // frozen registries throw on any new entry.
        if (byId.containsKey(id)) throw new IllegalStateException("Entree deja enregistree : " + id + " dans " + key.location());
        Holder.Reference<T> ref = new Holder.Reference<>(ResourceKey.create(key, id), (T) value);
        byId.put(id, ref);
        byValue.put((T) value, ref);
        return ref;
    }

    public T get(ResourceLocation id) {
        Holder.Reference<T> ref = byId.get(id);
        return ref == null ? null : ref.value();
    }

    public ResourceLocation getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? null : ref.key().location();
    }

    public Holder.Reference<T> wrapAsHolder(T value) { return byValue.get(value); }

    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    public int size() { return byId.size(); }
    public Set<ResourceLocation> keySet() { return byId.keySet(); }

    /** Ajoute des valeurs a un tag (donnees du jeu ecrites a la main dans le remplacant). */
    @SafeVarargs
    public final void tag(TagKey<T> tag, T... values) {
        // Tags are filled here by hand and never cleared, unlike Minecraft, which binds them from
        // loaded data packs.
        tags.computeIfAbsent(tag, t -> new HashSet<>()).addAll(Set.of(values));
    }

    public boolean isIn(TagKey<T> tag, T value) {
        Set<T> set = tags.get(tag);
        return set != null && set.contains(value);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(Holder.Reference::value).iterator();
    }
}
