// Remplacant (stand-in) de Minecraft : reference a une valeur de registre, avec sa cle et ses tags.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();
    boolean is(TagKey<T> tag);
    Optional<ResourceKey<T>> unwrapKey();

    default boolean is(ResourceKey<T> key) { return unwrapKey().map(key::equals).orElse(false); }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        private final Set<TagKey<T>> tags = new HashSet<>();

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @SafeVarargs
        public final Reference<T> withTags(TagKey<T>... tagKeys) {
            tags.addAll(Set.of(tagKeys));
            return this;
        }

        public ResourceKey<T> key() { return key; }
        @Override public T value() { return value; }
        /**
         * Sees only tags given to withTags, not those added by Registry.tag; in Minecraft a
         * holder's tags are bound by its registry.
         */
        @Override public boolean is(TagKey<T> tag) { return tags.contains(tag); }
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.ofNullable(key); }
        public Set<TagKey<T>> tags() { return tags; }
    }
}
