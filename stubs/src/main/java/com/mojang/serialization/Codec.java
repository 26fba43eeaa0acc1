// Remplacant (stand-in) de DataFixerUpper : un codec convertit une valeur vers et depuis une forme simple
// (Map, List, String, Number, Boolean), celle que donnent un fichier JSON ou un tag NBT.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {

    /**
     * Unlike DataFixerUpper, where encoding takes DynamicOps and returns a DataResult, this stub
     * returns the plain form directly and throws on bad input.
     */
    Object encode(A value);

    A decode(Object input);

    Codec<Long> LONG = of(v -> v, o -> ((Number) o).longValue());
    Codec<Integer> INT = of(v -> v, o -> ((Number) o).intValue());
    Codec<String> STRING = of(v -> v, o -> {
        if (!(o instanceof String s)) throw new IllegalArgumentException("Chaine attendue : " + o);
        return s;
    });

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            @Override public Object encode(A value) { return encoder.apply(value); }
            @Override public A decode(Object input) { return decoder.apply(input); }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return of(list -> {
            List<Object> out = new ArrayList<>();
            for (A a : list) out.add(self.encode(a));
            return out;
        }, in -> {
            if (!(in instanceof List<?> l)) throw new IllegalArgumentException("Liste attendue : " + in);
            List<A> out = new ArrayList<>();
            for (Object o : l) out.add(self.decode(o));
            return out;
        });
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        Codec<A> self = this;
        return of(b -> self.encode(from.apply(b)), in -> to.apply(self.decode(in)));
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(name, this, null, false);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.field(name, this, defaultValue, true);
    }
}
