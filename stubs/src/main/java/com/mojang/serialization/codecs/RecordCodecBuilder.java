// Remplacant (stand-in) de DataFixerUpper : assemble un MapCodec a partir de champs et d'un constructeur.
package com.mojang.serialization.codecs;

import java.util.Map;
import java.util.function.Function;

import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private F read(Map<String, Object> in) { return codec.decode(in); }
    private void write(O value, Map<String, Object> out) { codec.encode(getter.apply(value), out); }

    public static final class Instance<O> {
        /**
         * Only five-field groups exist in this stub, while DataFixerUpper's builder accepts from
         * one to sixteen fields.
         */
        public <F1, F2, F3, F4, F5> P5<O, F1, F2, F3, F4, F5> group(
                RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5) {
            return new P5<>(f1, f2, f3, f4, f5);
        }
    }

    public interface Function5<T1, T2, T3, T4, T5, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
    }

    public record P5<O, F1, F2, F3, F4, F5>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
            RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5) {

        public MapCodec<O> apply(Instance<O> instance, Function5<F1, F2, F3, F4, F5, O> constructor) {
            return new MapCodec<>() {
                @Override
                public O decode(Map<String, Object> in) {
                    // The first field that fails throws here, where DataFixerUpper would return an
                    // error result.
                    return constructor.apply(f1.read(in), f2.read(in), f3.read(in), f4.read(in), f5.read(in));
                }

                @Override
                public void encode(O value, Map<String, Object> out) {
                    f1.write(value, out); f2.write(value, out); f3.write(value, out);
                    f4.write(value, out); f5.write(value, out);
                }
            };
        }
    }
}
