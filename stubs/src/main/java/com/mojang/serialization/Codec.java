// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Reads and writes values of type A as JSON. A small stand-in for DataFixerUpper's codecs, over
 * Gson's tree only: where the real codec returns an error result, this one throws
 * {@link JsonParseException} (decoding) or {@link IllegalArgumentException} (encoding).
 */
public interface Codec<A> {
    A decode(JsonElement json);

    JsonElement encode(A value);

    Codec<String> STRING = primitive("a string", p -> p.isString(), JsonPrimitive::getAsString, JsonPrimitive::new);

    Codec<Integer> INT = primitive("an int", p -> p.isNumber() && isWhole(p.getAsDouble()), JsonPrimitive::getAsInt, JsonPrimitive::new);

    /** An int within [min, max]. */
    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(v -> v >= min && v <= max, v -> "Value " + v + " outside of range [" + min + ":" + max + "]");
    }

    /** A float within [min, max]. */
    static Codec<Float> floatRange(float min, float max) {
        Codec<Float> floats = primitive("a float", JsonPrimitive::isNumber, JsonPrimitive::getAsFloat, JsonPrimitive::new);
        return floats.validate(v -> v >= min && v <= max, v -> "Value " + v + " outside of range [" + min + ":" + max + "]");
    }

    /** A codec of S, read and written as this codec's A. */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public S decode(JsonElement json) { return to.apply(self.decode(json)); }

            @Override
            public JsonElement encode(S value) { return self.encode(from.apply(value)); }
        };
    }

    /** A JSON array of this codec's values. */
    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public List<A> decode(JsonElement json) {
                if (!json.isJsonArray()) throw new JsonParseException("Not a list: " + json);
                List<A> out = new ArrayList<>();
                for (JsonElement e : json.getAsJsonArray()) out.add(self.decode(e));
                return List.copyOf(out);
            }

            @Override
            public JsonElement encode(List<A> value) {
                JsonArray array = new JsonArray();
                for (A a : value) array.add(self.encode(a));
                return array;
            }
        };
    }

    /** This codec as the named field of a JSON object. */
    default MapCodec<A> fieldOf(String name) { return MapCodec.field(name, this); }

    private Codec<A> validate(java.util.function.Predicate<A> check, Function<A, String> message) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public A decode(JsonElement json) {
                A value = self.decode(json);
                if (!check.test(value)) throw new JsonParseException(message.apply(value));
                return value;
            }

            @Override
            public JsonElement encode(A value) {
                if (!check.test(value)) throw new IllegalArgumentException(message.apply(value));
                return self.encode(value);
            }
        };
    }

    private static boolean isWhole(double d) { return d == Math.rint(d) && d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE; }

    private static <T> Codec<T> primitive(String what, java.util.function.Predicate<JsonPrimitive> accepts,
                                          Function<JsonPrimitive, T> read, Function<T, JsonElement> write) {
        return new Codec<>() {
            @Override
            public T decode(JsonElement json) {
                if (json == null || !json.isJsonPrimitive() || !accepts.test(json.getAsJsonPrimitive())) {
                    throw new JsonParseException("Not " + what + ": " + json);
                }
                return read.apply(json.getAsJsonPrimitive());
            }

            @Override
            public JsonElement encode(T value) { return write.apply(value); }
        };
    }
}
