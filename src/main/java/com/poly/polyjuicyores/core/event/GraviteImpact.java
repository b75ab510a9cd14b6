/*
 * Turns falling item entities into a block-cracking impact and keeps the cracks fading over time.
 * track stores an item's fall value in its persistent data while it is in the air, then calls
 * impact once it lands after falling at least 8 blocks. impact adds damage to a Crack record in
 * the shared CRACKS map, which is keyed by dimension and then by packed block position. A crack
 * breaks the block once it reaches the break threshold and the block suits the gravite tier.
 * tickCracks later lowers or drops each record, and onLevelUnload discards a dimension's records.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.init.JuicyItem;
import com.poly.polyjuicyores.items.JuicyTiers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.TierSortingRegistry;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class GraviteImpact {

    /**
     * Persistent-data key for the fall value recorded while airborne; it is removed on landing and
     * whenever the first check in track matches, so an old fall never carries over.
     */
    private static final String FALL_TAG = "GraviteFall";
    
    /**
     * Hit strength before scaling: an 8-block fall gives 0.5 and each further block adds 0.12, so
     * 20 blocks gives 0.5 + 12 * 0.12 = 1.94; the 4.0 cap is reached at about 37.2 blocks.
     */
    private static final float MIN_FALL_DISTANCE = 8.0f;
    private static final float BASE_HIT          = 0.5f;
    private static final float DAMAGE_PER_BLOCK  = 0.12f;   
    private static final float MAX_HIT           = 4.0f;    
    /**
     * Each item in the stack past the first adds 5%, counting at most 15, so a stack of 16 or more
     * multiplies the hit by 1.75.
     */
    private static final float STACK_BONUS       = 0.05f;   
    private static final int   MAX_STACK_BONUS   = 15;

    
    /**
     * Blocks harder than this scale the hit by 1.5 / hardness, so hardness 3.0 halves it.
     */
    private static final float SOFT_HARDNESS     = 1.5f;

    
    private static final float BREAK_AT          = 10.0f;

    
    /**
     * Cap on damage to blocks the gravite tier cannot break, which keeps their visible stage at 4
     * or below.
     */
    private static final float TIER_CAP          = 4.0f;

    
    /**
     * The first decay comes 60 ticks after the latest hit, then 1.0 is removed every 10 ticks;
     * damage 3.4 falls to 2.4, 1.4 and 0.4 and is removed at the fourth step, 90 ticks after the
     * hit.
     */
    private static final int   DECAY_DELAY       = 60;  
    private static final int   DECAY_INTERVAL    = 10;  
    private static final float DECAY_STEP        = 1.0f;

    /**
     * State is compared by reference in both tickCracks and impact to notice that the block at pos
     * was replaced.
     */
    private static final class Crack {
        final BlockPos pos;
        BlockState state;
        float damage;
        long nextDecay;
        Crack(BlockPos pos, BlockState state) { this.pos = pos; this.state = state; }
    }

    /**
     * Static, so it is shared by every level; the outer key keeps positions in different
     * dimensions apart.
     */
    private static final Map<ResourceKey<Level>, Map<Long, Crack>> CRACKS = new HashMap<>();

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel level) {
            CRACKS.remove(level.m_46472_());
        }
    }

    /**
     * Needs repeated calls for the same item: airborne calls save the fall value, and the first
     * grounded call that finds it consumes it, so one landing triggers at most one impact.
     */
    public static void track(ServerLevel level, ItemEntity item) {
        CompoundTag tag = item.getPersistentData();

        if (item.m_20069_() || item.m_20077_()) {
            tag.m_128473_(FALL_TAG);
            return;
        }
        if (!item.m_20096_()) {
            // Only positive values are written, so the last positive reading before landing is the
            // one used.
            if (item.f_19789_ > 0) tag.m_128350_(FALL_TAG, item.f_19789_);
            return;
        }
        if (!tag.m_128441_(FALL_TAG)) return;

        float fall = tag.m_128457_(FALL_TAG);
        tag.m_128473_(FALL_TAG);
        if (fall >= MIN_FALL_DISTANCE) impact(level, item, fall);
    }

    public static void tickCracks(ServerLevel level) {
        Map<Long, Crack> cracks = CRACKS.get(level.m_46472_());
        if (cracks == null || cracks.isEmpty()) return;
        long now = level.m_46467_();
        // An explicit Iterator lets records be removed while the map is being walked.
        for (Iterator<Crack> it = cracks.values().iterator(); it.hasNext(); ) {
            Crack crack = it.next();
            // Unloaded or changed positions are cleared at once, whatever their remaining damage.
            if (!level.m_46749_(crack.pos) || level.m_8055_(crack.pos) != crack.state) {
                sendProgress(level, crack.pos, -1);
                it.remove();
                continue;
            }
            if (now < crack.nextDecay) continue;
            crack.damage -= DECAY_STEP;
            crack.nextDecay = now + DECAY_INTERVAL;
            if (crack.damage <= 0) {
                sendProgress(level, crack.pos, -1);
                it.remove();
            } else {
                sendProgress(level, crack.pos, stage(crack.damage));
            }
        }
    }

    private static void impact(ServerLevel level, ItemEntity item, float fall) {
        BlockPos pos = item.m_20097_();
        BlockState state = level.m_8055_(pos);
        float hardness = state.m_60800_(level, pos);

        // Negative hardness and any of the three state checks end the impact before any damage,
        // sound or particles.
        if (state.m_60795_() || hardness < 0 || state.m_155947_() || !state.m_60819_().m_76178_()) return;

        // Worked through: fall 20 gives 1.94, a 16-item stack makes 1.94 * 1.75 = 3.395, and
        // hardness 3.0 gives 1.6975.
        float hit = Math.min(MAX_HIT, BASE_HIT + (fall - MIN_FALL_DISTANCE) * DAMAGE_PER_BLOCK);
        hit *= 1f + Math.min(item.m_32055_().m_41613_() - 1, MAX_STACK_BONUS) * STACK_BONUS;
        if (hardness > SOFT_HARDNESS) hit *= SOFT_HARDNESS / hardness;

        boolean breakable = TierSortingRegistry.isCorrectTierForDrops(JuicyTiers.GRAVITE, state);

        Map<Long, Crack> cracks = CRACKS.computeIfAbsent(level.m_46472_(), d -> new HashMap<>());
        Crack crack = cracks.computeIfAbsent(pos.m_121878_(), k -> new Crack(pos.m_7949_(), state));
        // A different state at the same position restarts damage from zero instead of adding to
        // the old block's total.
        if (crack.state != state) { crack.state = state; crack.damage = 0; }
        crack.damage += hit;
        // Every hit pushes decay back, so repeated impacts can build up damage.
        crack.nextDecay = level.m_46467_() + DECAY_DELAY;

        level.m_5594_(null, pos, state.getSoundType(level, pos, item).m_56778_(), SoundSource.BLOCKS, 0.8f, 0.6f);
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                item.m_20185_(), pos.m_123342_() + 1, item.m_20189_(), 8, 0.2, 0.05, 0.2, 0.05);

        // The record and its display are cleared before the block is removed, and drops are
        // produced with a fresh gravite pickaxe stack given as the tool.
        if (breakable && crack.damage >= BREAK_AT) {
            cracks.remove(pos.m_121878_());
            sendProgress(level, pos, -1);
            Block.m_49881_(state, level, pos, null, item, new ItemStack(JuicyItem.GRAVITE_PICKAXE.get()));
            level.m_46953_(pos, false, item);
            return;
        }

        if (!breakable) crack.damage = Math.min(crack.damage, TIER_CAP);
        sendProgress(level, pos, stage(crack.damage));
    }

    private static int stage(float damage) {
        // Truncates and clamps to 0..9; damage 3.7 gives stage 3 and 12.0 gives 9.
        return Math.max(0, Math.min(9, (int) damage));
    }

    private static void sendProgress(ServerLevel level, BlockPos pos, int stage) {
        // Stable negative breaker id derived from the block position
        long h = pos.m_121878_();
        // Folds the packed position into 31 bits and sets the sign bit, so the id is always
        // negative and the same position always gets the same id, which lets each update replace
        // the previous stage there.
        int id = 0x80000000 | ((int) (h ^ (h >>> 32)) & 0x7FFFFFFF);
        level.m_6801_(id, pos, stage);
    }
}
