package com.poly.polyjuicyores.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.datafixers.util.Pair;
import com.poly.polyjuicyores.PolysJuicyOres;
import com.poly.polyjuicyores.core.EntityPaint;
import com.poly.polyjuicyores.core.config.JuicyConfig;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ListModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.BoatRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.vehicle.Boat;

/**
 * Renders painted boats. An ore look rebuilds the whole boat texture with
 * {@link FoodRecolor} into that ore's look and renders the model over it. A dyed boat
 * keeps its vanilla texture and is tinted flat through its vertex colours.
 * <p>When the ore's shine is enabled the boat is drawn at full-bright light.
 */
public class PaintedBoatRenderer extends BoatRenderer {

    /** vanillaTexture+look -> the texture registered for it. Never evicted; one per boat
     *  type and look, so the set is small. */
    private static final Map<String, ResourceLocation> RECOLORED = new HashMap<>();

    /** The current boat's ore look, or null when it is unpainted / dyed. The tint values
     *  never live here: they are derived from the state object per frame and passed down. */
    private String look;

    public PaintedBoatRenderer(EntityRendererProvider.Context context, boolean chestBoat) {
        super(context, chestBoat);
    }

    /**
     * Null means no recoloured texture. Dyed states, and any ore besides these four, go through
     * the vertex-tint branch of m_7392_ instead.
     */
    private static String lookOf(EntityPaint.State state) {
        if (state.dyed()) return null;
        return switch (state.ore()) {
            case BLAZING -> "blazing";
            case FROSTED -> "frosted";
            case TOXIC -> "toxic";
            case LEVITE -> "levite";
            default -> null;
        };
    }

    /**
     * Results are cached per "texture|look". A cached entry equal to the original marks a failed
     * recolor and is returned without retrying. A recoloured id is reused only while the lookup
     * still finds it, so one released on reload gets rebuilt.
     */
    private static ResourceLocation recolored(ResourceLocation original, String look) {
        String key = original + "|" + look;
        Minecraft minecraft = Minecraft.m_91087_();
        ResourceLocation cached = RECOLORED.get(key);
        if (cached != null && (cached == original
                || minecraft.m_91097_().m_174786_(cached, null) != null)) {
            return cached;
        }

        ResourceLocation result = original;
        try (InputStream in = minecraft.m_91098_().m_215595_(original);
             NativeImage image = NativeImage.m_85058_(in)) {
            NativeImage tinted = FoodRecolor.recolor(image, look);
            // Characters outside [a-z0-9/._-] in the source path become '_', and the source
            // namespace becomes a path segment, so each texture and look pair gets its own id
            // under boat_recolor/.
            ResourceLocation id = PolysJuicyOres.id(
                    "boat_recolor/" + look + "/" + original.m_135827_() + "/"
                            + original.m_135815_().replaceAll("[^a-z0-9/._-]", "_"));
            minecraft.m_91097_().m_118495_(id, new DynamicTexture(tinted));
            result = id;
        } catch (Exception e) {
            // Read or parse failed -> serve unpainted rather than dying mid-render.
        }

        // On failure this caches the original, so an unreadable texture is read once, not every
        // frame.
        RECOLORED.put(key, result);
        return result;
    }

    /** While an ore look is being rendered, hand the model the recolored texture. */
    @Override
    public Pair<ResourceLocation, ListModel<Boat>> getModelWithLocation(Boat boat) {
        Pair<ResourceLocation, ListModel<Boat>> pair = super.getModelWithLocation(boat);
        // Without an ore look the vanilla texture and model pass through untouched.
        if (look == null) return pair;
        return Pair.of(recolored(pair.getFirst(), look), pair.getSecond());
    }

    @Override
    public void m_7392_(Boat boat, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int light) {
        EntityPaint.State state = EntityPaint.of(boat);
        if (state == null) {
            // The field is shared by every boat this renderer draws, so it is cleared before an
            // unpainted boat renders.
            look = null;
            super.m_7392_(boat, entityYaw, partialTick, poseStack, buffer, light);
            return;
        }

        look = lookOf(state);
        if (look != null) {
            // The recolored texture carries the paint; the shine comes from full-bright light.
            int shineLight = JuicyConfig.shine(state.ore()) ? 15728880 : light;
            // look must be set before super runs, since getModelWithLocation reads it during that
            // call. The finally clears it even if rendering throws, so later calls don't get this
            // boat's look.
            try {
                super.m_7392_(boat, entityYaw, partialTick, poseStack, buffer, shineLight);
            } finally {
                look = null;
            }
            return;
        }

        // A dye flat-tints the plain boat through its vertex colours. The 0.2 floor keeps
        // a dark dye from turning the boat fully black.
        int rgb = state.rgb() & 0xFFFFFF;
        // Each channel maps 0..255 onto 0.2..1.0. For example, rgb 0xFF8000 gives r = 1.0, g ≈
        // 0.602 and b = 0.2, while black gives 0.2 on all three.
        float r = 0.2f + 0.8f * ((rgb >> 16) & 0xFF) / 255f;
        float g = 0.2f + 0.8f * ((rgb >> 8) & 0xFF) / 255f;
        float b = 0.2f + 0.8f * (rgb & 0xFF) / 255f;
        int paintedLight = JuicyConfig.shine(state.ore()) ? 15728880 : light;
        // Every buffer the model requests through Tinted multiplies its colours by r, g, b.
        super.m_7392_(boat, entityYaw, partialTick, poseStack, new Tinted(buffer, r, g, b), paintedLight);
    }

    /** Multiplies every vertex colour on the way to the real buffer. */
    private record Tinted(MultiBufferSource delegate, float r, float g, float b)
            implements MultiBufferSource {
        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return new TintedConsumer(delegate.m_6299_(type), r, g, b);
        }
    }

    /**
     * Forwards everything to the delegate, and only the two colour setters apply the multipliers.
     * Chained calls return this, not the delegate's result, so later calls in a chain stay tinted.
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
            delegate.m_5954_(x, y, z, red * r, green * g, blue * b, alpha, u, v, overlay, light,
                    nx, ny, nz);
        }

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            delegate.m_5483_(x, y, z);
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
            // Multipliers are at most 1.0, so rounded channels stay within 0..255. For example,
            // 255 × 0.602 rounds to 153.
            delegate.m_6122_(Math.round(red * r), Math.round(green * g),
                    Math.round(blue * b), alpha);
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
