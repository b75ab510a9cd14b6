/*
 * Static helpers that emit coloured dust for levite blocks and entities. A levite block's colour
 * comes from its block entity when it has one, otherwise the undyed default. On a server level the
 * particles are sent as a group of four, while on a client one particle is added locally.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.block.LeviteColorBlockEntity;
import com.poly.polyjuicyores.core.ColorUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class LeviteLevitationParticles {

    public static int getBlockColor(Level level, BlockPos pos) {
        if (level.m_7702_(pos) instanceof LeviteColorBlockEntity levite && levite.hasColor()) {
            return levite.getColor();
        }
        return LeviteColorHandler.UNDYED_PARTICLE_COLOR;
    }

    public static void spawnBlockParticles(Level level, BlockPos pos) {
        // Centres the dust horizontally on the block and places it at its top face.
        spawnDustAt(level, pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5,
                getBlockColor(level, pos), 0.05);
    }

    public static void mark(LivingEntity entity, int color) {
        RandomSource random = entity.m_217043_();
        // Picks a random point inside the entity's width horizontally, within half a width of its
        // centre, and anywhere up its height.
        double x = entity.m_20185_() + (random.m_188500_() - 0.5) * entity.m_20205_();
        double y = entity.m_20186_() + random.m_188500_() * entity.m_20206_();
        double z = entity.m_20189_() + (random.m_188500_() - 0.5) * entity.m_20205_();
        spawnDustAt(entity.m_9236_(), x, y, z, color, 0.02);
    }

    private static void spawnDustAt(Level level, double x, double y, double z, int color, double ySpeed) {
        DustParticleOptions dust = ColorUtil.dust(color, 1.0F);
        if (level instanceof ServerLevel serverLevel) {
            // Four particles with a spread of 0.15 on each axis, with ySpeed as the speed
            // argument.
            serverLevel.m_8767_(dust, x, y, z, 4, 0.15, 0.15, 0.15, ySpeed);
        } else {
            // Client side adds a single particle whose velocity is straight up at ySpeed.
            level.m_7106_(dust, x, y, z, 0, ySpeed, 0);
        }
    }
}
