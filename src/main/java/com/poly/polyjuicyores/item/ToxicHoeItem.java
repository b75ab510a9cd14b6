/*
 * Declares a class_1794 subclass built from an anonymous class_1832 that returns the same six
 * values as the other Toxic tool classes. Its two numeric constructor arguments are -1 and -1.0F,
 * and it also passes a fresh class_1792.class_1793. method_7851 puts the toxic_tool tooltip line
 * into the list before the superclass version runs, so that version receives a list already
 * holding it.
 */
package com.poly.polyjuicyores.item;

import com.poly.polyjuicyores.init.JuicyItem;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1832;
import net.minecraft.class_1836;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

public class ToxicHoeItem extends class_1794 {

    public ToxicHoeItem() {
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
                return 2f;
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
                // Each call creates a new class_1856 from a single class_1799 of
                // JuicyItem.TOXIC_GEM, read from the static field at that moment.
                return class_1856.method_8101((new class_1799[]{new class_1799(JuicyItem.TOXIC_GEM)}));
            }
        }, -1, -1.0F, new class_1792.class_1793());
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltip, class_1836 isAdvanced) {
            tooltip.add(class_2561.method_43471("tooltip.polyjuicyores.toxic_tool"));
            super.method_7851(stack, level, tooltip, isAdvanced);
    }
}
