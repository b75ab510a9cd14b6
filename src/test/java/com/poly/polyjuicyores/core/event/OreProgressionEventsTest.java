/*
 * Checks the mod's ore-progression listeners by building the same Forge break-speed and
 * harvest-check events the game posts while a player mines, posting them on the global event bus
 * and reading back what the listeners left. mine starts both events from the held stack's vanilla
 * values for the block's default state. It then joins the two outcomes into one "speed harvest"
 * string, so a single equality checks both. assertGated pairs a pickaxe that must pass with one
 * that must fail. Each test reuses one player, and every mine call replaces the held item.
 */
package com.poly.polyjuicyores.core.event;

import static org.junit.jupiter.api.Assertions.*;

import java.util.function.Supplier;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.init.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

/** S43: a juicy ore needs a juicy pickaxe of the rung before it, else mining speed ≤1 and no harvest. */
class OreProgressionEventsTest
{
    /** "speed harvest" as the game asks them while the player mines with the tool: vanilla's values through Forge's events. */
    private static String mine(ServerPlayer player, Supplier<Block> block, Supplier<Item> tool)
    {
        ItemStack stack = new ItemStack(tool.get());
        // Equipping a fresh stack each call replaces whatever the previous call left in the main
        // hand, so tools never carry over between checks on the same player.
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        BlockState state = block.get().m_49966_();
        // The original speed is the stack's own value against the state; getNewSpeed returns it
        // unchanged unless a listener sets a new one.
        PlayerEvent.BreakSpeed speed = new PlayerEvent.BreakSpeed(player, state, stack.m_41691_(state), player.m_20183_());
        PlayerEvent.HarvestCheck harvest = new PlayerEvent.HarvestCheck(player, state, stack.m_41735_(state));
        MinecraftForge.EVENT_BUS.post(speed);
        MinecraftForge.EVENT_BUS.post(harvest);
        // For example a passing vanilla pickaxe speed gives "6.0 true", and a gated ore gives "1.0
        // false".
        return speed.getNewSpeed() + " " + harvest.canHarvest();
    }

    private static void assertGated(ServerPlayer player, Supplier<Block> ore, Supplier<Item> passes, Supplier<Item> fails)
    {
        // Only the harvest half is checked for the passing tool, because its speed depends on its
        // tier; the failing tool must show both speed 1.0 and no harvest.
        assertTrue(mine(player, ore, passes).endsWith("true"), ore.get() + " with " + passes.get());
        assertEquals("1.0 false", mine(player, ore, fails), ore.get() + " with " + fails.get());
    }

    @Test
    void eachRungNeedsThePreviousOne()
    {
        ServerPlayer player = TestWorld.server().player(0.5, 65, 0.5);
        assertEquals("6.0 true", mine(player, JuicyBlock.FROSTED_GEM_ORE, JuicyItem.BLAZING_PICKAXE));
        // An item that is not a juicy pickaxe gets the same denial as a wrong rung.
        assertEquals("1.0 false", mine(player, JuicyBlock.FROSTED_GEM_ORE, () -> Items.f_42385_));
        assertGated(player, JuicyBlock.TOXIC_GEM_ORE, JuicyItem.FROSTED_PICKAXE, JuicyItem.BLAZING_PICKAXE);
        assertGated(player, JuicyBlock.GRAVITE_GEM_DEEPSLATE_ORE, JuicyItem.TOXIC_PICKAXE, JuicyItem.FROSTED_PICKAXE);
        assertGated(player, JuicyBlock.LEVITE_ORE, JuicyItem.GRAVITE_PICKAXE, JuicyItem.TOXIC_PICKAXE);
        assertGated(player, JuicyBlock.HOLY_GEM_DEEPSLATE_ORE, JuicyItem.LEVITE_PICKAXE, JuicyItem.GRAVITE_PICKAXE);
        assertGated(player, JuicyBlock.OBSCURE_GEM_NETHER_ORE, JuicyItem.HOLY_PICKAXE, JuicyItem.LEVITE_PICKAXE);
        assertGated(player, JuicyBlock.HELIOS_GEM_ORE, JuicyItem.OBSCURE_PICKAXE, JuicyItem.HOLY_PICKAXE);
        // The Diana end ore sits on the same rung as the Helios ore, so the same pair of pickaxes
        // decides it.
        assertGated(player, JuicyBlock.DIANA_GEM_END_ORE, JuicyItem.OBSCURE_PICKAXE, JuicyItem.HOLY_PICKAXE);
        // Celestial pickaxes stand above the ladder; a juicy tool that is not a pickaxe never passes.
        assertGated(player, JuicyBlock.OBSCURE_GEM_NETHER_ORE, JuicyItem.HELIOS_PICKAXE, JuicyItem.OBSCURE_AXE);
    }

    @Test
    void blazingOreAndStorageBlocksAreFreeAndADeniedHarvestStaysDenied()
    {
        ServerPlayer player = TestWorld.server().player(0.5, 65, 0.5);
        // The blazing ore is the first rung, so even a plain item harvests it at vanilla speed.
        assertEquals("6.0 true", mine(player, JuicyBlock.BLAZING_GEM_NETHER_ORE, () -> Items.f_42385_));
        assertEquals("6.0 true", mine(player, JuicyBlock.OBSCURE_GEM_BLOCK, () -> Items.f_42385_));
        // The check starts already false, so the assertion proves the listeners never turn a
        // denied harvest into an allowed one.
        PlayerEvent.HarvestCheck denied = new PlayerEvent.HarvestCheck(player, JuicyBlock.FROSTED_GEM_ORE.get().m_49966_(), false);
        MinecraftForge.EVENT_BUS.post(denied);
        assertFalse(denied.canHarvest());
    }
}
