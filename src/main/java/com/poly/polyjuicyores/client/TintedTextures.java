package com.poly.polyjuicyores.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * The grayscale "_tinted" texture variants of the mod's gems, ores, gem blocks and tools.
 *
 * <p>Each tinted texture is derived from its source texture by luminance, stretched so the
 * brightest opaque pixel reaches 245 (255 for Levite), so a multiply tint carries the full
 * range, bright details included.
 */
public final class TintedTextures {

    private TintedTextures() {}

    /** Elementals whose gem item, ore gem and gem block get tinted variants. */
    private static final String[] KEYS = {
            "blazing", "frosted", "gravite", "holy", "levite",
            "obscure", "toxic"
    };

    /** Elementals whose gem item and every eclipse tool get tinted variants. */
    private static final String[] ECLIPSE = {"helios", "diana"};
    /**
     * This list is shared with EclipseTextures, so both use the same tool set.
     */
    private static final String[] TOOLS = EclipseTextures.TOOLS;

    /** Further source/output pairs; the output path also serves as the key. */
    private static final String[][] EXTRA = {
            {"block/nether_ore", "block/nether_ore_tinted"},
            {"block/overworld_deepslate_ore", "block/overworld_deepslate_ore_tinted"},
            {"block/overworld_ore", "block/overworld_ore_tinted"},
            {"item/blazing_axe", "item/blazing_axe_tinted"},
            {"item/blazing_hoe", "item/blazing_hoe_tinted"},
            {"item/blazing_pickaxe", "item/blazing_pickaxe_tinted"},
            {"item/blazing_shovel", "item/blazing_shovel_tinted"},
            {"item/blazing_sword", "item/blazing_sword_tinted"},
            {"item/frosted_axeup", "item/frosted_axeup_tinted"},
            {"item/frosted_hoe_up", "item/frosted_hoe_up_tinted"},
            {"item/frosted_pickaxe_up", "item/frosted_pickaxe_up_tinted"},
            {"item/frosted_shovel_up", "item/frosted_shovel_up_tinted"},
            {"item/frosted_sword_up", "item/frosted_sword_up_tinted"},
            {"item/gravite_axe_up", "item/gravite_axe_up_tinted"},
            {"item/gravite_hammer_up", "item/gravite_hammer_up_tinted"},
            {"item/gravite_hoe_up", "item/gravite_hoe_up_tinted"},
            {"item/gravite_pickaxe_up", "item/gravite_pickaxe_up_tinted"},
            {"item/gravite_shovel_up", "item/gravite_shovel_up_tinted"},
            {"item/holy_axe_up", "item/holy_axe_up_tinted"},
            {"item/holy_hoeup", "item/holy_hoeup_tinted"},
            {"item/holy_pickaxe_up", "item/holy_pickaxe_up_tinted"},
            {"item/holy_shovel_up", "item/holy_shovel_up_tinted"},
            {"item/holy_sword_up", "item/holy_sword_up_tinted"},
            {"item/levite_axe", "item/levite_axe_tinted"},
            {"item/levite_hoe", "item/levite_hoe_tinted"},
            {"item/levite_pickaxe", "item/levite_pickaxe_tinted"},
            {"item/levite_sword", "item/levite_sword_tint"},
            {"item/obscure_axe_up", "item/obscure_axe_up_tinted"},
            {"item/obscure_hoe_up", "item/obscure_hoe_up_tinted"},
            {"item/obscure_pickaxe_up", "item/obscure_pickaxe_up_tinted"},
            {"item/obscure_shovel_up", "item/obscure_shovel_up_tinted"},
            {"item/obscure_sword_up", "item/obscure_sword_up_tinted"},
            {"item/toxic_axe", "item/toxic_axe_tinted"},
            {"item/toxic_hoe", "item/toxic_hoe_tinted"},
            {"item/toxic_pickaxe", "item/toxic_pickaxe_tinted"},
            {"item/toxic_shovel", "item/toxic_shovel_tinted"},
            {"item/toxic_sword", "item/toxic_sword_tinted"},
    };

