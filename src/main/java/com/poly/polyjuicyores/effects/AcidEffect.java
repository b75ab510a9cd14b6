/*
 * Harmful effect in the toxic ore colour that hurts its bearer with the mod's acid damage type.
 * Both the damage and how often it lands grow with the amplifier, and no curative item can clear
 * it.
 */
package com.poly.polyjuicyores.effects;

import com.poly.polyjuicyores.core.ModDamageTypes;
import com.poly.polyjuicyores.core.OreColor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.item.ItemStack;

// Acid does not hurt skeletons or skeleton horses
public class AcidEffect extends MobEffect
{
    public AcidEffect()
    {
        super(MobEffectCategory.HARMFUL, OreColor.TOXIC.rgb());
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier)
    {
        if (entity instanceof AbstractSkeleton || entity instanceof SkeletonHorse)
        {
            return;
        }

        // A new DamageSource is built on each call from the ModDamageTypes.ACID key, and the
        // amount is 1 plus the amplifier, so amplifier 0 deals 1 and amplifier 2 deals 3.
        DamageSource acid = new DamageSource(entity.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(ModDamageTypes.ACID));
        entity.m_6469_(acid, 1.0F + amplifier);
    }

    // Higher amplifiers shorten the interval between damage ticks
    @Override
    public boolean m_6584_(int duration, int amplifier)
    {
        // Shifting halves the interval per level: amplifier 0 gives 10, 1 gives 5, 2 gives 2, 3
        // gives 1 (every duration), and 4 or more gives 0.
        int interval = 10 >> amplifier;
        // The interval <= 0 test comes first so the modulo never divides by zero, which would
        // throw ArithmeticException; a zero interval passes on every duration.
        return interval <= 0 || duration % interval == 0;
    }

    /**
     * A fresh empty list is returned on each call, so no item counts as a cure.
     */
    @Override
    public List<ItemStack> getCurativeItems()
    {
        return new ArrayList<>();
    }
}
