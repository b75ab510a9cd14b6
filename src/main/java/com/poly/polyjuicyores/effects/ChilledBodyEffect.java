/*
 * Effect whose category and colour are chosen by the caller and whose m_6584_ returns false for
 * every duration and amplifier.
 */
package com.poly.polyjuicyores.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class ChilledBodyEffect extends MobEffect
{
    public ChilledBodyEffect(MobEffectCategory category, int color)
    {
        super(category, color);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier)
    {
        return false;
    }
}
