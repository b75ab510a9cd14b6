// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * The groups of record parts made by {@code RecordCodecBuilder.Instance.group}; {@code apply}
 * joins them with the record's constructor. F is {@code RecordCodecBuilder.Mu<O>}.
 */
public final class Products {
    private Products() {
    }

    public static final class P1<F, T1> {
        private final RecordCodecBuilder<?, T1> t1;

        public P1(RecordCodecBuilder<?, T1> t1) { this.t1 = t1; }

        /**
         * Here apply ignores the instance argument and builds the codec by decoding every part
         * from the same JSON object. In DataFixerUpper, apply hands the parts and the function to
         * the given applicative instance.
         */
        @SuppressWarnings("unchecked")
        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function<T1, R> function) {
            RecordCodecBuilder<O, T1> a = (RecordCodecBuilder<O, T1>) t1;
            return RecordCodecBuilder.fromParts(json -> function.apply(a.decode(json)), (o, obj) -> a.encode(o, obj));
        }
    }

    public static final class P2<F, T1, T2> {
        private final RecordCodecBuilder<?, T1> t1;
        private final RecordCodecBuilder<?, T2> t2;

        public P2(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2) {
            this.t1 = t1;
            this.t2 = t2;
        }

        @SuppressWarnings("unchecked")
        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, BiFunction<T1, T2, R> function) {
            RecordCodecBuilder<O, T1> a = (RecordCodecBuilder<O, T1>) t1;
            RecordCodecBuilder<O, T2> b = (RecordCodecBuilder<O, T2>) t2;
            return RecordCodecBuilder.fromParts(json -> function.apply(a.decode(json), b.decode(json)), (o, obj) -> {
                a.encode(o, obj);
                b.encode(o, obj);
            });
        }
    }

    public static final class P4<F, T1, T2, T3, T4> {
        private final RecordCodecBuilder<?, T1> t1;
        private final RecordCodecBuilder<?, T2> t2;
        private final RecordCodecBuilder<?, T3> t3;
        private final RecordCodecBuilder<?, T4> t4;

        public P4(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2, RecordCodecBuilder<?, T3> t3, RecordCodecBuilder<?, T4> t4) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
            this.t4 = t4;
        }

        @SuppressWarnings("unchecked")
        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function4<T1, T2, T3, T4, R> function) {
            RecordCodecBuilder<O, T1> a = (RecordCodecBuilder<O, T1>) t1;
            RecordCodecBuilder<O, T2> b = (RecordCodecBuilder<O, T2>) t2;
            RecordCodecBuilder<O, T3> c = (RecordCodecBuilder<O, T3>) t3;
            RecordCodecBuilder<O, T4> d = (RecordCodecBuilder<O, T4>) t4;
            return RecordCodecBuilder.fromParts(json -> function.apply(a.decode(json), b.decode(json), c.decode(json), d.decode(json)), (o, obj) -> {
                a.encode(o, obj);
                b.encode(o, obj);
                c.encode(o, obj);
                d.encode(o, obj);
            });
        }
    }
}
