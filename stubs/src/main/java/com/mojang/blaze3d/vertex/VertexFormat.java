// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package com.mojang.blaze3d.vertex;

import java.util.List;

/** A vertex layout, kept as the names of its elements in order. */
public class VertexFormat {
    private final List<String> elements;

    public VertexFormat(List<String> elements) { this.elements = List.copyOf(elements); }

    @Override
    public String toString() { return "format: " + elements; }

    public enum Mode {
        QUADS;
    }
}
