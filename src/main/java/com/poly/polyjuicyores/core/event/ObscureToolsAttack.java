/*
 * Adds two melee reactions to items in JuicyTags.OBSCURE_TOOLS, both listening to LivingHurtEvent.
 * onPeacefulHurt, for player attackers only, adds a flat damage bonus with no cooldown.
 * onLivingHurt, for any living attacker, applies two effects gated by the per-item cooldown in
 * MeleeAbility.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.JuicyTags;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Obscure tools deal bonus damage to passive mobs and afflict whatever they hit, on a cooldown
@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class ObscureToolsAttack {
    /**
     * Durations and cooldowns are in ticks: swords get 160-tick effects with a 300-tick cooldown,
     * other tools 80 and 160.
     */
    private static final int TOOL_EFFECT_TICKS = 80;
    private static final int SWORD_EFFECT_TICKS = 160;
    private static final int TOOL_COOLDOWN_TICKS = 160;
    private static final int SWORD_COOLDOWN_TICKS = 300;
    private static final float PEACEFUL_BONUS_DAMAGE = 4f;

    // Obscure tools add a flat damage bonus against passive mobs
    @SubscribeEvent
    public static void onPeacefulHurt(LivingHurtEvent event) {
        Player player = MeleeAbility.meleeAttacker(event);
        if (player == null || !player.m_21205_().m_204117_(JuicyTags.OBSCURE_TOOLS)) return;
        LivingEntity entity = event.getEntity();
        // Only mobs that are neither Enemy nor NeutralMob count as passive; players and other
        // non-Mob entities get no bonus.
        if (entity instanceof Enemy
                || entity instanceof NeutralMob
                || !(entity instanceof Mob)) return;
        event.setAmount(event.getAmount() + PEACEFUL_BONUS_DAMAGE);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity attacker = MeleeAbility.livingMeleeAttacker(event);
        if (attacker == null) return;
        ItemStack stack = attacker.m_21205_();
        if (!stack.m_204117_(JuicyTags.OBSCURE_TOOLS)) return;
        boolean sword = stack.m_41720_() instanceof SwordItem;
        // While the cooldown runs nothing is applied, so a sword hit 100 ticks after a successful
        // one adds no effect.
        if (!MeleeAbility.tryStartCooldown(attacker, stack, sword ? SWORD_COOLDOWN_TICKS : TOOL_COOLDOWN_TICKS)) return;
        LivingEntity entity = event.getEntity();
        int duration = sword ? SWORD_EFFECT_TICKS : TOOL_EFFECT_TICKS;
        entity.m_7292_(new MobEffectInstance(MobEffects.f_216964_, duration, 0));
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, 0));
    }
}
