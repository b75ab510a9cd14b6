/*
 * Declares a Fabric event for living-entity jumps, whose invoker passes each jumping entity to
 * every registered listener in turn.
 */
package com.poly.polyjuicyores.core.event;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1309;

/**
 * Fired when a living entity jumps; every listener is notified.
 */
@FunctionalInterface
public interface LivingJumpCallback {

    Event<LivingJumpCallback> EVENT = EventFactory.createArrayBacked(LivingJumpCallback.class,
            listeners -> entity -> {
                // With no listeners the loop does nothing; listeners return nothing, so none can
                // cancel or alter the jump.
                for (final LivingJumpCallback listener : listeners) {
                    listener.onJump(entity);
                }
            });

    void onJump(class_1309 entity);
}
