/*
 * While a living entity has the Chilled Body effect, its damage from two damage-type tags and the
 * length of two specific effects are changed. Both changes scale with the Chilled Body level.
 * Damage in the first tag shrinks by 25% per level, and damage in the second tag grows by 25% per
 * level. When one of the two effects is added, it is applied again with its duration stretched by
 * the same 25% per level. A thread-local flag stops that second application from being stretched
 * again.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.init.JuicyEffect;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class ChilledBodyHandler {

    // Guards against re-entering the handler when the lengthened effect is re-applied
    private static final ThreadLocal<Boolean> MODIFYING_EFFECT = ThreadLocal.withInitial(() -> false);

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        MobEffectInstance chilledBody = getChilledBody(entity);
        if (chilledBody == null) return;

        // The amplifier starts at 0, so amplifier 0 means level 1.
        int level = chilledBody.m_19564_() + 1;
        DamageSource source = event.getSource();

        if (source.m_269533_(DamageTypeTags.f_268745_)) {
            // Level 1 gives ×0.75 and level 2 gives ×0.5. At level 4 and above the factor is
            // clamped to 0, and the damage vanishes.
            float reduction = Math.max(0.0F, 1.0F - 0.25F * level);
            event.setAmount(event.getAmount() * reduction);
        }

        // This check is separate from the first, so damage in both tags gets both factors. At
        // level 1 that is 0.75 × 1.25 = 0.9375.
        if (source.m_269533_(DamageTypeTags.f_268419_)) {
            float increase = 1.0F + 0.25F * level;
            event.setAmount(event.getAmount() * increase);
        }
    }

    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        if (MODIFYING_EFFECT.get()) return;

        LivingEntity entity = event.getEntity();
        MobEffectInstance instance = event.getEffectInstance();
        MobEffect effect = instance.m_19544_();

        MobEffectInstance chilledBody = getChilledBody(entity);
        if (chilledBody == null) return;

        if (effect == MobEffects.f_19597_ || effect == MobEffects.f_19613_) {
            int level = chilledBody.m_19564_() + 1;
            // Example: 200 ticks at level 2 becomes 200 × 1.5 = 300 ticks.
            int newDuration = (int) (instance.m_19557_() * (1.0F + 0.25F * level));

            MODIFYING_EFFECT.set(true);
            try {
                // Only the duration changes. The amplifier and the three flags are copied from the
                // incoming instance.
                entity.m_7292_(new MobEffectInstance(effect, newDuration, instance.m_19564_(),
                        instance.m_19571_(), instance.m_19572_(), instance.m_19575_()));
            } finally {
                // The reset sits in finally so the flag is cleared even if the call throws.
                // Otherwise every later addition on this thread would be ignored.
                MODIFYING_EFFECT.set(false);
            }
        }
    }

    private static MobEffectInstance getChilledBody(LivingEntity entity) {
        return entity.m_21124_(JuicyEffect.CHILLED_BODY.get());
    }
}
