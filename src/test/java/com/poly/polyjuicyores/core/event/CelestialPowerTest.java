/*
 * Checks how celestial tool power is kept on stacks a player carries. After 20 ticks a Helios or
 * Diana tool gets a stamp tag and a day count of 0. Each overworld day moved forward then adds one
 * day, growth stops at the configured daysToMax, and other items get no stamp. CelestialConfig is
 * static and the tests change it, so the AfterEach reset puts the defaults back before the next
 * test. A lethal hit removes the days, stamp and eclipse-end tags from a carried Diana sword.
 */
package com.poly.polyjuicyores.core.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.CelestialRules;
import com.poly.polyjuicyores.core.config.CelestialConfig;
import com.poly.polyjuicyores.init.JuicyItem;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** S20: carried Helios/Diana tools are stamped, then grow one step per new overworld day; death clears them. */
class CelestialPowerTest
{
    @AfterEach
    void defaults()
    {
        CelestialConfig.resetAll();
    }

    /** Moves the overworld's clock on by whole days (as /time add does), then lets the player tick 20 times. */
    private static void passDays(TestWorld world, int days)
    {
        // Adds days × 24000 to the current day time, so one day is exactly 24000 ticks. The long
        // literal matters: 100_000 days is 2.4 billion ticks, which would overflow an int.
        world.overworld.m_8615_(world.overworld.m_46468_() + days * 24000L);
        // The 20 ticks let the carried stacks see the new day before the caller checks them.
        world.tick(20);
    }

    @Test
    void heliosSwordHeldThroughThreeDaysHasThreeDays()
    {
        TestWorld world = TestWorld.server();
        ServerPlayer player = world.player(0, 64, 0);
        ItemStack sword = new ItemStack(JuicyItem.HELIOS_SWORD.get());
        player.m_150109_().f_35974_.set(0, sword);

        world.tick(20);
        // The first 20 ticks stamp the fresh sword with a count of 0, before any day has passed.
        assertTrue(sword.m_41783_().m_128441_(CelestialRules.TAG_STAMP));
        assertEquals(0, CelestialRules.days(sword));

        // Three separate one-day steps each add exactly one day.
        for (int i = 0; i < 3; i++) passDays(world, 1);
        assertEquals(3, CelestialRules.days(sword));
        // More ticks within the same day add nothing.
        world.tick(40);
        assertEquals(3, CelestialRules.days(sword));
    }

    @Test
    void growthIsCappedAndOnlyCelestialToolsGrowAndDeathClears()
    {
        TestWorld world = TestWorld.server();
        // A cap of 4, so the 100_000-day jump below has to stop at 4.
        CelestialConfig.setDaysToMax(4);
        ServerPlayer player = world.player(0, 64, 0);
        ItemStack diana = new ItemStack(JuicyItem.DIANA_SWORD.get());
        ItemStack gem = new ItemStack(JuicyItem.HELIOS_GEM.get());
        ItemStack iron = new ItemStack(JuicyItem.FROSTED_SWORD.get());
        // Diana goes into a different inventory list than the gem and the other sword, and it
        // still grows.
        player.m_150109_().f_35976_.set(0, diana);
        player.m_150109_().f_35974_.set(1, gem);
        player.m_150109_().f_35974_.set(2, iron);
        world.tick(20);

        passDays(world, 3);
        assertEquals(3, CelestialRules.days(diana));
        passDays(world, 100_000);
        assertEquals(4, CelestialRules.days(diana));
        // The gem may have no tag at all, so this fails only if a tag exists and holds the stamp.
        assertFalse(gem.m_41782_() && gem.m_41783_().m_128441_(CelestialRules.TAG_STAMP));
        assertFalse(iron.m_41783_().m_128441_(CelestialRules.TAG_STAMP));

        // With the celestial switch off, days pass unseen.
        CelestialConfig.setEnabled(false);
        // The cap is raised to 200, so the count staying at 4 comes from the switch and not from
        // the cap.
        CelestialConfig.setDaysToMax(200);
        passDays(world, 2);
        assertEquals(4, CelestialRules.days(diana));

        // The eclipse-end tag is written by hand so that the death can be seen to clear it too.
        diana.m_41784_().m_128356_(CelestialRules.TAG_ECLIPSE_END, 99_999L);
        // 1000 damage kills the player, as the next assertion requires.
        player.m_6469_(player.m_269291_().m_269549_(), 1000.0F);
        assertTrue(player.m_21224_());
        assertFalse(diana.m_41783_().m_128441_(CelestialRules.TAG_DAYS));
        assertFalse(diana.m_41783_().m_128441_(CelestialRules.TAG_STAMP));
        assertFalse(diana.m_41783_().m_128441_(CelestialRules.TAG_ECLIPSE_END));
    }
}
