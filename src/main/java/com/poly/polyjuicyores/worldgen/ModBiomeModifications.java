/*
 * Registers placed features from the polyjuicyores namespace with Fabric's BiomeModifications,
 * each tied to a biome selector and a generation step. Nothing is added until init() is called. It
 * makes seven addFeature calls: the nether, overworld and end selectors get one feature each, the
 * minecraft:is_snowy tag gets two, and the swamp and mangrove_swamp keys get two.
 */
package com.poly.polyjuicyores.worldgen;

import java.util.function.Predicate;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.class_1959;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public class ModBiomeModifications {
    /**
     * Built once over the biome registry class_7924.field_41236; both snowy features reuse this
     * tag key.
     */
    private static final class_6862<class_1959> IS_SNOWY = class_6862.method_40092(class_7924.field_41236, new class_2960("minecraft", "is_snowy"));

    public static void init() {
        // Blazing Gem Ore (Nether)
        addFeature(BiomeSelectors.foundInTheNether(), class_2893.class_2895.field_13176, "blazing_gem_nether_ore");

        // Frosted Gem Ore (Snowy Biomes)
        addFeature(BiomeSelectors.tag(IS_SNOWY), class_2893.class_2895.field_13177, "frosted_gem_deepslate_ore");
        addFeature(BiomeSelectors.tag(IS_SNOWY), class_2893.class_2895.field_13177, "frosted_gem_ore");

        // Gravite Gem Ore (Overworld)
        addFeature(BiomeSelectors.foundInOverworld(), class_2893.class_2895.field_13176, "gravite_gem_deepslate_ore");

        // Levite Ore (End)
        addFeature(BiomeSelectors.foundInTheEnd(), class_2893.class_2895.field_13176, "levite_ore");

        // Toxic Gem Ore (Swamp/Mangrove)
        addFeature(BiomeSelectors.includeByKey(new class_5321[]{
                biome("swamp"),
                biome("mangrove_swamp")
        }), class_2893.class_2895.field_13177, "toxic_deepslate_gem_ore");

        // The same two biome keys are listed again, so this feature gets its own selector with
        // identical contents.
        addFeature(BiomeSelectors.includeByKey(new class_5321[]{
                biome("swamp"),
                biome("mangrove_swamp")
        }), class_2893.class_2895.field_13177, "toxic_gem_ore");
    }

    private static class_5321<class_1959> biome(String path) {
        return class_5321.method_29179(class_7924.field_41236, new class_2960("minecraft", path));
    }

    /**
     * Turns featurePath into the key polyjuicyores:featurePath in registry class_7924.field_41245,
     * so each string passed in must match a placed feature id in that namespace.
     */
    private static void addFeature(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step, String featurePath) {
        BiomeModifications.addFeature(selector, step, class_5321.method_29179(class_7924.field_41245, new class_2960("polyjuicyores", featurePath)));
    }
}
