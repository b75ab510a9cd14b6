package com.poly.polyjuicyores.core.event;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

/**
 * Fired when a living entity is hurt. Each listener returns the damage amount, which is passed on to the next
 * listener; the last result is the event's result.
 */
@FunctionalInterface
public interface LivingHurtCallback {

    /**
     * With no listeners the amount comes back unchanged. Listener order matters, since each sees
     * the amount the one before returned.
     */
    Event<LivingHurtCallback> EVENT = EventFactory.createArrayBacked(LivingHurtCallback.class,
            listeners -> (victim, source, amount) -> {
                float result = amount;
                for (final LivingHurtCallback listener : listeners) {
                    result = listener.onHurt(victim, source, result);
                }
                return result;
            });

    float onHurt(class_1309 victim, class_1282 source, float amount);
}
