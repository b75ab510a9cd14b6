/*
 * Pickaxe with its own anonymous Tier of constant values, repaired with BLAZING_GEM and built with
 * m_41486_ applied to its properties. On the client, its tooltip adds one line whose key depends
 * on whether SoulSandHelper reports a soul condition at the local f_91074_'s block position. A
 * second, fixed line always follows it.
 */
package com.poly.polyjuicyores.items;

import com.poly.polyjuicyores.core.SoulSandHelper;
import com.poly.polyjuicyores.init.JuicyItem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

public class BlazingPickaxeItem extends PickaxeItem {
	public BlazingPickaxeItem() {
		super(new Tier() {
			public int m_6609_() {
				return 750;
			}

			public float m_6624_() {
				return 6f;
			}

			public float m_6631_() {
				return 4.3f;
			}

			public int m_6604_() {
				return 3;
			}

			public int m_6601_() {
				return 10;
			}

			@Override
			public Ingredient m_6282_() {
				// BLAZING_GEM is looked up only when m_6282_ is called, not when the pickaxe is
				// constructed.
				return Ingredient.m_43927_(new ItemStack(JuicyItem.BLAZING_GEM.get()));
			}
		}, 1, -3f, new Item.Properties().m_41486_());
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public void m_7373_(ItemStack itemstack, @Nullable Level level,List<Component> list, TooltipFlag flag) {

		// The lines from super come first, and the two lines from this class are appended after
		// them.
		super.m_7373_(itemstack, level, list, flag);

		// No extra lines are added when level is null or level.m_5776_() is false.
		if (level == null || !level.m_5776_()) return;

		Minecraft mc = Minecraft.m_91087_();
		// If mc.f_91074_ is null, inSoul stays false and the plain blazing1 key is used.
		boolean inSoul = mc.f_91074_ != null &&
				SoulSandHelper.isInSoulConditionAt(level, mc.f_91074_.m_20183_());

		list.add(Component.m_237115_(inSoul ? "item.polyjuicyores.tooltips.blazing1soul" : "item.polyjuicyores.tooltips.blazing1"));
		list.add(Component.m_237115_("item.polyjuicyores.tooltips.blazingspecial"));
	}
}
