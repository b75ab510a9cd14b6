/*
 * Holds fixed name lists that decide what glows. One is a set of sprite identifiers, checked per
 * quad through isEmissive. The others are item and block name sets that answer whether a model
 * path, item or block name has an emissive model. All sets are immutable and built at class load.
 * Lookups are exact matches except for block model paths.
 */
package com.poly.polyjuicyores.client;

import com.poly.polyjuicyores.PolysJuicyOres;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.class_2960;

public final class EmissiveSprites {
    /**
     * Each path is mapped through PolysJuicyOres.id, so the set holds identifiers, and isEmissive
     * matches only identifiers built the same way.
     */
    private static final Set<class_2960> SPRITES = Stream.of(
            "block/blazing_gem_block",
            "block/blazing_netherrackgem_ore",
            "block/blazing_soulgem_block",
            "block/blazing_soulnetherrackgem_ore",
            "block/toxic_gem_block",
            "block/toxic_gemblock2",
            "item/blazing_axe",
            "item/blazing_gem",
            "item/blazing_hoe",
            "item/blazing_pickaxe",
            "item/blazing_shovel",
            "item/blazing_soulaxe",
            "item/blazing_soulgem",
            "item/blazing_soulhoe",
            "item/blazing_soulpickaxe",
            "item/blazing_soulshovel",
            "item/blazing_soulsword",
            "item/blazing_sword",
            "item/toxic_axe",
            "item/toxic_gem",
            "item/toxic_hoe",
            "item/toxic_pickaxe",
            "item/toxic_shovel",
            "item/toxic_sword"
    ).map(PolysJuicyOres::id).collect(Collectors.toUnmodifiableSet());

    /**
     * Item names here use a "_soul" suffix (blazing_axe_soul) while sprite paths use
     * blazing_soulaxe, so adding an item means editing both lists in their own forms.
     */
    private static final Set<String> ITEMS = Set.of(
            "blazing_axe", "blazing_axe_soul",
            "blazing_gem", "blazing_gem_soul",
            "blazing_hoe", "blazing_hoe_soul",
            "blazing_pickaxe", "blazing_pickaxe_soul",
            "blazing_shovel", "blazing_shovel_soul",
            "blazing_sword", "blazing_sword_soul",
            "toxic_axe", "toxic_gem", "toxic_hoe", "toxic_pickaxe", "toxic_shovel", "toxic_sword");

    private static final Set<String> BLOCKS = Set.of(
            "blazing_gem_block", "blazing_gem_nether_ore", "toxic_gem_block",
            "toxic_gem_deepslate_ore", "toxic_gem_ore");

    private EmissiveSprites() {}

    public static boolean isEmissive(class_2960 sprite) {
        return SPRITES.contains(sprite);
    }

    /** True when the item/block model path (e.g. "item/blazing_axe") has an emissive model. */
    public static boolean hasEmissiveModel(String modelPath) {
        // substring(5) drops "item/", so "item/toxic_hoe" becomes "toxic_hoe", which is in ITEMS,
        // giving true.
        if (modelPath.startsWith("item/")) return ITEMS.contains(modelPath.substring(5));
        if (modelPath.startsWith("block/")) {
            // substring(6) drops "block/"; "block/blazing_soulgem_block" is not in BLOCKS but
            // contains "blazing_", so it is true, while "block/toxic_gem_ore" matches BLOCKS
            // exactly.
            String block = modelPath.substring(6);
            // Every blazing block model counts as emissive.
            return BLOCKS.contains(block) || block.contains("blazing_");
        }
        // Paths with any other prefix, or none, give false.
        return false;
    }

    public static boolean hasEmissiveItem(String item) {
        return ITEMS.contains(item);
    }

    public static boolean hasEmissiveBlock(String block) {
        // Unlike hasEmissiveModel, this is an exact match only, so "blazing_soulgem_block" gives
        // false here.
        return BLOCKS.contains(block);
    }
}
