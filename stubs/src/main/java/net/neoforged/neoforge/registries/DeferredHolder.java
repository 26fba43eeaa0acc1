// Remplacant (stand-in) de NeoForge : valeur d'un registre, liee quand l'enregistrement a eu lieu.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    void bind(Object registered) { this.value = (T) registered; }

    @Override
    public T get() {
        // Sees only what bind stored; NeoForge instead looks the key up in the registry.
        if (value == null) throw new NullPointerException("Entree de registre absente : " + key.location());
        return value;
    }

    public ResourceLocation getId() { return key.location(); }
    public ResourceKey<R> getKey() { return key; }
}
