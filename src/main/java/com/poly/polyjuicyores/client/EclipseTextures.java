package com.poly.polyjuicyores.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.logging.LogUtils;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.config.CelestialConfig;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.Logger;

/**
 * Texturas animadas del stack de Eclipse, dibujadas sobre el arte del End (end_sky + end_portal).
 */
public final class EclipseTextures {
  private static final Logger LOGGER = LogUtils.getLogger();

  private static final ResourceLocation END_SKY = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/environment/end_sky.png");
  private static final ResourceLocation END_PORTAL = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/end_portal.png");

  private static String mcmeta() {
    // Built fresh on every call, so each .mcmeta picks up the configured frame time current at
    // that moment. Interpolate blends neighbouring frames.
    return "{\"animation\":{\"frametime\":" + CelestialConfig.eclipseFrameTime() + ",\"interpolate\":true}}";
  }

  public static final String[] TOOLS = {"sword", "pickaxe", "axe", "shovel", "hoe"};

  private EclipseTextures() {}

  /** Añade las texturas animadas (con su .mcmeta) de herramientas, joya y mena de cada ore celeste. */
  public static void add(ResourceManager rm, Map<String,byte[]> files) throws IOException {
    // Both End textures are read from the "minecraft" namespace and come back in ARGB order.
    EclipseVoidArt.Image sky = read(rm, END_SKY);
    EclipseVoidArt.Image portal = read(rm, END_PORTAL);
    // If either End texture is missing, nothing is added to files for any ore.
    if (sky == null || portal == null) {
      LOGGER.warn("[polyjuicyores] Eclipse: no se encontraron las texturas del End (end_sky / end_portal); se usan las de respaldo");
      return;
    }
    for (JuicyOre ore : JuicyOre.values()) {
      if (!ore.celestial()) continue;
      // The mask is read from textures/item/<key>_<tool>.png in the mod namespace. The output goes
      // to eclipseTexture, for example item/eclipse/<key>_sword_eclipse.
      for (String tool : TOOLS) build(rm, files, sky, portal, "item/" + ore.key + "_" + tool, eclipseTexture(ore.key + "_" + tool));
      build(rm, files, sky, portal, "item/" + ore.key + "_gem", eclipseTexture(ore.key + "_gem"));
      build(rm, files, sky, portal, "block/" + ore.key + "_ore_gem", oreGemTexture(ore.key));
    }
  }

  /** Ruta de la textura animada del stack para un item. */
  public static String eclipseTexture(String itemName) {
    return "item/eclipse/" + itemName + "_eclipse";
  }

  /** Ruta de la textura animada del bloque de mena de joya de Eclipse. */
  public static String oreGemTexture(String oreKey) {
    return "block/eclipse/" + oreKey + "_ore_gem_eclipse";
  }

  /** Crea la textura animada de una máscara (máscara → arte End). Devuelve false si falta la máscara. */
  private static boolean build(ResourceManager rm, Map<String,byte[]> files,
                               EclipseVoidArt.Image sky, EclipseVoidArt.Image portal,
                               String maskTexture, String outTexture) throws IOException {
    EclipseVoidArt.Image mask = read(rm, mod("textures/" + maskTexture + ".png"));
    // A missing mask only skips this texture. add ignores the false result and carries on.
    if (mask == null) return false;
    // The result is 32 square frames stacked vertically. A 16-pixel-wide mask gives a 16x512
    // strip.
    EclipseVoidArt.Image anim = EclipseVoidArt.animate(mask, sky, portal);
    byte[] png;
    try (NativeImage out = new NativeImage(anim.width(), anim.height(), true)) {
      int[] argb = anim.argb();
      for (int y = 0; y < anim.height(); y++)
        for (int x = 0; x < anim.width(); x++) {
          int c = argb[y * anim.width() + x];
          // Swapping the red and blue bytes undoes the swap done in read. The swap is its own
          // inverse.
          out.m_84988_(x, y, (c & 0xFF00FF00) | ((c >> 16) & 0xFF) | ((c & 0xFF) << 16)); // ARGB → ABGR
        }
      // The PNG bytes must be taken here, while out is still open inside the try block.
      png = out.m_85121_();
      // Only item outputs get the grey _tinted copy. Block ore textures get just the coloured
      // strip.
      if (outTexture.startsWith("item/")) {
        try (NativeImage gray = TintedTextures.gray(out, 245.0)) {
          String grayBase = "assets/polyjuicyores/textures/" + outTexture + "_tinted.png";
          files.put(grayBase, gray.m_85121_());
          files.put(grayBase + ".mcmeta", mcmeta().getBytes(StandardCharsets.UTF_8));
        }
      }
    }
    String base = "assets/polyjuicyores/textures/" + outTexture + ".png";
    files.put(base, png);
    files.put(base + ".mcmeta", mcmeta().getBytes(StandardCharsets.UTF_8));
    return true;
  }

  private static ResourceLocation mod(String path) {
    return ResourceLocation.fromNamespaceAndPath("polyjuicyores", path);
  }

  /** Lee muestras RGB + alfa de un recurso (NativeImage guarda ABGR; se convierte a ARGB estándar), o null si no existe. */
  private static EclipseVoidArt.Image read(ResourceManager rm, ResourceLocation file) throws IOException {
    Optional<Resource> res = rm.m_213713_(file);
    if (res.isEmpty()) return null;
    try (InputStream in = res.get().m_215507_(); NativeImage img = NativeImage.m_85058_(in)) {
      int w = img.m_84982_(), h = img.m_85084_();
      int[] argb = new int[w * h];
      for (int y = 0; y < h; y++)
        for (int x = 0; x < w; x++) {
          int abgr = img.m_84985_(x, y);
          // Swaps the low and high colour bytes while keeping alpha and green. The result is an
          // int with red in bits 16-23, which is the order EclipseVoidArt reads.
          argb[y * w + x] = (abgr & 0xFF00FF00) | ((abgr & 0xFF) << 16) | ((abgr >> 16) & 0xFF);
        }
      return new EclipseVoidArt.Image(w, h, argb);
    }
  }
}
