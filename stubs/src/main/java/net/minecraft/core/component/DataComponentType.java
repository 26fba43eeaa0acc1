// Remplacant (stand-in) de Minecraft : type d'une donnee portee par une pile d'items ; persistant s'il a un codec.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

public class DataComponentType<T> {
    private final Codec<T> codec;

    private DataComponentType(Codec<T> codec) { this.codec = codec; }

    public static <T> Builder<T> builder() { return new Builder<>(); }

    /** Le codec de sauvegarde, ou null si la donnee n'est pas sauvegardee. */
    public Codec<T> codec() { return codec; }

    public static class Builder<T> {
        private Codec<T> codec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public DataComponentType<T> build() { return new DataComponentType<>(codec); }
    }
}
