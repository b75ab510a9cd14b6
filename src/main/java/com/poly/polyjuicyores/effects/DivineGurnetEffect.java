/*
 * Beneficial effect with a fixed colour whose m_6584_ is false for every duration and amplifier,
 * and which nothing can cure through items.
 */
package com.poly.polyjuicyores.effects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.ItemStack;

// No curative items remove this effect
public class DivineGurnetEffect extends MobEffect
{
    /**
     * Packed 0xRRGGBB value handed to the super constructor as the effect colour.
     */
    private static final int LIQUID_COLOR = 0x3FD141;

    public DivineGurnetEffect()
    {
        super(MobEffectCategory.BENEFICIAL, LIQUID_COLOR);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier)
    {
        return false;
    }

    @Override
    public List<ItemStack> getCurativeItems()
    {
        return new ArrayList<>();
    }
}
