/*
 * Checks the Frostbound freeze. An entity with the effect has its ticksFrozen ramp up to 140 over
 * the 60-tick threshold, then held at the ice signal of 160. Crack counts go out on the sync
 * channel, and sounds go to the players nearby. Tests drive the world with tick(), post the Forge
 * events the game would post, and read ticksFrozen, each player's recorded packets and the sync
 * channel's sent list. The field gives each test a new TestWorld. The AfterEach writes an empty
 * config, so frostConfig changes don't reach later tests.
 */
package com.poly.polyjuicyores.core.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.poly.polyjuicyores.PolysJuicyOres;
import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.SyncNet;
import com.poly.polyjuicyores.core.config.FrostConfig;
import com.poly.polyjuicyores.init.JuicyEffect;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * S16: the Frostbound freeze on the server, driven by the host's ticks and the events the game posts.
 * Defaults: thresholdTicks 60, iceSignalTicks 160, jumpsToBreak 3, forceReleaseTicks 200, cooldownTicks 40.
 */
class FrostboundHandlerTest
{
    private final TestWorld world = TestWorld.server();

    @AfterEach
    void defaultConfig() throws Exception
    {
        frostConfig("{}");
    }

    @Test
    void aFrostboundPlayerRampsUpAndFreezesAtTheThreshold()
    {
        ServerPlayer player = world.player(0.5, 64, 0.5);
        // Clearing the record makes the first packet checked here belong to this freeze.
        sync().sent().clear();
        frostbound(player);

        world.tick(30);
        assertEquals(70, player.m_146888_()); // 140 * 30 / 60
        world.tick(30);
        assertEquals(140, player.m_146888_());
        // At 60 ticks the freeze sound plays once and a crack count of 0 goes out. It is sent to
        // those tracking the player and to the player.
        assertEquals(1, sounds(player, SoundEvents.f_11986_));
        assertEquals(List.of(0), cracksSent());
        assertSame(PacketDistributor.TRACKING_ENTITY_AND_SELF, sync().sent().get(0).target().distributor());

        // Forty more ticks reach the ice signal with no second sound and no further crack message.
        world.tick(40);
        assertFrozen(player);
        assertEquals(1, sounds(player, SoundEvents.f_11986_));
        assertEquals(List.of(0), cracksSent());
    }

    @Test
    void aFrozenMobIsHeldWithoutTargetOrPath()
    {
        ServerPlayer near = world.player(3, 64, 3);
        Zombie zombie = zombie(0.5, 64, 0.5);
        // Motion is set before the freeze. The x and z values stay 0.1 and 0.05 below, even after
        // the AI sets 0.3.
        zombie.m_20334_(0.1, 0, 0.05);
        frostbound(zombie);
        world.tick(61);
        assertFrozen(zombie);
        assertEquals(1, sounds(near, SoundEvents.f_11986_));

        // its AI tries to walk on
        zombie.m_6710_(near);
        // A target, a path and new motion are set one tick before the checks. The freeze clears
        // the target and the path, restores the held motion and keeps an effect at amplifier 255.
        zombie.m_21573_().m_26519_(10, 64, 10, 1.0);
        zombie.m_20334_(0.3, 0, 0.3);
        world.tick(1);
        assertNull(zombie.m_5448_());
        assertTrue(zombie.m_21573_().m_26571_());
        assertEquals(0.1, zombie.m_20184_().f_82479_, 1e-9);
        assertEquals(0.05, zombie.m_20184_().f_82481_, 1e-9);
        assertEquals(255, zombie.m_21124_(MobEffects.f_19597_).m_19564_());
    }

