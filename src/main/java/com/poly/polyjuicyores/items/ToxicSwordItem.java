/*
 * Defines a sword of the toxic gem material. An anonymous Tier of six constants, identical to the
 * other toxic tools' Tier, goes to SwordItem along with 3 and -2.4. Unlike the four tools, its
 * tooltip uses its own sword key, added ahead of the superclass's lines.
 */
package com.poly.polyjuicyores.items;

import com.poly.polyjuicyores.init.JuicyItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ToxicSwordItem extends SwordItem {
    public ToxicSwordItem() {
        // A Tier instance is built for each sword; with no fields, its methods return the same
        // values on every call.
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
                // All five toxic Tiers return 2.0 here; the sword's own difference comes from the
                // 3 and -2.4 passed to the constructor.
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
                return Ingredient.m_43927_(new ItemStack(JuicyItem.TOXIC_GEM.get()));
            }
        }, 3, -2.4f, new Properties());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> list, TooltipFlag flag) {
        // This key differs from the toxic_tool key the other four items use; it is inserted before
        // super so it appears first.
        list.add(Component.m_237115_("tooltip.polyjuicyores.toxic_sword"));
        super.m_7373_(stack, world, list, flag);
    }
}
