// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer.block;

import java.util.Comparator;
import java.util.Map;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** Finds the baked model of a block state in the model manager. */
public class BlockModelShaper {
    private final ModelManager modelManager;

    public BlockModelShaper(ModelManager modelManager) { this.modelManager = modelManager; }

    /** getParticleIcon */
    public TextureAtlasSprite m_110882_(BlockState state) {
        return m_110893_(state).m_6160_();
    }

    /** getBlockModel: the state's model, or the missing model. */
    public BakedModel m_110893_(BlockState state) {
        return modelManager.m_119422_(m_110895_(state));
    }

    /** stateToModelLocation: the block's id with the variant "prop=value,..." (properties by name). */
    public static ModelResourceLocation m_110895_(BlockState state) {
        ResourceLocation id = BuiltInRegistries.f_256975_.getKey(state.m_60734_());
        if (id == null) id = new ResourceLocation("minecraft", "air"); // the block registry defaults to air
        return new ModelResourceLocation(id, statePropertiesToString(state.m_61148_()));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String statePropertiesToString(Map<Property<?>, Comparable<?>> values) {
        StringBuilder out = new StringBuilder();
        values.entrySet().stream()
                .sorted(Comparator.comparing((Map.Entry<Property<?>, Comparable<?>> e) -> e.getKey().m_61708_()))
                .forEach(e -> {
                    if (out.length() > 0) out.append(',');
                    Property property = e.getKey();
                    out.append(property.m_61708_()).append('=').append(property.m_6940_(e.getValue()));
                });
        return out.toString();
    }
}
