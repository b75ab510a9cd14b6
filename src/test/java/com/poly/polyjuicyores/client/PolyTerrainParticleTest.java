/*
 * Checks the particles the client throws when a mod block is broken or struck. One helper places a
 * block state, breaks it and returns only the particles that break added to the engine's live
 * list. Another draws one particle into a new buffer and reads back its first vertex's colour and
 * light. The tests compare those values for a shining ore, the same ore with its shine switched
 * off, a dyed block, a vanilla stone block and air.
 */
package com.poly.polyjuicyores.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.block.LeviteColorBlockEntity;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.init.JuicyBlock;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** C3: breaking or hitting a glowing or dyed block on the client throws the mod's particles. */
class PolyTerrainParticleTest
{
    /** The particles a block's break (its level event) throws on the client. */
    private static List<Particle> breakBlock(ClientLevel level, BlockPos pos, BlockState state)
    {
        level.m_46597_(pos, state);
        List<Particle> all = Minecraft.m_91087_().f_91061_.getParticles();
        // The size is read before the break, so the sublist below holds only what this break
        // appended. List.copyOf detaches the result from the engine's live list, which keeps
        // changing.
        int before = all.size();
        level.m_46961_(pos, false);
        return List.copyOf(all.subList(before, all.size()));
    }

    /** One corner of the particle as drawn: its colour and light. */
    static BufferBuilder.Vertex drawn(Particle particle)
    {
        // Each call draws into its own new builder, so vertex 0 is the first corner this particle
        // emitted and nothing drawn earlier.
        BufferBuilder builder = new BufferBuilder(64);
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85811_);
        ((SingleQuadParticle) particle).m_5744_(builder, new Camera(), 0F);
        return builder.m_231175_().vertices().get(0);
    }

    @Test
    void breakingAShiningToxicOreThrowsWhiteFullBrightParticles()
    {
        ClientLevel level = TestWorld.client().minecraft().f_91073_;
        List<Particle> thrown = breakBlock(level, new BlockPos(10, 64, 0), JuicyBlock.TOXIC_GEM_ORE.get().m_49966_());
        // A break throws a grid of 64 particles here, and the first must already be the mod's
        // particle type.
        assertEquals(64, thrown.size());
        assertInstanceOf(PolyTerrainParticle.class, thrown.get(0));
        BufferBuilder.Vertex corner = drawn(thrown.get(0));
        assertEquals(List.of(255, 255, 255), List.of(corner.red(), corner.green(), corner.blue()));
        assertEquals(15728880, corner.light());

        // The shine switched off: the plain terrain tint at the level's light.
        JuicyConfig.setShine(JuicyOre.TOXIC, false);
        // The finally restores the shine even if the draw throws, so later tests still see the
        // toxic ore shining.
        try {
            corner = drawn(breakBlock(level, new BlockPos(12, 64, 0), JuicyBlock.TOXIC_GEM_ORE.get().m_49966_()).get(0));
        } finally {
            JuicyConfig.setShine(JuicyOre.TOXIC, true);
        }
        assertEquals(153, corner.red());
        assertEquals(LightTexture.m_109885_(0, 15), corner.light());
    }

    @Test
    void aDyedBlockThrowsParticlesInItsColourAndOtherBlocksKeepVanillas()
    {
        Minecraft mc = TestWorld.client().minecraft();
        ClientLevel level = mc.f_91073_;
        BlockPos pos = new BlockPos(20, 64, 0);
        level.m_46597_(pos, JuicyBlock.LEVITE_GEM_BLOCK.get().m_49966_());
        ((LeviteColorBlockEntity) level.m_7702_(pos)).setColor(0x3C44AA);

        // Hit: one particle off the struck face, in the block's colour.
        int before = mc.f_91061_.getParticles().size();
        mc.f_91061_.addBlockHitEffects(pos, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        assertEquals(before + 1, mc.f_91061_.getParticles().size());
        BufferBuilder.Vertex corner = drawn(mc.f_91061_.getParticles().get(before));
        assertEquals(List.of(0x3C, 0x44, 0xAA), List.of(corner.red(), corner.green(), corner.blue()));

        // Broken: the whole grid takes the colour too.
        List<Particle> thrown = breakBlock(level, pos, level.m_8055_(pos));
        assertEquals(64, thrown.size());
        // Index 63 is the last of the 64, so the colour is checked at the far end of the grid as
        // well as on the hit particle.
        assertEquals(0xAA, drawn(thrown.get(63)).blue());

        // A vanilla block keeps vanilla's particles; air gives none through the provider.
        Particle stone = breakBlock(level, new BlockPos(22, 64, 0), Blocks.f_50069_.m_49966_()).get(0);
        // This is an exact class comparison, not instanceof, so a particle that subclasses the
        // vanilla one fails it.
        assertEquals(net.minecraft.client.particle.TerrainParticle.class, stone.getClass());
        // Asked directly for an air block particle, the provider gives null instead of a particle.
        assertNull(mc.f_91061_.m_107370_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50016_.m_49966_()), 0, 64, 0, 0, 0, 0));
    }
}
