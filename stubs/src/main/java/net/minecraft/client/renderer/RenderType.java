// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

/**
 * A render type: a name and the texture it draws. Factories are memoized like the game's, so the same
 * factory over the same texture gives the same instance. The string form names the texture, as the game's does.
 */
public class RenderType {
    private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();

    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    private static RenderType of(String name, ResourceLocation texture) {
        return TYPES.computeIfAbsent(name + "|" + texture, key -> new RenderType(name, texture));
    }

    /** entitySolid */
    public static RenderType m_110446_(ResourceLocation texture) { return of("entity_solid", texture); }

    /** entityCutout */
    public static RenderType m_110452_(ResourceLocation texture) { return of("entity_cutout", texture); }

    /** entityCutoutNoCull */
    public static RenderType m_110458_(ResourceLocation texture) { return of("entity_cutout_no_cull", texture); }

    /** entityTranslucentCull */
    public static RenderType m_110470_(ResourceLocation texture) { return of("entity_translucent_cull", texture); }

    /** entityTranslucent */
    public static RenderType m_110473_(ResourceLocation texture) { return of("entity_translucent", texture); }

    /** entitySmoothCutout */
    public static RenderType m_110476_(ResourceLocation texture) { return of("entity_smooth_cutout", texture); }

    /** entityDecal */
    public static RenderType m_110479_(ResourceLocation texture) { return of("entity_decal", texture); }

    /** entityNoOutline */
    public static RenderType m_110482_(ResourceLocation texture) { return of("entity_no_outline", texture); }

    /** outline */
    public static RenderType m_110491_(ResourceLocation texture) { return of("outline", texture); }

    @Override
    public String toString() { return "RenderType[" + name + ":CompositeState[texture[Optional[" + texture + "]]]]"; }
}
