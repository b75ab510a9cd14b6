/*
 * Exposes one class_2487 through a single polyjuicyores$-prefixed getter.
 */
package com.poly.polyjuicyores.core.util;

import net.minecraft.class_2487;

public interface EntityDataSaver {
    class_2487 polyjuicyores$getPersistentData();
}
