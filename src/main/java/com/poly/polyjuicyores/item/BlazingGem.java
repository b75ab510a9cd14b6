/*
 * A plain class_1792 whose properties call only method_24359 on a fresh class_1793.
 */
package com.poly.polyjuicyores.item;

import net.minecraft.class_1792;

public class BlazingGem extends class_1792 {

    public BlazingGem() {
        super(new class_1792.class_1793().method_24359());
    }

}
