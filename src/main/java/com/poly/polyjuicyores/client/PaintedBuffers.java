package com.poly.polyjuicyores.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.poly.polyjuicyores.PolysJuicyOres;
import com.poly.polyjuicyores.core.EntityPaint;
import com.poly.polyjuicyores.core.config.JuicyConfig;

import java.io.InputStream;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * Paints entities by remapping the buffers they render into: the texture of each requested
 * {@link RenderType} is read out of the type, recoloured to the look with
 * {@link FoodRecolor}, registered, and the buffer handed back comes from the equivalent type
 * over the new texture. Recoloured textures and remapped types are cached by look and item.
 */
public final class PaintedBuffers {

    /** The look used for a dyed state. */
    private static final String LOOK_DYED = "levite_tinted";

    private PaintedBuffers() {}

    /** The look a state paints: dyed states use {@link #LOOK_DYED}, otherwise the ore's look. */
    static String lookOf(EntityPaint.State state) {
        // Every state gets a look here. Dyed states share one fixed look, and any ore other than
        // the first three falls back to "levite".
        if (state.dyed()) return LOOK_DYED;
        return switch (state.ore()) {
            case BLAZING -> "blazing";
            case FROSTED -> "frosted";
            case TOXIC -> "toxic";
            default -> "levite";
        };
    }

    /**
     * Wraps {@code delegate} so every paintable render type is its painted equivalent. A
     * {@code tintRgb} >= 0 additionally multiplies the vertex colours of remapped types by
     * that rgb. {@code mainTexture} is tried first as the texture of a requested type.
     */
    static MultiBufferSource wrap(MultiBufferSource delegate, String look, int tintRgb,
                                  @Nullable ResourceLocation mainTexture,
                                  @Nullable ResourceLocation itemId) {
        // A negative tintRgb means no tint, and all multipliers stay 1. Otherwise each channel is
        // scaled to 0..1 with no floor, so 0x80FF00 gives r ≈ 0.502, g = 1 and b = 0.
        float r = tintRgb < 0 ? 1f : ((tintRgb >> 16) & 0xFF) / 255f;
        float g = tintRgb < 0 ? 1f : ((tintRgb >> 8) & 0xFF) / 255f;
        float b = tintRgb < 0 ? 1f : (tintRgb & 0xFF) / 255f;
        return type -> {
            // mapped is compared by reference below, so a type that mapType leaves unchanged keeps
            // its original colours.
            RenderType mapped = mapType(look, type, mainTexture, itemId);
            VertexConsumer consumer = delegate.m_6299_(mapped);
            // Only remapped types get the rgb tint.
            return tintRgb >= 0 && mapped != type ? new TintedConsumer(consumer, r, g, b) : consumer;
        };
    }

    /** Whether the look actually re-derives this texture, as opposed to keeping it vanilla. */
    static boolean canRecolor(@Nullable ResourceLocation texture, String look,
                              @Nullable ResourceLocation itemId) {
        // This goes through recolored, so a first call may read, recolour and register the texture
        // as a side effect.
        return usable(texture) && recolored(texture, look, itemId) != texture;
    }

    // --- looks ---

    /** A remapped render type and the recoloured texture it draws, or null when unchanged. */
    private record Mapped(RenderType type, @Nullable ResourceLocation texture) {}

    /**
     * The outer key is "look|itemId". Inner maps compare types by identity, so an equal but
     * distinct RenderType instance gets its own entry.
     */
    private static final Map<String, Map<RenderType, Mapped>> TYPES = new HashMap<>();
    private static final Map<String, ResourceLocation> RECOLORED = new HashMap<>();
    /**
     * Picks namespace:textures/...png references out of a RenderType's string form.
     */
    private static final Pattern TEXTURE = Pattern.compile("[a-z0-9_.-]+:textures/[a-z0-9/_.-]+\\.png");

    /** Render type factories whose types can be rebuilt over a recoloured texture. */
    private static final List<Function<ResourceLocation, RenderType>> FACTORIES = List.of(
            RenderType::m_110458_, RenderType::m_110452_,
            RenderType::m_110473_, RenderType::m_110470_,
            RenderType::m_110446_, RenderType::m_110476_,
            RenderType::m_110479_, RenderType::m_110482_, RenderType::m_110491_);

