// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * One part of a record codec: reads an F from a JSON object, and writes the F of an O into one.
 * A record codec is built as {@code create(i -> i.group(fieldA.forGetter(..), ..).apply(i, Ctor::new))}.
 */
public final class RecordCodecBuilder<O, F> {
    private final Function<JsonObject, F> decoder;
    private final BiConsumer<O, JsonObject> encoder;

    private RecordCodecBuilder(Function<JsonObject, F> decoder, BiConsumer<O, JsonObject> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    /** Marker type of the record-building context (kept for the real API's type shapes). */
    public static final class Mu<O> {
    }

    /** The context handed to the builder function of {@link #create}. */
    public static final class Instance<O> {
        public <T1> Products.P1<Mu<O>, T1> group(RecordCodecBuilder<O, T1> t1) { return new Products.P1<>(t1); }

        public <T1, T2> Products.P2<Mu<O>, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
            return new Products.P2<>(t1, t2);
        }

        public <T1, T2, T3, T4> Products.P4<Mu<O>, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2,
                                                                          RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
            return new Products.P4<>(t1, t2, t3, t4);
        }
    }

    /** A record codec: a JSON object whose fields are the builder's parts. */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return new Codec<>() {
            @Override
            public O decode(JsonElement json) {
                if (json == null || !json.isJsonObject()) throw new JsonParseException("Not a JSON object: " + json);
                return record.decode(json.getAsJsonObject());
            }

            @Override
            public JsonElement encode(O value) {
                JsonObject obj = new JsonObject();
                record.encode(value, obj);
                return obj;
            }
        };
    }

    /** The part made of one field, read back from an O with the getter (see MapCodec.forGetter). */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(codec::decode, (o, obj) -> codec.encode(getter.apply(o), obj));
    }

    /** The part whose value is computed from other parts (used by Products' apply). */
    public static <O, F> RecordCodecBuilder<O, F> fromParts(Function<JsonObject, F> decoder, BiConsumer<O, JsonObject> encoder) {
        return new RecordCodecBuilder<>(decoder, encoder);
    }

    public F decode(JsonObject json) { return decoder.apply(json); }

    public void encode(O value, JsonObject into) { encoder.accept(value, into); }
}
