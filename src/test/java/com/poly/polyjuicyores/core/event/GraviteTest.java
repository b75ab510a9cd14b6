/*
 * Tests how gravite items behave once dropped as item entities in a server TestWorld. The first
 * test gives four drops the same starting vector, ticks once and compares the rounded results. The
 * second test lands a gravite gem again and again on a placed block and reads the crack stages the
 * player receives. It checks the 8-block threshold, the decay delay, hits adding up to a break at
 * 10, and that a posted LevelEvent.Unload starts the sum over.
 */
package com.poly.polyjuicyores.core.event;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.init.JuicyItem;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockDestructionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;

import org.junit.jupiter.api.Test;

/** S41: dropped gravite items are heavy; S42: their falls crack the block below, cracks add up and decay. */
class GraviteTest
{
    /**
     * Builds a one-item drop at (x, y, 0.5) and gives it the vector (0.2, -0.02, 0). Every drop in
     * the first test starts from this vector, so differences after one tick come from the item and
     * its surroundings.
     */
    private static ItemEntity drop(TestWorld w, Item item, double x, double y)
    {
        ItemEntity entity = new ItemEntity(w.overworld, x, y, 0.5, new ItemStack(item));
        w.overworld.m_7967_(entity);
        entity.m_20256_(new Vec3(0.2, -0.02, 0));
        return entity;
    }

    @Test
    void graviteDropsFallFasterAndSlideLess()
    {
        TestWorld w = TestWorld.server();
        ItemEntity falling = drop(w, JuicyItem.GRAVITE_GEM.get(), 0.5, 80);
        ItemEntity sliding = drop(w, JuicyItem.GRAVITE_PICKAXE.get(), 4.5, 64);
        ItemEntity sinking = drop(w, JuicyItem.GRAVITE_GEM_BLOCK_ITEM.get(), 8.5, 64);
        ItemEntity plain = drop(w, JuicyItem.BLAZING_GEM.get(), 12.5, 80);
        w.overworld.m_46597_(new BlockPos(8, 64, 0), Blocks.f_49990_.m_49966_());
        sliding.m_6853_(true);
        w.tick(1);
        // For the gem dropped from y 80, x goes from 0.2 to 0.18 and y from -0.02 to -0.06.
        assertEquals(new Vec3(0.18, -0.06, 0), round(falling.m_20184_()));
        assertTrue(falling.f_19812_);
        // The pickaxe, flagged true before the tick, has its x halved to 0.1 while y stays at
        // -0.02.
        assertEquals(new Vec3(0.1, -0.02, 0), round(sliding.m_20184_()));
        // The gravite block item at (8, 64), where a block was placed, ends with x 0.16 and y
        // -0.08.
        assertEquals(new Vec3(0.16, -0.08, 0), round(sinking.m_20184_()));
        // The blazing gem keeps its starting vector, so the changes above come only from gravite.
        assertEquals(new Vec3(0.2, -0.02, 0), round(plain.m_20184_()));
    }

    /**
     * Rounds each component to six decimals so exact Vec3 equality holds despite floating-point
     * noise; for example 0.17999999 becomes 0.18.
     */
    private static Vec3 round(Vec3 v)
    {
        return new Vec3(Math.round(v.f_82479_ * 1e6) / 1e6, Math.round(v.f_82480_ * 1e6) / 1e6, Math.round(v.f_82481_ * 1e6) / 1e6);
    }

    /** The drop falls {@code height} blocks, then lands on the block below it. */
    private static void fallAndLand(TestWorld w, ItemEntity item, float height)
    {
        // The call with false and the set height give one tick in the air; the call with true on
        // the next tick is the landing.
        item.m_6853_(false);
        item.f_19789_ = height;
        w.tick(1);
        item.m_6853_(true);
        w.tick(1);
    }

    private static List<Integer> stages(ServerPlayer player)
    {
        // Gives the stage of every block destruction packet the player's connection recorded, in
        // send order; -1 marks an overlay being cleared.
        return player.f_8906_.sent().stream().filter(ClientboundBlockDestructionPacket.class::isInstance)
                .map(p -> ((ClientboundBlockDestructionPacket) p).m_131694_()).toList();
    }

    @Test
    void fallsCrackTheBlockBelowCracksDecayAndBreakAtTen()
    {
        TestWorld w = TestWorld.server();
        ServerPlayer player = w.player(0.5, 64, 4.5);
        BlockPos below = new BlockPos(0, 63, 0);
        w.overworld.m_46597_(below, Blocks.f_50135_.m_49966_());
        ItemEntity gem = drop(w, JuicyItem.GRAVITE_GEM.get(), 0.5, 64);

        // Under 8 blocks nothing; 20 blocks hit 0.5 + 12 * 0.12 = 1.94 (stage 1).
        fallAndLand(w, gem, 7.9F);
        fallAndLand(w, gem, 20);
        assertEquals(List.of(1), stages(player));
        // Decay: 60 ticks after the hit, then 1.0 every 10 ticks; at zero the overlay is cleared.
        w.tick(59);
        assertEquals(List.of(1), stages(player));
        // The 60th tick takes the first 1.0 off 1.94, leaving 0.94 (stage 0); ten ticks later the
        // crack reaches zero and -1 is sent.
        w.tick(1);
        w.tick(10);
        assertEquals(List.of(1, 0, -1), stages(player));

        // 16 items from high up hit 4 * 1.75 = 7; hits add up and at 10 the block breaks, unless the level unloaded between.
        gem.m_32045_(new ItemStack(JuicyItem.GRAVITE_GEM.get(), 16));
        fallAndLand(w, gem, 60);
        // The unload drops the stored crack, so the next hit starts again at 7 instead of reaching
        // 14.
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(w.overworld));
        fallAndLand(w, gem, 60);
        // 7 + 7 = 14 passes 10, so the block breaks and -1 is sent instead of a new stage.
        fallAndLand(w, gem, 60);
        assertEquals(List.of(1, 0, -1, 7, 7, -1), stages(player));
        assertTrue(w.overworld.m_8055_(below).m_60795_());
    }
}
