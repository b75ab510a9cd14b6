package com.poly.polyjuicyores.core;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** Shared soul-sand checks and the soul switch sound. */
public final class SoulSandHelper {
    /**
     * Biome key built once, in the default namespace.
     */
    private static final ResourceKey<Biome> SOUL_SAND_VALLEY =
            ResourceKey.m_135785_(Registries.f_256952_, ResourceLocation.withDefaultNamespace("soul_sand_valley"));

    private SoulSandHelper() {
    }

    /** True in soul-sand conditions: the soul sand valley biome, or soul sand/soil at or below the position. */
    public static boolean isInSoulConditionAt(Level level, BlockPos origin) {
        // The biome check comes first and skips both block lookups when it matches.
        if (level.m_204166_(origin).m_203565_(SOUL_SAND_VALLEY)) {
            return true;
        }
        // Two positions are checked, origin.m_7495_() and origin itself; a soul block at either
        // counts.
        return isSoulBlock(level.m_8055_(origin.m_7495_()).m_60734_())
                || isSoulBlock(level.m_8055_(origin).m_60734_());
    }

    /** True when the entity's position is in soul-sand conditions. */
    public static boolean isInSoulCondition(LivingEntity entity) {
        return isInSoulConditionAt(entity.m_9236_(), entity.m_20183_());
    }

    /** Plays the soul switch sound: one sound on entering, another at a higher pitch on leaving. */
    public static void playSoulSwitch(Level level, double x, double y, double z,
            SoundSource source, float enterVolume, float leaveVolume, boolean into) {
        // Leaving uses pitch 1.2 and its own volume, so the two transitions sound different.
        SoundEvent sound = into ? SoundEvents.f_11942_ : SoundEvents.f_11937_;
        float gain = into ? enterVolume : leaveVolume;
        float pitch = into ? 1f : 1.2f;
        // The branches split on level.f_46443_; only the second passes a null player.
        if (level.f_46443_) {
            level.m_7785_(x, y, z, sound, source, gain, pitch, false);
        } else {
            level.m_6263_(null, x, y, z, sound, source, gain, pitch);
        }
    }

    private static boolean isSoulBlock(Block block) {
        // Only these two blocks count as soul blocks.
        return block == Blocks.f_50135_ || block == Blocks.f_50136_;
    }
}
