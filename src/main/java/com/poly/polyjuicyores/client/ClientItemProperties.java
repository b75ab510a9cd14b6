/*
 * Gives each blazing item a client-side property with the id polyjuicyores:soul. Its value is 1.0
 * while the holder, or the dropped item when there is no holder, is in a soul condition as judged
 * by SoulSandHelper, and 0.0 otherwise. register() builds the item list once, adds four armor
 * items looked up by id in the polyjuicyarmors namespace, and attaches computeSoulValue to each
 * through class_5272.method_27879.
 */
package com.poly.polyjuicyores.client;

import com.poly.polyjuicyores.init.JuicyItem;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_5272;
import net.minecraft.class_638;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public class ClientItemProperties {
    public static void register() {
        List<class_1792> soulCapableItems = new ArrayList<>(List.of(
                JuicyItem.BLAZING_GEM,
                JuicyItem.BLAZING_AXE,
                JuicyItem.BLAZING_PICKAXE,
                JuicyItem.BLAZING_SHOVEL,
                JuicyItem.BLAZING_HOE,
                JuicyItem.BLAZING_SWORD,
                JuicyItem.BLAZING_GEM_BLOCK_ITEM,
                JuicyItem.BLAZING_GEM_NETHER_ORE_ITEM
        ));

        // Blazing armor pieces (from PolyJuicyArmors)
        String[] armors = {"blazing_helmet", "blazing_chestplate", "blazing_leggings", "blazing_boots"};
        for (String armorKey : armors) {
            class_1792 armorItem = class_7923.field_41178.method_10223(new class_2960("polyjuicyarmors", armorKey));
            // The armor ids belong to another namespace, so a lookup may find nothing; a null
            // result or class_1802.field_8162 is skipped and gets no property.
            if (armorItem != null && armorItem != class_1802.field_8162) {
                soulCapableItems.add(armorItem);
            }
        }

        class_2960 propertyId = new class_2960("polyjuicyores", "soul");

        for (class_1792 item : soulCapableItems) {
            class_5272.method_27879(item, propertyId, ClientItemProperties::computeSoulValue);
        }
    }

    private static float computeSoulValue(class_1799 stack, class_638 clientLevel, class_1309 entity, int seed) {
        class_1937 level = clientLevel;
        // A missing client level falls back to the holder's own level; with neither, the value is
        // 0.
        if (level == null && entity != null) {
            level = entity.method_37908();
        }
        if (level == null) return 0.0f;

        class_2338 pos;
        if (entity != null) {
            pos = entity.method_24515();
        } else {
            // Without a holder the position comes from the item entity that ItemEntityRenderState
            // currently holds; if that is null the value stays 0.
            class_1542 itemEntity = ItemEntityRenderState.getEntity();
            if (itemEntity == null) return 0.0f;
            pos = itemEntity.method_24515();
        }

        return SoulSandHelper.isInSoulConditionAt(level, pos) ? 1.0f : 0.0f;
    }
}
