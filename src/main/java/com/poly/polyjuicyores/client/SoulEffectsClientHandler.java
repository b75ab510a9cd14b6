/*
 * Plays client-side sounds when the local player carrying a blazing item, or a dropped blazing
 * item, changes between being in and out of a soul condition as judged by SoulSandHelper.
 * onClientTick runs at the end of every client tick and calls the player pass before the
 * dropped-item pass. Each pass compares the current state with the one stored under the entity's
 * UUID and plays a sound only on a transition. The dropped-item pass still runs while the
 * class_481 screen is open.
 */
package com.poly.polyjuicyores.client;

import com.poly.polyjuicyores.init.JuicyItem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.StreamSupport;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_481;
import net.minecraft.class_638;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public class SoulEffectsClientHandler {
    /**
     * Entries are removed once no entity in the world carries that UUID.
     */
    private static final Map<UUID, Boolean> droppedItemSoulCache = new HashMap<>();
    /**
     * Holds the player's UUID together with one fixed name-derived UUID for the ore/block sound;
     * nameUUIDFromBytes is deterministic, so each tick rebuilds the same key.
     */
    private static final Map<UUID, Boolean> soulStateCache = new HashMap<>();

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(SoulEffectsClientHandler::onClientTick);
    }

    private static void onClientTick(class_310 client) {
        handlePlayer(client);
        handleDroppedItems(client);
    }

    /* -------------------- Player Handling -------------------- */

    private static void handlePlayer(class_310 client) {
        class_1657 player = client.field_1724;
        if (player == null) return;
        if (client.field_1755 instanceof class_481) return; // don't process while the creative inventory is open

        // With no blazing item in field_7547, both keys are cleared, so the next soul condition
        // after picking one up plays the entering sound.
        if (!hasBlazingItem(player)) {
            soulStateCache.remove(player.method_5667());
            UUID blockSoundId = UUID.nameUUIDFromBytes("blazing_ore_block_sound".getBytes());
            soulStateCache.remove(blockSoundId);
            return;
        }

        // block standing sound for Blazing Gem Nether Ore / Blazing Gem Block
        class_2248 blazingGemNetherOre = class_7923.field_41175.method_10223(new class_2960("polyjuicyores", "blazing_gem_nether_ore"));
        class_2248 blazingGemBlock = class_7923.field_41175.method_10223(new class_2960("polyjuicyores", "blazing_gem_block"));
        class_2338 below = player.method_24515().method_10074();
        class_2248 blockAtPlayer = player.method_37908().method_8320(player.method_24515()).method_26204();
        class_2248 blockBelowPlayer = player.method_37908().method_8320(below).method_26204();

        // A registry lookup that returned null never matches. Both the player's own block and the
        // one below are tested, so standing in or on the block counts.
        if ((blazingGemNetherOre != null && (blockAtPlayer == blazingGemNetherOre || blockBelowPlayer == blazingGemNetherOre))
                || (blazingGemBlock != null && (blockAtPlayer == blazingGemBlock || blockBelowPlayer == blazingGemBlock))) {

            UUID blockSoundId = UUID.nameUUIDFromBytes("blazing_ore_block_sound".getBytes());
            boolean wasOnSoulBlock = soulStateCache.getOrDefault(blockSoundId, false);
            // The general sound below uses the same isInSoulCondition(player) result, so on these
            // blocks a transition plays twice, in categories field_15245 and field_15248.
            boolean isOnSoulNow = SoulSandHelper.isInSoulCondition(player);

            if (isOnSoulNow && !wasOnSoulBlock) {
                player.method_37908().method_8486(player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15145, class_3419.field_15245, 0.5f, 1.0f, false);
            } else if (!isOnSoulNow && wasOnSoulBlock) {
                player.method_37908().method_8486(player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15102, class_3419.field_15245, 0.4f, 1.2f, false);
            }
            // Stored on every pass through this branch but never outside it, so stepping off the
            // block leaves the last value in place for the next visit.
            soulStateCache.put(blockSoundId, isOnSoulNow);
        }

        // sound for player standing on soul conditions
        UUID id = player.method_5667();
        boolean wasOnSoul = soulStateCache.getOrDefault(id, false);
        boolean isOnSoul = SoulSandHelper.isInSoulCondition(player);

        // Entering plays field_15145 at volume 0.5 and pitch 1.0; leaving plays field_15102 at 0.4
        // and pitch 1.2.
        if (isOnSoul && !wasOnSoul) {
            player.method_37908().method_8486(player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15145, class_3419.field_15248, 0.5f, 1.0f, false);
        } else if (!isOnSoul && wasOnSoul) {
            player.method_37908().method_8486(player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15102, class_3419.field_15248, 0.4f, 1.2f, false);
        }

        if (isOnSoul != wasOnSoul) {
            soulStateCache.put(id, isOnSoul);
        }
    }

    /* -------------------- Dropped Item Handling -------------------- */

    private static void handleDroppedItems(class_310 client) {
        class_638 clientLevel = client.field_1687;
        // With no client world there are no entities to scan and nothing to prune.
        if (clientLevel == null) return;

        clientLevel.method_18112().forEach(entity -> {
            if (!(entity instanceof class_1542 itemEntity)) return;

            class_1799 stack = itemEntity.method_6983();
            if (!isBlazingStack(stack)) return;

            UUID id = itemEntity.method_5667();
            class_2338 pos = itemEntity.method_24515();

            boolean wasOnSoul = droppedItemSoulCache.getOrDefault(id, false);
            // Example: an item lands in a soul-condition spot. No entry reads false and the
            // current state is true, so field_15145 plays at 0.3 and true is stored. On the next
            // tick both are true and nothing plays.
            boolean isOnSoul = SoulSandHelper.isInSoulConditionAt(clientLevel, pos);

            // client-side sound only
            if (isOnSoul && !wasOnSoul) {
                clientLevel.method_8486(itemEntity.method_23317(), itemEntity.method_23318(), itemEntity.method_23321(), class_3417.field_15145, class_3419.field_15256, 0.3f, 1.0f, false);
            } else if (!isOnSoul && wasOnSoul) {
                clientLevel.method_8486(itemEntity.method_23317(), itemEntity.method_23318(), itemEntity.method_23321(), class_3417.field_15102, class_3419.field_15256, 0.2f, 1.2f, false);
            }

            // After this loop, entries whose UUID matches no entity from method_18112 are pruned,
            // at one full entity scan per cached id. Any entity with that UUID, item or not, keeps
            // its entry.
            if (isOnSoul != wasOnSoul) droppedItemSoulCache.put(id, isOnSoul);
        });

        // cleanup cache for removed items
        droppedItemSoulCache.keySet().removeIf(id -> StreamSupport.stream(clientLevel.method_18112().spliterator(), false)
                .noneMatch(e -> e.method_5667().equals(id)));
    }

    /**
     * Empty stacks are rejected first. The eight JuicyItem constants match by identity, and the
     * four blazing armor pieces match by registry id in the polyjuicyarmors namespace.
     */
    private static boolean isBlazingStack(class_1799 stack) {
        if (stack.method_7960()) return false;
        class_1792 item = stack.method_7909();

        if (item == JuicyItem.BLAZING_GEM
                || item == JuicyItem.BLAZING_AXE
                || item == JuicyItem.BLAZING_PICKAXE
                || item == JuicyItem.BLAZING_SHOVEL
                || item == JuicyItem.BLAZING_HOE
                || item == JuicyItem.BLAZING_SWORD
                || item == JuicyItem.BLAZING_GEM_NETHER_ORE_ITEM
                || item == JuicyItem.BLAZING_GEM_BLOCK_ITEM) {
            return true;
        }

        class_2960 loc = class_7923.field_41178.method_10221(item);
        if (loc != null && "polyjuicyarmors".equals(loc.method_12836())) {
            String path = loc.method_12832();
            return path.equals("blazing_helmet") || path.equals("blazing_chestplate") || path.equals("blazing_leggings") || path.equals("blazing_boots");
        }
        return false;
    }

    private static boolean hasBlazingItem(class_1657 player) {
        // Checks only the stacks in field_7547; the inventory's other lists are not consulted.
        return player.method_31548().field_7547.stream().anyMatch(SoulEffectsClientHandler::isBlazingStack);
    }
}
