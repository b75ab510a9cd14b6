// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

/** Reads and writes a value as entries of a JSON object (for a record's fields); see {@link Codec}. */
public abstract class MapCodec<A> {
    public abstract A decode(JsonObject json);

    /** Writes the value's entries into the given object. */
    public abstract void encode(A value, JsonObject into);

    /** This field as one part of a record, read back from an O with the getter. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

    /** A required field: decoding fails when it is absent. */
    static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return new MapCodec<>() {
            @Override
            public A decode(JsonObject json) {
                JsonElement value = json.get(name);
                if (value == null) throw new JsonParseException("No key " + name + " in " + json);
                try {
                    return codec.decode(value);
                } catch (JsonParseException e) {
                    throw new JsonParseException(name + ": " + e.getMessage(), e);
                }
            }

            @Override
            public void encode(A value, JsonObject into) { into.add(name, codec.encode(value)); }
        };
    }
}
