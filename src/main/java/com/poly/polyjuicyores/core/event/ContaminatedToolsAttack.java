/*
 * Applies a held contaminated item's ore effect when its holder strikes a living target directly.
 * The damage must come from a living entity other than the victim, and that entity must also be
 * the direct source. The main-hand stack must have an ore from Contamination.of and must carry a
 * main-hand modifier for the attribute checked. Levite gives the same 60-tick effect and particle
 * swirls as contaminated arrows, and any other ore goes to Contamination.applyHit.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.Contamination;
import com.poly.polyjuicyores.core.JuicyOre;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores")
public final class ContaminatedToolsAttack {

    private ContaminatedToolsAttack() {
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().m_5776_()) {
            return;
        }
        // Self-inflicted damage is ignored.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker) || attacker == victim) {
            return;
        }
        // Only direct melee hits count
        if (event.getSource().m_7640_() != attacker) {
            return;
        }
        ItemStack weapon = attacker.m_21205_();
        JuicyOre ore = Contamination.of(weapon);
        if (ore == null || weapon.m_41614_()) {
            return;
        }
        // Items without this main-hand attribute modifier do nothing on hit, even when
        // contaminated.
        if (!weapon.m_41638_(EquipmentSlot.MAINHAND).containsKey(Attributes.f_22281_)) {
            return;
        }
        if (ore == JuicyOre.LEVITE) {
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 60, 0, false, false, true));
            // The color is read from the weapon at hit time, whereas arrows use the color stored
            // at launch.
            int color = LeviteColorHandler.getParticleColor(weapon);
            LeviteLevitationParticles.mark(victim, color);
            LeviteColorHandler.spawnEffectSwirls(victim, color, 10);
        } else {
            Contamination.applyHit(victim, ore);
        }
    }
}
