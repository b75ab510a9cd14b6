/*
 * Checks the sound the client plays when a blazing stack changes its soul state, both in the local
 * player's inventory and as a dropped item. The tick helper records how many entries the level's
 * playedSounds has, runs client ticks and returns only the entries added during them, so sounds
 * played before the call don't count. Each test then moves the player or the item off the placed
 * block and checks the leaving sound.
 */
package com.poly.polyjuicyores.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.init.JuicyItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** C16: the soul-switch sounds of the local player's blazing stack and of dropped blazing items. */
class ClientForgeEventsTest
{
    /** Runs client ticks and returns the sounds the client level played meanwhile. */
    private static List<Level.PlayedSound> tick(Minecraft mc, int ticks)
    {
        // Only the tail after this count is returned. copyOf detaches the result from the live
        // list.
        int before = mc.f_91073_.playedSounds.size();
        for (int i = 0; i < ticks; i++) mc.m_91398_();
        return List.copyOf(mc.f_91073_.playedSounds.subList(before, mc.f_91073_.playedSounds.size()));
    }

    @Test
    void walkingOntoSoulSandWithABlazingGemPlaysTheSwitchSoundOnce()
    {
        Minecraft mc = TestWorld.client().minecraft();
        mc.f_91073_.m_46597_(new BlockPos(0, 63, 0), Blocks.f_50135_.m_49966_());
        mc.f_91074_.m_6034_(0.5, 64, 0.5);
        // With no blazing item held yet, standing over the block plays nothing.
        assertEquals(List.of(), tick(mc, 2));

        mc.f_91074_.m_150109_().m_36054_(new ItemStack(JuicyItem.BLAZING_GEM.get()));
        // Three ticks after the gem enters the inventory give exactly one sound, so the switch
        // sounds once per change and not once per tick.
        List<Level.PlayedSound> entering = tick(mc, 3);
        assertEquals(1, entering.size());
        assertEquals(SoundEvents.f_11942_, entering.get(0).sound());
        assertEquals(SoundSource.PLAYERS, entering.get(0).source());
        assertEquals(0.5F, entering.get(0).volume());

        // Nothing is placed under x 20.5, so the state flips back and the leaving sound plays with
        // its own volume (0.4) and pitch (1.2).
        mc.f_91074_.m_6034_(20.5, 64, 0.5);
        List<Level.PlayedSound> leaving = tick(mc, 3);
        assertEquals(1, leaving.size());
        assertEquals(SoundEvents.f_11937_, leaving.get(0).sound());
        assertEquals(0.4F, leaving.get(0).volume());
        assertEquals(1.2F, leaving.get(0).pitch());
        // Empties the inventory again after the test.
        mc.f_91074_.m_150109_().m_6211_();
    }

    @Test
    void aDroppedBlazingItemSwitchesAsItEntersAndLeavesSoulSand()
    {
        Minecraft mc = TestWorld.client().minecraft();
        ClientLevel level = mc.f_91073_;
        level.m_46597_(new BlockPos(50, 63, 0), Blocks.f_50136_.m_49966_());
        ItemEntity gem = new ItemEntity(level, 50.5, 64, 0.5, new ItemStack(JuicyItem.BLAZING_GEM.get()));
        level.m_7967_(gem);
        // A Levite gem dropped on the same spot plays nothing, so the single entry comes from the
        // blazing gem.
        level.m_7967_(new ItemEntity(level, 50.5, 64, 0.5, new ItemStack(JuicyItem.LEVITE_GEM.get())));

        List<Level.PlayedSound> landed = tick(mc, 2);
        assertEquals(1, landed.size());
        assertEquals(SoundEvents.f_11942_, landed.get(0).sound());
        // Dropped items play at AMBIENT and more quietly (0.3 entering, 0.2 leaving) than the
        // player's PLAYERS sounds (0.5 and 0.4).
        assertEquals(SoundSource.AMBIENT, landed.get(0).source());
        assertEquals(0.3F, landed.get(0).volume());

        gem.m_6034_(60.5, 64, 0.5);
        List<Level.PlayedSound> left = tick(mc, 2);
        assertEquals(1, left.size());
        assertEquals(SoundEvents.f_11937_, left.get(0).sound());
        assertEquals(0.2F, left.get(0).volume());
        gem.m_146870_();
    }
}
