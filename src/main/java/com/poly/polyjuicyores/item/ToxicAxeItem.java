/*
 * Declares a class_1743 subclass whose constructor gets an anonymous class_1832 with six methods
 * that each return a constant, then the arguments 6F and -3.1F and a fresh class_1792.class_1793.
 * method_7851 adds a tooltip line ahead of the superclass's handling. ToxicHoeItem,
 * ToxicPickaxeItem, ToxicShovelItem and ToxicSwordItem each repeat these same six values in their
 * own anonymous class, so editing one here leaves the others unchanged.
 */
package com.poly.polyjuicyores.item;

import com.poly.polyjuicyores.init.JuicyItem;

import java.util.List;

import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1832;
import net.minecraft.class_1836;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

public class ToxicAxeItem extends class_1743 {

    public ToxicAxeItem() {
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
                return class_1856.method_8101((new class_1799[]{new class_1799(JuicyItem.TOXIC_GEM)}));
            }
        }, 6F, -3.1F, new class_1792.class_1793());
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltip, class_1836 isAdvanced) {
            // Inserted before delegating, so the superclass call sees this line already present;
            // the toxic_tool key is shared with the hoe, pickaxe and shovel.
            tooltip.add(class_2561.method_43471("tooltip.polyjuicyores.toxic_tool"));
            super.method_7851(stack, level, tooltip, isAdvanced);
    }
}
