/*
 * Gives server-side players effects based on how much levite they carry, when the levite ore is
 * enabled in config. At least 16 levite blocks in the two hands give infinite f_19620_ and take
 * away this handler's f_19591_. Below that, hand gems plus inventory blocks set a tier of f_19591_
 * from 1 to 5, and particle swirls show the colour of the held item. Infinite ambient instances
 * mark effects as this handler's own, so effects from other sources are left alone.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.init.JuicyItem;

import java.util.function.Predicate;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class LeviteAbilityHandler {

    public static final int UNITS_PER_TIER = 16;

    public static final int MAX_SLOW_FALL_TIER = 5;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Running in only one phase keeps effects from being applied twice per tick.
        if (event.phase != TickEvent.Phase.START) {
            return;
        }

        Player player = event.player;
        if (player.m_9236_().f_46443_) {
            return;
        }
        if (!JuicyConfig.oreEnabled(JuicyOre.LEVITE)) {
            return;
        }

        int handBlockCount = handCount(player, LeviteAbilityHandler::isLeviteBlock);
        // Counts both hands together, so 10 blocks in one hand and 6 in the other reach full
        // levitation.
        boolean fullLevitation = handBlockCount >= UNITS_PER_TIER;

        if (fullLevitation) {

            applyInfinite(player, MobEffects.f_19620_, 0);
            removeIfOurs(player, MobEffects.f_19591_);

            if (player.f_19797_ % 2 == 0) {
                ItemStack levBlock = heldLevite(player, LeviteAbilityHandler::isLeviteBlock);
                LeviteColorHandler.spawnEffectSwirls(player, LeviteColorHandler.getParticleColor(levBlock), 2);
            }
            return;
        }

        removeIfOurs(player, MobEffects.f_19620_);

        int handGemCount = handCount(player, LeviteAbilityHandler::isLeviteGem);
        int inventoryBlockCount = inventoryCount(player, LeviteAbilityHandler::isLeviteBlock);

        int slowFallUnits = handGemCount + inventoryBlockCount;
        // Each 16 units adds a tier: 40 units gives tier 2 and amplifier 1, and 100 units would be
        // 6 but is capped at 5.
        int slowFallTier = Math.min(slowFallUnits / UNITS_PER_TIER, MAX_SLOW_FALL_TIER);

        if (slowFallTier > 0) {

            applyInfinite(player, MobEffects.f_19591_, slowFallTier - 1);

            if (!player.m_20096_() && player.f_19797_ % 3 == 0) {
                // Prefers a held gem for the particle colour, falls back to a held block, and uses
                // the empty stack if neither is held.
                ItemStack source = heldLevite(player, LeviteAbilityHandler::isLeviteGem);
                if (source.m_41619_()) source = heldLevite(player, LeviteAbilityHandler::isLeviteBlock);
                LeviteColorHandler.spawnEffectSwirls(player, LeviteColorHandler.getParticleColor(source), 1);
            }
        } else {
            removeIfOurs(player, MobEffects.f_19591_);
        }
    }

    /**
     * Returns early when an infinite instance at the same amplifier is already active, so the
     * effect is not re-added every tick.
     */
    private static void applyInfinite(Player player, MobEffect effect, int amplifier) {
        MobEffectInstance current = player.m_21124_(effect);
        if (current != null && current.m_19557_() == -1 && current.m_19564_() == amplifier) {
            return;
        }
        // Our own instance at another tier goes first: adding over an infinite one never lowers it.
        removeIfOurs(player, effect);
        // Duration -1 marks the instance as infinite, and the true ambient flag is what
        // removeIfOurs checks before removing.
        player.m_7292_(new MobEffectInstance(effect, -1, amplifier, true, false, true));
    }

    /**
     * Removes only an infinite instance that also passes m_19571_; finite effects, such as the
     * timed one from levite tools, stay in place.
     */
    private static void removeIfOurs(Player player, MobEffect effect) {
        MobEffectInstance current = player.m_21124_(effect);
        if (current != null && current.m_19557_() == -1 && current.m_19571_()) {
            player.m_21195_(effect);
        }
    }

    private static ItemStack heldLevite(Player player, Predicate<Item> predicate) {
        // Main hand is checked before offhand; ItemStack.f_41583_ is returned when neither
        // matches.
        return predicate.test(player.m_21205_().m_41720_()) ? player.m_21205_()
                : predicate.test(player.m_21206_().m_41720_()) ? player.m_21206_() : ItemStack.f_41583_;
    }

    private static int handCount(Player player, Predicate<Item> predicate) {
        return count(player.m_21205_(), predicate) + count(player.m_21206_(), predicate);
    }

    private static int inventoryCount(Player player, Predicate<Item> predicate) {
        int total = 0;
        // Sums two lists from the inventory; a matching stack in the hands is counted again here
        // if it is also in one of them.
        for (ItemStack stack : player.m_150109_().f_35974_) total += count(stack, predicate);
        for (ItemStack stack : player.m_150109_().f_35976_) total += count(stack, predicate);
        return total;
    }

    private static int count(ItemStack stack, Predicate<Item> predicate) {
        // Counts the whole stack size for a match and 0 otherwise.
        return predicate.test(stack.m_41720_()) ? stack.m_41613_() : 0;
    }

    private static boolean isLeviteGem(Item item) {
        return item == JuicyItem.LEVITE_GEM.get();
    }

    private static boolean isLeviteBlock(Item item) {
        return item == JuicyItem.LEVITE_ORE_ITEM.get() || item == JuicyItem.LEVITE_GEM_BLOCK_ITEM.get();
    }
}
