/*
 * Tests the blazing gem block's SOUL property. Placed by a player on the ground block named sand,
 * it turns soul with one sound, and it turns back with a second sound when that ground is removed.
 * On other ground it stays plain, and in a nether level whose biome is soul_sand_valley it is soul
 * even on that other ground. Sounds are read back, in order, from the packets recorded on the
 * player's connection.
 */
package com.poly.polyjuicyores.block;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.init.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** R9: a blazing block is soul over soul sand or in the soul sand valley, and switches back with a sound. */
class SoulBlockTest
{
    /** The player places a blazing gem block on top of {@code ground}; returns where it went. */
    private static BlockPos placeOn(ServerPlayer player, BlockPos ground)
    {
        // Placement goes through the item and the player's game mode, so the block's placement
        // logic runs. The new block sits one position above ground.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(JuicyItem.BLAZING_GEM_BLOCK_ITEM.get()));
        TestWorld.useItemOn(player, InteractionHand.MAIN_HAND, ground, Direction.UP);
        return ground.m_7494_();
    }

    private static List<ClientboundSoundPacket> sounds(ServerPlayer player)
    {
        // Keeps only sound packets, in the order they were sent, so index 0 is the switch to soul
        // and index 1 the switch back.
        return player.f_8906_.sent().stream().filter(ClientboundSoundPacket.class::isInstance).map(ClientboundSoundPacket.class::cast).toList();
    }

    @Test
    void soulOverSoulSandUntilItGoes()
    {
        TestWorld w = TestWorld.server();
        ServerPlayer player = w.player(2.5, 65, 0.5);
        BlockPos sand = new BlockPos(0, 63, 0);
        w.overworld.m_46597_(sand, Blocks.f_50135_.m_49966_());
        BlockPos placed = placeOn(player, sand);
        assertTrue(w.overworld.m_8055_(placed).m_61143_(SoulBlock.SOUL));
        assertEquals(SoundEvents.f_11942_, sounds(player).get(0).m_237594_());

        // Removing the ground must flip the block back. It stays a blazing gem block with only
        // SOUL cleared, and the second packet's float value must be 1.2F.
        w.overworld.m_46961_(sand, false);
        assertTrue(w.overworld.m_8055_(placed).m_60713_(JuicyBlock.BLAZING_GEM_BLOCK.get()));
        assertFalse(w.overworld.m_8055_(placed).m_61143_(SoulBlock.SOUL));
        assertEquals(SoundEvents.f_11937_, sounds(player).get(1).m_237594_());
        assertEquals(1.2F, sounds(player).get(1).m_133177_());

        // On other ground it is not soul, and no switch sounds.
        BlockPos ground = new BlockPos(5, 63, 0);
        w.overworld.m_46597_(ground, Blocks.f_50259_.m_49966_());
        assertFalse(w.overworld.m_8055_(placeOn(player, ground)).m_61143_(SoulBlock.SOUL));
        // There are still only two packets, so placing on plain ground sends no sound.
        assertEquals(2, sounds(player).size());

        // A separate nether level on the same server gets the soul_sand_valley biome. The same
        // plain ground there yields SOUL, so the biome alone is enough.
        ServerLevel nether = new ServerLevel(w.server, Level.f_46429_);
        nether.setBiome(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("soul_sand_valley")));
        ServerPlayer visitor = new ServerPlayer(w.server, nether, UUID.randomUUID());
        nether.m_46597_(ground, Blocks.f_50259_.m_49966_());
        assertTrue(nether.m_8055_(placeOn(visitor, ground)).m_61143_(SoulBlock.SOUL));
    }
}
