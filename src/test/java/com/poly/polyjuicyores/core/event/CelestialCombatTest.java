/*
 * Checks celestial sword damage and on-hit effects. Each check spawns a fresh zombie, hits it with
 * ToolAttacksTest.hit, and reads the health lost from 20 or the effects left on it. The time of
 * day, plus the stored days and eclipse end tags on the held sword's tag, are set by hand before
 * each hit. CelestialConfig is changed inside the tests, so resetAll runs after each one to put
 * later tests back on defaults.
 */
package com.poly.polyjuicyores.core.event;

import static com.poly.polyjuicyores.core.event.ToolAttacksTest.duration;
import static com.poly.polyjuicyores.core.event.ToolAttacksTest.hit;
import static com.poly.polyjuicyores.core.event.ToolAttacksTest.hold;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.CelestialRules;
import com.poly.polyjuicyores.core.config.CelestialConfig;
import com.poly.polyjuicyores.init.JuicyEffect;
import com.poly.polyjuicyores.init.JuicyItem;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** S8: celestial weapons scale their damage by growth, day phase and eclipse; Helios burns, Diana makes drowsy. */
class CelestialCombatTest
{
    @AfterEach
    void defaults()
    {
        CelestialConfig.resetAll();
    }

    @Test
    void damageGrowsWithStoredDaysFollowsTheDayAndPeaksInAnEclipse()
    {
        TestWorld w = TestWorld.server();
        ServerPlayer player = w.player(0, 64, 0);
        ItemStack sword = hold(player, JuicyItem.HELIOS_SWORD);
        // A burn chance of 0 keeps fire damage out of the health readings below.
        CelestialConfig.setHeliosBurnChance(0);

        w.overworld.m_8615_(1000);
        // With no stored days, time 1000 gives a day factor of 1.25 and time 13000 gives 0.70.
        assertEquals(4 * 1.25F, damage(w, player, 4), 1e-4);
        w.overworld.m_8615_(13000);
        assertEquals(4 * 0.70F, damage(w, player, 4), 1e-4);
        // Half way to daysToMax: growth 1 + (3 - 1) / 2 = 2.
        sword.m_41784_().m_128405_(CelestialRules.TAG_DAYS, CelestialConfig.daysToMax() / 2);
        assertEquals(4 * 2 * 0.70F, damage(w, player, 4), 1e-4);
        // An eclipse lifts the night penalty and multiplies by 1.5.
        sword.m_41784_().m_128356_(CelestialRules.TAG_ECLIPSE_END, w.overworld.m_46467_() + 1);
        assertEquals(4 * 2 * 1.5F, damage(w, player, 4), 1e-4);
        sword.m_41784_().m_128473_(CelestialRules.TAG_ECLIPSE_END);

        // No day cycle in the nether: phase 1.
        ServerLevel nether = new ServerLevel(w.server, Level.f_46429_);
        ServerPlayer there = new ServerPlayer(w.server, nether, java.util.UUID.randomUUID());
        nether.m_7967_(there);
        hold(there, JuicyItem.DIANA_SWORD);
        Zombie zombie = EntityType.f_20501_.m_20615_(nether);
        nether.m_7967_(zombie);
        hit(there, zombie, 4);
        // With phase 1 and no stored days, the sword deals the plain 4, so the zombie is left at
        // 16.
        assertEquals(16F, zombie.m_21223_(), 1e-4);

        // Abilities off: no scaling at all.
        CelestialConfig.setHeliosAbilities(false);
        w.overworld.m_8615_(1000);
        // 4 comes back unchanged even at time 1000, where the day factor would give 5.
        assertEquals(4F, damage(w, player, 4), 1e-4);
    }

    @Test
    void heliosBurnsAndDianaMakesDrowsyTwiceAsLongInAnEclipse()
    {
        TestWorld w = TestWorld.server();
        ServerPlayer player = w.player(0, 64, 0);
        w.overworld.f_46441_.m_188584_(42);

        ItemStack helios = hold(player, JuicyItem.HELIOS_SWORD);
        CelestialConfig.setHeliosBurnChance(1);
        // With burn chance 1 the struck zombie reads 20. The eclipse tag on the sword doubles that
        // to 40, and burn chance 0 gives 0.
        assertEquals(20, struck(w, player).m_20094_());
        helios.m_41784_().m_128356_(CelestialRules.TAG_ECLIPSE_END, w.overworld.m_46467_() + 100);
        assertEquals(40, struck(w, player).m_20094_());
        CelestialConfig.setHeliosBurnChance(0);
        assertEquals(0, struck(w, player).m_20094_());

        ItemStack diana = hold(player, JuicyItem.DIANA_SWORD);
        Zombie drowsy = struck(w, player);
        // Diana gives 120 ticks of DROWSY. During an eclipse this becomes 240 ticks with a level
        // value of 1.
        assertEquals(120, duration(drowsy, JuicyEffect.DROWSY.get()));
        diana.m_41784_().m_128356_(CelestialRules.TAG_ECLIPSE_END, w.overworld.m_46467_() + 100);
        Zombie deep = struck(w, player);
        assertEquals(240, duration(deep, JuicyEffect.DROWSY.get()));
        assertEquals(1, deep.m_21124_(JuicyEffect.DROWSY.get()).m_19564_());

        // A player victim is drowsy for drowsyPlayerSeconds: 90 s.
        Zombie wielder = w.spawn(EntityType.f_20501_, 2, 64, 0);
        hold(wielder, JuicyItem.DIANA_SWORD);
        // The zombie holding Diana hurts the player for 1. 90 seconds at 20 ticks a second is 1800
        // ticks.
        player.m_6469_(wielder.m_269291_().m_269333_(wielder), 1);
        assertEquals(1800, duration(player, JuicyEffect.DROWSY.get()));
    }

    private static float damage(TestWorld w, ServerPlayer player, float amount)
    {
        Zombie zombie = w.spawn(EntityType.f_20501_, 1, 64, 0);
        hit(player, zombie, amount);
        // Damage is read as 20 minus the health left, so it cannot be measured above 20.
        return 20F - zombie.m_21223_();
    }

    private static Zombie struck(TestWorld w, ServerPlayer player)
    {
        Zombie zombie = w.spawn(EntityType.f_20501_, 1, 64, 0);
        hit(player, zombie, 1);
        return zombie;
    }
}
