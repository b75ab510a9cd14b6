/*
 * Builds and draws a config-screen preview of one item, cycling over time through recoloured looks
 * and dye colours. The constructor decides once how the item is shown: as a living entity for
 * spawn eggs, as a cube when both a top and a side texture resolve from the block model, or else
 * as a flat texture. render() derives the current look and dye from the wall clock, and texture()
 * builds the recoloured images lazily, caches them by key and registers them as dynamic textures
 * until release(), markDirty() or close() frees them. The mouse handlers hit-test against the
 * bounds stored by the last render(), so they react only after a frame has been drawn.
 */
package com.poly.polyjuicyores.client.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.poly.polyjuicyores.PolysJuicyOres;
import com.poly.polyjuicyores.client.EntityPaintClient;
import com.poly.polyjuicyores.client.FoodRecolor;
import com.poly.polyjuicyores.client.FoodTextures;
import com.poly.polyjuicyores.client.PaintedBuffers;
import com.poly.polyjuicyores.core.EntityPaint;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.config.JuicyConfig;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

/**
 * Interactive preview of a single item in the config screen, cycling through the
 * looks in {@link #LOOKS}.
 * <p>
 * Block items render as a spinning cube wearing their recoloured top and side textures,
 * {@link SpawnEggItem}s render their living entity painted through
 * {@link EntityPaintClient#previewEntity}, and every other item renders flat.
 * Mouse wheel zooms, dragging with the wheel button pans.
 */
final class PaintPreview {

    /**
     * LOOKS and ORES are parallel arrays read with the same index, five entries each; index 4 is
     * the dyed levite look, which both texture() and renderEntity() treat specially.
     */
    private static final String[] LOOKS = {"blazing", "frosted", "toxic", "levite", "levite_dyed"};
    private static final JuicyOre[] ORES = {
            JuicyOre.BLAZING, JuicyOre.FROSTED, JuicyOre.TOXIC,
            JuicyOre.LEVITE, JuicyOre.LEVITE
    };
    /**
     * Each look shows for 5 s, so one pass over the five looks takes 25 s, and the dye colour
     * moves on after each pass.
     */
    private static final long PERIOD_MS = 5000L;
    private static final float TILT = (float) Math.toRadians(30.0);

    private final ResourceLocation id;
    private final Item item;
    private final Kind kind;
    @Nullable private LivingEntity entity;
    @Nullable private ResourceLocation topSource;
    @Nullable private ResourceLocation sideSource;

    /**
     * Maps "source|look|dye" keys to registered texture locations, while registered lists every
     * location handed to the texture manager so release() can free them.
     */
    private final Map<String, ResourceLocation> textures = new HashMap<>();
    private final List<ResourceLocation> registered = new ArrayList<>();
    /**
     * Gives each new dynamic texture a unique path; release() never resets it, so paths are not
     * reused.
     */
    private int counter;
    /**
     * Null until mobPalette() first runs; after that it holds the result, even when that result is
     * empty.
     */
    private List<Integer> mobPalette;

    /**
     * Zoom stays within 0.4 to 4 through mouseScrolled(), and the pan offsets are in screen
     * pixels, clamped by clampPan().
     */
    private float zoom = 1F;
    private float panX;
    private float panY;
    /**
     * True from a middle-button press inside the bounds until that button is released.
     */
    private boolean dragging;

    // Last drawn frame, for hit-testing the wheel and the drag.
    private int boundsX, boundsY, boundsW, boundsH;

