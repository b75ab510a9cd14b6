package com.poly.polyjuicyores.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.poly.polyjuicyores.core.config.FrostConfig;
import com.poly.polyjuicyores.core.event.FrostboundHandler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.Input;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Client-side Frostbound freeze effect.
 *
 * <p>Tracks which entities carry the server's freeze signal, locks the local player's movement input and horizontal
 * velocity while frozen, holds every frozen entity at its freeze-start rotation, and renders an ice cube (with a crack
 * overlay) around each frozen entity.</p>
 *
 * <p>The player's jump is deliberately not cancelled: jumping is how the ice gets cracked and broken.</p>
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "polyjuicyores", value = Dist.CLIENT)
public class FrostboundBlockRenderer {

    // Ice is a full block 0 → 1; model-local coordinates.
    private static final float Y_BOTTOM = 0.0f;
    private static final float Y_TOP = 1.0f;
    // Crack tile uses a slightly larger scale so it doesn't z-fight with the ice cube.
    private static final float CRACK_TILE_SCALE_INFLATE = 0.01f;
    /**
     * This must stay below CRACK_TILE_SCALE_INFLATE, or the crack overlay would be drawn inside
     * the ice.
     */
    private static final float ICE_INFLATE = 0.002f;

    /**
     * Per-entity client state. The yaw/pitch/body/head rotations are snapshotted at freeze onset and restored every
     * tick while frozen.
     */
    private static class FrozenState {
        int entityId = -1;
        boolean iceActive = false;
        int crackLevel = 0;
        int soundedCrack = 0;
        /** Ground state at freeze onset. */
        boolean wasOnGround = true;
        boolean playedFreezeSfx = false;

        // Last tracked horizontal position while frozen.
        double frozenX, frozenZ;

        // Horizontal velocity captured at freeze onset, re-applied to the local player every tick.
        double slideX, slideZ;

        // Force-release timer for mobs.
        int forcedReleaseTicks = 0;

        // Frozen rotation snapshot.
        float frozenYRot;
        float frozenXRot;
        float frozenYBodyRot;
        float frozenYHeadRot;
    }

    // --- State map, crack stages, server sync ---

    /** Per-UUID client state for every locally-tracked LivingEntity. */
    private static final Map<UUID, FrozenState> frozenStates = new HashMap<>();

    /** Server-reported crack level (network id -> crack level) applied to players' visible cracks. */
    private static final Map<Integer, Integer> SERVER_CRACKS = new HashMap<>();

    /**
     * Stores the server-reported crack level for the entity with the given network id.
     */
    public static void setCrack(int entityId, int crack) {
        // This entry is read only for players, in tickEntity.
        SERVER_CRACKS.put(entityId, crack);
    }

    /**
     * Drops every per-entity client state (entity ids, frozen poses, crack levels).
     */
    public static void clearServerState() {
        SERVER_CRACKS.clear();
        frozenStates.clear();
    }

    private static FrozenState stateFor(UUID id) {
        // The state is created on first access. Only tickEntity calls this, and only while the
        // freeze signal is present.
        return frozenStates.computeIfAbsent(id, k -> new FrozenState());
    }

    /** Whether {@code entity} is currently encased in ice on this client. */
    public static boolean isFrozen(LivingEntity entity) {
        FrozenState state = frozenStates.get(entity.m_20148_());
        // An entity that was never tracked has no state and counts as not frozen.
        return state != null && state.iceActive;
    }

