/*
 * Checks the Chilled Body effect on incoming damage and on incoming Slowness and Weakness, with
 * each scene on its own fresh player.
 */
package com.poly.polyjuicyores.core.event;

import static com.poly.polyjuicyores.core.event.ToolAttacksTest.duration;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.init.JuicyEffect;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

import org.junit.jupiter.api.Test;

/** S17: Chilled Body (level L = amplifier + 1) scales fire and freezing damage and stretches Slowness and Weakness. */
class ChilledBodyHandlerTest
{
    @Test
    void chilledBodyCutsFireDeepensFreezingAndStretchesSlowness()
    {
        TestWorld w = TestWorld.server();
        ServerPlayer player = w.player(0, 64, 0);
        // Amplifier 1 gives L = 2.
        player.m_7292_(new MobEffectInstance(JuicyEffect.CHILLED_BODY.get(), 2400, 1));

        // L = 2: fire x0.5, freezing x1.5, other damage unchanged.
        player.m_6469_(player.m_269291_().m_269549_(), 4);
        // Fire 4 × 0.5 = 2 takes health from 20 to 18. Freezing 4 × 1.5 = 6 then takes it to 12,
        // and a player's hit of 2 is left as is, down to 10.
        assertEquals(18F, player.m_21223_());
        player.m_6469_(player.m_269291_().m_269063_(), 4);
        assertEquals(12F, player.m_21223_());
        ServerPlayer other = w.player(2, 64, 0);
        player.m_6469_(other.m_269291_().m_269075_(other), 2);
        assertEquals(10F, player.m_21223_());

        // From L = 4 fire does nothing.
        ServerPlayer icy = w.player(4, 64, 0);
        // Amplifier 3 gives L = 4, so the 4 fire damage is fully cancelled and health stays at 20.
        icy.m_7292_(new MobEffectInstance(JuicyEffect.CHILLED_BODY.get(), 2400, 3));
        icy.m_6469_(icy.m_269291_().m_269549_(), 4);
        assertEquals(20F, icy.m_21223_());

        // L = 1 stretches a renewed Slowness or Weakness x1.25 (truncated), nothing else.
        ServerPlayer slow = w.player(6, 64, 0);
        slow.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 10));
        slow.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 10));
        // The two 10-tick effects come before Chilled Body. Only the applications that follow it
        // are stretched.
        slow.m_7292_(new MobEffectInstance(JuicyEffect.CHILLED_BODY.get(), 2400, 0));
        slow.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200));
        slow.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 99));
        slow.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 200));
        // The stretched pair goes 200 → 250 and 99 × 1.25 = 123.75 → 123. The third effect is not
        // one of the pair and keeps its 200.
        assertEquals(250, duration(slow, MobEffects.f_19597_));
        assertEquals(123, duration(slow, MobEffects.f_19613_));
        assertEquals(200, duration(slow, MobEffects.f_19620_));
    }
}