    PaintPreview(ResourceLocation id, Item item) {
        this.id = id;
        this.item = item;

        Minecraft minecraft = Minecraft.m_91087_();
        ResourceManager manager = minecraft.m_91098_();
        Kind found = Kind.ITEM;

        // A spawn egg becomes an entity preview only when a level is loaded and the created entity
        // is living; otherwise it falls through to the block and flat checks.
        if (item instanceof SpawnEggItem egg && minecraft.f_91073_ != null) {
            EntityType<?> type = egg.m_43228_(null);
            Entity created = type == null ? null : type.m_20615_(minecraft.f_91073_);
            if (created instanceof LivingEntity living) {
                this.entity = living;
                found = Kind.ENTITY;
            }
        }

        // Block items: gather the texture variables along the model's parent chain, root first.
        if (found == Kind.ITEM && item instanceof BlockItem) {
            JsonObject model = FoodTextures.readJson(manager, ResourceLocation.fromNamespaceAndPath(
                    id.m_135827_(), "models/item/" + id.m_135815_() + ".json"));
            if (model != null && FoodTextures.isBlockModel(manager, model)) {
                Map<String, String> tex = new HashMap<>();
                List<JsonObject> chain = FoodTextures.chain(manager, model);
                // Later puts overwrite earlier ones, so walking from the end of the chain down to
                // index 0 lets entries at lower indices override those above them.
                for (int i = chain.size() - 1; i >= 0; i--) {
                    JsonObject json = chain.get(i);
                    if (!json.has("textures") || !json.get("textures").isJsonObject()) continue;

                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("textures").entrySet()) {
                        // Only string-like values are kept; nested objects or arrays under a
                        // texture key are ignored.
                        if (e.getValue().isJsonPrimitive()) tex.put(e.getKey(), e.getValue().getAsString());
                    }
                }

                // Keys are tried in fallback order, so a model that defines only "all" yields the
                // same texture for the top and the sides.
                this.topSource = resolve(tex, "top", "up", "all", "end", "particle");
                this.sideSource = resolve(tex, "side", "north", "front", "all", "particle");
                // Both faces must resolve for a cube; otherwise the item stays ITEM and uses its
                // flat texture.
                if (topSource != null && sideSource != null) found = Kind.BLOCK;
            }
        }