    private static RenderType mapType(String look, RenderType type,
                                      @Nullable ResourceLocation mainTexture,
                                      @Nullable ResourceLocation itemId) {
        // itemId is part of the key because the blacklisted colours kept by recolored differ
        // per item. Null shares on look alone.
        Map<RenderType, Mapped> map = TYPES.computeIfAbsent(look + "|" + itemId,
                key -> new IdentityHashMap<>());
        Mapped cached = map.get(type);
        // Re-checked, not trusted: a texture released on resource reload must not be reused.
        if (cached != null && (cached.texture() == null || registered(cached.texture()))) return cached.type();
        // Only RuntimeException is caught here. A failure is cached as unchanged with a null
        // texture, so it is not retried until invalidate clears the cache.
        Mapped fresh;
        try {
            fresh = build(look, type, mainTexture, itemId);
        } catch (RuntimeException e) {
            fresh = new Mapped(type, null); // mapping failed -> serve unpainted rather than die
        }
        map.put(type, fresh);
        return fresh.type();
    }

    private static Mapped build(String look, RenderType type,
                                @Nullable ResourceLocation mainTexture,
                                @Nullable ResourceLocation itemId) {
        // The type is rebuilt only when its texture is identified, the look changes that texture,
        // and a listed factory reproduces the type. Any miss returns the type unchanged.
        ResourceLocation texture = identify(type, mainTexture);
        if (texture == null) return new Mapped(type, null);
        ResourceLocation recolored = recolored(texture, look, itemId);
        if (recolored == texture) return new Mapped(type, null);
        // Find the factory that re-derives THIS type, then ask it for the same type over the
        // recoloured texture.
        for (Function<ResourceLocation, RenderType> factory : FACTORIES) {
            // The first factory whose output over the original texture equals the requested type
            // wins, so FACTORIES order decides between factories that produce equal types.
            if (matches(factory.apply(texture), type)) {
                return new Mapped(factory.apply(recolored), recolored);
            }
        }
        return new Mapped(type, null);
    }

    @Nullable
    private static ResourceLocation identify(RenderType type, @Nullable ResourceLocation mainTexture) {
        // The caller's texture is preferred over scanning the type's string. Either candidate must
        // be one that a factory turns back into this exact type.
        if (usable(mainTexture) && isEntityType(type, mainTexture)) return mainTexture;
        Matcher matcher = TEXTURE.matcher(type.toString());
        while (matcher.find()) {
            ResourceLocation found = ResourceLocation.m_135820_(matcher.group());
            if (usable(found) && isEntityType(type, found)) return found;
        }
        return null;
    }

    private static boolean isEntityType(RenderType type, ResourceLocation texture) {
        for (Function<ResourceLocation, RenderType> factory : FACTORIES) {
            if (matches(factory.apply(texture), type)) return true;
        }
        return false;
    }

    private static boolean matches(RenderType a, RenderType b) {
        return a == b || a.equals(b);
    }

    private static boolean usable(@Nullable ResourceLocation texture) {
        if (texture == null) return false;
        String path = texture.m_135815_();
        // Atlas, gui, misc and environment textures are never recoloured.
        return !path.startsWith("textures/atlas/") && !path.startsWith("textures/gui/")
                && !path.startsWith("textures/misc/") && !path.startsWith("textures/environment/");
    }

    private static boolean registered(ResourceLocation texture) {
        return Minecraft.m_91087_().m_91097_().m_174786_(texture, null) != null;
    }

