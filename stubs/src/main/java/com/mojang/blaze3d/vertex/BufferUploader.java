// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package com.mojang.blaze3d.vertex;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands finished batches to the GPU. There is none here: each batch drawn is kept, in order, to be read. */
public class BufferUploader {
    private static final List<BufferBuilder.RenderedBuffer> DRAWN = new CopyOnWriteArrayList<>();

    /** drawWithShader */
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) { DRAWN.add(buffer); }

    /** The batches drawn so far, oldest first; clear it to watch the next frame. */
    public static List<BufferBuilder.RenderedBuffer> drawn() { return DRAWN; }
}
