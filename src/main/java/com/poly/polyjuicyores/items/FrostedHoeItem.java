/*
 * Hoe built on an anonymous Tier of constant values with FROSTED_GEM as its repair ingredient,
 * passing -3 and 0f to HoeItem. Its tooltip shows the frozen_tool line ahead of the lines from
 * super.
 */
package com.poly.polyjuicyores.items;

import com.poly.polyjuicyores.init.JuicyItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class FrostedHoeItem extends HoeItem {
	public FrostedHoeItem() {
		// This Tier repeats the values used by the other Frosted tools as a separate copy, so
		// edits here do not reach them.
		super(new Tier() {
			public int m_6609_() {
				return 1750;
			}

			public float m_6624_() {
				return 8.0f;
			}

			public float m_6631_() {
				return 3.5f;
			}

			public int m_6604_() {
				return 3;
			}

			public int m_6601_() {
				return 13;
			}

			@Override
			public Ingredient m_6282_() {
				return Ingredient.m_43927_(new ItemStack(JuicyItem.FROSTED_GEM.get()));
			}
		}, -3, 0f, new Item.Properties());
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
		// This line is added before the super call, so it appears above the lines from super.
		tooltip.add(Component.m_237115_("tooltip.polyjuicyores.frozen_tool"));
		super.m_7373_(stack, level, tooltip, isAdvanced);
	}
}
