/*
 * Checks how the Frostbound freeze looks and acts on a client that shares one process with the
 * server: the packed-ice shell drawn around a frozen player, its crack stages and shattering, the
 * zeroed movement input and held slide, and the crack level sent over the sync channel. Each test
 * pairs server players with client copies through copy, applies the effect, and advances time with
 * tick. It then inspects what frame draws, which sounds and level events the client level
 * recorded, and what the sync channel sent. A pair must be made with copy before tick can carry
 * that player's ticksFrozen over to the client.
 */
package com.poly.polyjuicyores.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;
import com.poly.polyjuicyores.PolysJuicyOres;
import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.SyncNet;
import com.poly.polyjuicyores.init.JuicyEffect;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.Test;

/**
 * C20 and SyncNet's FrostCrack: the freeze as a client sees it. The server and the client run in this one
 * process; each tick the client's copy of a player takes the server's ticksFrozen, as the entity data sync
 * does, and the crack level comes through the sync channel.
 */
class FrostboundBlockRendererTest
{
    /**
     * Field initializers run in declaration order, so world must stay above mc, because
     * freshClient reads world while mc is being set.
     */
    private final TestWorld world = TestWorld.client();
    private final Minecraft mc = freshClient();
    /** Each server player with its copy on this client. */
    private final Map<ServerPlayer, AbstractClientPlayer> copies = new LinkedHashMap<>();
    /** The sprites stitched into the block atlas, by name. */
    private final Map<String, TextureAtlasSprite> sprites = new LinkedHashMap<>();

    FrostboundBlockRendererTest()
    {
        // Slot 0 gives packed ice pixels 0 to 16 across; each destroy stage takes the next slot,
        // so stage 6 lands in slot 7 at pixels 224 to 240, still inside the 256-wide atlas.
        TextureAtlasSprite ice = stitch("block/packed_ice", 0);
        for (int stage = 0; stage <= 6; stage++)
        {
            stitch("block/destroy_stage_" + stage, stage + 1);
        }
        // Registers a model for the default packed ice state whose m_6160_ returns the stitched
        // ice sprite; the "block/packed_ice" assertions look for that sprite's u range in what is
        // drawn.
        mc.m_91304_().getModels().put(BlockModelShaper.m_110895_(Blocks.f_50354_.m_49966_()), new BakedModel()
        {
            @Override
            public TextureAtlasSprite m_6160_()
            {
                return ice;
            }
        });
        // Third person back is the view these tests draw in; in first person frame draws nothing.
        mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
    }

    @Test
    void theIceIsDrawnCrackedByEachJumpAndShattersOnTheThird()
    {
        ServerPlayer me = world.player(0.5, 64, 0.5);
        AbstractClientPlayer local = copy(me, mc.f_91074_);
        frostbound(me);
        // Sixty ticks after the effect is applied nothing is drawn yet, and the shell first
        // appears on the sixty-first tick, which is why the other tests advance 61 ticks before
        // checking a frozen player.
        tick(60);
        assertTrue(frame().isEmpty());

        tick(1);
        // The count covers every sound played on this client level so far, so exactly one means
        // the sound fired once when the shell appeared, not on every tick.
        assertEquals(1, sounds(SoundEvents.f_11986_));
        List<BufferBuilder.RenderedBuffer> ice = frame();
        assertEquals(List.of("block/packed_ice"), spriteNames(ice));
        // 48 vertices is 2 cubes times 6 faces times 4 corners.
        assertEquals(48, ice.get(0).vertices().size()); // two stacked cubes
        // The minimum x of -0.502 and maximum y of 1.002 pin where the shell's edges fall in the
        // frame's coordinates, each 0.002 past a whole number.
        assertEquals(-0.502, ice.get(0).vertices().stream().mapToDouble(BufferBuilder.Vertex::x).min().orElseThrow(), 1e-4);
        assertEquals(1.002, ice.get(0).vertices().stream().mapToDouble(BufferBuilder.Vertex::y).max().orElseThrow(), 1e-4);
        // The view is switched back at once so the crack checks below draw again.
        mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
        assertTrue(frame().isEmpty());
        mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);