        this.kind = found;
        // For ITEM, topSource is overwritten with the flat texture, which the default branch of
        // render() draws.
        if (kind == Kind.ITEM) this.topSource = FoodTextures.textureOf(manager, id);
    }

    /** Resolves {@code keys} in priority order, following {@code #} references. */
    @Nullable
    private static ResourceLocation resolve(Map<String, String> textures, String... keys) {
        // Each key is followed through "#name" references for at most six hops; a key that is
        // missing, still ends on a reference, or fails to parse passes the turn to the next key.
        // Example: side = "#all" and all = "ns:block/x" resolves side to ns:block/x.
        for (String key : keys) {
            String value = textures.get(key);
            for (int depth = 0; depth < 6 && value != null && value.startsWith("#"); depth++) {
                value = textures.get(value.substring(1));
            }
            if (value != null && !value.startsWith("#")) {
                ResourceLocation parsed = ResourceLocation.m_135820_(value);
                if (parsed != null) return parsed;
            }
        }

        return null;
    }

    /**
     * Drops every cached recolour so the next render() rebuilds them from the current config.
     */
    void markDirty() {
        release();
        PaintedBuffers.invalidate();
    }

    // === mob palette ======================================================

    /** Palette of the previewed mob, sampled from its texture; empty when there is none. */
    List<Integer> mobPalette() {
        // The cached result is returned even when it is empty, so a failed lookup is not retried.
        if (mobPalette != null) return mobPalette;

        // Set to empty first, so each early return and each failure below leaves an empty palette.
        mobPalette = List.of();
        if (entity == null) return mobPalette;

        Minecraft minecraft = Minecraft.m_91087_();
        try {
            ResourceLocation texture = minecraft.m_91290_()
                    .m_114382_(entity).m_5478_(entity);
            Optional<Resource> resource = minecraft.m_91098_().m_213713_(texture);
            if (resource.isEmpty()) return mobPalette;

            try (InputStream in = resource.get().m_215507_();
                 NativeImage image = NativeImage.m_85058_(in)) {
                mobPalette = FoodTextures.paletteOf(image);
            }
        } catch (Exception ignored) {
            mobPalette = List.of();
        }

        return mobPalette;
    }

    // === view =============================================================

    private boolean contains(double x, double y) {
        // boundsW is zero until the first render(), so nothing is hit before then; the ranges are
        // half-open.
        return boundsW > 0 && x >= boundsX && x < boundsX + boundsW
                && y >= boundsY && y < boundsY + boundsH;
    }

    private void clampPan() {
        // The item centre is x + w / 2 + panX, so limiting the pan to half the size keeps that
        // centre inside the panel; for w = 100, panX stays within -50 to 50.
        float limitX = boundsW / 2F;
        float limitY = boundsH / 2F;
        panX = Math.max(-limitX, Math.min(limitX, panX));
        panY = Math.max(-limitY, Math.min(limitY, panY));
    }

    void resetView() {
        zoom = 1F;
        panX = 0F;
        panY = 0F;
    }

    boolean mouseScrolled(double x, double y, double delta) {
        if (!contains(x, y)) return false;

        // Each wheel step multiplies the zoom by 1 + 0.12 * delta: with delta 1, zoom 1.0 becomes
        // 1.12, and with delta -1 it becomes 0.88, clamped to the range 0.4 to 4.
        zoom = Math.max(0.4F, Math.min(4F, zoom * (float) (1D + 0.12 * delta)));
        return true;
    }

    // Button 2 is the middle (wheel) button.
    boolean mouseClicked(double x, double y, int button) {
        if (button != 2 || !contains(x, y)) return false;
        dragging = true;
        return true;
    }

    boolean mouseDragged(int button, double dx, double dy) {
        // Pan moves only while a drag that began inside the bounds is active; the cursor may leave
        // the bounds during the drag.
        if (!dragging || button != 2) return false;
        panX += (float) dx;
        panY += (float) dy;
        clampPan();
        return true;
    }

    boolean mouseReleased(int button) {
        if (!dragging || button != 2) return false;
        dragging = false;
        return true;
    }

    // === lifecycle ========================================================

    void release() {
        Minecraft minecraft = Minecraft.m_91087_();
        // Frees every dynamic texture this preview registered; clearing the cache makes texture()
        // rebuild them on demand.
        for (ResourceLocation location : registered) minecraft.m_91097_().m_118513_(location);
        registered.clear();
        textures.clear();
    }

    void close() {
        release();
        PaintedBuffers.invalidate();
        // The shared hooks are cleared only if they still point at this preview's entity, so a
        // preview that has since taken them over keeps them.
        if (EntityPaintClient.previewEntity == entity) {
            EntityPaintClient.previewEntity = null;
            EntityPaintClient.previewState = null;
        }
    }

    // === recolour ========================================================

    @Nullable
    private ResourceLocation texture(@Nullable ResourceLocation source, int index, int dyeRgb) {
        if (source == null) return null;

        String look = LOOKS[index];
        // The dye is part of the key only for index 4, so the other looks keep one cached texture
        // across all dye cycles.
        String key = source + "|" + look + "|" + (index == 4 ? dyeRgb : 0);
        ResourceLocation cached = textures.get(key);
        if (cached != null) return cached;

        Minecraft minecraft = Minecraft.m_91087_();
        try (NativeImage original = FoodTextures.read(minecraft.m_91098_(), source)) {
            // A source that cannot be read yields null, and render() then skips drawing it;
            // try-with-resources closes the original image.
            if (original == null) return null;

            // The dyed levite look starts from the tinted levite recolour.
            NativeImage result = FoodRecolor.recolor(original, index == 4 ? "levite_tinted" : look);

            // The dye is 0xRRGGBB; each channel is scaled to a 0 to 1 factor.
            float tr = ((dyeRgb >> 16) & 0xff) / 255F;
            float tg = ((dyeRgb >> 8) & 0xff) / 255F;
            float tb = (dyeRgb & 0xff) / 255F;

            // Blacklisted colours keep the original pixel; the dyed levite look is
            // multiplied by the dye colour.
            for (int y = 0; y < original.m_85084_(); y++) {
                for (int x = 0; x < original.m_84982_(); x++) {
                    int pixel = original.m_84985_(x, y);
                    // Fully transparent pixels (alpha byte zero) keep whatever the recolour
                    // produced.
                    if (pixel >>> 24 == 0) continue;

                    // The blacklist test uses the original pixel, and a match writes that original
                    // pixel back over the recolour.
                    if (JuicyConfig.isColorBlacklisted(id, FoodTextures.rgb(pixel))) {
                        result.m_84988_(x, y, pixel);
                    } else if (index == 4) {
                        // The pixel keeps red in the low byte and blue in bits 16 to 23, the
                        // reverse of the dye, so each channel is matched to its own factor; for
                        // example, red 200 under a dye red of 0x80 (about 0.502) becomes 100.
                        // Alpha is kept as it is.
                        int tinted = result.m_84985_(x, y);
                        int r = Math.round((tinted & 0xff) * tr);
                        int g = Math.round((tinted >> 8 & 0xff) * tg);
                        int b = Math.round((tinted >> 16 & 0xff) * tb);
                        result.m_84988_(x, y, (tinted & 0xff000000) | (b << 16) | (g << 8) | r);
                    }
                }
            }

            // The counter makes each registered path unique, so two recolours of the same source
            // never share a texture.
            ResourceLocation location = PolysJuicyOres
                    .id("config_preview/" + (counter++));
            // The location is recorded both for release() and in the cache; any exception above
            // returns null and registers nothing.
            minecraft.m_91097_().m_118495_(location, new DynamicTexture(result));
            registered.add(location);
            textures.put(key, location);
            return location;
        } catch (Exception ignored) {
            return null;
        }
    }

    // === rendering =======================================================

    void render(GuiGraphics graphics, int x, int y, int w, int h, int mouseX, int mouseY) {
        // Example: now = 27000 ms gives cycle 5, look index 0, and dye index (5 / 5) % count = 1,
        // the second DyeColor.
        long now = Util.m_137550_();
        long cycle = now / PERIOD_MS;
        int index = (int) (cycle % LOOKS.length);
        int dyeRgb = DyeColor.values()[(int) ((cycle / LOOKS.length) % DyeColor.values().length)]
                .m_41071_();

        // Stored for the mouse handlers, which hit-test against the last frame drawn.
        boundsX = x;
        boundsY = y;
        boundsW = w;
        boundsH = h;

        // A 1 px black border around a dark grey fill.
        graphics.m_280509_(x, y, x + w, y + h, 0xFF000000);
        graphics.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, 0xFF202020);

        Font font = Minecraft.m_91087_().f_91062_;
        Component label = Component.m_237115_("config.polyjuicyores.food.preview_" + LOOKS[index]);
        graphics.m_280653_(font, label, x + w / 2, y + 6, 0xFFFFFF);

        // Below the label, which is one font line (9 px) tall.
        int top = y + 8 + 9;
        // The height left between the label and a 6 px bottom margin; for h = 120, top - y = 17
        // and areaH = 97.
        int areaH = h - (top - y) - 6;
        int cx = x + w / 2 + Math.round(panX);

        // The square fits both the width less 16 px and the area height, then is scaled by zoom;
        // for w = 100, h = 120 and zoom 1, size = min(84, 97) = 84.
        int size = Math.round(Math.min(w - 16, areaH) * zoom);
        int shiftY = Math.round(panY);

        graphics.m_280588_(x + 1, top, x + w - 1, y + h - 1);
        switch (kind) {
            // The entity stands on the bottom of the area, while the cube is centred in it; at a
            // 45° spin a unit cube is about 1.41 wide, so a scale of 0.62 keeps it near 0.88 of
            // size.
            case ENTITY -> renderEntity(graphics, cx, top + areaH + shiftY,
                    Math.round(areaH * zoom), index, dyeRgb, mouseX, mouseY);
            case BLOCK -> renderCube(graphics, cx, top + areaH / 2F + shiftY, size * 0.62F,
                    now, texture(topSource, index, dyeRgb), texture(sideSource, index, dyeRgb));
            default -> {
                ResourceLocation tex = texture(topSource, index, dyeRgb);
                if (tex != null) {
                    // The whole 16x16 texture is stretched to size x size, centred on the panned
                    // point.
                    int px = cx - size / 2;
                    int py = top + (areaH - size) / 2 + shiftY;
                    graphics.m_280411_(tex, px, py, size, size, 0F, 0F, 16, 16, 16, 16);
                }
            }
        }
        graphics.m_280618_();
    }

    private void renderEntity(GuiGraphics graphics, int cx, int bottom, int areaH, int index,
                              int dyeRgb, int mouseX, int mouseY) {
        if (entity == null) return;

        // The shared hooks are set on every frame, so EntityPaintClient paints this entity with
        // the current ore, dye and dyed flag.
        EntityPaintClient.previewEntity = entity;
        EntityPaintClient.previewState = new EntityPaint.State(ORES[index], dyeRgb, index == 4);

        // The larger of the two values read from the entity, with 0.4 as the floor, is fitted to
        // 60% of the area height, and the scale never drops below 8; for areaH 97 and an extent of
        // 2, the scale is 29.
        float extent = Math.max(Math.max(entity.m_20206_(), entity.m_20205_()), 0.4F);
        int scale = Math.max(8, (int) (areaH * 0.6F / extent));

        // The mob looks toward the cursor.
        InventoryScreen.m_274545_(
                graphics, cx, bottom - 6, scale, cx - mouseX, bottom - areaH / 2F - mouseY, entity);
    }

    // === block model =====================================================

    private enum Kind {ITEM, BLOCK, ENTITY}

    // Unit cube in [-0.5, 0.5]^3: the four side faces and the top.
    private static final float[][][] FACES = {
            {{-.5F, -.5F, .5F}, {.5F, -.5F, .5F}, {.5F, .5F, .5F}, {-.5F, .5F, .5F}},   // south +z
            {{.5F, -.5F, -.5F}, {-.5F, -.5F, -.5F}, {-.5F, .5F, -.5F}, {.5F, .5F, -.5F}},
            {{.5F, -.5F, .5F}, {.5F, -.5F, -.5F}, {.5F, .5F, -.5F}, {.5F, .5F, .5F}},   // east +x
            {{-.5F, -.5F, -.5F}, {-.5F, -.5F, .5F}, {-.5F, .5F, .5F}, {-.5F, .5F, -.5F}},
            {{-.5F, .5F, .5F}, {.5F, .5F, .5F}, {.5F, .5F, -.5F}, {-.5F, .5F, -.5F}}    // top +y
    };
    /**
     * One outward normal per face, in the same order as FACES; it is used for back-face and
     * lighting tests.
     */
    private static final float[][] NORMALS = {
            {0, 0, 1}, {0, 0, -1}, {1, 0, 0}, {-1, 0, 0}, {0, 1, 0}
    };
    // UVs per face corner, matching FACES' winding.
    private static final float[][] UVS = {
            {0, 1}, {1, 1}, {1, 0}, {0, 0}
    };

    /**
     * Draws an orthographic cube spinning about Y once every 9 seconds and tilted by
     * {@link #TILT}, with simple directional shading; faces turned away are skipped.
     */
    private void renderCube(GuiGraphics graphics, float cx, float cy, float scale, long now,
                            @Nullable ResourceLocation top, @Nullable ResourceLocation side) {
        if (top == null || side == null) return;

        // One full turn every 9000 ms; at now % 9000 = 2250 the cube has turned a quarter, π/2.
        float angle = (now % 9000L) / 9000F * 6.2831855F;
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float cosT = (float) Math.cos(TILT);
        float sinT = (float) Math.sin(TILT);

        Matrix4f matrix = graphics.m_280168_().m_85850_().m_252922_();

        RenderSystem.enableBlend();
        RenderSystem.disableCull();
        RenderSystem.setShader(GameRenderer::m_172820_);

        for (int face = 0; face < FACES.length; face++) {
            float[] n = NORMALS[face];
            // The normal is turned by the spin and then tilted; nzt is its part facing the viewer,
            // so faces with nzt ≤ 0 are skipped. The top face always gives sin 30° = 0.5, so it is
            // always drawn.
            float nx = n[0] * cos + n[2] * sin;   // rotate around +Y
            float ny = n[1];
            float nz = -n[0] * sin + n[2] * cos;
            float nzt = ny * sinT + nz * cosT;    // tilt, then drop depth (orthographic)
            if (nzt <= 0F) continue;              // back face

            // Lambert-style light from a fixed direction, mapped into the range 0.55 to 1; the top
            // face gets a light of 0.75 and a shade of about 0.89.
            float light = Math.max(0F, nx * -0.35F + ny * 0.75F + nz * 0.55F);
            float shade = 0.55F + 0.45F * Math.min(1F, light);

            RenderSystem.setShaderTexture(0, face == 4 ? top : side);
            // Each face is its own QUADS batch, because the shader texture may change between
            // faces.
            BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
            buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);

            for (int corner = 0; corner < 4; corner++) {
                float[] p = FACES[face][corner];
                float rx = p[0] * cos + p[2] * sin;
                float rz = -p[0] * sin + p[2] * cos;
                float sx = rx;                    // orthographic projection
                // Screen y grows downward, so sy is subtracted from cy; depth is dropped after the
                // tilt.
                float sy = p[1] * cosT - rz * sinT;
                buffer.m_252986_(matrix, cx + sx * scale, cy - sy * scale, 0F)
                        .m_7421_(UVS[corner][0], UVS[corner][1]).m_85950_(shade, shade, shade, 1F).m_5752_();
            }

            BufferUploader.m_231202_(buffer.m_231175_());
        }

        // Culling was turned off for the face draws and is turned back on here.
        RenderSystem.enableCull();
    }
}
