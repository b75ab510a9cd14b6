/*
 * Extends Frostbound on whatever is hurt by a living attacker holding an item from the
 * FROSTED_TOOLS tag. The added time comes from the config and depends on whether that item is a
 * sword.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.JuicyTags;
import com.poly.polyjuicyores.core.config.FrostConfig;
import com.poly.polyjuicyores.init.JuicyEffect;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class FrostedToolsAttack {

    @SubscribeEvent
    public static void onEntityAttacked(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
            ItemStack weapon = attacker.m_21205_();

            // Check if the weapon is within the FROSTED_TOOLS tag
            if (!weapon.m_204117_(JuicyTags.FROSTED_TOOLS)) {
                return;
            }

            LivingEntity target = event.getEntity();

            MobEffectInstance active = target.m_21124_(JuicyEffect.FROSTBOUND.get());
            int currentDuration = active != null ? active.m_19557_() : 0;
            int ticksToAdd = weapon.m_41720_() instanceof SwordItem ? FrostConfig.swordHitTicks() : FrostConfig.toolHitTicks();

            // Durations stack: a target with 60 ticks left, hit by a sword worth 40, gets a new
            // 100-tick instance at amplifier 0, while one without the effect gets 40.
            target.m_7292_(new MobEffectInstance(JuicyEffect.FROSTBOUND.get(), currentDuration + ticksToAdd, 0));
        }
    }
}
