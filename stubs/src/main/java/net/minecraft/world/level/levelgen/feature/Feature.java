// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

/** A kind of world-generation feature; the stand-in generates no world. */
public abstract class Feature<FC extends FeatureConfiguration> {
    /**
     * ORE: vanilla ore veins. No world generation here: the stand-in's vein is the origin block alone,
     * replaced by the first target whose rule accepts it (vanilla spreads {@code size} blocks around it).
     */
    public static final Feature<OreConfiguration> f_65731_ = Registry.register(BuiltInRegistries.f_256833_, "ore",
            new Feature<OreConfiguration>(null) {
                @Override public boolean m_142674_(FeaturePlaceContext<OreConfiguration> context) {
                    if (context.m_159778_().size == 0) return false;
                    BlockState here = context.m_159774_().m_8055_(context.m_159777_());
                    for (OreConfiguration.TargetBlockState target : context.m_159778_().targetStates) {
                        if (target.target.m_213865_(here, context.m_225041_()))
                            return context.m_159774_().m_7731_(context.m_159777_(), target.state, 2);
                    }
                    return false;
                }
            });

    private final Codec<FC> configCodec;

    public Feature(Codec<FC> configCodec) { this.configCodec = configCodec; }

    /** The codec of this feature's configuration. */
    public Codec<FC> configCodec() { return configCodec; }

    /** place: true when something was placed. */
    public abstract boolean m_142674_(FeaturePlaceContext<FC> context);
}
