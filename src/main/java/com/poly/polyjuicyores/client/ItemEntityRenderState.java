/*
 * Holds one ItemEntity per thread, so render code can read the entity set earlier on the same
 * thread.
 */
package com.poly.polyjuicyores.client;

import net.minecraft.world.entity.item.ItemEntity;

/**
 * Thread-safe storage for the current ItemEntity being rendered.
 */
public class ItemEntityRenderState {
    private static final ThreadLocal<ItemEntity> CURRENT_ENTITY = new ThreadLocal<>();

    public static void setEntity(ItemEntity entity) {
        CURRENT_ENTITY.set(entity);
    }

    public static ItemEntity getEntity() {
        return CURRENT_ENTITY.get();
    }

    /**
     * Removing the value drops the reference, and getEntity returns null until setEntity is called
     * again.
     */
    public static void clear() {
        CURRENT_ENTITY.remove();
    }
}
