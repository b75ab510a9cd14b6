// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.util;

public class Mth {
    /** clamp(float) */
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    /** clamp(int) */
    public static int m_14045_(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    /** clamp(double) */
    public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    /** ceil */
    public static int m_14165_(double v) { return (int) Math.ceil(v); }
    /** floor */
    public static int m_14107_(double v) { return (int) Math.floor(v); }
    /** lerp(double) */
    public static double m_14139_(double t, double a, double b) { return a + t * (b - a); }
    /** lerp(float) */
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
    /** nextInt(random, min, max): inclusive bounds. */
    public static int m_216271_(RandomSource random, int min, int max) {
        return min >= max ? min : random.m_188503_(max - min + 1) + min;
    }
}
