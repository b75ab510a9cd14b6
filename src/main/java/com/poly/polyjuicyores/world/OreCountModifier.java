package com.poly.polyjuicyores.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.init.JuicyPlacement;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.minecraft.world.level.levelgen.placement.RepeatingPlacement;

/** Number of vein attempts for an ore, scaled by its configured veins multiplier (zero when disabled). */
public class OreCountModifier extends RepeatingPlacement {
    public static final Codec<OreCountModifier> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("ore").forGetter(m -> m.ore),
            Codec.INT.fieldOf("count").forGetter(m -> m.baseCount)
    ).apply(i, OreCountModifier::new));

    private final String ore;
    private final int baseCount;

    public OreCountModifier(String ore, int baseCount) {
        this.ore = ore;
        this.baseCount = baseCount;
    }

    @Override
    protected int m_213944_(RandomSource random, BlockPos pos) {
        JuicyOre juicyOre = JuicyOre.byKey(ore);
        // An unknown key keeps the count exactly as written, with no multiplier.
        if (juicyOre == null) return baseCount;              // unknown ore key: untouched
        if (!JuicyConfig.oreEnabled(juicyOre)) return 0;     // disabled: no veins
        // the fractional part of the scaled count is the chance of one extra vein
        float scaled = baseCount * JuicyConfig.stats(juicyOre).veinsMultiplier;
        int whole = (int) scaled;
        // With count 6 and multiplier 1.25, scaled is 7.5, so this returns 7, or 8 when the draw
        // is below 0.5.
        return whole + (random.m_188501_() < (scaled - whole) ? 1 : 0);
    }

    @Override
    public PlacementModifierType<?> m_183327_() {
        return JuicyPlacement.ORE_COUNT.get();
    }
}
