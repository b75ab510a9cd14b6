/*
 * Draws a fire trail over time from one point to another on the server. schedule queues a
 * TrailTask, and at the start phase of each server tick every queued task advances; a task is
 * dropped once it reports done. Every second tick a task moves its position one block toward the
 * end. On odd steps, or when it was within three blocks of the end, it places fire on the first
 * ground found at or below that point. The queue is shared static state that holds level
 * references, and it is emptied when the server stops.
 */
package com.poly.polyjuicyores.core.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class BlazingFireTrail {

    /**
     * The task ends once currentStep passes this value, so a trail makes at most 51 moves.
     */
    private static final int MAX_STEPS = 50;
    private static final List<TrailTask> PENDING = new ArrayList<>();

    public static void schedule(ServerLevel level, Vec3 start, Vec3 end, boolean isSoul) {
        PENDING.add(new TrailTask(level, start, end, isSoul));
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        PENDING.clear();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;
        // Walking backwards means removing index i does not shift the entries still to be visited.
        for (int i = PENDING.size() - 1; i >= 0; i--) {
            if (PENDING.get(i).tick()) {
                PENDING.remove(i);
            }
        }
    }

    private static void placeFireAt(ServerLevel level, Vec3 at, boolean isSoul) {
        // Starts one block above the point and steps down through air or replaceable blocks until
        // it finds a block that is neither, or reaches the level's minimum build height.
        BlockPos ground = BlockPos.m_274561_(at.f_82479_, at.f_82480_ + 1.0, at.f_82481_);
        while ((level.m_46859_(ground) || level.m_8055_(ground).m_247087_())
            && ground.m_123342_() > level.m_141937_()) {
            ground = ground.m_7495_();
        }

        BlockPos firePos = ground.m_7494_();
        BlockState groundState = level.m_8055_(ground);
        BlockState targetState = level.m_8055_(firePos);

        // No fire is placed where either block holds a fluid.
        if (!groundState.m_60819_().m_76178_() || !targetState.m_60819_().m_76178_()) return;
        if (targetState.m_60713_(Blocks.f_50083_) || targetState.m_60713_(Blocks.f_50084_)) return;
        // The ground must have a sturdy top face.
        if (!groundState.m_60783_(level, ground, Direction.UP)) return;
        if (!level.m_46859_(firePos) && !targetState.m_247087_()) return;

        BlockState fire = isSoul ? Blocks.f_50084_.m_49966_() : Blocks.f_50083_.m_49966_();
        // Ordinary fire also checks its own placement rules; soul fire skips that check.
        if (!isSoul && !fire.m_60710_(level, firePos)) return;

        level.m_46597_(firePos, fire);
        // About 40% of placements play the ignite sound.
        if (level.f_46441_.m_188501_() < 0.4f) {
            level.m_5594_(null, firePos, SoundEvents.f_11942_, SoundSource.BLOCKS, 0.4f, 1.2f);
        }
    }

    private static class TrailTask {

        private final ServerLevel level;
        private final Vec3 end;
        private final boolean isSoul;
        private Vec3 currentPos;
        private int currentStep = 0;
        private int ticks = 0;

        TrailTask(ServerLevel level, Vec3 start, Vec3 end, boolean isSoul) {
            this.level = level;
            this.currentPos = start;
            this.end = end;
            this.isSoul = isSoul;
        }

        /**
         * Returns true when the task should be removed from the queue.
         */
        boolean tick() {
            // ticks counts calls, and odd counts return at once, so the trail moves on every
            // second server tick.
            if (++ticks % 2 != 0) return false;

            Vec3 direction = end.m_82546_(currentPos);
            double distance = direction.m_82553_();
            // The distance is measured before the move, and the trail stops within 1.2 blocks, so
            // it never lands exactly on the end point.
            if (distance <= 1.2 || currentStep > MAX_STEPS) return true;

            currentStep++;
            currentPos = currentPos.m_82549_(direction.m_82541_());

            // Starting 5 blocks away: step 1 (odd) burns at 4 away. Step 2 at 3 away does not
            // burn, since its pre-move distance was 4. Steps 3 and 4 burn at 2 and 1 away because
            // their pre-move distance was 3 or less, and the next call sees 1.0 and ends.
            if (distance <= 3.0 || currentStep % 2 == 1) {
                BlazingFireTrail.placeFireAt(level, currentPos, isSoul);
            }
            return false;
        }
    }
}
