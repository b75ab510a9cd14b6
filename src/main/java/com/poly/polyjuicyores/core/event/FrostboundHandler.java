/*
 * Runs the Frostbound freeze cycle on the server, keeping each entity's state in a sub-tag of its
 * persistent data. While the effect lasts, a per-tick counter builds up until the configured
 * threshold encases the entity. Players are ticked from their own tick event. Other living
 * entities are collected in an identity set when the effect is added or they join a level, then
 * ticked from the level tick. Encased players break out by jumping, mobs are held in place until a
 * timer releases them, and fire or water thaws either, each followed by a cooldown that pauses all
 * timers; while encased, interactions, attacks and item use are cancelled.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.SyncNet;
import com.poly.polyjuicyores.core.config.FrostConfig;
import com.poly.polyjuicyores.init.JuicyEffect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class FrostboundHandler {

    /**
     * Also the marker resetFrostData uses to recognise the freeze's own Slowness: only a Slowness
     * at exactly this amplifier is removed there, so Slowness from other sources at other
     * amplifiers survives a thaw.
     */
    private static final int ICE_SLOWNESS_AMPLIFIER = 255;
    /**
     * tickFrozen re-applies the 20-tick Slowness once the value it checks drops under this, so the
     * effect is renewed before it can lapse.
     */
    private static final int SLOWNESS_REFRESH_BELOW = 5;
    private static final int SLOWNESS_DURATION = 20;

    /**
     * Every key below is a field inside this one sub-tag, which getOrCreateTag adds on first use.
     */
    private static final String TAG_ROOT = "FrostboundData";
    private static final String TAG_TICKS = "freeze_ticks";
    private static final String TAG_ACTIVE = "ice_active";
    private static final String TAG_CRACK = "crack_level";
    private static final String TAG_PLAYED_SFX = "played_freeze_sfx";
    /**
     * Counts encased ticks for a mob's timed release; set back to 0 when the ice forms and by
     * every reset.
     */
    private static final String TAG_FORCED_TICKS = "forced_release_ticks";
    /**
     * Written by breakIce and thaw after their reset, so it survives them; while positive,
     * tickEntity only counts it down and onLivingJump ignores jumps.
     */
    private static final String TAG_COOLDOWN = "cooldown_ticks";
    /** Horizontal motion captured at the moment of freezing, restored every tick. */
    private static final String TAG_VEL_X = "slide_vel_x";
    private static final String TAG_VEL_Z = "slide_vel_z";

    /** Mobs currently carrying the effect; ticked centrally in onLevelTick. */
    private static final Set<LivingEntity> TRACKED_MOBS =
            Collections.newSetFromMap(new IdentityHashMap<>());

    /** Whether the entity's bounding box fits the configured size range. */
    public static boolean isEligibleSize(LivingEntity entity) {
        // Both ranges are inclusive: with a configured width range of 0.5 to 1.0, a width of
        // exactly 1.0 still qualifies. Only onLevelTick checks this, so players are never filtered
        // by size.
        float width = entity.m_20205_();
        float height = entity.m_20206_();
        return width >= FrostConfig.minWidth() && width <= FrostConfig.maxWidth()
                && height >= FrostConfig.minHeight() && height <= FrostConfig.maxHeight();
    }

    /** True if this undead mob is burning from daylight rather than another fire source. */
    private static boolean isSunBurning(LivingEntity entity) {
        // Any false check below means the fire counts as an ordinary source, and tickEntity thaws
        // the entity.
        if (!FrostConfig.sunFireIgnoredByUndead()) {
            return false;
        }
        if (!(entity instanceof Zombie) && !(entity instanceof AbstractSkeleton)) {
            return false;
        }
        Level level = entity.m_9236_();
        return level.m_46461_() && level.m_45527_(entity.m_20183_()) && !entity.m_20071_();
    }

    // --- World interaction --------------------------------------------------

    /**
     * Turns the water source blocks around the entity into temporary ice that
     * melts again after a random delay.
     *
     * <p>Scans the configured X/Z radius from one layer below to one layer
     * above the entity's feet.
     */
    private static void freezeNearbyWater(LivingEntity entity) {
        // Only a server level is changed, since the scheduled melt tick and the particle call
        // below need a ServerLevel.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        int radius = FrostConfig.waterRadius();
        BlockPos origin = entity.m_20183_();
        AABB body = entity.m_20191_();
        int frozen = 0;

        // The inclusive box spans 2 * radius + 1 columns on each horizontal axis and three layers,
        // e.g. radius 2 gives 5 * 5 * 3 = 75 positions.
        for (BlockPos pos : BlockPos.m_121940_(
                origin.m_7918_(-radius, -1, -radius),
                origin.m_7918_(radius, 1, radius))) {

            BlockState state = level.m_8055_(pos);
            // Blocks that are not water, or whose fluid state fails the source check, are left
            // alone.
            if (!state.m_60713_(Blocks.f_49990_) || !state.m_60819_().m_76170_()) {
                continue;
            }

            // Never turn the block the entity itself is occupying into ice.
            if (body.m_82381_(new AABB(pos))) {
                continue;
            }

            BlockPos fixed = pos.m_7949_();
            level.m_46597_(fixed, Blocks.f_50449_.m_49966_());
            // The scheduled tick on the new block is what melts it later; its delay is drawn from
            // the configured min/max range with the entity's own random source.
            level.m_186460_(fixed, Blocks.f_50449_,
                    Mth.m_216271_(entity.m_217043_(),
                            FrostConfig.waterMeltMinTicks(),
                            FrostConfig.waterMeltMaxTicks()));
            frozen++;
        }

        // Particles only appear when at least one block actually changed.
        if (frozen > 0 && FrostConfig.particles()) {
            level.m_8767_(ParticleTypes.f_175821_,
                    entity.m_20185_(), entity.m_20186_() + 0.5, entity.m_20189_(),
                    12, 0.5, 0.3, 0.5, 0.02);
        }
    }

    /**
     * Every sound in this handler goes through here, so the sounds setting mutes all of them at
     * once.
     */
    private static void playSound(LivingEntity entity, SoundEvent sound, float volume, float pitch) {
        if (!FrostConfig.sounds()) {
            return;
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(), sound, SoundSource.PLAYERS, volume, pitch);
    }

    // --- Tick logic ---------------------------------------------------------

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the START phase is handled, so each player is processed once per tick, and only on
        // the server.
        if (event.phase != TickEvent.Phase.START) {
            return;
        }
        Player player = event.player;
        if (player.m_9236_().f_46443_) {
            return;
        }

        boolean hasEffect = player.m_21023_(JuicyEffect.FROSTBOUND.get());

        // A Frostbound player who is asleep anyway gets woken up and told why.
        if (hasEffect && FrostConfig.tooColdToSleep() && player.m_5803_()) {
            // Players asleep when the effect arrives are woken here; new attempts to sleep are
            // refused in onPlayerSleep.
            player.m_5796_();
            player.m_5661_(
                    Component.m_237115_("message.polyjuicyores.too_cold_to_sleep"), true);
        }

        // Fast path: no effect, no leftover state.
        if (!hasEffect) {
            // Without the effect, leftover active or counting state is cleared once and the method
            // returns. Otherwise it falls through to tickEntity, which is how a pending cooldown
            // keeps counting down after the effect has ended.
            CompoundTag root = player.getPersistentData();
            if (!root.m_128441_(TAG_ROOT)) {
                return;
            }
            CompoundTag data = root.m_128469_(TAG_ROOT);
            if (data.m_128471_(TAG_ACTIVE) || data.m_128451_(TAG_TICKS) > 0) {
                resetFrostData(player, data);
                return;
            }
        }

        tickEntity(player, true);
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // This event fires once per level, so each mob is handled only during the tick of the
        // level it is in.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) {
            return;
        }
        // Nothing to do while no mob is tracked.
        if (TRACKED_MOBS.isEmpty()) {
            return;
        }

        // Snapshot: removal can happen at any point during the loop.
        for (LivingEntity entity : new ArrayList<>(TRACKED_MOBS)) {
            if (entity.m_213877_() || entity.m_21224_()) {
                TRACKED_MOBS.remove(entity);
                continue;
            }
            if (entity.m_9236_() != level) {
                continue; // belongs to another dimension's tick
            }

            // A mob dropped for its size keeps whatever frost state its tag holds; nothing resets
            // it here.
            if (!isEligibleSize(entity)) {
                TRACKED_MOBS.remove(entity);
                continue;
            }

            // Mobs are only ever ticked here, never from onPlayerTick, so each runs through
            // tickEntity at most once per level tick.
            tickEntity(entity, false);

            // Stop tracking once the effect is gone and nothing is left to process, the cooldown
            // included.
            if (!entity.m_21023_(JuicyEffect.FROSTBOUND.get()) && !rawActive(entity)
                    && getOrCreateTag(entity).m_128451_(TAG_TICKS) <= 0
                    && getOrCreateTag(entity).m_128451_(TAG_COOLDOWN) <= 0) {
                // Once removed, a mob only comes back through onEffectAdded or onEntityJoin.
                TRACKED_MOBS.remove(entity);
            }
        }
    }

    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        if (event.getEffectInstance().m_19544_() != JuicyEffect.FROSTBOUND.get()) {
            return;
        }
        LivingEntity entity = event.getEntity();
        // Players are skipped because onPlayerTick handles them; since the set compares by
        // identity, adding an already tracked mob changes nothing.
        if (!entity.m_9236_().f_46443_ && !(entity instanceof Player)) {
            TRACKED_MOBS.add(entity);
        }
    }

    /** Pick up mobs that already carry the effect when joining the level (NBT-restored). */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (!event.getLevel().m_5776_() && event.getEntity() instanceof LivingEntity living
                && !(living instanceof Player)) {
            if (living.m_21023_(JuicyEffect.FROSTBOUND.get())) {
                TRACKED_MOBS.add(living);
            }
        }
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // The static set outlives the server, so it is emptied to drop the entities of the stopped
        // one.
        TRACKED_MOBS.clear();
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // A viewer who starts tracking an encased player is sent that player's current crack
        // value, so it need not wait for the next jump to be told.
        if (event.getEntity() instanceof ServerPlayer viewer && event.getTarget() instanceof Player target) {
            if (isIceActive(target)) {
                SyncNet.sendCrackTo(viewer, target, getOrCreateTag(target).m_128451_(TAG_CRACK));
            }
        }
    }

    /**
     * Steps run in a fixed order: disabled config, cooldown, fire, missing effect, then freezing
     * or frozen. Since the cooldown returns before the fire check, an entity burning during its
     * cooldown keeps the effect.
     */
    private static void tickEntity(LivingEntity entity, boolean isPlayer) {
        CompoundTag data = getOrCreateTag(entity);

        // Freezing disabled for this kind of entity: clear any frost state once,
        // then leave entities with a leftover status effect untouched.
        if (!FrostConfig.canFreeze(isPlayer)) {
            // After the reset both conditions are false, so later ticks skip it and the reset runs
            // only once.
            if (data.m_128471_(TAG_ACTIVE) || data.m_128451_(TAG_TICKS) > 0) {
                resetFrostData(entity, data);
            }
            return;
        }

        // Post-break grace period: no timer progress, no re-trigger.
        int cooldown = data.m_128451_(TAG_COOLDOWN);
        // With a cooldown of 40, ticks read 40 down to 1 and return; the one reading 1 writes 0
        // and still returns, and the following tick goes on below.
        if (cooldown > 0) {
            data.m_128405_(TAG_COOLDOWN, cooldown - 1);
            return;
        }

        MobEffectInstance effect = entity.m_21124_(JuicyEffect.FROSTBOUND.get());

        // Fire thaws the entity, unless it is an undead burning in daylight:
        // then the fire is put out and the freeze goes on.
        if (effect != null && FrostConfig.thawOnFire() && entity.m_6060_()) {
            if (!isSunBurning(entity)) {
                // The thaw sound plays only if the ice had actually formed; an entity still
                // building up thaws silently. Horizontal motion is not stopped for fire.
                thaw(entity, data, data.m_128471_(TAG_ACTIVE), 0.6F, 1.6F, false);
                return;
            }
            entity.m_20095_();
        }

        if (effect == null) {
            // Reached once the effect has ended; the cooldown is left to run out.
            if (data.m_128471_(TAG_ACTIVE) || data.m_128451_(TAG_TICKS) > 0) {
                resetFrostData(entity, data);
            }
            return;
        }

        if (data.m_128471_(TAG_ACTIVE)) {
            tickFrozen(entity, data, isPlayer);
        } else {
            tickFreezing(entity, data, isPlayer);
        }
    }

    private static void tickFrozen(LivingEntity entity, CompoundTag data, boolean isPlayer) {
        // Water thaws the ice
        if (FrostConfig.thawOnWater() && entity.m_20069_()) {
            // Water near the entity is frozen before the thaw, and freezeNearbyWater skips any
            // block the body overlaps.
            if (FrostConfig.freezeNearbyWater()) {
                freezeNearbyWater(entity);
            }
            thaw(entity, data, true, 1.0F, 1.4F, true);
            return;
        }

        //Visual and mechanic
        entity.m_146917_(FrostConfig.iceSignalTicks() + (entity.f_19797_ % 2)); //Always frozen, alternating by one tick for a shivering look

        // Everything below only touches mobs.
        if (isPlayer) {
            // Players keep control of their own movement and escape by jumping; the momentum lock
            // below reapplies the velocity stored in tickFreezing.
            return;
        }

        // Momentum lock: keep horizontal motion frozen while vertical (gravity) stays free.
        entity.m_20334_(data.m_128459_(TAG_VEL_X),
                entity.m_20184_().f_82480_,
                data.m_128459_(TAG_VEL_Z));

        // Keep a maximum Slowness on the mob, refreshed before it runs out.
        MobEffectInstance slow = entity.m_21124_(MobEffects.f_19597_);
        // A Slowness at a lower amplifier, e.g. 1 from another source, is replaced by the 255 one,
        // which is what lets resetFrostData later recognise it.
        if (slow == null || slow.m_19564_() < ICE_SLOWNESS_AMPLIFIER
                || slow.m_19557_() < SLOWNESS_REFRESH_BELOW) {
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_,
                    SLOWNESS_DURATION, ICE_SLOWNESS_AMPLIFIER, false, false, false));
        }

        // Interrupt the targets of mobs
        if (entity instanceof Mob mob) {
            // Repeated on every encased tick so the interruption holds for the whole freeze.
            mob.m_21573_().m_26573_();
            mob.m_6710_(null);
            mob.m_6862_(false);
        }
        // With timed release off, a mob stays encased until fire, water or the end of the effect
        // frees it.
        if (!FrostConfig.mobsReleaseByTime()) {
            return;
        }
        
        // Release timer for mobs
        int forcedTicks = data.m_128451_(TAG_FORCED_TICKS) + 1; // Increase tick count

        // The crack stage is derived from the timer, rounding down, and
        // reaches jumpsToBreak when the timer runs out.
        data.m_128405_(TAG_CRACK, forcedTicks * FrostConfig.jumpsToBreak() / FrostConfig.forceReleaseTicks());

        // With jumpsToBreak 3 and forceReleaseTicks 100, the crack value becomes 1 at tick 34 and
        // 2 at tick 67; at tick 100 it reaches 3 and breakIce runs, which sets it back to 0.
        if (forcedTicks >= FrostConfig.forceReleaseTicks()) {
            breakIce(entity, data);
        } else {
            data.m_128405_(TAG_FORCED_TICKS, forcedTicks);
        }
    }

    private static void tickFreezing(LivingEntity entity, CompoundTag data, boolean isPlayer) {
        // Increase tick and handle how visually frozen the entity is
        int ticks = data.m_128451_(TAG_TICKS) + 1;
        data.m_128405_(TAG_TICKS, ticks);

        int threshold = FrostConfig.thresholdTicks();
        // The visual value rises in step with the counter: with a maximum of 140 and a threshold
        // of 100, tick 50 gives 70 and tick 100 gives 140. The cast truncates, and min caps the
        // result.
        entity.m_146917_(Math.min((int)(FrostConfig.maxVisualFrozenTicks() * (float) ticks / threshold), FrostConfig.maxVisualFrozenTicks()));

        // Activated now ?
        if (ticks < threshold) {
            return;
        }
        // The counter stays at the threshold rather than being reset, so it stays above 0 until
        // resetFrostData clears it. The velocity stored below is only read back for mobs.
        data.m_128379_(TAG_ACTIVE, true);
        data.m_128405_(TAG_CRACK, 0);
        data.m_128405_(TAG_FORCED_TICKS, 0);

        // Memorise the velocity now. Only applies to mobs
        data.m_128347_(TAG_VEL_X, entity.m_20184_().f_82479_);
        data.m_128347_(TAG_VEL_Z, entity.m_20184_().f_82481_);

        if (isPlayer) {
            // Only players have their crack value synced, starting from 0 so clients show an
            // intact shell.
            SyncNet.sendCrack(entity, 0);
        }

        // The flag is cleared by resetFrostData, so every new freeze plays the sound once.
        if (!data.m_128471_(TAG_PLAYED_SFX)) {
            playSound(entity, SoundEvents.f_11986_, 1.0F, 0.5F); //Freezing sound
            data.m_128379_(TAG_PLAYED_SFX, true);
        }
    }

    @SubscribeEvent
    public static void onLivingJump(LivingEvent.LivingJumpEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_() || !isIceActive(entity)) {
            return;
        }
        CompoundTag data = getOrCreateTag(entity);
        // No cracking during the post-break cooldown
        if (data.m_128451_(TAG_COOLDOWN) > 0) {
            return;
        }
        // Players add one crack per jump: with jumpsToBreak 3, jumps one and two are stored and
        // synced, and the third breaks the ice. Mobs keep their stored horizontal speed, and
        // jumpDampen scales the vertical one, e.g. 0.2 turns 0.5 into 0.1.
        if (entity instanceof Player) {
            int crack = data.m_128451_(TAG_CRACK) + 1;
            if (crack >= FrostConfig.jumpsToBreak()) {
                breakIce(entity, data);
            } else {
                data.m_128405_(TAG_CRACK, crack);
                SyncNet.sendCrack(entity, crack);
            }
        } else {
            // Mobs cannot break free, so their jump is heavily dampened
            entity.m_20334_(data.m_128459_(TAG_VEL_X),
                    entity.m_20184_().f_82480_ * FrostConfig.jumpDampen(),
                    data.m_128459_(TAG_VEL_Z));
        }
    }

    /**
     * Unlike thaw, the Frostbound effect is kept, so once the cooldown ends tickFreezing counts up
     * from 0 again and the entity can freeze anew.
     */
    private static void breakIce(LivingEntity entity, CompoundTag data) {
        playSound(entity, SoundEvents.f_11983_, 1.2F, 0.7F); // Sound used when breaking ice
        resetFrostData(entity, data);
        // Set after the reset; resetFrostData does not touch the cooldown, so the order only
        // matters for readability.
        data.m_128405_(TAG_COOLDOWN, FrostConfig.cooldownTicks());
        entity.m_20334_(0.0, 0.0, 0.0);
        if (!(entity instanceof Player)) {
            entity.f_19812_ = true;
        }
        entity.f_19789_ = 0.0F;
        if (entity instanceof Mob mob) {
            mob.m_21573_().m_26573_();
        }
    }

    /**
     * Removes the effect as well, so refreezing needs a new application. Players then take the
     * no-effect path in onPlayerTick, which still lets the cooldown count down; mobs are dropped
     * from tracking in onLevelTick once it reaches 0.
     */
    private static void thaw(LivingEntity entity, CompoundTag data, boolean playSound, float volume, float pitch, boolean stopHorizontal) {
        resetFrostData(entity, data);
        data.m_128405_(TAG_COOLDOWN, FrostConfig.cooldownTicks());
        entity.m_21195_(JuicyEffect.FROSTBOUND.get());

        if (playSound)
            playSound(entity, SoundEvents.f_11937_, volume, pitch);

        if (stopHorizontal) // Used when thawing in water
            entity.m_20334_(0.0, entity.m_20184_().f_82480_, 0.0);

        if (!(entity instanceof Player)) {
            entity.f_19812_ = true;
        }

        if (entity instanceof Mob mob) {
            mob.m_21573_().m_26573_();
        }
    }

    // --- Shared helpers -----------------------------------------------------

    private static CompoundTag getOrCreateTag(Entity entity) {
        // Creates the sub-tag on first use, so even a read leaves an empty tag behind; rawActive
        // checks without creating one.
        CompoundTag root = entity.getPersistentData();
        if (!root.m_128441_(TAG_ROOT)) {
            root.m_128365_(TAG_ROOT, new CompoundTag());
        }
        return root.m_128469_(TAG_ROOT);
    }

    /**
     * Clears all frost state, and removes the freeze-imposed Slowness from mobs.
     * The cooldown is left as it is.
     */
    private static void resetFrostData(Entity entity, CompoundTag data) {
        data.m_128405_(TAG_TICKS, 0);
        data.m_128379_(TAG_ACTIVE, false);
        data.m_128405_(TAG_CRACK, 0);
        data.m_128379_(TAG_PLAYED_SFX, false);
        data.m_128405_(TAG_FORCED_TICKS, 0);
        data.m_128347_(TAG_VEL_X, 0.0);
        data.m_128347_(TAG_VEL_Z, 0.0);

        // Clears the visual frost value written by tickFreezing and tickFrozen.
        entity.m_146917_(0);

        // Players are skipped because tickFrozen only gives the freeze Slowness to mobs.
        if (entity instanceof LivingEntity living && !(living instanceof Player)) {
            MobEffectInstance slow = living.m_21124_(MobEffects.f_19597_);
            if (slow != null && slow.m_19564_() == ICE_SLOWNESS_AMPLIFIER && !slow.m_19572_()) {
                living.m_21195_(MobEffects.f_19597_);
            }
        }
    }

    private static boolean rawActive(Entity entity) {
        CompoundTag root = entity.getPersistentData();
        return root.m_128441_(TAG_ROOT) && root.m_128469_(TAG_ROOT).m_128471_(TAG_ACTIVE);
    }

    /**
     * Needs both the effect and the active flag; a flag left behind after the effect ends does not
     * count.
     */
    public static boolean isIceActive(Entity entity) {
        return entity instanceof LivingEntity living
                && living.m_21023_(JuicyEffect.FROSTBOUND.get())
                && rawActive(entity);
    }

    // --- Frozen interaction blocking ---------------------------------------

    @SubscribeEvent
    public static void onBlockInteract(PlayerInteractEvent.RightClickBlock event) {
        // This setting alone decides the block case, so a frozen player's item use on a block is
        // also denied even when blockUseItems is off.
        if (!FrostConfig.blockInteractBlocks()) {
            return;
        }
        if (isIceActive(event.getEntity())) {
            event.setUseBlock(Event.Result.DENY);
            event.setUseItem(Event.Result.DENY);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onItemInteract(PlayerInteractEvent.RightClickItem event) {
        if (FrostConfig.blockUseItems()) {
            cancelIfFrozen(event);
        }
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (FrostConfig.blockInteractEntities()) {
            cancelIfFrozen(event);
        }
    }

    private static void cancelIfFrozen(PlayerInteractEvent event) {
        if (isIceActive(event.getEntity())) {
            // FAIL is given as the result of the cancelled interaction.
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
        }
    }

    /**
     * Covers any living attacker taken from the damage source, mobs included; player swings are
     * also stopped earlier by onFrozenPlayerAttack.
     */
    @SubscribeEvent
    public static void onFrozenAttacker(LivingAttackEvent event) {
        // Attacks from frozen entities are cancelled
        if (FrostConfig.blockAttacks()
                && event.getSource().m_7639_() instanceof LivingEntity attacker
                && isIceActive(attacker)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onFrozenPlayerAttack(AttackEntityEvent event) {
        if (FrostConfig.blockAttacks() && isIceActive(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onFrozenUseItem(LivingEntityUseItemEvent.Start event) {
        if (FrostConfig.blockUseItems() && isIceActive(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onPlayerSleep(PlayerSleepInBedEvent event) {
        Player player = event.getEntity();
        // This refusal depends on the effect alone, not on the ice having formed.
        if (!FrostConfig.tooColdToSleep() || !player.m_21023_(JuicyEffect.FROSTBOUND.get())) {
            return;
        }
        // You can't sleep if your toes are frozen off.
        if (player.m_9236_().m_46462_() || player.m_9236_().m_46470_()) {
            // OTHER_PROBLEM refuses the bed while the block below still records a spawn point for
            // the player and sends the spawn-set message.
            event.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);

            // Still set the spawn point, then explain the refusal
            if (!player.m_9236_().f_46443_ && player instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_9158_(player.m_9236_().m_46472_(), event.getPos(), player.m_146908_(), false, false);
                serverPlayer.m_213846_(Component.m_237115_("block.minecraft.set_spawn"));
                serverPlayer.m_5661_(
                    Component.m_237115_("message.polyjuicyores.too_cold_to_sleep"), true);
            }
        }
    }
}
