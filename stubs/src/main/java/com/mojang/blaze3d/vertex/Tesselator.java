// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder(2097152);

    /** getInstance */
    public static Tesselator m_85913_() { return INSTANCE; }

    /** getBuilder */
    public BufferBuilder m_85915_() { return builder; }

    /** end: finishes the batch and hands it to BufferUploader. */
    public void m_85914_() { BufferUploader.m_231202_(builder.m_231175_()); }
}
