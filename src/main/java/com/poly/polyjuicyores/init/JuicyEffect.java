/*
 * Registers the mod's five mob effects under the polyjuicyores namespace through a Forge
 * DeferredRegister. Each constructor runs only when the registry builds its entry, so config
 * values read in those constructors are fixed at that moment.
 */
package com.poly.polyjuicyores.init;

import com.poly.polyjuicyores.core.OreColor;
import com.poly.polyjuicyores.effects.AcidEffect;
import com.poly.polyjuicyores.effects.ChilledBodyEffect;
import com.poly.polyjuicyores.effects.DivineGurnetEffect;
import com.poly.polyjuicyores.effects.DrowsyEffect;
import com.poly.polyjuicyores.effects.FrostboundEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class JuicyEffect
{
    public static final DeferredRegister<MobEffect> REGISTRY =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "polyjuicyores");

    /**
     * FrostboundEffect and DrowsyEffect read FrostConfig and CelestialConfig in their
     * constructors, so those configs must be loaded before registration.
     */
    public static final RegistryObject<MobEffect> FROSTBOUND =
            REGISTRY.register("frostbound", FrostboundEffect::new);
    public static final RegistryObject<MobEffect> ACID =
            REGISTRY.register("acid", AcidEffect::new);
    public static final RegistryObject<MobEffect> DIVINE_GURNET =
            REGISTRY.register("divine_gurnet", DivineGurnetEffect::new);
    public static final RegistryObject<MobEffect> DROWSY =
            REGISTRY.register("drowsy", DrowsyEffect::new);
    /**
     * The only effect whose category and colour are chosen here rather than inside its class:
     * beneficial, in the frosted ore colour.
     */
    public static final RegistryObject<MobEffect> CHILLED_BODY =
            REGISTRY.register("chilled_body", () -> new ChilledBodyEffect(MobEffectCategory.BENEFICIAL, OreColor.FROSTED.rgb()));
}
