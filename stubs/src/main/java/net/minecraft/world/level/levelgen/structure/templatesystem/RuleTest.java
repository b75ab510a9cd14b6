// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;

/**
 * Which blocks a feature may replace. The stand-in generates no world, so a rule read from data is kept
 * as its JSON ({@code {"predicate_type": ..., ...}}).
 */
public abstract class RuleTest {
    /** CODEC */
    public static final Codec<RuleTest> f_74307_ = new Codec<>() {
        @Override
        public RuleTest decode(JsonElement json) {
            if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has("predicate_type"))
                throw new JsonParseException("Not a rule test: " + json);
            return new Described(json.deepCopy());
        }

        @Override
        public JsonElement encode(RuleTest value) {
            if (value instanceof Described d) return d.json.deepCopy();
            throw new IllegalArgumentException("Cannot encode " + value);
        }
    };

    /** A rule test known by its JSON description. */
    public static final class Described extends RuleTest {
        private final JsonElement json;

        private Described(JsonElement json) { this.json = json; }

        /** The rule's type, e.g. minecraft:tag_match. */
        public String type() { return json.getAsJsonObject().get("predicate_type").getAsString(); }

        @Override public String toString() { return "RuleTest" + json; }
    }
}