    /**
     * Zeroes all movement input so no WASD direction can drive the player, while keeping the vanilla jump input alive.
     * The horizontal velocity itself is re-pinned every tick in {@link #onPlayerTick}.
     */
    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        if (!isFrozen(event.getEntity())) return;
        Input input = event.getInput();
        input.f_108566_ = 0.0f; // leftImpulse
        input.f_108567_ = 0.0f; // forwardImpulse
        input.f_108568_ = false; // up
        input.f_108569_ = false; // down
        input.f_108570_ = false; // left
        input.f_108571_ = false; // right
        input.f_108573_ = false; // shiftKeyDown / sneak → always standing, never crouched
        // jumping is left untouched → the jump key still reaches the vanilla jump handler.
    }

    /**
     * At the start of each local player tick, re-applies the horizontal velocity captured at freeze onset. Y is left
     * free so the jump still pops the player off the ground.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.START || !event.side.isClient()) return;
        Player player = event.player;
        if (player != mc().f_91074_) return; // only the local player
        FrozenState state = frozenStates.get(player.m_20148_());
        // The player's Y velocity is carried over unchanged, so only the horizontal velocity is
        // held at the slide captured on freeze.
        if (state == null || !state.iceActive) return;
        // Lock horizontal: re-set the value every tick. Y is preserved so jump impulses still pop the player.
        player.m_20334_(state.slideX, player.m_20184_().f_82480_, state.slideZ);
    }

    /**
     * On a local jump while frozen, scales vertical velocity by {@link FrostConfig#jumpDampen} and advances the crack
     * level with a crack sound until {@link FrostConfig#jumpsToBreak} is reached.
     */
    @SubscribeEvent
    public static void onLocalJump(LivingEvent.LivingJumpEvent event) {
        LivingEntity entity = event.getEntity();
        if (!entity.m_9236_().m_5776_() || entity != mc().f_91074_) return;
        FrozenState state = frozenStates.get(entity.m_20148_());
        // When the entity is not frozen, the vanilla jump velocity is left as it is. When frozen,
        // the vertical part is multiplied by jumpDampen; for example, 0.5 halves it.
        if (state == null || !state.iceActive) return;
        // Dampen vertical velocity so the jump feels slower under the cube.
        entity.m_20334_(state.slideX, entity.m_20184_().f_82480_ * FrostConfig.jumpDampen(), state.slideZ);
        // The count stops at jumpsToBreak. The ice itself only breaks in tickEntity, once the
        // freeze signal ends.
        if (state.crackLevel < FrostConfig.jumpsToBreak()) {
            state.crackLevel++;
            // The break sound belongs to breakIce(); crack sounds end just before it.
            state.soundedCrack = state.crackLevel;
            // The crack pitch rises with each stage: crack 1 plays at 0.7, crack 2 at 0.9 and
            // crack 3 at 1.1.
            if (FrostConfig.sounds()) {
                entity.m_9236_().m_7785_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                        SoundEvents.f_11986_, SoundSource.PLAYERS, 1.0f, 0.5f + state.crackLevel * 0.2f, false);
            }
        }
    }

    // --- Tick (end-of-tick housekeeping) ---

    /**
     * Per-tick client-side maintenance for frozen entities: freeze/break edges, rotation replay, crack tracking, and
     * removal of states whose entity is no longer tracked.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        // While paused, states are neither updated nor pruned.
        if (level == null || mc.m_91104_()) return;

        Set<UUID> seen = new HashSet<>();

        for (Player player : level.m_6907_()) {
            seen.add(player.m_20148_());
            tickEntity(level, player, true);
        }

        for (Entity entity : level.m_104735_()) {
            if (entity instanceof Player) continue;
            if (!(entity instanceof LivingEntity living)) continue;
            // A mob with an existing state is still visited after its signal drops below the
            // threshold. That is what lets tickEntity see the unfreeze edge and call breakIce.
            if (living.m_146888_() < FrostConfig.iceSignalMin()
                    && !frozenStates.containsKey(living.m_20148_())) continue;
            if (!FrostboundHandler.isEligibleSize(living)) continue;
            seen.add(living.m_20148_());
            tickEntity(level, living, false);
        }

        // Drops state for any entity not visited this tick, including one that is still present
        // but now fails isEligibleSize. breakIce is not called for these, so no shatter effect
        // plays.
        frozenStates.keySet().removeIf(id -> !seen.contains(id));
        // SERVER_CRACKS is keyed by network id, not UUID, so it cannot be pruned per entity above.
        // It is only wiped once nothing is tracked.
        if (frozenStates.isEmpty()) SERVER_CRACKS.clear();
    }

    private static void tickEntity(ClientLevel level, LivingEntity entity, boolean isPlayer) {
        boolean serverFrozen = entity.m_146888_() >= FrostConfig.iceSignalMin();

        // Never materialize a state purely to remove it again: only a frozen entity gets a new state.
        FrozenState state = serverFrozen
                ? stateFor(entity.m_20148_())
                : frozenStates.get(entity.m_20148_());
        if (state == null) return;
        // The network id is refreshed every tick because rendering looks the entity up by it and
        // SERVER_CRACKS is keyed by it.
        state.entityId = entity.m_19879_();

        // --- Freeze edge (idempotent) ---
        if (serverFrozen) {
            // The snapshot is taken only on the rising edge. Later ticks while frozen leave the
            // slide velocity and the rotations at their onset values.
            if (!state.iceActive) {
                state.iceActive = true;
                state.crackLevel = 0;
                state.soundedCrack = 0;
                state.wasOnGround = entity.m_20096_();
                state.frozenX = entity.m_20185_();
                state.frozenZ = entity.m_20189_();
                // Capture the current horizontal velocity as the slide.
                state.slideX = entity.m_20184_().f_82479_;
                state.slideZ = entity.m_20184_().f_82481_;
                state.forcedReleaseTicks = 0;

                // Snapshot the frozen rotation so we can restore it every tick.
                state.frozenYRot = entity.m_146908_();
                state.frozenXRot = entity.m_146909_();
                state.frozenYBodyRot = entity.f_20883_;
                state.frozenYHeadRot = entity.f_20885_;

                // This flag is cleared only by resetState, so the freeze sound plays at most once
                // per freeze.
                if (!state.playedFreezeSfx && FrostConfig.sounds()) {
                    level.m_7785_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                            SoundEvents.f_11986_, SoundSource.PLAYERS, 1.0f, 0.6f, false);
                    state.playedFreezeSfx = true;
                }
            }
        } else if (state.iceActive) {
            // Freeze signal ended: shatter the ice.
            breakIce(level, entity, state);
        } else if (state.playedFreezeSfx) {
            resetState(state);
        }

        // --- Per-tick tracking while frozen ---
        if (state.iceActive) {
            state.frozenX = entity.m_20185_();
            state.frozenZ = entity.m_20189_();

            // Rotation freeze: the local player keeps its own yaw/pitch; everyone else is forced back to the
            // freeze-start rotation. Body and head rotations are always restored.
            boolean isLocalPlayer = isPlayer && entity == mc().f_91074_;
            // The local player keeps its own yaw and pitch so the camera can still look around.
            // Every other entity is forced back to the onset snapshot.
            if (!isLocalPlayer) {
                entity.m_146922_(state.frozenYRot);
                entity.m_146926_(state.frozenXRot);
                // Both pairs of rotation fields get the snapshot, so the rendered rotation cannot
                // drift away from the frozen pose between ticks.
                entity.f_19859_ = state.frozenYRot;
                entity.f_19860_ = state.frozenXRot;
            }
            entity.f_20883_ = state.frozenYBodyRot;
            entity.f_20885_ = state.frozenYHeadRot;
            entity.f_20884_ = state.frozenYBodyRot;
            entity.f_20886_ = state.frozenYHeadRot;
            if (!isLocalPlayer) entity.f_267362_.m_267566_(0.0f, 1.0f);

            if (isPlayer) {
                // Crack level comes from the server. The local player only takes the server value when it is
                // larger than its own count.
                Integer serverCrack = SERVER_CRACKS.get(entity.m_19879_());
                // A non-local player always takes the server value, even a lower one. The local
                // player takes it only when it is larger, so a server value that lags behind does
                // not undo jumps already counted in onLocalJump.
                if (serverCrack != null && (!isLocalPlayer || serverCrack > state.crackLevel)) {
                    state.crackLevel = serverCrack;
                }
                // Play a crack sound for externally-received crack updates that advanced the stage
                // (the local player's jumps already sound in onLocalJump, so this skips them).
                if (!isLocalPlayer && state.crackLevel > state.soundedCrack) {
                    // The sound plays only when the stage rises. A repeated or lower server value
                    // stays silent.
                    state.soundedCrack = state.crackLevel;
                    if (FrostConfig.sounds()) {
                        level.m_7785_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                                SoundEvents.f_11986_, SoundSource.PLAYERS, 1.0f,
                                0.5f + state.crackLevel * 0.2f, false);
                    }
                }
            } else if (FrostConfig.mobsReleaseByTime()) {
                // Mobs don't jump out: the crack ramps up to the jump-break target over forceReleaseTicks.
                state.forcedReleaseTicks++;
                // Multiplying before dividing keeps the integer ramp even. With forceReleaseTicks
                // = 100 and jumpsToBreak = 3, tick 33 gives 0, tick 34 gives 1 and tick 100 gives
                // 3. The count keeps rising after that, and the render cap holds the stage at 6.
                state.crackLevel =
                        state.forcedReleaseTicks * FrostConfig.jumpsToBreak() / FrostConfig.forceReleaseTicks();
            }
        }
    }

    /**
     * Returns {@code {x, y, z}} offsets for the two ice blocks to render around the entity: stacked vertically for a
     * standing entity, or side by side along the body facing when swimming or shorter than one block.
     */
    private static float[][] getIceBlockOffsets(LivingEntity entity) {
        float height = entity.m_20206_();
        // A standing entity at least one block tall gets two stacked blocks. A swimming or shorter
        // entity gets two blocks laid flat instead.
        if (entity.m_20089_() != Pose.SWIMMING && !(height < 1.0f)) {
            return new float[][] { { 0.0f, 0.0f, 0.0f }, { 0.0f, 1.0f, 0.0f } };
        }
        float yaw = entity.f_20883_ * ((float)Math.PI / 180F);
        // Rounding snaps the facing to -1, 0 or 1 per axis. Yaw 0 gives (0, -1) and yaw 90 gives
        // (1, 0). Yaw 45 rounds sin 0.707 to 1 and -0.707 to -1, which places the second block
        // diagonally at (1, -1).
        float fX = Math.round(Math.sin(yaw));
        float fZ = Math.round(-Math.cos(yaw));
        return new float[][] { { 0.0f, 0.0f, 0.0f }, { fX, 0.0f, fZ } };
    }

    // --- Break ---

    /**
     * Shatters the ice: spawns break particles and the break sound, clears any residual {@link #SERVER_CRACKS} entry,
     * and resets the per-entity state so the next freeze starts cleanly.
     */
    private static void breakIce(ClientLevel level, LivingEntity entity, FrozenState state) {
        spawnBreakParticles(level, entity, state);
        if (FrostConfig.sounds()) {
            level.m_7785_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    SoundEvents.f_11983_, SoundSource.PLAYERS, 1.2f, 0.7f, false);
        }
        // The crack entry is removed so a later freeze of the same entity does not start with an
        // old server crack level.
        SERVER_CRACKS.remove(entity.m_19879_());
        resetState(state);
    }

    // --- Rendering ---

    /**
     * Converts a linear brightness factor to a 0–255 colour channel value.
     */
    private static int shade(float factor) {
        // For example, shade(0.8) = 204, shade(0.6) = 153 and shade(0.5) = 128, since 127.5 rounds
        // up.
        return Math.max(0, Math.min(255, Math.round(255.0f * factor)));
    }

    /**
     * Renders an ice cube around every frozen entity. Runs on the AFTER_SOLID_BLOCKS stage of Forge's
     * {@code RenderLevelStageEvent} and returns early when no entity is frozen.
     */
    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS) return;
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null || mc.f_91074_ == null) return;
        if (frozenStates.isEmpty()) return; // fast path: no entity is frozen anywhere on the client

        PoseStack poseStack = event.getPoseStack();
        double camX = event.getCamera().m_90583_().f_82479_;
        double camY = event.getCamera().m_90583_().f_82480_;
        double camZ = event.getCamera().m_90583_().f_82481_;
        boolean firstPerson = mc.f_91066_.m_92176_() == CameraType.FIRST_PERSON;

        // Render state is set once for all entities and partly restored after the loop.
        RenderSystem.enableDepthTest();
        RenderSystem.disableCull();
        RenderSystem.depthMask(true);
        // Enable the lightmap so the packed light values take effect.
        mc.f_91063_.m_109154_().m_109896_();
        RenderSystem.setShaderTexture(0, InventoryMenu.f_39692_); // block atlas
        RenderSystem.setShader(GameRenderer::m_172640_);

        TextureAtlasSprite ice = mc.m_91289_().m_110907_().m_110882_(Blocks.f_50354_.m_49966_());

        for (var entry : frozenStates.entrySet()) {
            FrozenState state = entry.getValue();
            if (!state.iceActive) continue;

            // Only draw for entities currently present in the client level.
            Entity found = level.m_6815_(state.entityId);
            // The id stored last tick may no longer resolve, for example if the entity left the
            // level since then.
            if (!(found instanceof LivingEntity owner)) continue;

            // Skip the local player's own cube in first person: the camera would sit inside it.
            if (owner == mc.f_91074_ && firstPerson) continue;

            renderFrozenCube(level, poseStack, camX, camY, camZ, ice, owner, state, event.getPartialTick());
        }

        mc.f_91063_.m_109154_().m_109891_(); // turn the lightmap back off
        RenderSystem.enableCull();
        // The shader colour is reset to white so later rendering is not tinted.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    /**
     * Draws the ice cube(s) for one entity in two passes: pass 1 paints the ice tile; pass 2, when the ice is cracked,
     * overdraws the crack tile with alpha blending and depth writes off, on a cube inflated by
     * {@link #CRACK_TILE_SCALE_INFLATE} to prevent z-fighting with the ice. One {@code Tesselator} flush per pass.
     */
    private static void renderFrozenCube(ClientLevel level, PoseStack poseStack,
                                          double camX, double camY, double camZ,
                                          TextureAtlasSprite ice,
                                          LivingEntity owner, FrozenState state, float partialTick) {
        TextureAtlasSprite crack = null;
        if (state.crackLevel > 0) {
            int maxStage = 6;
            // Clamping to 1 keeps the division from being by zero if the config returns 0 or less.
            int jumpsToBreak = Math.max(FrostConfig.jumpsToBreak(), 1);
            // Worked example with jumpsToBreak = 3 and maxStage = 6: crack 1 gives stage 0, crack
            // 2 gives stage 2 and crack 3 gives stage 4. Server or timed cracks can run past
            // jumpsToBreak, so the result is capped at 6.
            int stage = Math.min((state.crackLevel - 1) * maxStage / jumpsToBreak, maxStage);
            ResourceLocation crackLoc = ResourceLocation.fromNamespaceAndPath("minecraft",
                    "block/destroy_stage_" + Math.max(stage, 0));
            crack = mc().m_91304_().m_119428_(InventoryMenu.f_39692_).m_118316_(crackLoc);
        }

        // Interpolated render position of the entity.
        double renderX = Mth.m_14139_(partialTick, owner.f_19854_, owner.m_20185_());
        // Interpolating between the previous tick and the current position by partialTick keeps
        // the cube moving in step with the entity's own rendering.
        double renderZ = Mth.m_14139_(partialTick, owner.f_19856_, owner.m_20189_());
        double renderY = Mth.m_14139_(partialTick, owner.f_19855_, owner.m_20186_());

        float[][] offsets = getIceBlockOffsets(owner);
        int numBlocks = offsets.length;

        // Compute world-matrices for every block once, then replay across both passes.
        Matrix4f[] mats = new Matrix4f[numBlocks];
        Matrix3f[] normals = new Matrix3f[numBlocks];
        int[] blockLight = new int[numBlocks];

        BufferBuilder buf = Tesselator.m_85913_().m_85915_();

        // Pass 1 — ICE (opaque): one buffer for every block of the frozen entity, so one draw call per entity.
        buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85811_);
        for (int i = 0; i < numBlocks; i++) {
            float oX = offsets[i][0], oY = offsets[i][1], oZ = offsets[i][2];
            
            // Sample lighting from the exact block the ice cube occupies
            BlockPos basePos = new BlockPos((int)Math.floor(renderX + oX), (int)Math.floor(renderY + oY), (int)Math.floor(renderZ + oZ));
            // Math.floor is used rather than an int cast because a cast truncates toward zero.
            // That would map x = -0.5 to block 0 instead of -1 and sample light from the wrong
            // block.
            blockLight[i] = LevelRenderer.m_109541_(level, basePos);

            poseStack.m_85836_();
            // Subtracting 0.5 on X and Z centres the 0..1 cube on the entity. Y is not shifted, so
            // the cube starts at the entity's feet. The camera position is subtracted because the
            // pose stack is camera-relative.
            poseStack.m_85837_(renderX + oX - 0.5 - camX, renderY + oY - camY, renderZ + oZ - 0.5 - camZ);
            // The matrices are copied before the pop, so pass 2 can replay them after the stack
            // entry is gone.
            mats[i] = new Matrix4f(poseStack.m_85850_().m_252922_());  // pose matrix
            normals[i] = new Matrix3f(poseStack.m_85850_().m_252943_()); // normal matrix
            drawCubeShaded(buf, mats[i], normals[i], ice.m_118409_(), ice.m_118410_(), ice.m_118411_(), ice.m_118412_(), ICE_INFLATE, blockLight[i]);
            poseStack.m_85849_();
        }
        // The ice buffer must be submitted before pass 2 switches the shader and blend state.
        Tesselator.m_85913_().m_85914_(); // ONE submit for all ice blocks in the entity

        // Pass 2 — CRACK (translucent): reuse the same matrices, slightly inflated to avoid z-fight with the ice layer.
        if (crack != null) {
            RenderSystem.setShader(GameRenderer::m_172649_);
            RenderSystem.enableBlend();
            RenderSystem.blendFuncSeparate(
                    GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                    GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
            // Depth writes are turned off so the translucent overlay does not hide geometry drawn
            // after it. The depth test stays on.
            RenderSystem.depthMask(false);

            buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85811_);
            for (int i = 0; i < numBlocks; i++) {
                drawCubeShaded(buf, mats[i], normals[i],
                        crack.m_118409_(), crack.m_118410_(), crack.m_118411_(), crack.m_118412_(),
                        CRACK_TILE_SCALE_INFLATE, blockLight[i]);
            }
            Tesselator.m_85913_().m_85914_();

            RenderSystem.depthMask(true);
            RenderSystem.disableBlend();
            // This state is restored per entity because the next entity's pass 1 expects the ice
            // shader with blending off.
            RenderSystem.defaultBlendFunc();
            // Restore the shader used for the ice pass.
            RenderSystem.setShader(GameRenderer::m_172640_);
        }
    }

    private static Minecraft mc() {
        return Minecraft.m_91087_();
    }

    /**
     * Draws a unit cube (0..1 in model space, grown outward by {@code inflate} on every side) into {@code buf}: 24
     * vertices, each face with a fixed directional shade baked into the colour and the given packed light.
     */
    private static void drawCubeShaded(BufferBuilder buf, Matrix4f mat, Matrix3f nrm,
                                       float u0, float u1, float v0, float v1, float inflate, int light) {
        // Nudge the model-space corners outward by `inflate` along each axis.
        float min = -inflate;
        // With ICE_INFLATE = 0.002 the cube spans -0.002 to 1.002. With the crack inflate of 0.01
        // it spans -0.01 to 1.01, so the crack faces sit outside the ice faces.
        float max = 1.0f + inflate;

        // TOP (+Y) — bright (1.0)
        int c = shade(1.0f);
        vertex(buf, mat, nrm, min, max, min, u0, v0, c, c, c, light, 0,1,0);
        vertex(buf, mat, nrm, max, max, min, u1, v0, c, c, c, light, 0,1,0);
        vertex(buf, mat, nrm, max, max, max, u1, v1, c, c, c, light, 0,1,0);
        vertex(buf, mat, nrm, min, max, max, u0, v1, c, c, c, light, 0,1,0);

        // BOTTOM (−Y) — darkest (0.5)
        c = shade(0.5f);
        vertex(buf, mat, nrm, min, min, max, u0, v1, c, c, c, light, 0,-1,0);
        vertex(buf, mat, nrm, max, min, max, u1, v1, c, c, c, light, 0,-1,0);
        vertex(buf, mat, nrm, max, min, min, u1, v0, c, c, c, light, 0,-1,0);
        vertex(buf, mat, nrm, min, min, min, u0, v0, c, c, c, light, 0,-1,0);

        // NORTH (−Z) — (0.8)
        c = shade(0.8f);
        vertex(buf, mat, nrm, max, min, min, u1, v1, c, c, c, light, 0,0,-1);
        vertex(buf, mat, nrm, max, max, min, u1, v0, c, c, c, light, 0,0,-1);
        vertex(buf, mat, nrm, min, max, min, u0, v0, c, c, c, light, 0,0,-1);
        vertex(buf, mat, nrm, min, min, min, u0, v1, c, c, c, light, 0,0,-1);

        // SOUTH (+Z) — (0.8)
        vertex(buf, mat, nrm, min, min, max, u0, v1, c, c, c, light, 0,0,1);
        vertex(buf, mat, nrm, min, max, max, u0, v0, c, c, c, light, 0,0,1);
        vertex(buf, mat, nrm, max, max, max, u1, v0, c, c, c, light, 0,0,1);
        vertex(buf, mat, nrm, max, min, max, u1, v1, c, c, c, light, 0,0,1);

        // WEST (−X) — (0.6)
        c = shade(0.6f);
        vertex(buf, mat, nrm, min, min, min, u0, v1, c, c, c, light, -1,0,0);
        vertex(buf, mat, nrm, min, max, min, u0, v0, c, c, c, light, -1,0,0);
        vertex(buf, mat, nrm, min, max, max, u1, v0, c, c, c, light, -1,0,0);
        vertex(buf, mat, nrm, min, min, max, u1, v1, c, c, c, light, -1,0,0);

        // EAST (+X) — (0.6)
        vertex(buf, mat, nrm, max, min, max, u1, v1, c, c, c, light, 1,0,0);
        vertex(buf, mat, nrm, max, max, max, u1, v0, c, c, c, light, 1,0,0);
        vertex(buf, mat, nrm, max, max, min, u0, v0, c, c, c, light, 1,0,0);
        vertex(buf, mat, nrm, max, min, min, u0, v1, c, c, c, light, 1,0,0);
    }

    private static void vertex(BufferBuilder b, Matrix4f mat, Matrix3f nrm,
                               float x, float y, float z, float u, float v,
                               int r, int g, int bl, int light, float nx, float ny, float nz) {
        // Alpha is always 255, so any see-through look comes only from the texture's own alpha.
        b.m_252986_(mat, x, y, z).m_6122_(r, g, bl, 255).m_7421_(u, v)
                .m_85969_(light).m_252939_(nrm, nx, ny, nz).m_5752_();
    }

    /**
     * Spawns ice block-break particles at each block of the shattered cube via level event {@code 2001}. Suppressed
     * when particles are disabled in the config.
     */
    private static void spawnBreakParticles(ClientLevel level, LivingEntity owner, FrozenState state) {
        if (!FrostConfig.particles()) return;
        int stateId = Block.m_49956_(Blocks.f_50354_.m_49966_());
        float[][] offsets = getIceBlockOffsets(owner);
        for (float[] offset : offsets) {
            // X and Z come from the last position tracked while frozen, but Y uses the entity's
            // current height.
            level.m_46796_(2001,
                    // frozenX/frozenZ hold the last horizontal position tracked while frozen.
                    new BlockPos(
                            (int)Math.floor(state.frozenX + offset[0]),
                            (int)Math.floor(owner.m_20186_() + offset[1]),
                            (int)Math.floor(state.frozenZ + offset[2])
                    ), stateId);
        }
    }

    // --- Reset ---

    /**
     * Resets the per-entity fields to a clean idle slate so the next freeze starts from a known state.
     */
    private static void resetState(FrozenState state) {
        // The slide, rotation snapshot and entityId are left as they are. The next freeze edge
        // overwrites them before they are read.
        state.iceActive = false;
        state.crackLevel = 0;
        state.soundedCrack = 0;
        state.wasOnGround = true;
        state.playedFreezeSfx = false;
        state.forcedReleaseTicks = 0;
    }
}
