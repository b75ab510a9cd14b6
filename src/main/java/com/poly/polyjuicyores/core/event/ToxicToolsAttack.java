package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.JuicyTags;
import com.poly.polyjuicyores.core.PaintRules;
import com.poly.polyjuicyores.init.JuicyEffect;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles the logic for applying Acid effect when Toxic tools hit entities.
 */

@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class ToxicToolsAttack {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_()) return; // server-side only

        // Check if the attacker is a living entity
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;

        // Only the main-hand item counts. A tagged tool in the off hand adds no acid.
        ItemStack weapon = attacker.m_21205_();
        if (!weapon.m_204117_(JuicyTags.TOXIC_TOOLS)) return;

        // Check that tool is a SwordItem
        int durationTicks = weapon.m_41720_() instanceof SwordItem ? 120 : 60; // 6 or 3 seconds
        int amplifier = PaintAbilities.paintedLongEnough(weapon, PaintRules.TOXIC_ACID_AMPLIFY_TICKS) ? 1 : 0; // level II once painted long enough

        target.m_7292_(new MobEffectInstance(JuicyEffect.ACID.get(), durationTicks, amplifier));
    }
}
