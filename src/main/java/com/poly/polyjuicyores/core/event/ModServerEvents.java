/*
 * Registers the mod's server-side Fabric listeners, routing tick, block-break and use callbacks to
 * the blazing and frostbound handlers. Each tick starts with the fire trail update and per-player
 * work. For block, entity and item use, FrostboundHandler is asked first, and its result wins
 * unless it equals class_1269.field_5811.
 */
package com.poly.polyjuicyores.core.event;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_3222;

public class ModServerEvents {
    public static void register() {
        ServerTickEvents.START_SERVER_TICK.register(server -> {
            // Runs once per tick, before any player is processed.
            BlazingFireTrail.tick();
            for (class_3222 player : server.method_3760().method_14571()) {
                // For each player, BlazingEnchants runs before FrostboundHandler's start-of-tick
                // step.
                BlazingEnchants.tickPlayer(player);
                FrostboundHandler.tickPlayerStart(player);
            }
        });

        // Frostbound's per-level work runs at the end of each server tick.
        ServerTickEvents.END_SERVER_TICK.register(server ->
                server.method_3738().forEach(FrostboundHandler::tickLevelEnd));

        // As a BEFORE listener, the handler's boolean decides whether the break goes ahead.
        PlayerBlockBreakEvents.BEFORE.register(BlazingFurnace::onBeforeBlockBreak);

        UseBlockCallback.EVENT.register((player, level, hand, hitResult) -> {
            // Frostbound gets the first chance to claim the click
            class_1269 frost = FrostboundHandler.onBlockInteract(player);
            if (frost != class_1269.field_5811) return frost;
            // Only clicks that Frostbound leaves at field_5811 reach the flint and steel handler,
            // whose result is returned unchanged.
            return BlazingFlintAndSteel.onRightClickBlock(player, level, hand, hitResult);
        });

        UseEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
            class_1269 frost = FrostboundHandler.onEntityInteract(player);
            if (frost != class_1269.field_5811) return frost;
            return BlazingFlintAndSteel.onRightClickEntity(player, level, hand, entity, hitResult);
        });

        // Frostbound may claim item use; otherwise the use passes through
        UseItemCallback.EVENT.register((player, level, hand) -> {
            class_1269 frost = FrostboundHandler.onItemInteract(player);
            if (frost != class_1269.field_5811) {
                // This callback returns a result paired with a stack, so Frostbound's result is
                // wrapped together with player.method_5998(hand).
                return new class_1271<>(frost, player.method_5998(hand));
            }
            return class_1271.method_22430(player.method_5998(hand));
        });
    }
}
