/*
 * Plays client-side enter and leave sounds when a player carrying a blazing item, or a dropped
 * blazing item, moves into or out of a soul condition as judged by SoulSandHelper. At the end of
 * every client tick the registered callback runs the player pass and then the dropped-item pass
 * over the client world. Each pass keeps the last known state in a UUID-keyed map and plays a
 * sound only on a change, so staying in one state is silent.
 */
package com.poly.polyjuicyores.client;

import com.poly.polyjuicyores.init.JuicyItem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.StreamSupport;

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

public class ClientTickHandler {
    /**
     * An absent key reads as false, so a new item that lands in a soul condition plays the
     * entering sound on its first tick.
     */
    private static final Map<UUID, Boolean> droppedItemSoulCache = new HashMap<>();
    /**
     * Holds the player's UUID plus one fixed key built from a constant name for the ore/block
     * sound; UUID.nameUUIDFromBytes is deterministic, so every tick finds the same key.
     */
    private static final Map<UUID, Boolean> soulStateCache = new HashMap<>();

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The dropped-item pass dereferences field_1687, so this guard must run first; the
            // whole tick is also skipped while method_1493 returns true.
            if (client.field_1687 == null || client.method_1493()) return;

            // Player sounds
            class_1657 player = client.field_1724;
            // While the screen is class_481 the player's cached state is frozen, so a change made
            // meanwhile is sounded on the first tick after the screen closes; dropped items are
            // still handled.
            if (player != null && !(client.field_1755 instanceof class_481)) {
                handlePlayerSoulTick(client, player);
            }

            // Dropped item sounds
            handleClientWorldTick(client.field_1687);
        });
    }

    private static void handlePlayerSoulTick(class_310 mc, class_1657 player) {
        // Clearing both keys means that after a blazing item is picked up again, the first soul
        // condition plays the entering sound.
        if (!hasBlazingItem(player)) {
            soulStateCache.remove(player.method_5667());
            UUID blockSoundId = UUID.nameUUIDFromBytes("blazing_ore_block_sound".getBytes());
            soulStateCache.remove(blockSoundId);
            return;
        }

        // Block standing sound for Blazing Gem ore & block
        class_2248 blazingGemNetherOre = class_7923.field_41175.method_10223(new class_2960("polyjuicyores", "blazing_gem_nether_ore"));
        class_2248 blazingGemBlock = class_7923.field_41175.method_10223(new class_2960("polyjuicyores", "blazing_gem_block"));
        class_2338 below = player.method_24515().method_10074();
        class_2248 blockAtPlayer = player.method_37908().method_8320(player.method_24515()).method_26204();
        class_2248 blockBelowPlayer = player.method_37908().method_8320(below).method_26204();

        // Matches when the player's own block or the block below is the blazing ore or block. The
        // general check further down uses the same isInSoulCondition(player) result, so on these
        // blocks a change plays two sounds, in categories field_15245 and field_15248. The fixed
        // key is updated only here and keeps its value after the player steps off.
        if (blockAtPlayer == blazingGemNetherOre || blockBelowPlayer == blazingGemNetherOre
                || blockAtPlayer == blazingGemBlock || blockBelowPlayer == blazingGemBlock) {
            UUID blockSoundId = UUID.nameUUIDFromBytes("blazing_ore_block_sound".getBytes());
            boolean wasOnSoulBlock = soulStateCache.getOrDefault(blockSoundId, false);
            boolean isOnSoulNow = SoulSandHelper.isInSoulCondition(player);

            // Entering plays field_15145 at volume 0.5 and pitch 1.0; leaving plays field_15102
            // quieter and higher, at 0.4 and 1.2.
            if (isOnSoulNow && !wasOnSoulBlock) {
                player.method_37908().method_8486(player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_15145, class_3419.field_15245, 0.5f, 1.0f, false);
            } else if (!isOnSoulNow && wasOnSoulBlock) {
                player.method_37908().method_8486(player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_15102, class_3419.field_15245, 0.4f, 1.2f, false);
            }
            soulStateCache.put(blockSoundId, isOnSoulNow);
        }

        UUID id = player.method_5667();
        boolean wasOnSoul = soulStateCache.getOrDefault(id, false);
        boolean isOnSoul = SoulSandHelper.isInSoulCondition(player);

        if (isOnSoul && !wasOnSoul) {
            player.method_37908().method_8486(player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_15145, class_3419.field_15248, 0.5f, 1.0f, false);
        } else if (!isOnSoul && wasOnSoul) {
            player.method_37908().method_8486(player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_15102, class_3419.field_15248, 0.4f, 1.2f, false);
        }

        // Writing only on change leaves a false entry after a visit; getOrDefault treats that the
        // same as no entry.
        if (isOnSoul != wasOnSoul) {
            soulStateCache.put(id, isOnSoul);
        }
    }

    private static void handleClientWorldTick(class_638 clientLevel) {
        clientLevel.method_18112().forEach(entity -> {
            if (!(entity instanceof class_1542 itemEntity)) return;

            class_1799 stack = itemEntity.method_6983();
            if (!isBlazingStack(stack)) return;

            UUID id = itemEntity.method_5667();
            class_2338 pos = itemEntity.method_24515();

            // Example: an item drops onto a soul-condition block. No entry reads false and the
            // current state is true, so field_15145 plays at 0.3 and true is stored. On the next
            // tick both are true and nothing plays.
            boolean wasOnSoul = droppedItemSoulCache.getOrDefault(id, false);
            boolean isOnSoul = SoulSandHelper.isInSoulConditionAt(clientLevel, pos);

            if (isOnSoul && !wasOnSoul) {
                clientLevel.method_8486(itemEntity.method_23317(), itemEntity.method_23318(), itemEntity.method_23321(),
                        class_3417.field_15145, class_3419.field_15256, 0.3f, 1.0f, false);
            } else if (!isOnSoul && wasOnSoul) {
                clientLevel.method_8486(itemEntity.method_23317(), itemEntity.method_23318(), itemEntity.method_23321(),
                        class_3417.field_15102, class_3419.field_15256, 0.2f, 1.2f, false);
            }

            if (isOnSoul != wasOnSoul) {
                droppedItemSoulCache.put(id, isOnSoul);
            }
        });

        // Drops entries whose UUID matches no entity from method_18112, at one entity scan per
        // cached id each tick; an id survives while any entity, item or not, carries it.
        droppedItemSoulCache.keySet().removeIf(id ->
                StreamSupport.stream(clientLevel.method_18112().spliterator(), false)
                        .noneMatch(e -> e.method_5667().equals(id))
        );
    }

    /**
     * Empty stacks are never blazing. The eight JuicyItem constants match by identity, and the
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
            return path.equals("blazing_helmet")
                    || path.equals("blazing_chestplate")
                    || path.equals("blazing_leggings")
                    || path.equals("blazing_boots");
        }
        return false;
    }

    private static boolean hasBlazingItem(class_1657 player) {
        return player.method_31548().field_7547.stream().anyMatch(ClientTickHandler::isBlazingStack);
    }
}
