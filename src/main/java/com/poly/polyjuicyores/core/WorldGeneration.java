/*
 * Attaches five mod placed features to biomes through the Fabric BiomeModifications API. placed
 * builds each class_5321 key from the polyjuicyores namespace and a path string. register passes
 * each key to addFeature together with a biome selector and a class_2893.class_2895 step. The
 * blazing feature goes to biomes in the class_6908.field_36518 tag at step field_13176, while the
 * frosted pair and the toxic pair each share a list of biome keys at step field_13177. None of
 * these additions happens until register is called.
 */
package com.poly.polyjuicyores.core;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.class_1972;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6796;
import net.minecraft.class_6908;
import net.minecraft.class_7924;

public class WorldGeneration {

    /**
     * Builds a key in registry class_7924.field_41245 whose identifier is polyjuicyores:name. For
     * example, placed("frosted_gem_ore") yields polyjuicyores:frosted_gem_ore, so the path must
     * equal the feature's id for the key to refer to it.
     */
    private static class_5321<class_6796> placed(String name) {
        return class_5321.method_29179(class_7924.field_41245,
                new class_2960("polyjuicyores", name));
    }

    public static void register() {

        // Each of these five keys is used in exactly one addFeature call below.
        class_5321<class_6796> blazingGemNetherOre = placed("blazing_gem_nether_ore");
        class_5321<class_6796> frostedGemOre = placed("frosted_gem_ore");
        class_5321<class_6796> frostedGemDeepslateOre = placed("frosted_gem_deepslate_ore");
        class_5321<class_6796> toxicGemOre = placed("toxic_gem_ore");
        class_5321<class_6796> toxicGemDeepslateOre = placed("toxic_deepslate_gem_ore");

        // This call selects biomes by tag rather than by key, so every biome in that tag receives
        // the feature, and it uses a different step from the other four calls.
        BiomeModifications.addFeature(
                BiomeSelectors.tag(class_6908.field_36518),
                class_2893.class_2895.field_13176,
                blazingGemNetherOre);

        // This eleven-key biome list is written out again in the next call, so both copies must be
        // edited together to keep the two frosted features in the same biomes.
        BiomeModifications.addFeature(
                BiomeSelectors.includeByKey(
                        class_1972.field_35117,
                        class_1972.field_9453,
                        class_1972.field_9454,
                        class_1972.field_34472,
                        class_1972.field_35115,
                        class_1972.field_34474,
                        class_1972.field_34471,
                        class_1972.field_9463,
                        class_1972.field_9478,
                        class_1972.field_9435,
                        class_1972.field_9418),
                class_2893.class_2895.field_13177,
                frostedGemOre);

        BiomeModifications.addFeature(
                BiomeSelectors.includeByKey(
                        class_1972.field_35117,
                        class_1972.field_9453,
                        class_1972.field_9454,
                        class_1972.field_34472,
                        class_1972.field_35115,
                        class_1972.field_34474,
                        class_1972.field_34471,
                        class_1972.field_9463,
                        class_1972.field_9478,
                        class_1972.field_9435,
                        class_1972.field_9418),
                class_2893.class_2895.field_13177,
                frostedGemDeepslateOre);

        // The toxic pair shares a two-key list in the same way, so a change here must be repeated
        // in the next call.
        BiomeModifications.addFeature(
                BiomeSelectors.includeByKey(class_1972.field_9471, class_1972.field_38748),
                class_2893.class_2895.field_13177,
                toxicGemOre);

        BiomeModifications.addFeature(
                BiomeSelectors.includeByKey(class_1972.field_9471, class_1972.field_38748),
                class_2893.class_2895.field_13177,
                toxicGemDeepslateOre);
    }
}
