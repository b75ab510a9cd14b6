/*
 * Defines an axe made from the toxic gem material. The constructor builds an anonymous Tier that
 * returns fixed constants and passes it to AxeItem, along with 6.0 and -3.1 as the axe's own
 * numbers. The tooltip override adds one translated line ahead of the superclass's lines.
 */
package com.poly.polyjuicyores.items;

import com.poly.polyjuicyores.init.JuicyItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ToxicAxeItem extends AxeItem {
    public ToxicAxeItem() {
        // A fresh Tier is created for each axe; its methods only return constants, so instances
        // share no state.
        super(new Tier() {
            @Override
            /******

             Durability

             *****/
            public int m_6609_() {
                return 500;
            }

            @Override
            /******

             Mining speed

             *****/
            public float m_6624_() {
                return 6.5f;
            }

            @Override
            /******

             Damage

             *****/
            public float m_6631_() {
                return 2.0f;
            }

            @Override
            /******

             Mining level

             *****/
            public int m_6604_() {
                return 2;
            }

            @Override
            /******

             Enchantment Value

             *****/
            public int m_6601_() {
                return 14;
            }

            @Override
            /******

             Repair ingredient

             *****/
            public Ingredient m_6282_() {
                // The gem is resolved through JuicyItem.TOXIC_GEM each time this method runs, not
                // when the axe is constructed.
                return Ingredient.m_43927_(new ItemStack(JuicyItem.TOXIC_GEM.get()));
            }
        }, 6.0f, -3.1f, new Properties());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> list, TooltipFlag flag) {
        // Added before the super call, so this line sits above anything the superclass appends.
        list.add(Component.m_237115_("tooltip.polyjuicyores.toxic_tool"));
        super.m_7373_(stack, world, list, flag);
    }
}
