// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

/** The server's advancements, read from {@code data/<ns>/advancements/<path>.json} on the classpath when first asked. */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, Optional<Advancement>> byId = new ConcurrentHashMap<>();

    /** getAdvancement: null when no such advancement exists. */
    public Advancement m_136041_(ResourceLocation id) {
        return byId.computeIfAbsent(id, ServerAdvancementManager::load).orElse(null);
    }

    private static Optional<Advancement> load(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/advancements/" + id.m_135815_() + ".json";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = ServerAdvancementManager.class.getClassLoader();
        try (InputStream in = loader.getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject criteria = json.has("criteria") ? json.getAsJsonObject("criteria") : new JsonObject();
            return Optional.of(new Advancement(id, criteria.keySet()));
        } catch (Exception e) {
            System.err.println("[stand-in] could not read advancement " + path + ": " + e);
            return Optional.empty();
        }
    }
}
