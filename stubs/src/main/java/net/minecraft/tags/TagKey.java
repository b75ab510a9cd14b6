// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A named tag of a registry. Its members come from the data tag JSON on the classpath,
 * {@code data/<ns>/tags/<folder>/<path>.json} (all copies merged, {@code #ns:path} references followed).
 */
public class TagKey<T> {
    /**
     * Tag contents are cached for the life of the process, keyed by folder and tag id, so files
     * changed or added later are never seen; the game instead rebinds tags on each data reload.
     */
    private static final Map<String, Set<ResourceLocation>> CACHE = new ConcurrentHashMap<>();

    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    /** create */
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** registry */
    public ResourceKey<? extends Registry<T>> m_203880_() { return registry; }

    /** location */
    public ResourceLocation m_203868_() { return location; }

    /** Whether the value with this id is in the tag; a missing tag file is an empty tag. */
    public boolean contains(ResourceLocation id) {
        return id != null && members(folder(registry), location).contains(id);
    }

    /**
     * Every other registry uses the path of its own id, with no namespace and no plural, unlike
     * the game, which reads fluid and game event tags from the fluids and game_events folders.
     */
    private static String folder(ResourceKey<?> registry) {
        if (registry == Registries.f_256913_) return "items";
        if (registry == Registries.f_256975_) return "blocks";
        if (registry == Registries.f_256939_) return "entity_types";
        if (registry == Registries.f_256952_) return "worldgen/biome";
        if (registry == Registries.f_268580_) return "damage_type";
        return registry.m_135782_().m_135815_();
    }

    private static Set<ResourceLocation> members(String folder, ResourceLocation tag) {
        String key = folder + "|" + tag;
        Set<ResourceLocation> cached = CACHE.get(key);
        if (cached != null) return cached;
        Set<ResourceLocation> out = new LinkedHashSet<>();
        collect(folder, tag, out, new HashSet<>());
        Set<ResourceLocation> result = Collections.unmodifiableSet(out);
        CACHE.put(key, result);
        return result;
    }

    private static void collect(String folder, ResourceLocation tag, Set<ResourceLocation> out, Set<ResourceLocation> seen) {
        if (!seen.add(tag)) return;
        for (JsonObject json : read("data/" + tag.m_135827_() + "/tags/" + folder + "/" + tag.m_135815_() + ".json")) {
            // Clearing here also drops members already gathered from the parent tag or from
            // earlier references in the same walk, while the game's replace only discards entries
            // of the same file from lower-priority packs.
            if (json.has("replace") && json.get("replace").getAsBoolean()) out.clear();
            if (!json.has("values")) continue;
            for (JsonElement e : json.getAsJsonArray("values")) {
                String entry = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                if (entry.startsWith("#")) collect(folder, new ResourceLocation(entry.substring(1)), out, seen);
                else out.add(new ResourceLocation(entry));
            }
        }
    }

    private static List<JsonObject> read(String path) {
        List<JsonObject> out = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = TagKey.class.getClassLoader();
        try {
            Enumeration<URL> urls = loader.getResources(path);
            while (urls.hasMoreElements()) {
                try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    out.add(JsonParser.parseReader(r).getAsJsonObject());
                }
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("[stand-in] could not read tag " + path + ": " + e);
        }
        return out;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof TagKey<?> t && registry.equals(t.registry) && location.equals(t.location);
    }

    @Override
    public int hashCode() { return Objects.hash(registry, location); }

    @Override
    public String toString() { return "TagKey[" + registry.m_135782_() + " / " + location + "]"; }
}
