// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.particle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** A block-break particle: a random quarter of the block's particle sprite. */
public class TerrainParticle extends TextureSheetParticle {
    private final float uo;
    private final float vo;

    public TerrainParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, BlockState state) {
        this(level, x, y, z, xd, yd, zd, state, BlockPos.m_274561_(x, y, z));
    }

    public TerrainParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, BlockState state, BlockPos pos) {
        super(level, x, y, z, xd, yd, zd);
        m_108337_(Minecraft.m_91087_().m_91289_().m_110907_().m_110882_(state));
        this.f_107226_ = 1.0F;
        this.f_107227_ = 0.6F;
        this.f_107228_ = 0.6F;
        this.f_107229_ = 0.6F;
        this.f_107663_ /= 2.0F;
        this.uo = f_107223_.m_188501_() * 3.0F;
        this.vo = f_107223_.m_188501_() * 3.0F;
    }

    /** Forge: the sprite of the state at pos; returns this particle. */
    public Particle updateSprite(BlockState state, BlockPos pos) {
        if (pos != null) m_108337_(Minecraft.m_91087_().m_91289_().m_110907_().m_110882_(state));
        return this;
    }

    @Override
    public ParticleRenderType m_7556_() { return ParticleRenderType.f_107429_; }

    @Override
    protected float m_5970_() { return f_108321_.m_118367_((uo + 1.0F) / 4.0F * 16.0F); }

    @Override
    protected float m_5952_() { return f_108321_.m_118367_(uo / 4.0F * 16.0F); }

    @Override
    protected float m_5951_() { return f_108321_.m_118393_(vo / 4.0F * 16.0F); }

    @Override
    protected float m_5950_() { return f_108321_.m_118393_((vo + 1.0F) / 4.0F * 16.0F); }
}
