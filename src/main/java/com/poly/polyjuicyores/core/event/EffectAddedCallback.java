package com.poly.polyjuicyores.core.event;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1293;
import net.minecraft.class_1309;

/**
 * Fires when a status effect instance is added to a living entity.
 */
@FunctionalInterface
public interface EffectAddedCallback {

    /**
     * The event listeners register with.
     */
    Event<EffectAddedCallback> EVENT = EventFactory.createArrayBacked(
            EffectAddedCallback.class,
            callbacks -> (entity, instance) -> {
                // Every listener runs in registration order; no listener can cancel the others.
                for (EffectAddedCallback callback : callbacks) {
                    callback.onEffectAdded(entity, instance);
                }
            });

    /**
     * Called when an effect is added to {@code entity}.
     *
     * @param entity   the affected entity.
     * @param instance the newly-added effect instance.
     */
    void onEffectAdded(class_1309 entity, class_1293 instance);
}
