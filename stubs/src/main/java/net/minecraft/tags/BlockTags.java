// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    /** minecraft:needs_diamond_tool */
    public static final TagKey<Block> f_144284_ = create("needs_diamond_tool");
    /** minecraft:needs_iron_tool */
    public static final TagKey<Block> f_144285_ = create("needs_iron_tool");
    /** minecraft:needs_stone_tool */
    public static final TagKey<Block> f_144286_ = create("needs_stone_tool");

    private static TagKey<Block> create(String id) { return TagKey.m_203882_(Registries.f_256975_, new ResourceLocation(id)); }
}
