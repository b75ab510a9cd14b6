/*
 * Applies timed levitation to a living target hit in melee with an item tagged as a levite tool,
 * limited by an 80-tick cooldown through MeleeAbility. Swords give 160 ticks and every other
 * tagged item gives 80, and the hit is marked with dust and swirls in the tool's colour.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.JuicyTags;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class LeviteToolsAttack {

    private static final int TOOL_COOLDOWN_TICKS = 80;
    private static final int LEVITATION_TICKS_TOOL = 80;
    private static final int LEVITATION_TICKS_SWORD = 160;

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity attacker = MeleeAbility.livingMeleeAttacker(event);
        if (attacker == null) return;

        ItemStack tool = attacker.m_21205_();
        if (!tool.m_204117_(JuicyTags.LEVITE_TOOLS)) return;

        if (!MeleeAbility.tryStartCooldown(attacker, tool, TOOL_COOLDOWN_TICKS)) return;

        LivingEntity target = event.getEntity();
        int duration = tool.m_41720_() instanceof SwordItem ? LEVITATION_TICKS_SWORD : LEVITATION_TICKS_TOOL;
        // A finite, non-ambient instance, so the player-carry handler's removeIfOurs never strips
        // it.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19620_, duration, 0, false, false, true));

        int color = LeviteColorHandler.getParticleColor(tool);
        LeviteLevitationParticles.mark(target, color);
        // Ten swirls on top of the single dust mark, both in the tool's particle colour.
        LeviteColorHandler.spawnEffectSwirls(target, color, 10);
    }
}
