// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import net.minecraft.resources.ResourceLocation;

/** The pixels of one sprite (single frame) and its name. */
public class SpriteContents {
    private final ResourceLocation name;
    private final NativeImage image;

    public SpriteContents(ResourceLocation name, NativeImage image) {
        this.name = name;
        this.image = image;
    }

    /** name */
    public ResourceLocation m_246162_() { return name; }

    /** width */
    public int m_246492_() { return image.m_84982_(); }

    /** height */
    public int m_245330_() { return image.m_85084_(); }

    /** isTransparent: whether the pixel at x, y of the frame has zero alpha. */
    public boolean m_245970_(int frame, int x, int y) {
        return (image.m_84985_(x, y) >>> 24) == 0;
    }
}
