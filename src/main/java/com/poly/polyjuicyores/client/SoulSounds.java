/*
 * Plays enter and leave sounds when soul-capable items move into or out of soul conditions,
 * checked at the end of every client tick. The player check runs only while some stack in the
 * inventory's field_7547 list is soul-capable, and it plays once per change of state. Dropped item
 * entities carrying such stacks are tracked by UUID in a cache. That cache is pruned each tick to
 * the entities still found in the level, so an item's last known state lasts only while it keeps
 * appearing.
 */
package com.poly.polyjuicyores.client;

import com.poly.polyjuicyores.core.SoulSandHelper;
import com.poly.polyjuicyores.init.JuicyItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_481;
import net.minecraft.class_638;

public final class SoulSounds {
    /**
     * Last soul state per dropped item UUID. A missing entry counts as false, so a new item that
     * is already in soul conditions plays the enter sound on its first tick.
     */
    private static final Map<UUID, Boolean> droppedItemSoulCache = new HashMap<>();
    /**
     * Reset to false while no soul-capable stack is carried. Picking one up inside soul conditions
     * then triggers the enter sound.
     */
    private static boolean playerWasOnSoul;

    private SoulSounds() {
    }

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            onPlayerTick(mc);
            onDroppedItemsTick(mc);
        });
    }

    private static void onPlayerTick(class_310 mc) {
        class_1657 player = mc.field_1724;
        // Ticks are skipped while a class_481 screen is open, and playerWasOnSoul is kept as it
        // was.
        if (player == null || mc.field_1755 instanceof class_481) return;

        if (player.method_31548().field_7547.stream().noneMatch(SoulSounds::isBlazingStack)) {
            playerWasOnSoul = false;
            return;
        }

        boolean onSoul = SoulSandHelper.isInSoulCondition(player);
        if (onSoul != playerWasOnSoul) {
            playSoulSwitch(player.method_37908(), player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3419.field_15248, 0.5F, 0.4F, onSoul);
            playerWasOnSoul = onSoul;
        }
    }

    private static void onDroppedItemsTick(class_310 mc) {
        class_638 level = mc.field_1687;
        if (level == null) return;

        Set<UUID> present = new HashSet<>();
        level.method_18112().forEach(entity -> {
            if (!(entity instanceof class_1542 itemEntity) || !isBlazingStack(itemEntity.method_6983())) return;

            UUID id = itemEntity.method_5667();
            present.add(id);

            boolean onSoul = SoulSandHelper.isInSoulConditionAt(level, itemEntity.method_24515());
            if (onSoul != droppedItemSoulCache.getOrDefault(id, false)) {
                playSoulSwitch(level, itemEntity.method_23317(), itemEntity.method_23318(), itemEntity.method_23321(),
                        class_3419.field_15256, 0.3F, 0.2F, onSoul);
                droppedItemSoulCache.put(id, onSoul);
            }
        });
        // Removes cache entries for items not seen this tick, so the map holds only UUIDs of
        // entities that are present.
        droppedItemSoulCache.keySet().removeIf(id -> !present.contains(id));
    }

    private static void playSoulSwitch(class_1937 level, double x, double y, double z,
                                       class_3419 source, float enterVolume, float leaveVolume, boolean entering) {
        // Entering plays field_15145 at pitch 1.0 and leaving plays field_15102 at pitch 1.2. Each
        // uses its caller-supplied volume: 0.5 and 0.4 for the player, 0.3 and 0.2 for dropped
        // items.
        class_3414 sound = entering ? class_3417.field_15145 : class_3417.field_15102;
        level.method_8486(x, y, z, sound, source,
                entering ? enterVolume : leaveVolume,
                entering ? 1.0F : 1.2F,
                false);
    }

    private static boolean isBlazingStack(class_1799 stack) {
        // Empty stacks never match. Otherwise the stack must hold one of the SOUL_CAPABLE items.
        return !stack.method_7960() && JuicyItem.SOUL_CAPABLE.stream().anyMatch(item -> stack.method_31574(item.get()));
    }
}
