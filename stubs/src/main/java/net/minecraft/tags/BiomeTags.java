// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public class BiomeTags {
    /** minecraft:is_nether */
    public static final TagKey<Biome> f_207612_ = create("is_nether");
    /** minecraft:is_overworld */
    public static final TagKey<Biome> f_215817_ = create("is_overworld");

    private static TagKey<Biome> create(String id) { return TagKey.m_203882_(Registries.f_256952_, new ResourceLocation(id)); }
}
