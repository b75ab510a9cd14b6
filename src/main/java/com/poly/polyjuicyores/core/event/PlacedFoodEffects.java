/*
 * Applies a painted food block's ore effects when a player takes a bite from it, and taints any
 * clean food the bite gives them. The right-click handler stops early if an earlier handler
 * already denied block use. Otherwise it records hunger, saturation and clean food counts, then
 * schedules a task for the next server tick. That task compares the new state with the recorded
 * one to decide whether a bite happened. If so, it applies the ore's eating effects unless
 * Contamination.hasGurnet is true for the player. It then hands the recorded counts to
 * markNewServings, which marks only the newly gained servings.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.Contamination;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.PlacedPaint;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Eating a painted food block applies its ore's eating effects, once per bite. */
@Mod.EventBusSubscriber(modid = "polyjuicyores")
public final class PlacedFoodEffects {

    /** Last bite tick per player: a second right-click in the same tick is ignored. */
    private static final Map<UUID, Long> LAST = new ConcurrentHashMap<>();

    private PlacedFoodEffects() {}

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getLevel() instanceof ServerLevel level)
                || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // An earlier handler already claimed the block interaction.
        if (event.getUseBlock() == Event.Result.DENY) {
            return;
        }
        // An immutable copy is taken because the scheduled task reads this position a tick later.
        BlockPos pos = event.getPos().m_7949_();
        BlockState before = level.m_8055_(pos);
        PlacedPaint.Entry entry = PlacedPaint.of(level).get(pos);
        // The paint counts only while its block id still matches the block here; a stale entry is
        // ignored here but not removed.
        if (entry == null || !entry.block().equals(PlacedBlockContamination.id(before.m_60734_()))) {
            return;
        }
        JuicyOre ore = Contamination.byKey(entry.ore());
        if (ore == null) {
            return;
        }
        long now = level.m_46467_();
        // The tick is stored before the check, so each click updates the record. An equal previous
        // tick means the other hand's event for the same click.
        Long last = LAST.put(player.m_20148_(), now);
        if (last != null && last == now) {
            return; // same click seen by both hands
        }
        // The vanilla interaction has not run yet, so these values are the state before eating.
        FoodData food = player.m_36324_();
        int foodBefore = food.m_38702_();
        float satBefore = food.m_38722_();
        Map<Item, Integer> cleanBefore = cleanFoodCounts(player);
        // The task runs on the next server tick, after the block use has changed the block or the
        // food bar.
        level.m_7654_().m_6937_(new TickTask(level.m_7654_().m_129921_() + 1, () -> {
            if (player.m_213877_() || !(player.m_9236_() instanceof ServerLevel)) {
                return; // player removed meanwhile
            }
            BlockState after = level.m_8055_(pos);
            boolean ate;
            // A cake counts as eaten if the block at the position changed or the cake property
            // changed. The hunger values are not used here.
            if (before.m_60734_() instanceof CakeBlock) {
                ate = after.m_60734_() != before.m_60734_()
                        || !after.m_61143_(CakeBlock.f_51180_).equals(before.m_61143_(CakeBlock.f_51180_));
            } else {
                // Any other block counts as eaten only if food level or saturation rose since the
                // click.
                FoodData foodAfter = player.m_36324_();
                ate = foodAfter.m_38702_() > foodBefore
                        || foodAfter.m_38722_() > satBefore;
            }
            if (ate && !Contamination.hasGurnet(player)) {
                Contamination.applyEating(player, ore);
            }
            // Clean food gained from the block becomes contaminated with its ore.
            markNewServings(player, cleanBefore, entry, ore);
        }));
    }

    /** Clean edible servings per item across the whole inventory. */
    private static Map<Item, Integer> cleanFoodCounts(ServerPlayer player) {
        // Counts are summed per item, so three bread in two slots gives bread mapped to 3.
        Map<Item, Integer> counts = new HashMap<>();
        Inventory inventory = player.m_150109_();
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (Contamination.isCleanFood(stack)) {
                counts.merge(stack.m_41720_(), stack.m_41613_(), Integer::sum);
            }
        }
        return counts;
    }

    private static void markNewServings(ServerPlayer player, Map<Item, Integer> before,
                                        PlacedPaint.Entry entry, JuicyOre ore) {
        Map<Item, Integer> after = cleanFoodCounts(player);
        Inventory inventory = player.m_150109_();
        for (Map.Entry<Item, Integer> now : after.entrySet()) {
            // Items whose count stayed the same or dropped give zero or less, so the slot loop
            // never starts for them. Example: 3 bread before and 5 after gives 2.
            int gained = now.getValue() - before.getOrDefault(now.getKey(), 0);
            for (int slot = 0; slot < inventory.m_6643_() && gained > 0; slot++) {
                ItemStack stack = inventory.m_8020_(slot);
                if (stack.m_41720_() != now.getKey() || !Contamination.isCleanFood(stack)) {
                    continue;
                }
                // With gained 2 and a slot of 5, take is 2. The slot shrinks to 3 and a marked
                // stack of 2 is added to the inventory.
                int take = Math.min(gained, stack.m_41613_());
                ItemStack tainted = stack.m_41777_();
                tainted.m_41764_(take);
                Contamination.mark(tainted, ore);
                if (entry.dyed()) {
                    LeviteColorHandler.applyColor(tainted, entry.rgb());
                }
                gained -= take;
                // When the gain covers the whole slot, the marked copy replaces the slot directly.
                if (take == stack.m_41613_()) {
                    inventory.m_6836_(slot, tainted); // the whole clean stack, in place
                } else {
                    stack.m_41774_(take);             // peel the new servings off:
                    inventory.m_150079_(tainted);     // leftovers keep their clean recipe
                }
            }
        }
    }
}
