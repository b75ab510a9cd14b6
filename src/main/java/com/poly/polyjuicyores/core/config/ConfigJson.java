package com.poly.polyjuicyores.core.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * What the config files share: reading and writing a file, lenient JSON reads where a missing or
 * unreadable value gives the fallback instead of aborting the whole read, and the clamps.
 */
final class ConfigJson {

    /**
     * Writes indented JSON.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private ConfigJson() {
    }

    /**
     * The file's root object. An empty file parses to null, and a top-level array or primitive is
     * not an object: both give null, and so does an unreadable file, which is logged; the caller then
     * keeps its defaults. name is the config's name in the log line.
     */
    static JsonObject readFile(Path file, String name) {
        try (Reader reader = Files.newBufferedReader(file)) {
            JsonElement parsed = GSON.fromJson(reader, JsonElement.class);
            return parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (IOException | RuntimeException e) {
            System.err.println("[polyjuicyores] Config " + name + " ilegible, se usan los valores por defecto: "
                    + e.getMessage());
            return null;
        }
    }

    /**
     * Creates the directory if absent and writes the file; a failure is only logged, so the values in
     * memory stay as they are.
     */
    static void writeFile(Path file, JsonObject root, String name) {
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(root, writer);
            }
        } catch (IOException e) {
            System.err.println("[polyjuicyores] No se pudo guardar la config " + name + ": " + e.getMessage());
        }
    }

    /**
     * Returns null for a missing key or a non-object value; callers then skip the section.
     */
    static JsonObject obj(JsonObject parent, String key) {
        return parent.has(key) && parent.get(key).isJsonObject() ? parent.getAsJsonObject(key) : null;
    }

    /**
     * Values whose boolean read throws, such as an object, an array or a JSON null, fall back
     * instead of aborting the whole read.
     */
    static boolean bool(JsonObject o, String key, boolean fallback) {
        try {
            return o.has(key) ? o.get(key).getAsBoolean() : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * A string that isn't a number throws NumberFormatException, which is caught and replaced by
     * the fallback. A numeric string like "1.5" is accepted.
     */
    static double num(JsonObject o, String key, double fallback) {
        try {
            return o.has(key) ? o.get(key).getAsDouble() : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * Applies min last, so if min > max the result is min. For example, clamp(7, 1, 5) = 5 and
     * clamp(-2, 0, 1) = 0.
     */
    static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * The int form of clamp, with the same order: if min > max the result is min.
     */
    static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
