// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Keeps the particle providers by particle type id and the particles added, in order. Nothing is ticked. */
public class ParticleEngine {
    private ClientLevel level;
    private final Map<ResourceLocation, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();

    public ParticleEngine(ClientLevel level) { this.level = level; }

    /** setLevel: a new level starts with no particles. */
    public void m_107342_(ClientLevel level) {
        this.level = level;
        particles.clear();
    }

    /** register */
    public <T extends ParticleOptions> void m_107378_(ParticleType<T> type, ParticleProvider<T> provider) {
        providers.put(BuiltInRegistries.f_256890_.getKey(type), provider);
    }

    /** createParticle: the registered provider's particle (added), or null. */
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle m_107370_(T options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(BuiltInRegistries.f_256890_.getKey(options.m_6012_()));
        Particle particle = provider == null ? null : provider.m_6966_(options, level, x, y, z, xd, yd, zd);
        if (particle != null) m_107344_(particle);
        return particle;
    }

    /** add */
    public void m_107344_(Particle particle) { particles.add(particle); }

    /**
     * destroy: the particles of a broken block. Forge asks the block's client extensions first; unless they
     * handled it, vanilla fills the block's shape with a grid of terrain particles (at most 4 per axis and box).
     */
    public void m_107355_(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
        if (state.m_60795_() || net.minecraftforge.client.extensions.common.IClientBlockExtensions.of(state).addDestroyEffects(state, level, pos, this)) return;
        state.m_60808_(level, pos).m_83286_((x1, y1, z1, x2, y2, z2) -> {
            double sx = Math.min(1.0, x2 - x1), sy = Math.min(1.0, y2 - y1), sz = Math.min(1.0, z2 - z1);
            int nx = Math.max(2, net.minecraft.util.Mth.m_14165_(sx / 0.25)), ny = Math.max(2, net.minecraft.util.Mth.m_14165_(sy / 0.25));
            int nz = Math.max(2, net.minecraft.util.Mth.m_14165_(sz / 0.25));
            for (int i = 0; i < nx; i++) {
                for (int j = 0; j < ny; j++) {
                    for (int k = 0; k < nz; k++) {
                        double fx = (i + 0.5) / nx, fy = (j + 0.5) / ny, fz = (k + 0.5) / nz;
                        m_107344_(new TerrainParticle(level, pos.m_123341_() + fx * sx + x1, pos.m_123342_() + fy * sy + y1,
                                pos.m_123343_() + fz * sz + z1, fx - 0.5, fy - 0.5, fz - 0.5, state, pos).updateSprite(state, pos));
                    }
                }
            }
        });
    }

    /** crack: one terrain particle off the struck face of the block being hit. */
    public void m_107367_(net.minecraft.core.BlockPos pos, net.minecraft.core.Direction side) {
        net.minecraft.world.level.block.state.BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return;
        net.minecraft.world.phys.AABB box = state.m_60808_(level, pos).m_83215_();
        double x = pos.m_123341_() + box.f_82288_ + 0.1 + level.f_46441_.m_188500_() * (box.f_82291_ - box.f_82288_ - 0.2);
        double y = pos.m_123342_() + box.f_82289_ + 0.1 + level.f_46441_.m_188500_() * (box.f_82292_ - box.f_82289_ - 0.2);
        double z = pos.m_123343_() + box.f_82290_ + 0.1 + level.f_46441_.m_188500_() * (box.f_82293_ - box.f_82290_ - 0.2);
        switch (side) {
            case DOWN -> y = pos.m_123342_() + box.f_82289_ - 0.1;
            case UP -> y = pos.m_123342_() + box.f_82292_ + 0.1;
            case NORTH -> z = pos.m_123343_() + box.f_82290_ - 0.1;
            case SOUTH -> z = pos.m_123343_() + box.f_82293_ + 0.1;
            case WEST -> x = pos.m_123341_() + box.f_82288_ - 0.1;
            case EAST -> x = pos.m_123341_() + box.f_82291_ + 0.1;
        }
        m_107344_(new TerrainParticle(level, x, y, z, 0, 0, 0, state, pos).updateSprite(state, pos).m_107268_(0.2F).m_6569_(0.6F));
    }

    /**
     * Forge addBlockHitEffects (called while the player keeps hitting a block): the block's client extensions
     * first; unless they handled it, the vanilla crack.
     */
    public void addBlockHitEffects(net.minecraft.core.BlockPos pos, net.minecraft.world.phys.BlockHitResult target) {
        net.minecraft.world.level.block.state.BlockState state = level.m_8055_(pos);
        if (!net.minecraftforge.client.extensions.common.IClientBlockExtensions.of(state).addHitEffects(state, level, target, this)) {
            m_107367_(pos, target.m_82434_());
        }
    }

    /** The providers by particle type id (stand-in read-back). */
    public Map<ResourceLocation, ParticleProvider<?>> providers() { return Collections.unmodifiableMap(providers); }

    /** The particles added so far (stand-in read-back). */
    public List<Particle> getParticles() { return Collections.unmodifiableList(particles); }
}
