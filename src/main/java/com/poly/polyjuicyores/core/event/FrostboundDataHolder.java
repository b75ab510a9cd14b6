/*
 * Declares a getter and setter pair for one class_2487 value held by each implementer.
 */
package com.poly.polyjuicyores.core.event;

import net.minecraft.class_2487;

public interface FrostboundDataHolder {
    class_2487 polyjuicyores$getFrostboundData();

    void polyjuicyores$setFrostboundData(class_2487 data);
}
