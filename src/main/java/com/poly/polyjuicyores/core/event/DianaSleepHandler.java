/*
 * Kills a player in two stages for sleeping while Drowsy. While the player is asleep with Drowsy
 * and the sleepDeath option is on, a doomed flag is set in the player's persistent data. On
 * waking, that flag becomes a die flag. On the next awake tick the die flag is consumed, and the
 * player takes Float.MAX_VALUE damage of the ETERNAL_SLEEP type unless a config or player-state
 * check stops it. The two flags pass state between the tick and wake handlers.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.ModDamageTypes;
import com.poly.polyjuicyores.core.config.CelestialConfig;
import com.poly.polyjuicyores.init.JuicyEffect;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class DianaSleepHandler {

    private static final String TAG_DOOMED = "PolyDianaDoomed";
    private static final String TAG_DIE = "PolyDianaDie";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        CompoundTag data = player.getPersistentData();

        // Falling asleep while drowsy dooms the player; the death comes after waking
        if (player.m_5803_()) {
            // The early return means a sleeping player never reaches the kill step below, even
            // when sleepDeath is off.
            if (!CelestialConfig.sleepDeath()) return;
            if (player.m_21023_(JuicyEffect.DROWSY.get()) && !data.m_128471_(TAG_DOOMED)) {
                data.m_128379_(TAG_DOOMED, true);
            }
            return;
        }

        if (!data.m_128471_(TAG_DIE)) return;
        // The die flag is removed before the config and player checks, so it is spent once even
        // when those checks stop the kill.
        data.m_128473_(TAG_DIE);

        if (!CelestialConfig.sleepDeath()) return;
        if (player.m_7500_() || player.m_5833_() || !player.m_6084_()) return;

        // The damage source is built by looking up ETERNAL_SLEEP in the damage-type registry of
        // the player's level.
        DamageSource source = new DamageSource(player.m_9236_().m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(ModDamageTypes.ETERNAL_SLEEP));
        player.m_6469_(source, Float.MAX_VALUE);
    }

    @SubscribeEvent
    public static void onWakeUp(PlayerWakeUpEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        CompoundTag data = player.getPersistentData();
        // Waking without being doomed does nothing. Clearing the doomed flag here means one sleep
        // produces one die flag.
        if (!data.m_128471_(TAG_DOOMED)) return;
        data.m_128473_(TAG_DOOMED);
        data.m_128379_(TAG_DIE, true);
    }
}
