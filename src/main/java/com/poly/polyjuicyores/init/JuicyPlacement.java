/*
 * Two deferred registers under polyjuicyores, one for placement modifier types and one for
 * world-gen features, each holding one entry that is built lazily when its register fires.
 */
package com.poly.polyjuicyores.init;

import com.poly.polyjuicyores.world.JuicyOreFeature;
import com.poly.polyjuicyores.world.OreCountModifier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class JuicyPlacement {
    private JuicyPlacement() { }

    public static final DeferredRegister<PlacementModifierType<?>> REGISTRY = DeferredRegister.create(Registries.f_256843_, "polyjuicyores");
    public static final DeferredRegister<Feature<?>> FEATURE_REGISTRY = DeferredRegister.create(Registries.f_256833_, "polyjuicyores");

    /**
     * The outer lambda is the supplier the register calls; the inner lambda is the
     * PlacementModifierType itself, whose only job is to return OreCountModifier.CODEC.
     */
    public static final RegistryObject<PlacementModifierType<OreCountModifier>> ORE_COUNT = REGISTRY.register("ore_count", () -> () -> OreCountModifier.CODEC);
    public static final RegistryObject<JuicyOreFeature> ORE_FEATURE = FEATURE_REGISTRY.register("ore", JuicyOreFeature::new);
}
