/*
 * Adds fire to melee hits on the server by a living attacker holding a BLAZING_TOOLS item in the
 * main hand. Swords also schedule a fire trail from the attacker to the target through
 * BlazingFireTrail. Soul fire is used when SoulSandHelper reports a soul condition at the
 * attacker's block. Every hit sets the target on fire, plays a sound and sends particles at the
 * target.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.JuicyTags;
import com.poly.polyjuicyores.core.SoulSandHelper;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class BlazingToolsAttack {

    @SubscribeEvent
    public static void onEntityHit(LivingHurtEvent event) {
        // MeleeAbility decides what counts as a living melee attacker; null means this hurt was
        // not one.
        LivingEntity attacker = MeleeAbility.livingMeleeAttacker(event);
        if (attacker == null) return;
        if (!(attacker.m_9236_() instanceof ServerLevel level)) return;

        ItemStack held = attacker.m_21205_();
        if (!held.m_204117_(JuicyTags.BLAZING_TOOLS)) return;

        LivingEntity target = event.getEntity();
        boolean isSword = held.m_41720_() instanceof SwordItem;
        // The soul check uses the attacker's block position, not the target's.
        boolean isSoul = SoulSandHelper.isInSoulConditionAt(level, attacker.m_20183_());

        if (isSword) {
            BlazingFireTrail.schedule(level, attacker.m_20182_(), target.m_20182_(), isSoul);
        }

        int baseSeconds = isSword ? 8 : 4;
        // A soul condition adds half using integer math: a sword's 8 seconds becomes 12, and
        // another tool's 4 becomes 6.
        int fireSeconds = isSoul ? (baseSeconds * 3 / 2) : baseSeconds;
        target.m_20254_(fireSeconds);

        level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
            SoundEvents.f_11780_, SoundSource.PLAYERS, 1.0f, 1.0f);
        // Sends 12 particles around a point one block above the target's feet, spread 0.3 on each
        // axis at speed 0.4.
        level.m_8767_(ParticleTypes.f_123756_, target.m_20185_(), target.m_20186_() + 1, target.m_20189_(),
            12, 0.3, 0.3, 0.3, 0.4);
    }
}
