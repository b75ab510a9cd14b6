/*
 * Harmful frost effect that attaches a config-driven MULTIPLY_TOTAL attribute modifier. For
 * non-player entities, when FrostConfig enables mob slowness, it also keeps a short
 * MobEffects.f_19597_ instance topped up.
 */
package com.poly.polyjuicyores.effects;

import com.poly.polyjuicyores.core.OreColor;
import com.poly.polyjuicyores.core.config.FrostConfig;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class FrostboundEffect extends MobEffect
{
    public FrostboundEffect()
    {
        super(MobEffectCategory.HARMFUL, OreColor.FROSTED.rgb());
        // The config value is used as given, not negated as in DrowsyEffect, so it must already be
        // negative to reduce; -0.3 scales the attribute to 0.7. It is read once at construction.
        m_19472_(Attributes.f_22279_, "c4b7d3f1-8a2e-4b6c-9d0e-1f2a3b4c5d6e",
                FrostConfig.playerSpeedModifier(), AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier)
    {
        if (entity instanceof Player || !FrostConfig.mobSlowness())
        {
            return;
        }

        MobEffectInstance slow = entity.m_21124_(MobEffects.f_19597_);
        // The effect is only re-added when it is missing or its m_19557_ is below 5, so an
        // existing instance isn't replaced on every call; each refresh is 20 long at the
        // configured amplifier, with three false flags.
        if (slow == null || slow.m_19557_() < 5)
        {
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20,
                    FrostConfig.mobSlownessAmplifier(), false, false, false));
        }
    }

    /**
     * True for every duration and amplifier, unlike the acid interval, so the refresh check gets a
     * chance on each call.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier)
    {
        return true;
    }
}
