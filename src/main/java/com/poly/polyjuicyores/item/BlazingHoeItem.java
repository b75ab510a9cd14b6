/*
 * Defines a class_1794 subclass that uses the shared blazing stat block and the same
 * position-dependent tooltip as the other blazing tools. The anonymous class_1832 fixes six
 * values, the last building a class_1856 from a JuicyItem.BLAZING_GEM stack. method_7851 adds a
 * description_1 or description_0 key after the lines from super.
 */
package com.poly.polyjuicyores.item;

import com.poly.polyjuicyores.client.SoulSandHelper;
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
import net.minecraft.class_310;

public class BlazingHoeItem extends class_1794 {

    /**
     * The method_8028 value of 0 and the arguments 0 and 0F are what make this item differ from
     * the other blazing tools. The remaining values match theirs.
     */
    public BlazingHoeItem() {
        super(new class_1832() {
                  @Override
                  public int method_8025() {return 750;}

                  @Override
                  public float method_8027() {return 6.0F;}

                  @Override
                  public float method_8028() {return 0;}

                  @Override
                  public int method_8024() {return 3;}

                  @Override
                  public int method_8026() {return 10;}

                  @Override
                  public class_1856 method_8023() {return class_1856.method_8101(new class_1799(JuicyItem.BLAZING_GEM));}

              },
                0,
                0F,
                new class_1792.class_1793().method_24359());
    }


    @Override
    public void method_7851(class_1799 itemstack, class_1937 level, List<class_2561> list, class_1836 flag) {
        super.method_7851(itemstack, level, list, flag);

        // Returns after the super lines when level is null or method_8608() is false, so the
        // class_310 lookup below runs only when that check passes.
        if (level == null || !level.method_8608()) return;

        class_310 mc = class_310.method_1551();

        // A null mc.field_1724 yields false, which shows description_0.
        boolean inSoulCondition = mc.field_1724 != null && SoulSandHelper.isInSoulConditionAt(level, mc.field_1724.method_24515());

        list.add(class_2561.method_43471(inSoulCondition
                ? "item.polyjuicyores.blazing_hoe.description_1"
                : "item.polyjuicyores.blazing_hoe.description_0"));
    }
}
