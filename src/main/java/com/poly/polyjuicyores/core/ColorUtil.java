package com.poly.polyjuicyores.core;

import net.minecraft.core.particles.DustParticleOptions;

import org.joml.Vector3f;

/**
 * Small colour-conversion helpers, including dust particle options.
 */
public final class ColorUtil {
    private ColorUtil() {
    }

    public static float red(int rgb) {
        // Each channel is scaled to 0..1, and bits above the low 24 are ignored.
        return ((rgb >> 16) & 0xFF) / 255f;
    }

    public static float green(int rgb) {
        return ((rgb >> 8) & 0xFF) / 255f;
    }

    public static float blue(int rgb) {
        return (rgb & 0xFF) / 255f;
    }

    /** The colour as the vector particle tints expect. */
    public static Vector3f toVector(int rgb) {
        return new Vector3f(red(rgb), green(rgb), blue(rgb));
    }

    /**
     * Lifts a dark colour toward white until its luminance reaches the
     * minimum for readable text; brighter colours are returned unchanged.
     */
    public static int readable(int rgb) {
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;
        // The luminance is a weighted sum on the 0..255 scale, with green weighted most and blue
        // least.
        double luminance = 0.299d * r + 0.587d * g + 0.114d * b;
        final double target = 110d;
        if (luminance >= target) {
            return rgb;
        }
        // Blend toward white just enough to reach the target.
        double t = (target - luminance) / (255d - luminance);
        r += (int) ((255 - r) * t);
        g += (int) ((255 - g) * t);
        b += (int) ((255 - b) * t);
        // A lifted colour comes back with its upper byte cleared, while a colour that is already
        // bright enough is returned with its upper bits as given.
        return (r << 16) | (g << 8) | b;
    }

    public static DustParticleOptions dust(int rgb, float size) {
        return new DustParticleOptions(toVector(rgb), size);
    }
}