        jump(me, local);
        assertEquals(0.21, local.m_20184_().f_82480_, 1e-9); // damped
        // The crack advances two stages per jump: the first jump draws destroy_stage_0 over the
        // ice, the second destroy_stage_2.
        assertEquals(List.of("block/packed_ice", "block/destroy_stage_0"), spriteNames(frame()));
        jump(me, local);
        assertEquals(List.of("block/packed_ice", "block/destroy_stage_2"), spriteNames(frame()));
        jump(me, local);
        // The third jump leaves nothing drawn, plays f_11983_ once, and records two level events
        // of type 2001 whose data is the raw id of the packed ice default state.
        assertTrue(frame().isEmpty());
        assertEquals(1, sounds(SoundEvents.f_11983_));
        int iceId = Block.m_49956_(Blocks.f_50354_.m_49966_());
        assertEquals(2, mc.f_91073_.levelEvents.stream().filter(e -> e.type() == 2001 && e.data() == iceId).count());
    }

    @Test
    void aFrozenPlayersInputIsZeroedAndItsSlideHeld()
    {
        ServerPlayer me = world.player(0.5, 64, 0.5);
        AbstractClientPlayer local = copy(me, mc.f_91074_);
        // walking sets both move axes to 1 and all three flags to true, so any field the handler
        // zeroes shows up; before the freeze the event leaves forward at 1.
        Input walking = walking();
        post(new MovementInputUpdateEvent(local, walking));
        assertEquals(1.0F, walking.f_108567_);

        // This velocity, set before the freeze takes hold, is the slide the frozen player keeps.
        local.m_20334_(0.05, 0, 0.02);
        frostbound(me);
        tick(61);
        Input held = walking();
        post(new MovementInputUpdateEvent(local, held));
        assertEquals(0.0F, held.f_108567_);
        assertEquals(0.0F, held.f_108566_);
        assertFalse(held.f_108568_ || held.f_108570_ || held.f_108573_);

        // Overwriting the velocity after the freeze checks that one client tick restores the held
        // horizontal slide of 0.05 and 0.02 while the vertical 0.1 stays as set.
        local.m_20334_(0.3, 0.1, 0.3);
        tick(1);
        assertEquals(0.05, local.m_20184_().f_82479_, 1e-9);
        assertEquals(0.02, local.m_20184_().f_82481_, 1e-9);
        assertEquals(0.1, local.m_20184_().f_82480_, 1e-9);
    }

    @Test
    void theCrackTravelsThroughTheSyncChannelAndTheLocalCountIsNotUndone()
    {
        // The remote copy takes the server player's UUID and is added to the client level, as a
        // player seen from another client would be.
        ServerPlayer other = world.player(2.5, 64, 0.5);
        AbstractClientPlayer remote = copy(other, new RemotePlayer(mc.f_91073_, other.m_20148_()));
        mc.f_91073_.m_7967_(remote);
        frostbound(other);
        tick(61);
        // Clearing the sent list after the freeze settles makes get(0) below the packet caused by
        // the jump.
        sync().sent().clear();

        other.m_6135_(); // the other player's jump reaches the server only
        // The jump yields one FrostCrack carrying the entity's network id and crack level 1,
        // addressed to players tracking the entity and to the entity itself.
        SimpleChannel.Sent sent = sync().sent().get(0);
        assertEquals(new SyncNet.FrostCrack(other.m_19879_(), 1), sent.message());
        assertEquals(PacketDistributor.TRACKING_ENTITY_AND_SELF, sent.target().distributor());
        tick(1);
        assertEquals(List.of("block/packed_ice", "block/destroy_stage_0"), spriteNames(frame()));
        assertEquals(1, mc.f_91073_.playedSounds.stream().filter(s -> s.sound() == SoundEvents.f_11986_
                && Math.abs(s.pitch() - 0.7F) < 1e-6).count());

        // this client's own jumps run ahead of the server: a lagging crack 1 does not undo them
        ServerPlayer me = world.player(0.5, 64, 4.5);
        AbstractClientPlayer local = copy(me, mc.f_91074_);
        frostbound(me);
        tick(61);
        // The client copy jumps twice while the server hears one jump, so the server sends crack 1
        // while this client has already counted 2.
        local.m_6135_();
        local.m_6135_();
        me.m_6135_();
        tick(1);
        // Two shells are drawn, one per frozen player, so the names are sorted to drop batch
        // order: destroy_stage_2 is this client's own count and destroy_stage_0 the remote
        // player's.
        assertEquals(List.of("block/destroy_stage_0", "block/destroy_stage_2", "block/packed_ice", "block/packed_ice"),
                spriteNames(frame()).stream().sorted().toList());
    }

    // ---- scene helpers ----

    /** A client with a level of its own for this test: the client's view of a new world. */
    private Minecraft freshClient()
    {
        // Before the first client is built there is no instance, so the level is cleared only when
        // one already exists.
        if (Minecraft.m_91087_() != null)
        {
            Minecraft.m_91087_().f_91073_ = null;
        }
        return world.minecraft();
    }

    /** The client's copy of a server player: same network id, same spot. */
    private AbstractClientPlayer copy(ServerPlayer player, AbstractClientPlayer client)
    {
        // The copy takes the server player's network id, so the entity id in a FrostCrack matches
        // this copy.
        client.m_20234_(player.m_19879_());
        client.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), 0.0F, 0.0F);
        // Registering the pair here is what makes tick carry ticksFrozen to this copy.
        copies.put(player, client);
        return client;
    }

    /** Game ticks: the server ticks, the client copies take the synced ticksFrozen, then the client ticks. */
    private void tick(int ticks)
    {
        for (int i = 0; i < ticks; i++)
        {
            // The server ticks first, so the copy and then the client tick see this tick's
            // ticksFrozen rather than the previous one.
            world.tick(1);
            copies.forEach((server, client) -> client.m_146917_(server.m_146888_()));
            mc.m_91398_();
        }
    }

    /** A jump: the client's player jumps, the server sees it in the next move, then a tick. */
    private void jump(ServerPlayer player, AbstractClientPlayer client)
    {
        client.m_6135_();
        player.m_6135_();
        tick(1);
    }

    /** What one frame draws at the stage after the solid blocks. */
    private List<BufferBuilder.RenderedBuffer> frame()
    {
        // drawn() still holds buffers from earlier draws, so it is cleared first; the result is
        // copied because the next call clears it again.
        BufferUploader.drawn().clear();
        Camera camera = new Camera();
        // The camera sits one block up and three along z from a player at (0.5, 64, 0.5).
        camera.m_90581_(new Vec3(0.5, 65, 3.5));
        post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS, new PoseStack(), 0.0F, camera, null));
        return new ArrayList<>(BufferUploader.drawn());
    }

    private List<String> spriteNames(List<BufferBuilder.RenderedBuffer> batches)
    {
        List<String> names = new ArrayList<>();
        for (BufferBuilder.RenderedBuffer batch : batches)
        {
            // Only the first vertex's u is read per batch. Bounds are inclusive, and the 16-pixel
            // gaps between slots let a u match at most one sprite. A batch that matches none adds
            // no name, so the list can be shorter than the batches.
            float u = batch.vertices().get(0).u();
            sprites.forEach((name, s) -> {
                if (u >= s.m_118409_() && u <= s.m_118410_()) names.add(name);
            });
        }
        return names;
    }

    /** A 16x16 sprite in the block atlas, at slot 2 * slot across (slots don't touch). */
    private TextureAtlasSprite stitch(String name, int slot)
    {
        // The atlas is 256 by 16 and the sprite starts at x 32 * slot, so slot 3 starts at 96.
        TextureAtlasSprite sprite = new TextureAtlasSprite(InventoryMenu.f_39692_,
                new SpriteContents(new ResourceLocation("minecraft", name), new NativeImage(16, 16, true)),
                256, 16, 32 * slot, 0);
        mc.m_91304_().m_119428_(InventoryMenu.f_39692_).addSprite(sprite);
        sprites.put(name, sprite);
        return sprite;
    }

    private static Input walking()
    {
        Input input = new Input();
        input.f_108567_ = 1.0F;
        input.f_108566_ = 1.0F;
        input.f_108568_ = true;
        input.f_108570_ = true;
        input.f_108573_ = true;
        return input;
    }

    private long sounds(SoundEvent sound)
    {
        // Counts over the client level's whole life, not since the last frame.
        return mc.f_91073_.playedSounds.stream().filter(s -> s.sound() == sound).count();
    }

    private static void frostbound(ServerPlayer player)
    {
        // 6000 ticks outlasts every test here, none of which advances more than about 130 ticks.
        player.m_7292_(new MobEffectInstance(JuicyEffect.FROSTBOUND.get(), 6000));
    }

    private static void post(net.minecraftforge.eventbus.api.Event event)
    {
        MinecraftForge.EVENT_BUS.post(event);
    }

    private static SimpleChannel sync()
    {
        // orElseThrow fails the test at once if no channel named PolysJuicyOres.id("sync") is
        // registered.
        return NetworkRegistry.channels().stream()
                .filter(c -> c.getName().equals(PolysJuicyOres.id("sync"))).findFirst().orElseThrow();
    }
}
