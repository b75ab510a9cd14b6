/*
 * Defines a class_1810 subclass with the shared blazing stat block and a two-line tooltip. The
 * anonymous class_1832 fixes six values and builds its class_1856 from a JuicyItem.BLAZING_GEM
 * stack. method_7851 first appends a position-dependent key, chosen through SoulSandHelper at the
 * client player's method_24515() position, and then a fixed one.
 */
package com.poly.polyjuicyores.item;

import com.poly.polyjuicyores.client.SoulSandHelper;
import com.poly.polyjuicyores.init.JuicyItem;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1832;
import net.minecraft.class_1836;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public class BlazingPickaxeItem extends class_1810 {

    /**
     * The override value 4.3F and the arguments 1 and -3.0F are specific to this tool. The values
     * 750, 6.0F, 3 and 10 are shared with the other blazing tools.
     */
    public BlazingPickaxeItem() {
        super(new class_1832() {
                  @Override
                  public int method_8025() {return 750;}

                  @Override
                  public float method_8027() {return 6.0F;}

                  @Override
                  public float method_8028() {return 4.3F;}

                  @Override
                  public int method_8024() {return 3;}

                  @Override
                  public int method_8026() {return 10;}

                  @Override
                  public class_1856 method_8023() {return class_1856.method_8101(new class_1799(JuicyItem.BLAZING_GEM));}

              },
                1,
                -3.0F,
                new class_1792.class_1793().method_24359());
    }


    @Override
    public void method_7851(class_1799 itemstack, class_1937 level, List<class_2561> list, class_1836 flag) {
        super.method_7851(itemstack, level, list, flag);

        // Returns after the super lines when level is null or method_8608() is false, so neither
        // extra line is added in that case.
        if (level == null || !level.method_8608()) return;

        class_310 mc = class_310.method_1551();

        boolean inSoulCondition = mc.field_1724 != null && SoulSandHelper.isInSoulConditionAt(level, mc.field_1724.method_24515());

        // Here the alternate key is description_2, not description_1, because description_1 is the
        // fixed line added next.
        list.add(class_2561.method_43471(inSoulCondition
                ? "item.polyjuicyores.blazing_pickaxe.description_2"
                : "item.polyjuicyores.blazing_pickaxe.description_0"));
        // This line is added regardless of the condition, so it always appears after the chosen
        // line.
        list.add(class_2561.method_43471("item.polyjuicyores.blazing_pickaxe.description_1"));
    }

}
