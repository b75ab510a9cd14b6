// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * Render state calls. There is no GPU here: the shader colour is recorded, the rest are no-ops.
 */
public class RenderSystem {
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};

    public static void enableDepthTest() {}

    public static void disableCull() {}

    public static void enableCull() {}

    public static void depthMask(boolean flag) {}

    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void defaultBlendFunc() {}

    public static void blendFuncSeparate(GlStateManager.SourceFactor srcColor, GlStateManager.DestFactor dstColor,
                                         GlStateManager.SourceFactor srcAlpha, GlStateManager.DestFactor dstAlpha) {}

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    /** getShaderColor */
    public static float[] m_157197_() { return shaderColor; }

    public static void setShaderTexture(int unit, ResourceLocation texture) {}

    public static void setShader(Supplier<ShaderInstance> supplier) {}
}
