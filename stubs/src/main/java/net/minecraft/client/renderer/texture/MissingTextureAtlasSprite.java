// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import net.minecraft.resources.ResourceLocation;

public final class MissingTextureAtlasSprite {
    private static final ResourceLocation MISSING = new ResourceLocation("minecraft", "missingno");

    private MissingTextureAtlasSprite() {}

    /** getLocation */
    public static ResourceLocation m_118071_() { return MISSING; }

    /** create: the 16x16 magenta and black checker. */
    public static SpriteContents m_246104_() {
        NativeImage image = new NativeImage(16, 16, false);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) image.m_84988_(x, y, (y < 8 ^ x < 8) ? 0xFFF800F8 : 0xFF000000);
        }
        return new SpriteContents(MISSING, image);
    }
}
