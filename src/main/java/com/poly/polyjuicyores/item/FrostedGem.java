/*
 * A plain class_1792 whose properties set method_7889(64) and method_7894(class_1814.field_8906).
 */
package com.poly.polyjuicyores.item;

import net.minecraft.class_1792;
import net.minecraft.class_1814;

public class FrostedGem extends class_1792 {

    public FrostedGem() {
        super(new class_1792.class_1793().method_7889(64).method_7894(class_1814.field_8906));
    }

}
