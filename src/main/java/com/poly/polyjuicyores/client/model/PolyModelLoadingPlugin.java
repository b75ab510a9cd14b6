/*
 * Hooks into Fabric model loading to replace selected baked models from the polyjuicyores
 * namespace with EmissiveWrapperModel wrappers. Each baked model id is reduced by normalizedPath
 * to a bare path, then checked against three tables in turn: fully glowing models, tools whose
 * head sprite glows, and ores whose gem sprite glows. The first table that matches decides the
 * emissive sprite set, and any other model passes through untouched.
 */
package com.poly.polyjuicyores.client.model;

import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.minecraft.class_2960;

/**
 * Wraps the baked models of the glowing custom blocks/items so their glow layers
 * are emitted full-bright. Targets are selected by model path and filtered to the
 * polyjuicyores namespace only.
 */
public class PolyModelLoadingPlugin implements ModelLoadingPlugin {

    /** Tool model path -> name of its emissive head sprite (under "item/"). */
    private static final java.util.Map<String, String> TOOL_HEAD_SPRITE = java.util.Map.ofEntries(
            java.util.Map.entry("toxic_axe", "toxic_axe"),
            java.util.Map.entry("toxic_pickaxe", "toxic_pickaxe"),
            java.util.Map.entry("toxic_shovel", "toxic_shovel"),
            java.util.Map.entry("toxic_hoe", "toxic_hoe"),
            java.util.Map.entry("toxic_sword", "toxic_sword"),
            java.util.Map.entry("blazing_axe", "blazing_axe"),
            java.util.Map.entry("blazing_pickaxe", "blazing_pickaxe"),
            java.util.Map.entry("blazing_shovel", "blazing_shovel"),
            java.util.Map.entry("blazing_hoe", "blazing_hoe"),
            java.util.Map.entry("blazing_sword", "blazing_sword"),
            java.util.Map.entry("blazing_axe_soul", "blazing_soulaxe"),
            java.util.Map.entry("blazing_pickaxe_soul", "blazing_soulpickaxe"),
            java.util.Map.entry("blazing_shovel_soul", "blazing_soulshovel"),
            java.util.Map.entry("blazing_hoe_soul", "blazing_soulhoe"),
            java.util.Map.entry("blazing_sword_soul", "blazing_soulsword"));

    /** Fully self-emissive models: every quad glows (empty emissive set = all quads). */
    private static final Set<String> GLOW_ALL = Set.of(
            "blazing_gem",
            "blazing_gem_soul",
            "blazing_gem_block",
            "blazing_gem_block_soul",
            "blazing_soulgem_block",
            "toxic_gem",
            "toxic_gem_block");

    /** Ore models where only the gem sprite glows. Value = the emissive gem sprite. */
    private static final java.util.Map<String, String> ORE_GEM_SPRITE = java.util.Map.ofEntries(
            java.util.Map.entry("blazing_gem_nether_ore", "polyjuicyores:block/blazing_netherrackgem_ore"),
            java.util.Map.entry("blazing_gem_nether_ore_soul", "polyjuicyores:block/blazing_soulnetherrackgem_ore"),
            java.util.Map.entry("toxic_gem_deepslate_ore", "polyjuicyores:block/toxic_gemblock2"),
            java.util.Map.entry("toxic_gem_ore", "polyjuicyores:block/toxic_gemblock2"));

    /**
     * Returns null outside the polyjuicyores namespace, otherwise the path with a leading item/
     * and then a leading block/ removed; e.g. polyjuicyores:item/toxic_axe gives toxic_axe, and
     * minecraft:block/stone gives null.
     */
    private static String normalizedPath(class_2960 id) {
        if (!"polyjuicyores".equals(id.method_12836())) {
            return null;
        }
        String path = id.method_12832();
        if (path.startsWith("item/")) {
            path = path.substring("item/".length());
        }
        if (path.startsWith("block/")) {
            path = path.substring("block/".length());
        }
        return path;
    }

    @Override
    public void onInitializeModelLoader(Context pluginContext) {
        // The callback runs once per model after baking, and whatever it returns is used in place
        // of the baked model.
        pluginContext.modifyModelAfterBake().register((model, context) -> {
            class_2960 modelId = context.id();
            String path = normalizedPath(modelId);
            if (path == null) {
                return model;
            }
            if (GLOW_ALL.contains(path)) {
                // An empty set makes EmissiveWrapperModel treat every quad as glowing.
                return new EmissiveWrapperModel(model, Set.of());
            }
            String headSpritePath = TOOL_HEAD_SPRITE.get(path);
            if (headSpritePath != null) {
                // Head sprite names are rebuilt under item/ in the mod namespace; e.g.
                // blazing_axe_soul maps to polyjuicyores:item/blazing_soulaxe, not
                // blazing_axe_soul.
                class_2960 headSprite = new class_2960("polyjuicyores", "item/" + headSpritePath);
                return new EmissiveWrapperModel(model, Set.of(headSprite));
            }
            String oreSprite = ORE_GEM_SPRITE.get(path);
            if (oreSprite != null) {
                // Ore values are already full identifiers and are parsed as is; toxic_gem_ore and
                // toxic_gem_deepslate_ore share one gem sprite.
                return new EmissiveWrapperModel(model, Set.of(new class_2960(oreSprite)));
            }
            // Mod models found in none of the three tables stay unwrapped.
            return model;
        });
    }
}
