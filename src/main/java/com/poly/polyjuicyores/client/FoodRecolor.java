/*
 * Recolors food sprites by mapping each opaque pixel's luminance onto a named palette gradient,
 * keeping its alpha. A first pass finds the darkest and brightest opaque pixels, and a second pass
 * scales each pixel between them and picks a colour from the gradient. Pixels are read and written
 * in NativeImage's ABGR order, while palette entries are plain RGB ints.
 */
package com.poly.polyjuicyores.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.HashMap;
import java.util.Map;

/**
 * Paletas de colores y recoloreo de los items-comida: el gradiente se mapea por luminancia
 * al sprite original (así conservan su sombreado), y el alfa se respeta.
 */
public final class FoodRecolor {
  // Paletas ordenadas por luminancia (oscuro→brillante).
  private static final Map<String,int[]> PALETTES = new HashMap<>();
  static {
    PALETTES.put("blazing",       new int[]{7818271, 9262362, 11500355, 12026958, 14127430, 14325585, 15378272, 15378787, 15510632, 16564094});
    PALETTES.put("blazing_soul",  new int[]{2061431, 1739149, 4434863, 5157815, 4641495, 5362906, 6350314, 6547178, 6875372, 8321276});
    PALETTES.put("frosted",       new int[]{2052471, 1727373, 2851523, 6064555, 5282255, 5349338, 6336490, 6533354, 6862060, 8308476});
    PALETTES.put("toxic",         new int[]{4093727, 4361498, 6926147, 7583566, 7984966, 8510033, 9497184, 9628259, 9890920, 11205758});
    PALETTES.put("levite",        new int[]{10004397, 10728377, 12175309, 12373975, 13361384, 13558249, 14215922, 14216178, 14347508, 15005437});
    PALETTES.put("levite_tinted", new int[]{10855845, 11579568, 13027014, 13421772, 14540253, 14671839, 15263976, 15329769, 15395562, 16053492});
  }

  private FoodRecolor() {}

  static boolean knows(String look) { return PALETTES.containsKey(look); }

  /** Copia del sprite original con su luminancia mapeada al gradiente del look.
   *  Preserva el alfa; los píxeles transparentes se quedan transparentes. */
  public static NativeImage recolor(NativeImage original, String look) {
    // Precondition: look must be a key for which knows returns true.
    int[] palette = PALETTES.get(look);
    int w = original.m_84982_();
    int h = original.m_85084_();

    // Only opaque pixels set the range. If the sprite is fully transparent, min and max keep their
    // starting values and the second pass writes nothing.
    double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
    for (int y = 0; y < h; y++)
      for (int x = 0; x < w; x++) {
        int p = original.m_84985_(x, y);
        if ((p >>> 24) == 0) continue;
        double l = luminance(p);
        min = Math.min(min, l);
        max = Math.max(max, l);
      }

    NativeImage out = new NativeImage(w, h, true);
    for (int y = 0; y < h; y++)
      for (int x = 0; x < w; x++) {
        int p = original.m_84985_(x, y);
        int a = p >>> 24;
        if (a == 0) continue; // los píxeles transparentes quedan transparentes
        // Example: min 40, max 200 and a pixel of 120 give t = 0.5. A sprite with a single
        // luminance maps every pixel to the gradient's middle.
        double t = (max > min) ? (luminance(p) - min) / (max - min) : 0.5;
        int c = sample(palette, t);
        int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
        // Repacks the palette's RGB into ABGR so red goes in the low byte.
        out.m_84988_(x, y, (a << 24) | (b << 16) | (g << 8) | r);
      }
    return out;
  }

  private static double luminance(int abgr) {
    // Red is the low byte because the input is ABGR; the weights are the Rec. 601 luma
    // coefficients.
    int r = abgr & 0xFF, g = (abgr >> 8) & 0xFF, b = (abgr >> 16) & 0xFF;
    return 0.299 * r + 0.587 * g + 0.114 * b;
  }

  private static int sample(int[] palette, double t) {
    // Example: t = 0.5 with 10 entries gives pos 4.5, so entries 4 and 5 blend equally; at t = 1,
    // hi is clamped so that lo = hi = 9.
    double pos = Math.max(0, Math.min(1, t)) * (palette.length - 1);
    int lo = (int) Math.floor(pos), hi = Math.min(palette.length - 1, lo + 1);
    double f = pos - lo;
    int a = palette[lo], b = palette[hi];
    int r = (int) Math.round(((a >> 16) & 0xFF) * (1 - f) + ((b >> 16) & 0xFF) * f);
    int g = (int) Math.round(((a >> 8) & 0xFF) * (1 - f) + ((b >> 8) & 0xFF) * f);
    int bl = (int) Math.round((a & 0xFF) * (1 - f) + (b & 0xFF) * f);
    return (r << 16) | (g << 8) | bl;
  }
}
