// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class DefaultVertexFormat {
    /** BLOCK */
    public static final VertexFormat f_85811_ = new VertexFormat(List.of("Position", "Color", "UV0", "UV2", "Normal", "Padding"));
    /** POSITION_TEX_COLOR */
    public static final VertexFormat f_85819_ = new VertexFormat(List.of("Position", "UV0", "Color"));
}
