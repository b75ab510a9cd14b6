package com.poly.polyjuicyores.core.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Gives Gravite items their weight.
 *
 * <p>Every server tick this handler rewrites the velocity of any dropped
 * Gravite item so it falls faster and slides less than a normal item.
 */
@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class GraviteHeavyItems {
    /**
     * Matches every item in the polyjuicyores namespace whose path starts with this prefix.
     */
    private static final String PREFIX = "gravite_";

    /** Extra downward pull added per tick while in the air. */
    private static final double EXTRA_GRAVITY = 0.04;

    /** Horizontal drag in the air. */
    private static final double AIR_DRAG = 0.9;
    /** Horizontal drag on the ground. */
    private static final double GROUND_DRAG = 0.5;
    /** Horizontal drag in water or lava. */
    private static final double FLUID_DRAG = 0.8;
    /** Minimum sink speed in water or lava. */
    private static final double FLUID_SINK_SPEED = -0.08;
    /** Horizontal speed below which an item is considered fully at rest. */
    private static final double REST_SPEED_SQR = 1.0E-6;

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) {
            return;
        }
        // Every entity in the level is checked on every tick.
        for (Entity entity : level.m_8583_()) {
            if (entity instanceof ItemEntity item && isGravite(item)) {
                // Mark the item so the changed velocity is sent to clients.
                if (weigh(item)) {
                    item.f_19812_ = true;
                }
                // Tracked whether its velocity changed or not.
                GraviteImpact.track(level, item);
            }
        }
        // Runs once per level, after all items have been handled.
        GraviteImpact.tickCracks(level);
    }

    public static boolean isGravite(ItemEntity item) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(item.m_32055_().m_41720_());
        return key != null && key.m_135827_().equals("polyjuicyores") && key.m_135815_().startsWith(PREFIX);
    }

    /**
     * Rewrites one item's velocity according to how it sits in the world:
     * falling with a heavy pull, sliding on the ground, or sinking once in
     * water or lava. Returns whether the velocity actually changed, so the
     * caller can flag the entity dirty and the client follows along.
     */
    public static boolean weigh(ItemEntity item) {
        Vec3 motion = item.m_20184_();
        Vec3 heavy;

        if (item.m_20069_() || item.m_20077_()) {
            // Stronger drag, and sinking at least at the sink speed unless grounded.
            double y = item.m_20096_() ? motion.f_82480_ : Math.min(motion.f_82480_, FLUID_SINK_SPEED);
            // Fluid takes precedence over ground. A y of -0.02 becomes -0.08, while -0.3 stays
            // -0.3.
            heavy = new Vec3(motion.f_82479_ * FLUID_DRAG, y, motion.f_82481_ * FLUID_DRAG);
        } else if (item.m_20096_()) {
            // Strong friction on the ground.
            heavy = new Vec3(motion.f_82479_ * GROUND_DRAG, motion.f_82480_, motion.f_82481_ * GROUND_DRAG);
        } else {
            // Extra gravity and drag in the air.
            heavy = new Vec3(motion.f_82479_ * AIR_DRAG, motion.f_82480_ - EXTRA_GRAVITY, motion.f_82481_ * AIR_DRAG);
        }

        // A grounded item that is barely moving horizontally is stopped completely.
        if (item.m_20096_() && heavy.m_165925_() < REST_SPEED_SQR) {
            // The threshold is squared, so 1.0E-6 is a speed of 0.001.
            heavy = new Vec3(0.0, heavy.f_82480_, 0.0);
        }

        // In the air, y always drops by 0.04, so this returns true. A grounded item at rest
        // returns false and is not flagged.
        if (heavy.equals(motion)) {
            return false;
        }
        item.m_20256_(heavy);
        return true;
    }
}
