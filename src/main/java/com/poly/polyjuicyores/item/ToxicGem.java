/*
 * Declares a class_1792 subclass whose settings pass 64 to method_7889 and class_1814.field_8906
 * to method_7894.
 */
package com.poly.polyjuicyores.item;

import net.minecraft.class_1792;
import net.minecraft.class_1814;

public class ToxicGem extends class_1792 {

    public ToxicGem() {
        super((new class_1792.class_1793()).method_7889(64).method_7894(class_1814.field_8906));
    }
}
