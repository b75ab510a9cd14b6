/*
 * Checks the sleep death tied to Drowsy. sleepTillMorning puts a player to bed at night, moves the
 * clock to morning and lets them wake. A LivingDeathEvent listener is registered once for the
 * class and stores each death's damage source in DEATHS. The tests can then check that the death
 * came from eternal_sleep, and that it is skipped with no Drowsy, in creative, or with sleepDeath
 * off.
 */
package com.poly.polyjuicyores.core.event;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.ModDamageTypes;
import com.poly.polyjuicyores.core.config.CelestialConfig;
import com.poly.polyjuicyores.init.JuicyEffect;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** S26: a player who sleeps with Drowsy dies on waking, by eternal_sleep, when sleepDeath is on. */
class DianaSleepHandlerTest
{
    /**
     * Keyed by entity, so each test reads only the entry of its own player.
     */
    private static final Map<Entity, DamageSource> DEATHS = new HashMap<>();

    static {
        MinecraftForge.EVENT_BUS.addListener(LivingDeathEvent.class, e -> DEATHS.put(e.getEntity(), e.getSource()));
    }

    @AfterEach
    void defaults()
    {
        CelestialConfig.resetAll();
    }

    /** A player goes to bed at night, sleeps a tick, and gets up with the morning (as the game sets it once all sleep). */
    private static ServerPlayer sleepTillMorning(TestWorld world, boolean drowsy, boolean creative)
    {
        ServerPlayer player = world.player(0, 64, 0);
        if (drowsy) player.m_7292_(new MobEffectInstance(JuicyEffect.DROWSY.get(), 1800));
        // The flag is set before bed, so creative applies for the whole night.
        player.m_150110_().f_35937_ = creative;
        world.overworld.m_8615_(14_000);
        // A null result means the bed attempt met no problem.
        assertNull(player.m_7720_(new BlockPos(0, 64, 0)));
        world.tick(1);
        assertTrue(player.m_5803_());
        // 24000 is the morning the game would set once everyone sleeps. The two ticks let the
        // player wake.
        world.overworld.m_8615_(24_000);
        world.tick(2);
        assertFalse(player.m_5803_());
        return player;
    }

    @Test
    void drowsySleeperDiesOnWaking()
    {
        ServerPlayer player = sleepTillMorning(TestWorld.server(), true, false);
        assertTrue(player.m_21224_());
        assertTrue(DEATHS.get(player).m_276093_(ModDamageTypes.ETERNAL_SLEEP));
    }

    @Test
    void sleepDeathOffCreativeOrNoDrowsyLive()
    {
        TestWorld world = TestWorld.server();
        assertFalse(sleepTillMorning(world, false, false).m_21224_());
        assertFalse(sleepTillMorning(world, true, true).m_21224_());
        CelestialConfig.setSleepDeath(false);
        ServerPlayer spared = sleepTillMorning(world, true, false);
        // sleepDeath is switched back on only after the player has woken. The two ticks show the
        // death is not dealt late.
        CelestialConfig.setSleepDeath(true);
        world.tick(2);
        assertFalse(spared.m_21224_());
    }
}
