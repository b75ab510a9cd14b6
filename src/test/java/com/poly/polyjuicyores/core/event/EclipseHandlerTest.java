/*
 * Checks the eclipse started by using a Helios item and a Diana item together. The helpers post
 * Forge right-click events directly; true means the event was cancelled, which happens both when
 * an eclipse starts and when one is refused. Each stack pays half its maximum durability, rounded,
 * and a bare gem pays nothing. eclipseEnd holds a game time 20 days ahead on both stacks, and 0
 * means no eclipse.
 */
package com.poly.polyjuicyores.core.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.CelestialRules;
import com.poly.polyjuicyores.core.config.CelestialConfig;
import com.poly.polyjuicyores.init.JuicyItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** S22: a Helios item and a Diana item used together start an eclipse on both, paying durability all or nothing. */
class EclipseHandlerTest
{
    @AfterEach
    void defaults()
    {
        CelestialConfig.resetAll();
    }

    private static ServerPlayer holding(TestWorld world, ItemStack main, ItemStack off)
    {
        ServerPlayer player = world.player(0, 64, 0);
        player.m_21008_(InteractionHand.MAIN_HAND, main);
        player.m_21008_(InteractionHand.OFF_HAND, off);
        return player;
    }

    private static boolean rightClickItem(ServerPlayer player, InteractionHand hand)
    {
        return MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand));
    }

    private static boolean rightClickBlock(ServerPlayer player)
    {
        BlockPos pos = new BlockPos(0, 63, 0);
        // The click is aimed at the top face of the block under the player's feet.
        return MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false)));
    }

    @Test
    void heliosAndDianaSwordsUsedTogetherStartAnEclipse()
    {
        TestWorld world = TestWorld.server();
        ItemStack helios = new ItemStack(JuicyItem.HELIOS_SWORD.get());
        ItemStack diana = new ItemStack(JuicyItem.DIANA_SWORD.get());
        ServerPlayer player = holding(world, helios, diana);
        world.tick(5);

        PlayerInteractEvent.RightClickItem click = new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND);
        assertTrue(MinecraftForge.EVENT_BUS.post(click));
        assertEquals(InteractionResult.SUCCESS, click.getCancellationResult());

        // Each sword takes damage equal to half its maximum, rounded. A maximum of 1000 would cost
        // 500.
        assertEquals(Math.round(helios.m_41776_() * 0.5F), helios.m_41773_());
        assertEquals(Math.round(diana.m_41776_() * 0.5F), diana.m_41773_());
        // The end is the current game time plus 20 × 24000 = 480000 ticks.
        long end = world.overworld.m_46467_() + 20 * 24000L;
        assertEquals(end, CelestialRules.eclipseEnd(helios));
        assertEquals(end, CelestialRules.eclipseEnd(diana));
    }

    @Test
    void eclipseIsAllOrNothingAndWaitsForTheRunningOne()
    {
        TestWorld world = TestWorld.server();
        ItemStack helios = new ItemStack(JuicyItem.HELIOS_SWORD.get());
        ItemStack diana = new ItemStack(JuicyItem.DIANA_SWORD.get());
        ServerPlayer player = holding(world, diana, helios);
        // Diana is in the main hand and Helios in the off hand, so the pair works in either order.
        int cost = Math.round(diana.m_41776_() * 0.5F);

        // Diana would be left at its last point or broken: the click is swallowed, nothing is paid.
        diana.m_41721_(diana.m_41776_() - cost);
        // Diana has exactly cost left, so paying would break it. The click is still swallowed, but
        // nothing is paid and no end is set.
        assertTrue(rightClickItem(player, InteractionHand.MAIN_HAND));
        assertEquals(0, helios.m_41773_());
        assertEquals(0, CelestialRules.eclipseEnd(helios));
        assertEquals(0, CelestialRules.eclipseEnd(diana));

        // The off-hand click and a block click without sneaking leave the pair alone; a sneaking one starts it,
        // and the payment may take a stack to its last point.
        diana.m_41721_(diana.m_41776_() - cost - 1);
        // One more point than before, so paying leaves Diana at exactly 1. The off-hand click and
        // the plain block click both return false.
        assertFalse(rightClickItem(player, InteractionHand.OFF_HAND));
        assertFalse(rightClickBlock(player));
        assertEquals(0, helios.m_41773_());
        player.m_20260_(true);
        // Sneaking makes the block click start the eclipse and return true.
        assertTrue(rightClickBlock(player));
        assertEquals(diana.m_41776_() - 1, diana.m_41773_());
        assertEquals(cost, helios.m_41773_());

        // While it runs, clicks pass through and cost nothing.
        world.tick(100);
        // After 100 ticks the eclipse is still running. A new main-hand click is not cancelled and
        // Helios stays at cost.
        assertFalse(rightClickItem(player, InteractionHand.MAIN_HAND));
        assertEquals(cost, helios.m_41773_());

        // A bare gem pays nothing and still joins the eclipse.
        ItemStack gem = new ItemStack(JuicyItem.HELIOS_GEM.get());
        // The fresh Diana pickaxe pays its half, the gem pays nothing, and the gem reports an
        // active eclipse at the current time.
        ItemStack fresh = new ItemStack(JuicyItem.DIANA_PICKAXE.get());
        ServerPlayer other = holding(world, gem, fresh);
        assertTrue(rightClickItem(other, InteractionHand.MAIN_HAND));
        assertTrue(CelestialRules.eclipseActive(gem, world.overworld.m_46467_()));
        assertEquals(Math.round(fresh.m_41776_() * 0.5F), fresh.m_41773_());
    }
}
