/*
 * Checks the blazing tools and gems through Forge events posted straight to the bus: block
 * breaking for smelted drops, furnace fuel burn time, using the item on blocks and creepers, and
 * fire enchantments at the enchanting table and the anvil. The helpers place a frosted ore at a
 * fixed spot, spawn a new player holding an item, and gather the overworld's entities of one type.
 * A break event comes back cancelled when the blazing tool smelts the drop. The test then finds
 * the block gone and the smelted item on the ground.
 */
package com.poly.polyjuicyores.core.event;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import com.google.gson.JsonParser;
import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.init.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.furnace.FurnaceFuelBurnTimeEvent;
import net.minecraftforge.event.level.BlockEvent;

import org.junit.jupiter.api.Test;

/** S12 auto-smelting, S13 fuel, S14 blazing flint and steel, S15 fire enchantments kept off blazing tools. */
class BlazingUtilitiesTest
{
    /**
     * Every block check uses this one spot. breakOre puts a fresh ore here on each call, so it can
     * be broken again and again.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private static ServerPlayer holding(TestWorld w, Item item)
    {
        // Each call spawns a new player at this point, two blocks from POS along z and one above
        // it.
        ServerPlayer player = w.player(0.5, 65, 2.5);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
        return player;
    }

    /** The player breaks a frosted ore at POS: the game's BreakEvent; true when canceled. */
    private static boolean breakOre(TestWorld w, ServerPlayer player)
    {
        w.overworld.m_46597_(POS, JuicyBlock.FROSTED_GEM_ORE.get().m_49966_());
        // post returns true when a handler cancelled the event.
        return MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(w.overworld, POS, w.overworld.m_8055_(POS), player));
    }

    private static <T> List<T> all(TestWorld w, Class<T> type)
    {
        List<T> out = new ArrayList<>();
        // Filtering with isInstance and cast means subclasses of the given type are collected too.
        w.overworld.m_8583_().forEach(e -> { if (type.isInstance(e)) out.add(type.cast(e)); });
        return out;
    }

    @Test
    void blazingToolSmeltsDropsThatHaveARecipe()
    {
        TestWorld w = TestWorld.server();
        ServerPlayer player = holding(w, JuicyItem.BLAZING_PICKAXE.get());
        // No smelting recipe for the frosted gem: the break goes on unchanged.
        assertFalse(breakOre(w, player));
        assertEquals(0, player.m_21205_().m_41773_());

        // Loads one smelting recipe into the server's recipe manager. It turns the frosted gem
        // into the toxic gem and pays 0.7 experience.
        w.server.m_129894_().m_44024_(List.of(RecipeManager.m_44045_(new ResourceLocation("test", "smelt"), JsonParser.parseString(
                "{\"type\": \"minecraft:smelting\", \"ingredient\": {\"item\": \"polyjuicyores:frosted_gem\"},"
                + " \"result\": \"polyjuicyores:toxic_gem\", \"experience\": 0.7}").getAsJsonObject())));
        assertTrue(breakOre(w, player));
        assertTrue(w.overworld.m_8055_(POS).m_60795_());
        assertEquals(List.of(JuicyItem.TOXIC_GEM.get()), all(w, ItemEntity.class).stream().map(e -> e.m_32055_().m_41720_()).toList());
        // The smelted break costs the pickaxe one point of damage.
        assertEquals(1, player.m_21205_().m_41773_());

        // 0.7 XP a drop: no orb, or one orb of 1 seven times in ten.
        int paid = 0;
        for (int i = 0; i < 300; i++) {
            // Orbs left from earlier rounds are dealt with first, so the sum below counts only the
            // orbs from this round's break.
            all(w, ExperienceOrb.class).forEach(ExperienceOrb::m_146870_);
            breakOre(w, player);
            int xp = all(w, ExperienceOrb.class).stream().mapToInt(ExperienceOrb::m_20801_).sum();
            assertTrue(xp <= 1);
            paid += xp;
        }
        // Over 300 breaks the average must be 0.7 within 0.1. This shows the fraction of a point
        // is paid as a whole orb by chance rather than rounded.
        assertEquals(0.7, paid / 300.0, 0.1);

        // Not for a creative player, nor with another tool.
        player.m_150110_().f_35937_ = true;
        assertFalse(breakOre(w, player));
        assertFalse(breakOre(w, holding(w, JuicyItem.FROSTED_PICKAXE.get())));
    }

    @Test
    void blazingGemAndBlockBurnLong()
    {
        TestWorld.server();
        // The gem must burn for 32000 and the block for 32767. The frosted gem must keep the -1
        // the event starts with, so the handler leaves it alone.
        Map<Item, Integer> burn = Map.of(JuicyItem.BLAZING_GEM.get(), 32000, JuicyItem.BLAZING_GEM_BLOCK_ITEM.get(), 32767, JuicyItem.FROSTED_GEM.get(), -1);
        burn.forEach((item, ticks) -> {
            FurnaceFuelBurnTimeEvent event = new FurnaceFuelBurnTimeEvent(new ItemStack(item), -1);
            MinecraftForge.EVENT_BUS.post(event);
            assertEquals(ticks, event.getBurnTime());
        });
    }

    @Test
    void blazingFlintAndSteelLightsBlocksAndCreepers()
    {
        TestWorld w = TestWorld.server();
        ServerPlayer player = holding(w, JuicyItem.BLAZING_SWORD.get());
        w.overworld.m_46597_(POS, Blocks.f_50135_.m_49966_());
        // Use on the top face lights the space above the block, and the result must count as
        // consumed.
        assertTrue(TestWorld.useItemOn(player, InteractionHand.MAIN_HAND, POS, Direction.UP).m_19077_());
        assertTrue(w.overworld.m_8055_(POS.m_7494_()).m_60713_(Blocks.f_50084_));
        Creeper creeper = w.spawn(EntityType.f_20558_, 0.5, 64, 4.5);
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, creeper)));
        assertTrue(creeper.m_32311_());
        // The pickaxe-free player uses the sword twice, once on the block and once on the creeper,
        // and it shows damage 2, one point for each use.
        assertEquals(2, player.m_21205_().m_41773_());

        // A player who may not build lights nothing.
        ServerPlayer visitor = holding(w, JuicyItem.BLAZING_PICKAXE.get());
        visitor.m_150110_().f_35938_ = false;
        // The fire left by the first player is cleared first, so the check below sees only what
        // the visitor's use does.
        w.overworld.m_46961_(POS.m_7494_(), false);
        TestWorld.useItemOn(visitor, InteractionHand.MAIN_HAND, POS, Direction.UP);
        assertTrue(w.overworld.m_8055_(POS.m_7494_()).m_60795_());
    }

    /**
     * Builds an enchanted book by hand: one StoredEnchantments entry at level 1, keyed by the
     * enchantment's registry id string.
     */
    private static ItemStack book(Enchantment enchantment)
    {
        ItemStack stack = new ItemStack(Items.f_42690_);
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", BuiltInRegistries.f_256876_.getKey(enchantment).toString());
        entry.m_128405_("lvl", 1);
        ListTag list = new ListTag();
        list.add(entry);
        stack.m_41784_().m_128365_("StoredEnchantments", list);
        return stack;
    }

    @Test
    void fireEnchantmentsBlankedAtTheTableAndRefusedAtTheAnvil()
    {
        TestWorld w = TestWorld.server();
        ServerPlayer player = w.player(0, 64, 0);
        EnchantmentMenu menu = new EnchantmentMenu(1, player.m_150109_());
        player.f_36096_ = menu;
        // The blazing axe is placed in slot 0. Three offers and costs of 5 are then written into
        // the menu arrays, and one server tick runs the filtering.
        menu.m_38853_(0).m_5852_(new ItemStack(JuicyItem.BLAZING_AXE.get()));
        int[] offers = List.of(Enchantments.f_44981_, Enchantments.f_44986_, Enchantments.f_44966_).stream().mapToInt(BuiltInRegistries.f_256876_::getId).toArray();
        System.arraycopy(offers, 0, menu.f_39447_, 0, 3);
        Arrays.fill(menu.f_39446_, 5);
        w.tick(1);
        // After one tick the first and third offers, the fire ones, are blanked to cost 0 and id
        // -1. The middle offer keeps its cost of 5 and its id.
        assertArrayEquals(new int[] {0, 5, 0}, menu.f_39446_);
        assertArrayEquals(new int[] {-1, offers[1], -1}, menu.f_39447_);

        ItemStack blazing = new ItemStack(JuicyItem.BLAZING_SWORD.get());
        // A cancelled anvil event is a refusal. The fire book on a blazing sword is refused. The
        // other book passes, and so does the fire book on the plain item used for books.
        assertTrue(MinecraftForge.EVENT_BUS.post(new AnvilUpdateEvent(blazing, book(Enchantments.f_44981_))));
        assertFalse(MinecraftForge.EVENT_BUS.post(new AnvilUpdateEvent(blazing, book(Enchantments.f_44986_))));
        assertFalse(MinecraftForge.EVENT_BUS.post(new AnvilUpdateEvent(new ItemStack(Items.f_42690_), book(Enchantments.f_44981_))));
    }
}
