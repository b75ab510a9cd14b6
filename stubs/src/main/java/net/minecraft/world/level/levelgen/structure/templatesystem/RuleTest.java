// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import com.google.gson.JsonObject;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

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

    /** test: whether the rule lets a feature replace this block state. */
    public abstract boolean m_213865_(BlockState state, RandomSource random);

    /** A rule test known by its JSON description. */
    public static final class Described extends RuleTest {
        private final JsonElement json;

        private Described(JsonElement json) { this.json = json; }

        /** always_true; block_match (its "block"); tag_match (its block "tag"); any other type matches nothing. */
        @Override
        public boolean m_213865_(BlockState state, RandomSource random) {
            JsonObject o = json.getAsJsonObject();
            return switch (type()) {
                case "minecraft:always_true" -> true;
                case "minecraft:block_match" -> new ResourceLocation(o.get("block").getAsString())
                        .equals(BuiltInRegistries.f_256975_.getKey(state.m_60734_()));
                case "minecraft:tag_match" -> state.m_204336_(TagKey.m_203882_(Registries.f_256975_, new ResourceLocation(o.get("tag").getAsString())));
                default -> false;
            };
        }

        /** The rule's type, e.g. minecraft:tag_match. */
        public String type() { return json.getAsJsonObject().get("predicate_type").getAsString(); }

        @Override public String toString() { return "RuleTest" + json; }
    }
}
