package com.poly.polyjuicyores.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.jetbrains.annotations.Nullable;

/**
 * Model and texture helpers for food items: parent resolution, model chains, texture lookup and
 * colour palettes.
 */
public final class FoodTextures {

    /** Most colours a palette keeps, strongest first. */
    private static final int MAX_COLORS = 32;

    /** Depth cap for the texture lookup through model parents. */
    private static final int MAX_DEPTH = 4;

    /** Texture keys tried in priority order. */
    private static final String[] TEXTURE_KEYS = {"layer0", "all", "top", "side", "front", "particle"};

    private FoodTextures() {}

    /**
     * The parent to render with: the model's own parent when its chain reaches "item/generated" or
     * "item/handheld", else "minecraft:item/generated".
     */
    public static String renderParent(ResourceManager manager, JsonObject itemModel) {
        String parent = itemModel.has("parent") ? itemModel.get("parent").getAsString() : null;
        ResourceLocation direct = parent == null ? null : ResourceLocation.m_135820_(parent);
        ResourceLocation id = direct;
        // bounded so a cyclic or broken chain cannot loop forever
        for (int depth = 0; depth < 6 && id != null; depth++) {
            String path = id.m_135815_();
            // The prefix test also accepts paths such as "item/handheld_rod".
            if (path.equals("item/generated") || path.startsWith("item/handheld")) {
                // This returns the model's own parent, not the ancestor that matched, so a custom
                // parent whose chain reaches item/generated is kept.
                return direct.toString();
            }
            JsonObject json = readJson(manager, ResourceLocation.fromNamespaceAndPath(
                    id.m_135827_(), "models/" + path + ".json"));
            if (json == null || !json.has("parent")) break;
            id = ResourceLocation.m_135820_(json.get("parent").getAsString());
        }
        return "minecraft:item/generated";
    }

    /** Copies the "display" and "gui_light" blocks from the source model into the target. */
    public static void copyDisplay(JsonObject target, JsonObject source) {
        for (String key : new String[]{"display", "gui_light"}) {
            if (source.has(key)) {
                // deepCopy keeps later edits to the target from changing the source.
                target.add(key, source.get(key).deepCopy());
            }
        }
    }

    /**
     * True when the model's chain ends in an ancestor without a parent, without passing through
     * "item/generated", "item/handheld" or a "builtin/" parent. A model without a parent of its
     * own, an unparsable parent or a missing ancestor counts as not a block model.
     */
    public static boolean isBlockModel(ResourceManager manager, JsonObject itemModel) {
        JsonObject json = itemModel;
        for (int depth = 0; depth < 8 && json != null; depth++) {
            if (!json.has("parent")) {
                // A missing parent at depth 0 is the item model itself, which is not a block
                // model.
                return depth > 0;
            }
            ResourceLocation id = ResourceLocation.m_135820_(json.get("parent").getAsString());
            if (id == null) return false; // unknown parent
            String path = id.m_135815_();
            if (path.equals("item/generated") || path.startsWith("item/handheld")) {
                return false;
            }
            if (path.startsWith("builtin/")) {
                return false;
            }
            json = readJson(manager, ResourceLocation.fromNamespaceAndPath(
                    id.m_135827_(), "models/" + path + ".json"));
        }
        // A chain longer than eight models also counts as not a block model.
        return false;
    }

    /**
     * The model chain, leaf first, bounded at 8 models. It stops at a missing, unparsable or
     * unreadable parent.
     */
    public static List<JsonObject> chain(ResourceManager manager, JsonObject itemModel) {
        List<JsonObject> models = new ArrayList<>();
        JsonObject json = itemModel;
        for (int depth = 0; depth < 8 && json != null; depth++) {
            // The leaf is added before the parent check, so the list always holds at least the
            // given model.
            models.add(json);
            if (!json.has("parent")) break;
            ResourceLocation id = ResourceLocation.m_135820_(json.get("parent").getAsString());
            if (id == null) break;
            json = readJson(manager, ResourceLocation.fromNamespaceAndPath(
                    id.m_135827_(), "models/" + id.m_135815_() + ".json"));
        }
        return models;
    }

    /** Converts a NativeImage ABGR pixel to RGB, dropping alpha. */
    public static int rgb(int abgr) {
        // Example: ABGR 0xFF112233 (A=FF, B=11, G=22, R=33) becomes RGB 0x332211. The shift right
        // is masked, so the sign of the input does not matter.
        return (abgr & 0xFF) << 16 | (abgr & 0xFF00) | (abgr >> 16 & 0xFF);
    }

