// Remplacant (stand-in) de DataFixerUpper : codec d'un ou plusieurs champs d'un objet (Map).
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public abstract class MapCodec<A> {

    public abstract A decode(Map<String, Object> input);

    public abstract void encode(A value, Map<String, Object> output);

    static <A> MapCodec<A> field(String name, Codec<A> codec, A defaultValue, boolean optional) {
        return new MapCodec<>() {
            @Override
            public A decode(Map<String, Object> input) {
                Object raw = input.get(name);
                if (raw == null) {
                    if (optional) return defaultValue;
                    throw new IllegalArgumentException("Champ manquant : " + name);
                }
                return codec.decode(raw);
            }

            @Override
            public void encode(A value, Map<String, Object> output) {
                // DataFixerUpper leaves out an optional field whose value equals its default; this
                // stub writes every non-null value, default included.
                if (value != null) output.put(name, codec.encode(value));
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    /** Le codec d'un objet complet fait de ces champs. */
    @SuppressWarnings("unchecked")
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return Codec.of(value -> {
            Map<String, Object> out = new LinkedHashMap<>();
            self.encode(value, out);
            return out;
        }, in -> {
            if (!(in instanceof Map<?, ?> m)) throw new IllegalArgumentException("Objet attendu : " + in);
            return self.decode((Map<String, Object>) m);
        });
    }
}
