// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/** The vanilla particle types the mod uses, registered under their vanilla ids. */
public class ParticleTypes {
    /** block */
    public static final ParticleType<BlockParticleOption> f_123794_ = register("block", new ParticleType<BlockParticleOption>(false) {});
    /** item */
    public static final ParticleType<ItemParticleOption> f_123752_ = register("item", new ParticleType<ItemParticleOption>(false) {});
    /** flame */
    public static final SimpleParticleType f_123756_ = register("flame", new SimpleParticleType(false));
    /** entity_effect (colour passed through the speed arguments) */
    public static final SimpleParticleType f_123811_ = register("entity_effect", new SimpleParticleType(false));
    /** snowflake */
    public static final SimpleParticleType f_175821_ = register("snowflake", new SimpleParticleType(false));
    /** dust: the type of every DustParticleOptions. */
    static final ParticleType<DustParticleOptions> DUST = register("dust", new ParticleType<DustParticleOptions>(false) {});

    private static <T extends ParticleType<?>> T register(String id, T type) {
        return Registry.register(BuiltInRegistries.f_256890_, id, type);
    }
}
