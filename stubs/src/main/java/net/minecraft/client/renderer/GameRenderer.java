// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer;

public class GameRenderer {
    private static final ShaderInstance RENDERTYPE_SOLID = new ShaderInstance("rendertype_solid");
    private static final ShaderInstance RENDERTYPE_TRANSLUCENT = new ShaderInstance("rendertype_translucent");
    private static final ShaderInstance POSITION_TEX_COLOR = new ShaderInstance("position_tex_color");

    private final LightTexture lightTexture = new LightTexture();

    /** lightTexture */
    public LightTexture m_109154_() { return lightTexture; }

    /** getRendertypeSolidShader */
    public static ShaderInstance m_172640_() { return RENDERTYPE_SOLID; }

    /** getRendertypeTranslucentShader */
    public static ShaderInstance m_172649_() { return RENDERTYPE_TRANSLUCENT; }

    /** getPositionTexColorShader */
    public static ShaderInstance m_172820_() { return POSITION_TEX_COLOR; }
}
