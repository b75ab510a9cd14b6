/*
 * Defines a class_1743 subclass whose stats come from an anonymous class_1832 and whose tooltip
 * depends on where the client player stands. The constructor fixes six values, the last of which
 * builds a class_1856 from a JuicyItem.BLAZING_GEM stack. method_7851 appends one of two
 * translation keys after the lines added by super.
 */
package com.poly.polyjuicyores.item;

import com.poly.polyjuicyores.client.SoulSandHelper;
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
import net.minecraft.class_310;

public class BlazingAxeItem extends class_1743 {

    /**
     * The 6.5F override and the arguments 1.0F and -3.0F set this item apart from the other
     * blazing tools. The values 750, 6.0F, 3 and 10 and the gem-based class_1856 are shared by all
     * of them.
     */
    public BlazingAxeItem() {
        super(new class_1832() {
                  @Override
                  public int method_8025() {return 750;}

                  @Override
                  public float method_8027() {return 6.0F;}

                  @Override
                  public float method_8028() {return 6.5F;}

                  @Override
                  public int method_8024() {return 3;}

                  @Override
                  public int method_8026() {return 10;}

                  @Override
                  public class_1856 method_8023() {return class_1856.method_8101(new class_1799(JuicyItem.BLAZING_GEM));}

              },
                1.0F,
                -3.0F,
                new class_1792.class_1793().method_24359());
    }


    @Override
    public void method_7851(class_1799 itemstack, class_1937 level, List<class_2561> list, class_1836 flag) {
        super.method_7851(itemstack, level, list, flag);

        // Stops after the super lines when level is null or method_8608() is false, because the
        // lookup below reads class_310.method_1551() state.
        if (level == null || !level.method_8608()) return;

        class_310 mc = class_310.method_1551();

        // A null mc.field_1724 short-circuits this to false, which selects description_0.
        boolean inSoulCondition = mc.field_1724 != null && SoulSandHelper.isInSoulConditionAt(level, mc.field_1724.method_24515());

        list.add(class_2561.method_43471(inSoulCondition
                ? "item.polyjuicyores.blazing_axe.description_1"
                : "item.polyjuicyores.blazing_axe.description_0"));
    }
}
