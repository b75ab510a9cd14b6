package com.poly.polyjuicyores.core;

import com.poly.polyjuicyores.core.config.CelestialConfig;
import com.poly.polyjuicyores.init.JuicyItem;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The day/night rules of the Helios and Diana celestial items and the
 * damage multiplier derived from them.
 */
public final class CelestialRules {
    /** NBT tag holding the stack's accumulated day count. */
    public static final String TAG_DAYS = "PolyCelestialDays";

    /** NBT tag holding the celestial stamp. */
    public static final String TAG_STAMP = "PolyCelestialStamp";

    /** NBT tag holding the game time at which the eclipse ends. */
    public static final String TAG_ECLIPSE_END = "PolyEclipseEnd";

    /**
     * One full day-night cycle in ticks. The first DAY_PART ticks count as day and the rest as
     * night.
     */
    private static final long DAY_LENGTH = 24_000L;

    private static final long DAY_PART = 12_000L;

    private CelestialRules() {
    }

    /** Whether the stack is a Helios tool. */
    public static boolean isHeliosTool(ItemStack stack) {
        return !stack.m_41619_() && stack.m_204117_(JuicyTags.HELIOS_TOOLS);
    }

    /** Whether the stack is a Diana tool. */
    public static boolean isDianaTool(ItemStack stack) {
        return !stack.m_41619_() && stack.m_204117_(JuicyTags.DIANA_TOOLS);
    }

    /** Whether the stack is a Helios tool or the bare Helios gem. */
    public static boolean isHeliosItem(ItemStack stack) {
        return isHeliosTool(stack) || isGem(stack, JuicyItem.HELIOS_GEM);
    }

    /** Whether the stack is a Diana tool or the bare Diana gem. */
    public static boolean isDianaItem(ItemStack stack) {
        return isDianaTool(stack) || isGem(stack, JuicyItem.DIANA_GEM);
    }

    /** Whether the stack is the given bare gem. */
    private static boolean isGem(ItemStack stack, Supplier<Item> gem) {
        return !stack.m_41619_() && JuicyItem.exists(gem) && stack.m_150930_(gem.get());
    }

    /** Whether time passes in this dimension (false with fixed time). */
    public static boolean hasDayCycle(Level level) {
        return !level.m_6042_().m_63967_();
    }

    /** Whether the given day-time falls in the first half of the day. */
    public static boolean isDay(long dayTime) {
        // floorMod keeps negative times in range: -1000 maps to 23000, which is night.
        long rel = Math.floorMod(dayTime, DAY_LENGTH);
        return rel < DAY_PART;
    }

    /** Whether it is currently day in the given level. */
    public static boolean isDay(Level level) {
        return isDay(level.m_46468_());
    }

    /** The day index of the given day-time. */
    public static long dayIndex(long dayTime) {
        // floorDiv rounds down, so a time of -1 is in day -1, not day 0.
        return Math.floorDiv(dayTime, DAY_LENGTH);
    }

    /** The stack's accumulated day count. */
    public static int days(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A stack without NBT counts as 0 days.
        return tag == null ? 0 : tag.m_128451_(TAG_DAYS);
    }

    /** The growth multiplier earned by the accumulated days. */
    public static float growth(ItemStack stack) {
        float max = CelestialConfig.maxGrowthMultiplier();
        // Progress is capped at 1, so growth rises linearly from 1 to the maximum. With a max of 2
        // and daysToMax of 10, 5 days give 1.5, and 20 days still give 2.
        float progress = Math.min(1.0F, (float) days(stack) / CelestialConfig.daysToMax());
        return 1.0F + (max - 1.0F) * progress;
    }

    /** The day/night factor for Helios or Diana; 1 without a day cycle. */
    public static float phase(Level level, boolean helios) {
        // Fixed-time dimensions apply neither the day nor the night multiplier.
        if (!hasDayCycle(level)) {
            return 1.0F;
        }
        boolean day = isDay(level);
        if (helios) {
            return day ? CelestialConfig.heliosDayMultiplier() : CelestialConfig.heliosNightMultiplier();
        }
        return day ? CelestialConfig.dianaDayMultiplier() : CelestialConfig.dianaNightMultiplier();
    }

    /**
     * The damage multiplier for a hit: growth times the phase factor.
     * While an eclipse runs, the phase factor is at least 1 and is scaled
     * by the eclipse damage multiplier.
     */
    public static float damageMultiplier(ItemStack stack, Level level, boolean helios) {
        float phase = phase(level, helios);
        float multiplier = growth(stack);
        if (eclipseActive(stack, level.m_46467_())) {
            // During an eclipse a phase below 1 is raised to 1, so the off-phase penalty is
            // lifted. Growth 1.5, phase 0.5 and eclipse 2 give 3.0, against 0.75 without the
            // eclipse.
            multiplier *= Math.max(1.0F, phase) * CelestialConfig.eclipseDamageMultiplier();
        } else {
            multiplier *= phase;
        }
        return multiplier;
    }

    /**
     * The durability cost of an eclipse: a configured fraction of the max
     * durability, at least 1; 0 for stacks that take no damage.
     */
    public static int eclipseCost(ItemStack stack) {
        if (!stack.m_41763_()) {
            return 0;
        }
        // Rounds to the nearest integer with a floor of 1. Max durability 250 at a fraction of 0.1
        // gives 25; at 0.001 it rounds to 0 and becomes 1.
        return Math.max(1, Math.round(stack.m_41776_() * CelestialConfig.eclipseDurabilityCost()));
    }

    /** The game time at which the stack's eclipse ends; 0 when none is set. */
    public static long eclipseEnd(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A missing tag reads as 0, which no non-negative game time is below, so no eclipse runs.
        return tag == null ? 0 : tag.m_128454_(TAG_ECLIPSE_END);
    }

    /** Whether the stack's eclipse is running at the given game time. */
    public static boolean eclipseActive(ItemStack stack, long gameTime) {
        // The comparison is strict, so the eclipse is already over on the tick equal to the stored
        // end.
        return !stack.m_41619_() && stack.m_41782_() && gameTime < eclipseEnd(stack);
    }
}
