// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.client;

import java.util.List;
import net.minecraft.client.renderer.RenderType;

/** The render types (layers) a block model draws in. */
public final class ChunkRenderTypeSet {
    private static final ChunkRenderTypeSet NONE = new ChunkRenderTypeSet(List.of());

    private final List<RenderType> types;

    private ChunkRenderTypeSet(List<RenderType> types) { this.types = types; }

    public static ChunkRenderTypeSet none() { return NONE; }

    public static ChunkRenderTypeSet of(RenderType... renderTypes) { return new ChunkRenderTypeSet(List.of(renderTypes)); }

    public List<RenderType> asList() { return types; }
}
