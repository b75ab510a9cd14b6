/*
 * Adds fixed bonus damage and an effect when an item tagged as a holy tool hits a target whose
 * type carries the holy-targets tag. Only attackers returned by MeleeAbility.meleeAttacker count,
 * and the handler changes the event's amount instead of dealing damage separately.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.JuicyTags;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class HolyToolsAttack {

    /**
     * Multiplies the per-level bonus; with the value 1, a hit of 7 becomes 7 + 1 * 3 = 10.
     */
    public static final int HOLY_LEVEL = 1;

    private static final float BONUS_DAMAGE_PER_LEVEL = 3.0F;
    private static final int WEAKNESS_TICKS = 600;

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        Player attacker = MeleeAbility.meleeAttacker(event);
        if (attacker == null) return;

        ItemStack stack = attacker.m_21205_();
        if (!stack.m_204117_(JuicyTags.HOLY_TOOLS)) return;

        LivingEntity target = event.getEntity();
        if (!target.m_6095_().m_204039_(JuicyTags.HOLY_TARGETS)) return;

        event.setAmount(event.getAmount() + HOLY_LEVEL * BONUS_DAMAGE_PER_LEVEL);
        // 600 ticks at amplifier 0, which is 30 seconds at the usual 20 ticks per second.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, WEAKNESS_TICKS, 0));
    }
}
