/*
 * Places an ore vein from a codec-decoded config that names its target blocks by registry id.
 * Placement first checks the ore key against JuicyConfig and returns false when that ore is
 * disabled; an unknown key is not filtered. Each id is then resolved through the block registry
 * and unresolved entries are dropped. The surviving targets form an OreConfiguration, and
 * placement is handed to Feature.f_65731_.
 */
package com.poly.polyjuicyores.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.config.JuicyConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest;

/** Ore vein whose target blocks are given by id; skipped when the ore is disabled in the config. */
public class JuicyOreFeature extends Feature<JuicyOreFeature.Config> {

    public record Target(RuleTest test, ResourceLocation block) {
        public static final Codec<Target> CODEC = RecordCodecBuilder.create(i -> i.group(
                RuleTest.f_74307_.fieldOf("target").forGetter(Target::test),
                ResourceLocation.f_135803_.fieldOf("block").forGetter(Target::block)
        ).apply(i, Target::new));
    }

    public record Config(String ore, int size, float discardChanceOnAirExposure, List<Target> targets)
            implements FeatureConfiguration {
        /**
         * Decoding rejects a size outside 0 to 64 or a discard chance outside 0.0 to 1.0, so place
         * never sees such values.
         */
        public static final Codec<Config> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.fieldOf("ore").forGetter(Config::ore),
                Codec.intRange(0, 64).fieldOf("size").forGetter(Config::size),
                Codec.floatRange(0.0F, 1.0F).fieldOf("discard_chance_on_air_exposure").forGetter(Config::discardChanceOnAirExposure),
                Target.CODEC.listOf().fieldOf("targets").forGetter(Config::targets)
        ).apply(i, Config::new));
    }

    public JuicyOreFeature() {
        super(Config.CODEC);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<Config> ctx) {
        Config cfg = ctx.m_159778_();
        JuicyOre juicyOre = JuicyOre.byKey(cfg.ore());
        // A null lookup means the key matches no JuicyOre; such veins still place instead of being
        // skipped.
        if (juicyOre != null && !JuicyConfig.oreEnabled(juicyOre)) return false;
        List<OreConfiguration.TargetBlockState> targets = new ArrayList<>();
        for (Target t : cfg.targets()) {
            // Ids are resolved at placement rather than at decode, so a config naming a block
            // absent from the registry decodes fine and that target is simply dropped here.
            Optional<Block> block = BuiltInRegistries.f_256975_.m_6612_(t.block());
            if (block.isPresent() && block.get() != Blocks.f_50016_) {
                targets.add(OreConfiguration.m_161021_(t.test(), block.get().m_49966_()));
            }
        }
        // When every target was filtered out, nothing is placed and no OreConfiguration is built.
        if (targets.isEmpty()) return false;
        OreConfiguration ore = new OreConfiguration(targets, cfg.size(), cfg.discardChanceOnAirExposure());
        // The new context copies every part of ctx and swaps only the configuration for the
        // rebuilt one.
        return Feature.f_65731_.m_142674_(new FeaturePlaceContext<>(
                ctx.m_190935_(), ctx.m_159774_(), ctx.m_159775_(), ctx.m_225041_(), ctx.m_159777_(), ore));
    }
}
