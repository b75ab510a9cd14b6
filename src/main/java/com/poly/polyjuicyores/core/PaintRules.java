package com.poly.polyjuicyores.core;

import org.jetbrains.annotations.Nullable;

/**
 * Paint behaviour rules: timers, fade durations, and the time-based color
 * interpolation to a faded-out white. Two ores use a one-off <b>fade-out timer</b>
 * ({@link JuicyOre#BLAZING}, {@link JuicyOre#OBSCURE}); {@link JuicyOre#TOXIC}
 * instead <b>shifts to a warm yellow</b>.
 *
 * <p>Fade ores lose their paint after a timer; {@link #GONE} means it has faded
 * out entirely.
 */
public final class PaintRules {

    public static final String TAG_PAINTED_AT = "PaintedAt";

    public static final String TAG_PAINT_HELD = "PaintHeld";

    public static final int FROSTED_WATER_BUCKETS = 3;

    /** Fade durations in game ticks: 6000 (Blazing) / 600 (Obscure). */
    public static final int BLAZING_FADE_TICKS = 6000;
    public static final int OBSCURE_FADE_TICKS = 600;

    public static final int GRAVITE_USE_TICKS = 2400;

    /** Ticks after which Toxic paint reaches its full shift toward yellow. */
    public static final int TOXIC_YELLOW_TICKS = 2400;
    public static final int TOXIC_ACID_AMPLIFY_TICKS = 400;

    /** Holy paint's damage multiplier (+15%). */
    public static final float HOLY_DAMAGE_MULTIPLIER = 1.15F;
    /** Warm acid-yellow Toxic fades to. */
    private static final int TOXIC_YELLOW = 0xE8D82A;
    /** How much of the way to full yellow Toxic reaches. */
    private static final float TOXIC_MAX_YELLOW = 0.85F;

    /** Sentinel from {@link #effectiveColor}: the paint has vanished entirely. */
    public static final int GONE = -1;

    /** Current game time used for the time-based colors. */
    private static volatile long now;

    private PaintRules() {
    }

    public static long now() {
        return now;
    }

    /**
     * now is volatile, so a value set on one thread is seen by readers on another.
     */
    public static void setNow(long worldTime) {
        now = worldTime;
    }

    /** True for ores with any timed/gradual paint behaviour (fade or Toxic's yellow). */
    public static boolean isTimed(@Nullable JuicyOre ore) {
        return ore == JuicyOre.BLAZING || ore == JuicyOre.OBSCURE || ore == JuicyOre.TOXIC;
    }

    /** Fade duration (ticks) of a fade-out ore, or 0 if it doesn't fade. */
    public static int fadeTicks(@Nullable JuicyOre ore) {
        if (ore == JuicyOre.BLAZING) return BLAZING_FADE_TICKS;
        if (ore == JuicyOre.OBSCURE) return OBSCURE_FADE_TICKS;
        return 0;
    }

    /**
     * Time-aware paint color. Fade ores lerp toward white then {@link #GONE};
     * Toxic lerps toward warm yellow. Non-timed paints (and unstamped paint) pass
     * through unchanged.
     */
    public static int effectiveColor(@Nullable JuicyOre ore, int baseRgb, long paintedAt) {
        // A negative paintedAt marks unstamped paint, which never ages or changes color.
        if (ore == null || paintedAt < 0 || !isTimed(ore)) {
            return baseRgb;
        }
        // Clamped so a stamp ahead of now counts as age 0.
        long age = Math.max(0, now - paintedAt);
        int fade = fadeTicks(ore);
        if (fade > 0) {
            // Example: Obscure (600) at age 300 is halfway to white; from age 600 on it is GONE.
            if (age >= fade) {
                return GONE;
            }
            return lerp(baseRgb, 0xFFFFFF, (float) age / fade);
        }
        // Toxic: shift toward acid yellow over TOXIC_YELLOW_TICKS.
        float t = TOXIC_MAX_YELLOW * Math.min(1F, age / (float) TOXIC_YELLOW_TICKS);
        // Example: age 1200 gives t = 0.85 × 0.5 = 0.425; from 2400 on t stays 0.85, so Toxic
        // never turns pure yellow.
        return lerp(baseRgb, TOXIC_YELLOW, t);
    }

    /**
     * -1 for unstamped paint, otherwise never negative.
     */
    public static long age(long paintedAt) {
        return paintedAt < 0 ? -1 : Math.max(0, now - paintedAt);
    }

    private static int lerp(int from, int to, float t) {
        int r = channel(from >> 16, to >> 16, t);
        int g = channel(from >> 8, to >> 8, t);
        int b = channel(from, to, t);
        return (r << 16) | (g << 8) | b;
    }

    private static int channel(int from, int to, float t) {
        // The masks drop the higher channels left by the shifts in lerp. Example: halfway from
        // 0x00 to 0xFF rounds 127.5 to 128.
        int a = from & 0xFF;
        int b = to & 0xFF;
        return Math.round(a + (b - a) * t);
    }
}