    /**
     * The first texture found along the food's model chain, by {@link #TEXTURE_KEYS} priority;
     * "item/&lt;food path&gt;" when none is found.
     */
    public static ResourceLocation textureOf(ResourceManager manager, ResourceLocation food) {
        ResourceLocation fallback = ResourceLocation.fromNamespaceAndPath(
                food.m_135827_(), "item/" + food.m_135815_());
        // The search starts from the food's own item model. Example: "minecraft:apple" reads
        // "models/item/apple.json", with "minecraft:item/apple" as the fallback.
        ResourceLocation model = fallback;
        // With MAX_DEPTH 4, at most four model files are read.
        for (int depth = 0; depth < MAX_DEPTH && model != null; depth++) {
            JsonObject json = readJson(manager, ResourceLocation.fromNamespaceAndPath(
                    model.m_135827_(), "models/" + model.m_135815_() + ".json"));
            if (json == null) break;
            if (json.has("textures") && json.get("textures").isJsonObject()) {
                JsonObject textures = json.getAsJsonObject("textures");
                for (String key : TEXTURE_KEYS) {
                    if (textures.has(key)) {
                        ResourceLocation texture = ResourceLocation.m_135820_(textures.get(key).getAsString());
                        // If a key's value does not parse, the next key is tried.
                        if (texture != null) return texture;
                    }
                }
            }
            model = json.has("parent") ? ResourceLocation.m_135820_(json.get("parent").getAsString()) : null;
        }
        return fallback;
    }

    /** Reads the texture's png, or null when it is missing. Callers close. */
    @Nullable
    public static NativeImage read(ResourceManager manager, @Nullable ResourceLocation texture) throws IOException {
        if (texture == null) return null;
        Optional<Resource> resource = manager.m_213713_(ResourceLocation.fromNamespaceAndPath(
                texture.m_135827_(), "textures/" + texture.m_135815_() + ".png"));
        if (resource.isEmpty()) return null;
        // Only the stream closes here, and the returned image belongs to the caller.
        try (InputStream in = resource.get().m_215507_()) {
            return NativeImage.m_85058_(in);
        }
    }

    /** Reads a JSON object; null when the file is missing, unreadable or not an object. */
    @Nullable
    public static JsonObject readJson(ResourceManager manager, ResourceLocation file) {
        Optional<Resource> resource = manager.m_213713_(file);
        if (resource.isEmpty()) return null;
        try (Reader reader = resource.get().m_215508_()) {
            JsonElement parsed = JsonParser.parseReader(reader);
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Reads the topmost version of the file that the given pack does not supply; null when there
     * is none or it cannot be read as a JSON object.
     */
    @Nullable
    public static JsonObject readJsonExcluding(ResourceManager manager, ResourceLocation file, String packId) {
        List<Resource> stack = manager.m_213829_(file); // bottom -> top
        for (int i = stack.size() - 1; i >= 0; i--) {
            Resource resource = stack.get(i);
            if (packId.equals(resource.m_215506_())) continue;
            try (Reader reader = resource.m_215508_()) {
                JsonElement parsed = JsonParser.parseReader(reader);
                return parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
            } catch (IOException | RuntimeException e) {
                // An unreadable topmost version yields null and does not fall back to lower
                // versions.
                return null;
            }
        }
        return null;
    }

    /** The palette of the food's texture; empty when it cannot be read. */
    public static List<Integer> palette(ResourceManager manager, ResourceLocation food) {
        // A null image is a legal try resource and is simply not closed. paletteOf then returns an
        // empty list.
        try (NativeImage image = read(manager, textureOf(manager, food))) {
            return paletteOf(image);
        } catch (IOException | RuntimeException e) {
            // Runtime failures, such as a non-string parent value, also give an empty palette.
            return List.of();
        }
    }

    /**
     * The RGB colours of the image's non-transparent pixels, most frequent first, at most
     * {@link #MAX_COLORS}.
     */
    public static List<Integer> paletteOf(@Nullable NativeImage image) {
        if (image == null) return List.of();
        Map<Integer, Integer> counts = new HashMap<>();
        for (int y = 0; y < image.m_85084_(); y++) {
            for (int x = 0; x < image.m_84982_(); x++) {
                int color = image.m_84985_(x, y);
                // The unsigned shift makes an alpha of 0xFF read as 255, not -1. Only fully
                // transparent pixels are skipped, and partly transparent ones still count.
                if (color >>> 24 == 0) continue;
                counts.merge(rgb(color), 1, Integer::sum);
            }
        }
        List<Map.Entry<Integer, Integer>> entries = new ArrayList<>(counts.entrySet());
        // count descending, then colour value, so ties always sort the same way
        entries.sort((left, right) -> right.getValue().intValue() != left.getValue().intValue()
                ? right.getValue() - left.getValue() : left.getKey() - right.getKey());
        List<Integer> palette = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : entries) {
            // The cap is applied after sorting, so the most frequent colours are the ones kept.
            if (palette.size() >= MAX_COLORS) break;
            palette.add(entry.getKey());
        }
        return palette;
    }
}
