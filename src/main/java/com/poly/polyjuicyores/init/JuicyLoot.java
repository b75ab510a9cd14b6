/*
 * Registers one global loot modifier serializer, the EclipseDropsModifier codec, under the
 * polyjuicyores namespace through a Forge DeferredRegister.
 */
package com.poly.polyjuicyores.init;

import com.mojang.serialization.Codec;
import com.poly.polyjuicyores.core.loot.EclipseDropsModifier;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class JuicyLoot {
    private JuicyLoot() { }

    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> REGISTRY = DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "polyjuicyores");

    /**
     * Registered as polyjuicyores:eclipse_drops, the type id that global loot modifier JSON files
     * use to select this codec.
     */
    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> ECLIPSE_DROPS = REGISTRY.register("eclipse_drops", EclipseDropsModifier.CODEC);
}
