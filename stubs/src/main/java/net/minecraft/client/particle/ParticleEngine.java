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

    /** The providers by particle type id (stand-in read-back). */
    public Map<ResourceLocation, ParticleProvider<?>> providers() { return Collections.unmodifiableMap(providers); }

    /** The particles added so far (stand-in read-back). */
    public List<Particle> getParticles() { return Collections.unmodifiableList(particles); }
}