    @Test
    void aFrozenPlayersClicksAttacksAndItemUseAreRefusedEachBehindItsSwitch() throws Exception
    {
        // Each refusal shows as a cancelled event: DENY on both parts of the block click and FAIL
        // as the item-use result. The frozen player's hit also fails, and the zombie keeps 20
        // health.
        ServerPlayer player = frozenPlayer();
        Zombie zombie = zombie(2, 64, 2);
        PlayerInteractEvent.RightClickBlock click = click(player);
        assertTrue(post(click));
        assertEquals(Event.Result.DENY, click.getUseBlock());
        assertEquals(Event.Result.DENY, click.getUseItem());
        PlayerInteractEvent.RightClickItem use = new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND);
        assertTrue(post(use));
        assertEquals(InteractionResult.FAIL, use.getCancellationResult());
        assertTrue(post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, zombie)));
        assertTrue(post(new AttackEntityEvent(player, zombie)));
        assertTrue(post(new LivingEntityUseItemEvent.Start(player, new ItemStack(Items.f_42411_), 32)));
        assertFalse(zombie.m_6469_(player.m_269291_().m_269075_(player), 4.0F));
        assertEquals(20.0F, zombie.m_21223_());

        // a frozen mob can't hit either
        Zombie frozen = zombie(0.5, 64, 1.5);
        frostbound(frozen);
        world.tick(61);
        // A frozen mob's hit on the player fails in the same way.
        assertFalse(player.m_6469_(player.m_269291_().m_269333_(frozen), 4.0F));

        // With all four restriction switches off, the same events pass and the hit lands.
        frostConfig("{\"restrictions\": {\"interactBlocks\": false, \"useItems\": false,"
                + " \"interactEntities\": false, \"attacks\": false}}");
        assertFalse(post(click(player)));
        assertFalse(post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND)));
        assertFalse(post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, zombie)));
        assertFalse(post(new AttackEntityEvent(player, zombie)));
        assertFalse(post(new LivingEntityUseItemEvent.Start(player, new ItemStack(Items.f_42411_), 32)));
        assertTrue(zombie.m_6469_(player.m_269291_().m_269075_(player), 4.0F));
    }

    @Test
    void itIsTooColdToSleepAtNightButTheSpawnIsSet()
    {
        ServerPlayer player = world.player(0.5, 64, 0.5);
        frostbound(player);
        BlockPos bed = new BlockPos(2, 64, 0);

        world.overworld.m_8615_(6000); // noon: left to the game's own rules
        PlayerSleepInBedEvent noon = new PlayerSleepInBedEvent(player, bed);
        post(noon);
        // By day there is no result status, and the spawn position is left alone.
        assertNull(noon.getResultStatus());
        assertNull(player.m_8961_());

        world.overworld.m_8615_(18000);
        PlayerSleepInBedEvent night = new PlayerSleepInBedEvent(player, bed);
        post(night);
        // At night the event gets OTHER_PROBLEM and the spawn is still set to the bed. Two
        // messages follow: the set-spawn text with overlay false and the too-cold text with
        // overlay true.
        assertEquals(Player.BedSleepingProblem.OTHER_PROBLEM, night.getResultStatus());
        assertEquals(bed, player.m_8961_());
        assertEquals(List.of("block.minecraft.set_spawn/false", "message.polyjuicyores.too_cold_to_sleep/true"),
                messages(player));

        // one already asleep is woken
        player.m_5802_(bed);
        // Putting the player in bed directly skips the event. The next tick wakes them and sends
        // the too-cold overlay as the third message.
        world.tick(1);
        assertFalse(player.m_5803_());
        assertEquals("message.polyjuicyores.too_cold_to_sleep/true", messages(player).get(2));
    }

    @Test
    void threeJumpsBreakAPlayersIceAndTheCooldownHoldsTheNextFreeze()
    {
        ServerPlayer player = frozenPlayer();
        ServerPlayer viewer = world.player(4, 64, 4);
        // Cleared after the freeze, so the indices count only from the jumps onwards.
        sync().sent().clear();

        // The first jump sends crack 1. StartTracking resends crack 1 to the viewer as message 1,
        // and the second jump sends 2, giving 1, 1, 2 while the player is still frozen.
        player.m_6135_();
        PlayerEvent.StartTracking tracking = new PlayerEvent.StartTracking(viewer, player);
        post(tracking);
        assertEquals(viewer, sync().sent().get(1).target().argument());
        player.m_6135_();
        assertFrozen(player);
        assertEquals(List.of(1, 1, 2), cracksSent());

        // The third jump breaks the ice: ticksFrozen drops to 0 and the break sound plays, but the
        // effect stays. No crack or tracking message is sent, so the count stays 3.
        player.m_6135_();
        assertEquals(0, player.m_146888_());
        assertEquals(1, sounds(player, SoundEvents.f_11983_));
        assertTrue(player.m_21023_(JuicyEffect.FROSTBOUND.get()));
        assertEquals(List.of(1, 1, 2), cracksSent());
        post(new PlayerEvent.StartTracking(viewer, player));
        assertEquals(3, sync().sent().size());

        world.tick(40);
        assertEquals(0, player.m_146888_());
        world.tick(1);
        // 2 is 2.33 truncated: the 40-tick cooldown ended one tick earlier.
        assertEquals(2, player.m_146888_()); // the ramp starts again: 140 * 1 / 60
    }

    @Test
    void aMobsJumpIsDampedAndTimeSetsItFree() throws Exception
    {
        Zombie zombie = zombie(0.5, 64, 0.5);
        frostbound(zombie);
        world.tick(61);
        zombie.m_6135_();
        // A frozen mob's jump is damped to a vertical motion of 0.21.
        assertEquals(0.21, zombie.m_20184_().f_82480_, 1e-9);

        // Frozen at tick 61 and still frozen at tick 259. The next tick, 200 after the 60-tick
        // threshold (forceReleaseTicks), frees it.
        world.tick(198);
        assertFrozen(zombie);
        world.tick(1);
        assertEquals(0, zombie.m_146888_());
        // The 255-amplifier effect is gone after the release, and a new path is kept, so
        // navigation works again.
        assertFalse(zombie.m_21023_(MobEffects.f_19597_) && zombie.m_21124_(MobEffects.f_19597_).m_19564_() == 255);
        zombie.m_21573_().m_26519_(10, 64, 10, 1.0);
        world.tick(1);
        assertFalse(zombie.m_21573_().m_26571_());

        // With release by time switched off, 400 ticks still leave the mob frozen.
        frostConfig("{\"ice\": {\"mobsReleaseByTime\": false}}");
        Zombie held = zombie(3, 64, 3);
        frostbound(held);
        world.tick(400);
        assertFrozen(held);
    }

    @Test
    void fireThawsButAnUndeadsSunFireIsOnlyPutOut()
    {
        ServerPlayer near = world.player(3, 64, 3);
        Zombie zombie = zombie(0.5, 64, 0.5);
        frostbound(zombie);
        world.tick(61);

        // At day time 6000 the undead's fire is put out while it stays frozen. At 18000 the fire
        // thaws it: ticksFrozen goes to 0, the effect is removed and a thaw sound reaches the
        // nearby player.
        world.overworld.m_8615_(6000);
        zombie.m_20254_(5);
        world.tick(1);
        assertFalse(zombie.m_6060_());
        assertFrozen(zombie);

        world.overworld.m_8615_(18000);
        zombie.m_20254_(5);
        world.tick(1);
        assertEquals(0, zombie.m_146888_());
        assertFalse(zombie.m_21023_(JuicyEffect.FROSTBOUND.get()));
        assertEquals(1, sounds(near, SoundEvents.f_11937_));
    }

    @Test
    void waterThawsAndFreezesTheWaterAround()
    {
        ServerPlayer player = frozenPlayer();
        // Fills a 7 × 7 square of water at y 64 around the frozen player.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-3, 64, -3), new BlockPos(3, 64, 3)))
        {
            world.overworld.m_46597_(pos, Blocks.f_49990_.m_49966_());
        }
        // Two ticks let the water thaw the player and change the water around.
        world.tick(2);

        assertEquals(0, player.m_146888_());
        assertFalse(player.m_21023_(JuicyEffect.FROSTBOUND.get()));
        assertEquals(1, sounds(player, SoundEvents.f_11937_));
        assertSame(Blocks.f_49990_, block(0, 64, 0)); // the player's own block stays water
        // (2, 64, -2) is within radius 2 and turns into another block. 250 ticks later it is back
        // to water.
        assertSame(Blocks.f_50449_, block(2, 64, -2));
        assertSame(Blocks.f_49990_, block(3, 64, 0)); // out of waterRadius 2
        world.tick(250);
        assertSame(Blocks.f_49990_, block(2, 64, -2));
    }

    @Test
    void onlyMobsWithinTheSizeBoundsFreeze() throws Exception
    {
        // The 1.4-wide horse and the 1.95-high zombie under a maxHeight of 1.9 both stay at 0
        // after 61 ticks.
        LivingEntity horse = world.spawn(EntityType.f_20525_, 5, 64, 5); // 1.4 wide
        frostbound(horse);
        frostConfig("{\"freeze\": {\"maxHeight\": 1.9}}");
        Zombie tall = zombie(0.5, 64, 0.5); // 1.95 high
        frostbound(tall);
        world.tick(61);
        assertEquals(0, horse.m_146888_());
        assertEquals(0, tall.m_146888_());

        // At maxHeight 1.95 a zombie of that height freezes, but the one dropped earlier stays at
        // 0.
        frostConfig("{\"freeze\": {\"maxHeight\": 1.95}}"); // the bounds are inclusive
        Zombie fits = zombie(2, 64, 2);
        frostbound(fits);
        world.tick(61);
        assertFrozen(fits);
        assertEquals(0, tall.m_146888_()); // it left the tracking for good
    }

    @Test
    void afterAServerStopOnlyMobsJoiningALevelWithTheEffectAreTracked()
    {
        Zombie stays = zombie(0.5, 64, 0.5);
        frostbound(stays);
        // Created but not yet added to a level, so it gets the effect outside any level.
        Zombie joins = EntityType.f_20501_.m_20615_(world.overworld);
        joins.m_6034_(3, 64, 3);
        frostbound(joins);

        // After the stop event the zombie already in the level stays at 0. The one that joins
        // afterwards with the effect is tracked and freezes.
        post(new ServerStoppedEvent());
        world.overworld.m_7967_(joins); // loaded with the effect it was saved with
        world.tick(61);
        assertEquals(0, stays.m_146888_());
        assertFrozen(joins);
    }

    // ---- scene helpers ----

    private ServerPlayer frozenPlayer()
    {
        // 61 ticks take the player one past the 60-tick threshold, to the ice signal.
        ServerPlayer player = world.player(0.5, 64, 0.5);
        frostbound(player);
        world.tick(61);
        assertFrozen(player);
        return player;
    }

    private static PlayerInteractEvent.RightClickBlock click(ServerPlayer player)
    {
        BlockPos pos = new BlockPos(1, 63, 0);
        // The top face of the block under (1, 64, 0).
        return new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos,
                BlockHitResult.m_82426_(Vec3.m_82512_(pos), Direction.UP, pos));
    }

    private Zombie zombie(double x, double y, double z)
    {
        return world.spawn(EntityType.f_20501_, x, y, z);
    }

    private net.minecraft.world.level.block.Block block(int x, int y, int z)
    {
        return world.overworld.m_8055_(new BlockPos(x, y, z)).m_60734_();
    }

    private static void frostbound(LivingEntity entity)
    {
        // 6000 ticks outlasts every scene here (the longest is 400), so the effect never ends on
        // its own during a test.
        entity.m_7292_(new MobEffectInstance(JuicyEffect.FROSTBOUND.get(), 6000));
    }

    /** Frozen: ticksFrozen held at iceSignalTicks (160), or one above for the shiver. */
    private static void assertFrozen(LivingEntity entity)
    {
        int ticks = entity.m_146888_();
        assertTrue(ticks == 160 || ticks == 161, "ticksFrozen " + ticks);
    }

    private static void frostConfig(String json) throws Exception
    {
        // Writes the file into the test config directory and loads it at once. An empty object
        // restores the defaults.
        Files.writeString(TestWorld.configDir().resolve(FrostConfig.FILE_NAME), json);
        FrostConfig.load(TestWorld.configDir());
    }

    private static boolean post(Event event)
    {
        return MinecraftForge.EVENT_BUS.post(event);
    }

    private static SimpleChannel sync()
    {
        // Matched on the full id from PolysJuicyOres.id("sync"). The test fails if the channel is
        // missing.
        return NetworkRegistry.channels().stream()
                .filter(c -> c.getName().equals(PolysJuicyOres.id("sync"))).findFirst().orElseThrow();
    }

    private static List<Integer> cracksSent()
    {
        return sync().sent().stream().map(SimpleChannel.Sent::message)
                .filter(SyncNet.FrostCrack.class::isInstance).map(m -> ((SyncNet.FrostCrack) m).crack()).toList();
    }

    private static long sounds(ServerPlayer hearer, SoundEvent sound)
    {
        // Counts the sound packets on this player's connection whose sound event is this exact
        // instance.
        return hearer.f_8906_.sent().stream()
                .filter(p -> p instanceof ClientboundSoundPacket s && s.m_237594_() == sound).count();
    }

    private static List<String> messages(ServerPlayer player)
    {
        // Each system chat packet becomes its text, a slash and its overlay flag, so a chat line
        // and an overlay line can be told apart.
        return player.f_8906_.sent().stream().filter(ClientboundSystemChatPacket.class::isInstance)
                .map(p -> (ClientboundSystemChatPacket) p)
                .map(p -> p.content().getString() + "/" + p.overlay()).toList();
    }
}
