// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

/** A kind of world-generation feature; the stand-in generates no world. */
public abstract class Feature<FC extends FeatureConfiguration> {
    /** ORE: vanilla ore veins; places nothing here (no world generation). */
    public static final Feature<OreConfiguration> f_65731_ = Registry.register(BuiltInRegistries.f_256833_, "ore",
            new Feature<OreConfiguration>(null) {
                @Override public boolean m_142674_(FeaturePlaceContext<OreConfiguration> context) { return false; }
            });

    private final Codec<FC> configCodec;

    public Feature(Codec<FC> configCodec) { this.configCodec = configCodec; }

    /** The codec of this feature's configuration. */
    public Codec<FC> configCodec() { return configCodec; }

    /** place: true when something was placed. */
    public abstract boolean m_142674_(FeaturePlaceContext<FC> context);
}
