/*
 * Defines a class_1821 subclass with the shared blazing stat block and the position-dependent
 * tooltip. The anonymous class_1832 fixes six values, the last building a class_1856 from a
 * JuicyItem.BLAZING_GEM stack. method_7851 appends description_1 or description_0 after the lines
 * from super, depending on SoulSandHelper.
 */
package com.poly.polyjuicyores.item;

import com.poly.polyjuicyores.client.SoulSandHelper;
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
import net.minecraft.class_310;

public class BlazingShovelItem extends class_1821 {

    /**
     * The method_8028 value of 3 and the arguments 1.0F and -3.0F are this tool's own. The values
     * 750, 6.0F, 3, 10 and the gem-based class_1856 match the other blazing tools.
     */
    public BlazingShovelItem() {
        super(new class_1832() {
                  @Override
                  public int method_8025() {return 750;}

                  @Override
                  public float method_8027() {return 6.0F;}

                  @Override
                  public float method_8028() {return 3;}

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

        // Returns after the super lines when level is null or method_8608() is false, so the
        // class_310 state is read only past this check.
        if (level == null || !level.method_8608()) return;

        class_310 mc = class_310.method_1551();

        // A null mc.field_1724 gives false, which selects description_0.
        boolean inSoulCondition = mc.field_1724 != null && SoulSandHelper.isInSoulConditionAt(level, mc.field_1724.method_24515());

        list.add(class_2561.method_43471(inSoulCondition
                ? "item.polyjuicyores.blazing_shovel.description_1"
                : "item.polyjuicyores.blazing_shovel.description_0"));
    }
}
