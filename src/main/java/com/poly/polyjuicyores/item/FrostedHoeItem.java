/*
 * Defines a class_1794 subclass that uses the frosted stat block: 1750, 8.0F, 3.5F, 3 and 13, plus
 * a class_1856 built from a JuicyItem.FROSTED_GEM stack. method_7851 adds the shared frozen_tool
 * key ahead of the super lines.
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

public class FrostedHoeItem extends class_1794 {

    /**
     * The arguments -3 and 0F are this tool's own; a negative first argument is passed as it
     * stands. Its class_1793 gets no method_24359 call, unlike the blazing tools.
     */
    public FrostedHoeItem() {
        super(new class_1832() {
                  @Override
                  public int method_8025() {return 1750;}

                  @Override
                  public float method_8027() {return 8.0F;}

                  @Override
                  public float method_8028() {return 3.5F;}

                  @Override
                  public int method_8024() {return 3;}

                  @Override
                  public int method_8026() {return 13;}

                  @Override
                  public class_1856 method_8023() {return class_1856.method_8101(new class_1799(JuicyItem.FROSTED_GEM));}

              },
                -3,
                0F,
                new class_1792.class_1793());
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltip, class_1836 isAdvanced) {
        // Added before super runs, so this key appears first in the list.
        tooltip.add(class_2561.method_43471("tooltip.polyjuicyores.frozen_tool"));
        super.method_7851(stack, level, tooltip, isAdvanced);
    }
}
