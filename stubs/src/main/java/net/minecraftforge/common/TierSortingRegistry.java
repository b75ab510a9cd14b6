// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.common;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Forge's ordering of tool tiers. No tier is registered in this stand-in (the mod registers
 * none), so every check takes Forge's fallback for unsorted tiers: the vanilla harvest levels
 * against the needs_*_tool block tags.
 */
public class TierSortingRegistry {
    public static boolean isCorrectTierForDrops(Tier tier, BlockState state) {
        int level = tier.m_6604_();
        if (level < 3 && state.m_204336_(BlockTags.f_144284_)) return false;
        if (level < 2 && state.m_204336_(BlockTags.f_144285_)) return false;
        return level >= 1 || !state.m_204336_(BlockTags.f_144286_);
    }
}
