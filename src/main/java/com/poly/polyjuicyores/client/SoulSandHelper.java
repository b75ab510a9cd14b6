package com.poly.polyjuicyores.client;

import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

/**
 * Reports whether a position counts as soul ground: inside the soul sand valley biome, or standing
 * on or inside one of two specific blocks.
 */
public class SoulSandHelper {
    private static final class_5321<class_1959> SOUL_SAND_VALLEY = class_5321.method_29179(class_7924.field_41236, new class_2960("soul_sand_valley"));

    // লেভেল এবং পজিশন দিয়ে চেক করার জন্য
    public static boolean isInSoulConditionAt(class_1937 level, class_2338 pos) {
        // A missing level or position counts as not in the soul condition, so callers need no null
        // checks.
        if (level == null || pos == null) return false;

        // ক) বায়োম চেক করুন
        class_6880<class_1959> biome = level.method_23753(pos);
        // Biomes without a registry key are skipped here and fall through to the block checks.
        if (biome.method_40230().isPresent() && biome.method_40230().get().equals(SOUL_SAND_VALLEY)) return true;

        // খ) স্টেট কন্ডিশন চেক করুন (পায়ের নিচে বা ব্লকের ভেতরে)
        class_2680 below = level.method_8320(pos.method_10074()); // পায়ের নিচের ব্লক
        class_2248 belowBlock = below.method_26204();

        class_2680 inside = level.method_8320(pos); // পায়ের মাঝের ব্লক
        class_2248 insideBlock = inside.method_26204();

        // Either the block below or the block at the position qualifies, so a position resting on
        // or sunk into one of the two blocks matches.
        return belowBlock == class_2246.field_10114 || belowBlock == class_2246.field_22090 ||
                insideBlock == class_2246.field_10114 || insideBlock == class_2246.field_22090;
    }

    // এনটিটির বর্তমান পজিশন দিয়ে চেক করে
    public static boolean isInSoulCondition(class_1309 player) {
        if (player == null) return false;
        // Uses the entity's block position, so the block below is the one under its feet.
        return isInSoulConditionAt(player.method_37908(), player.method_24515());
    }
}
