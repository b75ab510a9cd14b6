package com.poly.polyjuicyores.core.config;

import com.google.gson.JsonObject;

/**
 * The lenient JSON reads and the clamps the config files share: a missing or unreadable value gives
 * the fallback instead of aborting the whole read.
 */
final class ConfigJson {

    private ConfigJson() {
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
