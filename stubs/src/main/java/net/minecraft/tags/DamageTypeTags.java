// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    /** minecraft:is_fire */
    public static final TagKey<DamageType> f_268745_ = create("is_fire");
    /** minecraft:is_freezing */
    public static final TagKey<DamageType> f_268419_ = create("is_freezing");

    private static TagKey<DamageType> create(String id) { return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation(id)); }
}