    /** Add every tinted texture into {@code files} (path -> png). Missing sources are skipped. */
    public static void add(ResourceManager rm, Map<String, byte[]> files) throws IOException {
        for (String key : KEYS) {
            // The Levite gem is the one output named with "_tint" instead of "_tinted"; every
            // other key uses "_tinted".
            build(rm, files, "item/" + key + "_gem", "item/" + key + "_gem" + (key.equals("levite") ? "_tint" : "_tinted"), key);
            build(rm, files, "block/" + key + "_ore_gem", "block/" + key + "_ore_gem_tinted", key);
            build(rm, files, "block/" + key + "_gem_block", "block/" + key + "_gem_block_tinted", key);
        }
        for (String[] extra : EXTRA) {
            build(rm, files, extra[0], extra[1], extra[1]);
        }
        // eclipse elementals: gem plus one texture per eclipse tool
        for (String elemental : ECLIPSE) {
            build(rm, files, "item/" + elemental + "_gem", "item/" + elemental + "_gem_tinted", elemental);
            for (String head : TOOLS) {
                build(rm, files, "item/" + elemental + "_" + head, "item/" + elemental + "_" + head + "_tinted", elemental);
            }
        }
    }

    private static void build(ResourceManager rm, Map<String, byte[]> files, String srcPath, String outPath,
                              String key) throws IOException {
        ResourceLocation src = ResourceLocation.fromNamespaceAndPath("polyjuicyores", "textures/" + srcPath + ".png");
        Optional<Resource> res = rm.m_213713_(src);
        // A missing source is skipped silently, so a texture can be absent without failing the
        // whole pass.
        if (res.isEmpty()) return;

        // All three resources close here, including both images. The PNG bytes are taken before
        // out is closed.
        try (InputStream in = res.get().m_215507_();
             NativeImage nativeImage = NativeImage.m_85058_(in);
             NativeImage out = gray(nativeImage, key.contains("levite") ? 255.0 : 245.0)) {
            // An IOException from any build leaves the entries already added in files.
            files.put("assets/polyjuicyores/textures/" + outPath + ".png", out.m_85121_());
        }
    }

    /**
     * Grayscale {@code original} (luminance, alpha kept), stretched so its brightest opaque pixel
     * reaches {@code top}.
     */
    static NativeImage gray(NativeImage original, double top) {
        int width = original.m_84982_(),
                height = original.m_85084_();

        // find brightest pixel for stretch scale
        double max = 0.0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pix = original.m_84985_(x, y);
                // Fully transparent pixels are ignored when finding the maximum. Partly
                // transparent ones still count.
                if ((pix >>> 24) != 0) {
                    max = Math.max(max, luminance(pix));
                }
            }
        }
        // An image with no visible or non-black pixel keeps ratio 1. For example, a brightest
        // luminance of 200 with top 245 gives a ratio of 1.225.
        double ratio = max > 0.0 ? top / max : 1.0;

        // stretch to boost art to the needed value (otherwise it'll not display with the full range of tint)
        NativeImage out = new NativeImage(width, height, true);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pix = original.m_84985_(x, y);
                int a = (pix >>> 24);
                // Transparent pixels are left untouched in out.
                if (a == 0) continue;

                // With ratio 1.225, a luminance of 100 becomes Math.round(122.5) = 123. The
                // brightest pixel lands on top exactly, and the clamp keeps results within 0 to
                // 255. When the brightest pixel exceeds top, the ratio is below 1 and the image is
                // darkened.
                int v = (int) Math.max(0L, Math.min(255L, Math.round(luminance(pix) * ratio)));
                // The alpha is copied unchanged, and v fills all three color bytes, so channel
                // order in the output does not matter.
                out.m_84988_(x, y,
                        (a << 24) | (v << 16) | (v << 8) | v);
            }
        }
        return out;
    }

    /** Luminance of a packed-ABGR pixel (RGB order in the low bytes). */
    private static double luminance(int abgr) {
        // Red is the lowest byte in this packing, blue the third.
        int r = abgr & 0xFF, g = (abgr >> 8) & 0xFF, b = (abgr >> 16) & 0xFF;
        // The weights sum to 1, so white gives 255 and pure red gives about 76.
        return 0.299 * r + 0.587 * g + 0.114 * b;
    }
}
