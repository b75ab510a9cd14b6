// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
    /** drawWithShader: there is no GPU here, so the batch is dropped. */
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {}
}
