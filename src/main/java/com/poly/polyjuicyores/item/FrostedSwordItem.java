/*
 * Defines a class_1829 subclass whose constructor hands the superclass an anonymous class_1832
 * with six methods that each return a constant, the numbers 3 and -2.4F, and a fresh
 * class_1792.class_1793. It also overrides method_7851 to add one tooltip line. ToxicSwordItem
 * passes the same 3 and -2.4F, but the class_1832 values here differ from the Toxic ones and point
 * at JuicyItem.FROSTED_GEM.
 */
package com.poly.polyjuicyores.item;

import com.poly.polyjuicyores.init.JuicyItem;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1832;
import net.minecraft.class_1836;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

public class FrostedSwordItem extends class_1829 {


    public FrostedSwordItem() {
        super(new class_1832() {
            @Override
            public int method_8025() {
                return 1750;
            }

            @Override
            public float method_8027() {
                return 8f;
            }

            @Override
            public float method_8028() {
                return 3.5f;
            }

            @Override
            public int method_8024() {
                return 3;
            }

            @Override
            public int method_8026() {
                return 13;
            }

            @Override
            public class_1856 method_8023() {
                // Every call builds a new one-element class_1799 array around
                // JuicyItem.FROSTED_GEM and reads that static field at call time.
                return class_1856.method_8101((new class_1799[]{new class_1799(JuicyItem.FROSTED_GEM)}));
            }
        }, 3, -2.4F, new class_1792.class_1793());
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltip, class_1836 isAdvanced) {
            // Added before the super call, so the superclass receives a list that already holds
            // this line; the frozen_sword key is used by no other class here.
            tooltip.add(class_2561.method_43471("tooltip.polyjuicyores.frozen_sword"));
            super.method_7851(stack, level, tooltip, isAdvanced);
    }
}