    private static ResourceLocation recolored(ResourceLocation original, String look,
                                              @Nullable ResourceLocation itemId) {
        // itemId in the key for the same reason as mapType: the blacklist below depends on
        // the item and must not decide another item's cached texture.
        String key = original + "|" + look + "|" + itemId;
        ResourceLocation cached = RECOLORED.get(key);
        // A cached original marks a failed read and is returned without retrying. A cached id is
        // reused only while it is still registered.
        if (cached != null && (cached == original || registered(cached))) return cached;

        Minecraft minecraft = Minecraft.m_91087_();
        ResourceLocation result = original;
        try (InputStream in = minecraft.m_91098_().m_215595_(original);
             NativeImage source = NativeImage.m_85058_(in)) {
            NativeImage painted = FoodRecolor.recolor(source, look);
            // Pixels whose colour is blacklisted for this item keep their original value.
            if (itemId != null && !JuicyConfig.blacklistedColors(itemId).isEmpty()) {
                for (int y = 0; y < source.m_85084_(); y++) {
                    for (int x = 0; x < source.m_84982_(); x++) {
                        int argb = source.m_84985_(x, y);
                        // Fully transparent pixels are never restored. Blacklist checks use the
                        // source pixel's rgb and copy its full argb back.
                        if ((argb >>> 24) != 0 && JuicyConfig.isColorBlacklisted(itemId,
                                FoodTextures.rgb(argb))) {
                            painted.m_84988_(x, y, argb);
                        }
                    }
                }
            }
            // For example, look "toxic", item minecraft:apple and texture
            // minecraft:textures/entity/pig/pig.png give
            // mob_recolor/toxic/minecraft_apple/minecraft/textures/entity/pig/pig.png. Slashes in
            // the item path become '_', so the item stays one segment.
            ResourceLocation id = PolysJuicyOres.id("mob_recolor/" + look + "/"
                    + (itemId == null ? "none" : itemId.m_135827_() + "_"
                            + itemId.m_135815_().replace('/', '_')) + "/"
                    + original.m_135827_() + "/"
                    + original.m_135815_().replaceAll("[^a-z0-9/._-]", "_"));
            minecraft.m_91097_().m_118495_(id, new DynamicTexture(painted));
            result = id;
        } catch (Exception e) {
            // read/parse failed -> unpainted
        }
        // On failure the original is cached, so the texture is read once rather than every frame.
        RECOLORED.put(key, result);
        return result;
    }

    /** Releases every texture registered here and forgets all cached looks, so the next
     *  frame re-derives them. */
    public static void invalidate() {
        Minecraft minecraft = Minecraft.m_91087_();
        // Every recolor id this class registers lives under polyjuicyores:mob_recolor/.
        for (ResourceLocation kept : RECOLORED.values()) {
            // Failed entries map to the original texture, and boat_recolor ids are never in this
            // map. The filter keeps those originals from being released.
            if ("polyjuicyores".equals(kept.m_135827_())
                    && kept.m_135815_().startsWith("mob_recolor/")) {
                minecraft.m_91097_().m_118513_(kept);
            }
        }
        // Clearing comes after the release loop, which needs the cached ids. TYPES is cleared too,
        // since its entries point at the released textures.
        RECOLORED.clear();
        TYPES.clear();
    }

    /**
     * Same wrapper as in PaintedBoatRenderer. Only the two colour setters scale, and chained calls
     * return this so the chain stays tinted.
     */
    private static final class TintedConsumer implements VertexConsumer {
        private final VertexConsumer delegate;
        private final float r, g, b;

        private TintedConsumer(VertexConsumer delegate, float r, float g, float b) {
            this.delegate = delegate;
            this.r = r;
            this.g = g;
            this.b = b;
        }

        @Override
        public void m_5954_(float x, float y, float z, float red, float green, float blue,
                            float alpha, float u, float v, int overlay, int light,
                            float nx, float ny, float nz) {
            delegate.m_5954_(x, y, z, red * r, green * g, blue * b, alpha, u, v, overlay, light, nx, ny, nz);
        }

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            delegate.m_5483_(x, y, z);
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
            delegate.m_6122_(Math.round(red * r), Math.round(green * g), Math.round(blue * b), alpha);
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            delegate.m_7421_(u, v);
            return this;
        }

        @Override
        public VertexConsumer m_7122_(int u, int v) {
            delegate.m_7122_(u, v);
            return this;
        }

        @Override
        public VertexConsumer m_7120_(int u, int v) {
            delegate.m_7120_(u, v);
            return this;
        }

        @Override
        public VertexConsumer m_5601_(float x, float y, float z) {
            delegate.m_5601_(x, y, z);
            return this;
        }

        @Override
        public void m_5752_() {
            delegate.m_5752_();
        }

        @Override
        public void m_7404_(int red, int green, int blue, int alpha) {
            delegate.m_7404_(red, green, blue, alpha);
        }

        @Override
        public void m_141991_() {
            delegate.m_141991_();
        }
    }
}
