// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/** Keeps the vertices written between begin and end (position, colour, uv, light); nothing is uploaded. */
public class BufferBuilder implements VertexConsumer {
    private boolean building;
    private VertexFormat.Mode mode;
    private VertexFormat format;
    private List<Vertex> vertices = new ArrayList<>();
    private double x, y, z;
    private int red = 255, green = 255, blue = 255, alpha = 255;
    private float u, v;
    private int light;

    /**
     * The capacity is ignored here, while Minecraft's BufferBuilder uses it to size its buffer.
     */
    public BufferBuilder(int capacity) {}

    /** begin */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) throw new IllegalStateException("Already building!");
        this.building = true;
        this.mode = mode;
        this.format = format;
        this.vertices = new ArrayList<>();
    }

    /** end */
    public RenderedBuffer m_231175_() {
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
        return new RenderedBuffer(mode, format, vertices);
    }

    @Override public VertexConsumer m_5483_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; return this; }
    @Override public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        this.red = red; this.green = green; this.blue = blue; this.alpha = alpha;
        return this;
    }
    @Override public VertexConsumer m_7421_(float u, float v) { this.u = u; this.v = v; return this; }
    /**
     * Overlay coordinates, normals and the default colour are dropped here; Minecraft's builder
     * writes overlay and normal into the buffer when the format has those elements.
     */
    @Override public VertexConsumer m_7122_(int u, int v) { return this; }
    @Override public VertexConsumer m_7120_(int u, int v) { this.light = u | v << 16; return this; }
    @Override public VertexConsumer m_5601_(float x, float y, float z) { return this; }
    @Override public void m_5752_() { vertices.add(new Vertex(x, y, z, red, green, blue, alpha, u, v, light)); }
    @Override public void m_7404_(int red, int green, int blue, int alpha) {}
    @Override public void m_141991_() {}

    /** One vertex as written: position, colour, texture uv and packed light. */
    public record Vertex(double x, double y, double z, int red, int green, int blue, int alpha, float u, float v, int light) {}

    /** The finished batch: its mode, format and vertices. */
    public static class RenderedBuffer {
        private final VertexFormat.Mode mode;
        private final VertexFormat format;
        private final List<Vertex> vertices;

        RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, List<Vertex> vertices) {
            this.mode = mode;
            this.format = format;
            this.vertices = List.copyOf(vertices);
        }

        public VertexFormat.Mode mode() { return mode; }

        public List<Vertex> vertices() { return vertices; }

        @Override
        public String toString() { return "RenderedBuffer[" + mode + ", " + format + ", vertices=" + vertices.size() + "]"; }
    }
}
