/*
 * Defines a class_1792 whose method_7861 hands a class_1802.field_8600 stack back to the entity,
 * and whose tooltip adds a ".desc" key derived from method_7876(). Super runs first. A player
 * whose method_31549().field_7477 is true gets the result unchanged; otherwise an empty result is
 * replaced by the new stack, or the stack is given to the player next to a non-empty result.
 */
package com.poly.polyjuicyores.item;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

public class FrostedIcePopItem extends class_1792 {

    public FrostedIcePopItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 entityLiving) {
        class_1799 itemstack = super.method_7861(stack, level, entityLiving);

        // For a player with field_7477 set, the result of super is returned and no field_8600
        // stack is made.
        if (entityLiving instanceof class_1657 player && player.method_31549().field_7477) {
            return itemstack;
        } else {
            // If super leaves an empty stack, one field_8600 stack is returned in its place, for
            // any class_1309 entity.
            if (itemstack.method_7960()) {
                return new class_1799(class_1802.field_8600);
            }

            // Only runs when the result is not empty. When method_7394 returns false, the stack
            // goes to method_7328 instead. Non-player entities receive nothing extra.
            if (entityLiving instanceof class_1657 player && !player.method_31548().method_7394(new class_1799(class_1802.field_8600))) {
                player.method_7328(new class_1799(class_1802.field_8600), false);
            }
        }

        return itemstack;
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltip, class_1836 flag) {
        // The key is method_7876() plus ".desc", placed before the lines from super.
        tooltip.add(class_2561.method_43471(this.method_7876() + ".desc"));
        super.method_7851(stack, level, tooltip, flag);
    }
}
