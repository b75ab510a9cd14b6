// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.particle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.world.item.ItemStack;

/** An item-break shard: a random quarter of the item model's particle sprite. */
public class BreakingItemParticle extends TextureSheetParticle {
    private final float uo;
    private final float vo;

    BreakingItemParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, ItemStack stack) {
        this(level, x, y, z, stack);
        this.f_107215_ = f_107215_ * 0.1 + xd;
        this.f_107216_ = f_107216_ * 0.1 + yd;
        this.f_107217_ = f_107217_ * 0.1 + zd;
    }

    protected BreakingItemParticle(ClientLevel level, double x, double y, double z, ItemStack stack) {
        super(level, x, y, z, 0.0, 0.0, 0.0);
        m_108337_(Minecraft.m_91087_().m_91291_().m_174264_(stack, level, null, 0).m_6160_());
        this.f_107226_ = 1.0F;
        this.f_107663_ /= 2.0F;
        this.uo = f_107223_.m_188501_() * 3.0F;
        this.vo = f_107223_.m_188501_() * 3.0F;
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

    public static class Provider implements ParticleProvider<ItemParticleOption> {
        @Override
        public Particle m_6966_(ItemParticleOption options, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new BreakingItemParticle(level, x, y, z, xd, yd, zd, options.m_123718_());
        }
    }
}
