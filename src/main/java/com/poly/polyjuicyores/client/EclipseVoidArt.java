package com.poly.polyjuicyores.client;

/**
 * "Vacío estelar" procedural del stack de Eclipse: varias capas de estrellas rotadas que se
 * desplazan en distintas direcciones, sumadas sobre la textura del cielo del End.
 * Se hornea en una secuencia de 32 frames, recortada por la máscara de cada textura.
 */
public final class EclipseVoidArt {
  /** Frames de la secuencia horneada. */
  public static final int FRAMES = 32;
  /** Tics por frame de la animación horneada. */
  public static final int FRAME_TIME = 3;

  /** Capas de estrellas. */
  private static final int LAYERS = 9;
  /** Tinte del cielo del End. */
  private static final float[] SKY_TINT = {0.30f, 0.60f, 0.75f};

  private static final float SKY_GAIN = 1.1f;
  private static final float STAR_GAIN = 1.55f;

  /** Imagen ARGB por filas. */
  public record Image(int width, int height, int[] argb) {
    /**
     * Rejects records whose pixel array does not hold exactly width*height entries.
     */
    public Image { if (argb.length != width * height) throw new IllegalArgumentException("size mismatch"); }
  }

  private EclipseVoidArt() {}

  /** Genera la secuencia de 32 frames para una máscara: mask + cielo animado + estrellas recoloreadas. */
  public static Image animate(Image mask, Image sky, Image stars) {
    // Frames are square and take the mask's width. Mask rows past its height count as transparent.
    int size = mask.width();
    int[] out = new int[size * size * FRAMES];
    for (int frame = 0; frame < FRAMES; frame++) {
      // t runs from 0 to 31/32 and never reaches 1.
      float t = frame / (float) FRAMES;
      for (int y = 0; y < size; y++)
        for (int x = 0; x < size; x++) {
          int alpha = y < mask.height() ? (mask.argb()[y * mask.width() + x] >>> 24) : 0;
          // Fully transparent pixels keep the array's zero: transparent black.
          if (alpha == 0) continue;
          float u = (x + 0.5f) / size, v = (y + 0.5f) / size;
          // Only the mask's alpha is kept. The RGB comes entirely from the sky and star layers.
          out[(frame * size + y) * size + x] = (alpha << 24) | voidColor(sky, stars, u, v, t);
        }
    }
    return new Image(size, size * FRAMES, out);
  }

  private static int voidColor(Image sky, Image stars, float u, float v, float t) {
    float r = 0, g = 0, b = 0;
    // The sky is shown at 0.55 scale and drifts diagonally, half as fast vertically.
    float[] s = sample(sky, u * 0.55f + t, v * 0.55f + t * 0.5f);
    r += s[0] * SKY_TINT[0] * SKY_GAIN;
    g += s[1] * SKY_TINT[1] * SKY_GAIN;
    b += s[2] * SKY_TINT[2] * SKY_GAIN;
    for (int i = 0; i < LAYERS; i++) {
      // Each layer covers a patch of the star texture between 0.10 and 0.30 of its size.
      float scale = 0.10f + i * 0.025f;
      // Fixed per-layer rotation. For example, i=1 gives (4321+9)*2 % 360 = 20 degrees, and i=0
      // gives 0.
      long ang = ((i * i * 4321L + i * 9L) * 2) % 360;
      double rad = Math.toRadians(ang);
      float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
      float cu = (u - 0.5f) * scale, cv = (v - 0.5f) * scale;
      float ru = cu * cos - cv * sin, rv = cu * sin + cv * cos;
      // Deriva propia por capa: velocidad y sentido distintos según el índice
      float speed = 1 + (i % 3), dir = (i & 1) == 0 ? 1f : -1f;
      // Constant per-index offsets shift each layer onto a different region of the star texture.
      float du = ru + i * 0.173f + dir * t * speed, dv = rv + i * 0.311f + (i % 2 == 0 ? t * speed * 0.5f : -t * speed);
      float[] p = sample(stars, du, dv);
      float[] c = layerColor(i);
      float w = STAR_GAIN / (1f + i * 0.18f); // las capas de índice mayor pesan menos
      r += p[0] * c[0] * w; g += p[1] * c[1] * w; b += p[2] * c[2] * w;
    }
    // The summed channels can exceed 1. to8 clamps, so 1.2 becomes 306 and is stored as 255.
    return (to8(r) << 16) | (to8(g) << 8) | to8(b);
  }

  private static float[] layerColor(int i) {
    // LAYERS must stay above 1, or this divides by zero. Layer 0 gets (0.25, 0.95, 0.95) and layer
    // 8 gets (0.80, 0.50, 0.85).
    float k = i / (float) (LAYERS - 1);
    return new float[] {0.25f + 0.55f * k, 0.95f - 0.45f * k, 0.95f - 0.10f * k};
  }

  private static int to8(float value) { int v = Math.round(value * 255f); return v < 0 ? 0 : Math.min(v, 255); }

  /** Muestra bilineal con coordenadas circulares (repite en bordes). */
  private static float[] sample(Image img, float u, float v) {
    int w = img.width(), h = img.height();
    // The -0.5 puts texel centres on whole numbers. If fx=2.25, 75% comes from column 2 and 25%
    // from column 3.
    float fx = u * w - 0.5f, fy = v * h - 0.5f;
    int x0 = (int) Math.floor(fx), y0 = (int) Math.floor(fy);
    float tx = fx - x0, ty = fy - y0;
    float[] out = new float[3];
    for (int dy = 0; dy < 2; dy++)
      for (int dx = 0; dx < 2; dx++) {
        float weight = (dx == 0 ? 1 - tx : tx) * (dy == 0 ? 1 - ty : ty);
        // floorMod also wraps negative coordinates. Drifting offsets can go below zero.
        int px = Math.floorMod(x0 + dx, w), py = Math.floorMod(y0 + dy, h);
        int c = img.argb()[py * w + px];
        out[0] += ((c >> 16) & 0xFF) / 255f * weight;
        out[1] += ((c >> 8) & 0xFF) / 255f * weight;
        out[2] += (c & 0xFF) / 255f * weight;
      }
    return out;
  }
}
