/*
 * Harmful effect that does nothing per tick and only attaches two MULTIPLY_TOTAL attribute
 * modifiers, each under its own fixed UUID string.
 */
package com.poly.polyjuicyores.effects;

import com.poly.polyjuicyores.core.config.CelestialConfig;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class DrowsyEffect extends MobEffect
{
    public DrowsyEffect()
    {
        super(MobEffectCategory.HARMFUL, 0x6A7BD6);
        // The config slowdown is read once, when the effect is built, and negated, so a config
        // value of 0.25 becomes -0.25 and scales the attribute to 0.75 of its total.
        m_19472_(Attributes.f_22279_, "c9a5e3b2-5d41-4f6e-9c1a-7b8f2d0e6a11",
                -CelestialConfig.dianaDrowsySlowdown(), AttributeModifier.Operation.MULTIPLY_TOTAL);
        // This one is fixed rather than configured: -0.08 leaves 92 percent.
        m_19472_(Attributes.f_22283_, "4e1d7f90-2b36-4a58-8d0c-3a6b9f5e7c22",
                -0.08, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
