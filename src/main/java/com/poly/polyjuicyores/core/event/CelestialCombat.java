package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.CelestialRules;
import com.poly.polyjuicyores.core.config.CelestialConfig;
import com.poly.polyjuicyores.init.JuicyEffect;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Applies the celestial ore weapon effects on melee hits: the damage is scaled by
 * {@link CelestialRules#damageMultiplier}, then a Helios weapon may set the victim on fire and a
 * Diana weapon may make it drowsy. While an eclipse is active the abilities are strengthened by
 * the configured eclipse ability multiplier.
 */
@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class CelestialCombat {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!CelestialConfig.enabled()) return;

        LivingEntity attacker = MeleeAbility.livingMeleeAttacker(event);
        if (attacker == null) return;

        ItemStack weapon = attacker.m_21205_();
        boolean helios = CelestialRules.isHeliosTool(weapon);
        boolean diana = CelestialRules.isDianaTool(weapon);
        if (!helios && !diana) return;
        // A tool whose abilities are disabled returns here, before setAmount, so its damage is not
        // scaled either.
        if (helios && !CelestialConfig.heliosAbilities()) return;
        if (diana && !CelestialConfig.dianaAbilities()) return;

        Level level = attacker.m_9236_();
        LivingEntity victim = event.getEntity();

        // Damage is scaled before any ability roll, for both weapon kinds.
        event.setAmount(event.getAmount() * CelestialRules.damageMultiplier(weapon, level, helios));

        // During an eclipse the Helios burn chance and both ability durations scale by this
        // multiplier, and Drowsy is applied at amplifier 1.
        boolean eclipse = CelestialRules.eclipseActive(weapon, level.m_46467_());
        float ability = eclipse ? CelestialConfig.eclipseAbilityMultiplier() : 1f;

        if (helios) {
            // The chance is capped at 1 after eclipse scaling. For example, 0.3 times 2 gives 0.6,
            // while 0.6 times 2 is capped at 1.
            if (level.f_46441_.m_188501_() < Math.min(1f, CelestialConfig.heliosBurnChance() * ability)) {
                // Rounded to whole seconds, so anything under 0.5 becomes 0 and no fire is set.
                int seconds = Math.round(CelestialConfig.heliosBurnSeconds() * (eclipse ? ability : 1f));
                if (seconds > 0) victim.m_20254_(seconds);
            }
        } else if (level.f_46441_.m_188501_() < Math.min(1f, CelestialConfig.dianaDrowsyChance())) {
            float seconds = (victim instanceof Player)
                ? CelestialConfig.dianaDrowsyPlayerSeconds()
                : CelestialConfig.dianaDrowsySeconds();
            // Seconds become ticks at 20 a second. For example, 3 seconds at a multiplier of 1.5
            // gives 90 ticks.
            int ticks = Math.round(seconds * ability * 20f);
            if (ticks > 0) {
                victim.m_147207_(new MobEffectInstance(JuicyEffect.DROWSY.get(), ticks,
                    eclipse ? 1 : 0), attacker);
            }
        }
    }
}
