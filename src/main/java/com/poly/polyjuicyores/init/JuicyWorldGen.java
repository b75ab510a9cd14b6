/*
 * Registers ore placed features with Fabric's biome modifications: register() calls add once per
 * ore family, pairing a biome selector and generation step with feature names, and add turns each
 * name into a mod-namespaced key. Tag-based selectors come from biomeTag, so those ores appear
 * only in biomes carrying that tag.
 */
package com.poly.polyjuicyores.init;

import com.poly.polyjuicyores.PolysJuicyOres;

import java.util.function.Predicate;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.class_1959;
import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

/**
 * Biome ore injection. Some ores are gated to the {@code #polyjuicyores:has_*_ore} biome tags.
 */
public final class JuicyWorldGen {

    private JuicyWorldGen() { }

    public static void register() {
        add(BiomeSelectors.foundInTheNether(), class_2893.class_2895.field_13176,
                "blazing_gem_nether_ore");
        // Two-name calls add a regular and a deepslate variant under one selector and step.
        add(BiomeSelectors.tag(biomeTag("has_frosted_ore")),
                class_2893.class_2895.field_13177,
                "frosted_gem_ore", "frosted_gem_deepslate_ore");
        add(BiomeSelectors.tag(biomeTag("has_toxic_ore")),
                class_2893.class_2895.field_13177,
                "toxic_gem_ore", "toxic_gem_deepslate_ore");
        add(BiomeSelectors.foundInTheEnd(), class_2893.class_2895.field_13176,
                "levite_ore");
        add(BiomeSelectors.foundInOverworld(), class_2893.class_2895.field_13176,
                "gravite_gem_deepslate_ore");
        add(BiomeSelectors.tag(biomeTag("has_holy_ore")), class_2893.class_2895.field_13176,
                "holy_gem_ore", "holy_gem_deepslate_ore");
    }

    /**
     * Varargs lets one selector and step cover several features; an empty list registers nothing.
     */
    private static void add(Predicate<BiomeSelectionContext> selector,
                            class_2893.class_2895 step, String... placedFeatures) {
        for (String name : placedFeatures) {
            // One addFeature call per name, keyed in the class_7924.field_41245 registry under the
            // mod's id.
            BiomeModifications.addFeature(selector, step,
                    class_5321.method_29179(class_7924.field_41245, PolysJuicyOres.id(name)));
        }
    }

    private static class_6862<class_1959> biomeTag(String name) {
        // A biome matches the selector only if this tag lists it.
        return class_6862.method_40092(class_7924.field_41236, PolysJuicyOres.id(name));
    }
}
