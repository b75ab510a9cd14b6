// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum SourceFactor {
        ONE, SRC_ALPHA, ZERO;
    }
    public enum DestFactor {
        ONE, ONE_MINUS_SRC_ALPHA, ZERO;
    }
}
