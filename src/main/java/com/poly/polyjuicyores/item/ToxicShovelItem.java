/*
 * Declares a class_1821 subclass sharing the Toxic tools' anonymous class_1832 values: 500, 6.5F,
 * 2F, 2, 14 and a class_1856 of JuicyItem.TOXIC_GEM. Its own constructor arguments are 1.5F and
 * -3.0F plus a fresh class_1792.class_1793. method_7851 prepends the toxic_tool tooltip line and
 * then hands the list to the superclass.
 */
package com.poly.polyjuicyores.item;

import com.poly.polyjuicyores.init.JuicyItem;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1821;
import net.minecraft.class_1832;
import net.minecraft.class_1836;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

public class ToxicShovelItem extends class_1821 {


    public ToxicShovelItem() {
        super(new class_1832() {
            @Override
            public int method_8025() {
                return 500;
            }

            @Override
            public float method_8027() {
                return 6.5F;
            }

            @Override
            public float method_8028() {
                return 2F;
            }

            @Override
            public int method_8024() {
                return 2;
            }

            @Override
            public int method_8026() {
                return 14;
            }

            @Override
            public class_1856 method_8023() {
                // Rebuilt on every call as a new one-item class_1799 array wrapped by
                // class_1856.method_8101, reading JuicyItem.TOXIC_GEM at that moment.
                return class_1856.method_8101((new class_1799[]{new class_1799(JuicyItem.TOXIC_GEM)}));
            }
        }, 1.5F, -3.0F, new class_1792.class_1793());
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltip, class_1836 isAdvanced) {
            tooltip.add(class_2561.method_43471("tooltip.polyjuicyores.toxic_tool"));
            super.method_7851(stack, level, tooltip, isAdvanced);
    }
}
