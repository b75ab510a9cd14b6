/*
 * Defines a shovel whose anonymous Tier returns fixed numbers and a blazing-gem Ingredient. Its
 * tooltip appends one translated line chosen by whether SoulSandHelper reports a soul condition at
 * the client player's position.
 */
package com.poly.polyjuicyores.items;

import com.poly.polyjuicyores.core.SoulSandHelper;
import com.poly.polyjuicyores.init.JuicyItem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

public class BlazingShovelItem extends ShovelItem {
    public BlazingShovelItem() {
        // Every construction builds its own Tier holding 750, 6, 3, 3 and 10, so these numbers can
        // change here without touching the other blazing tools.
        super(new Tier() {
			@Override
			public int m_6609_() {
				return 750;
			}

			@Override
			public float m_6624_() {
				return 6f;
			}

			@Override
			public float m_6631_() {
				return 3f;
			}

			@Override
			public int m_6604_() {
				return 3;
			}

			@Override
			public int m_6601_() {
				return 10;
			}

			@Override
			public Ingredient m_6282_() {
				// Fetching the gem inside the method means the Tier can be built before
				// JuicyItem.BLAZING_GEM.get() is ever called. Each call returns a new Ingredient.
				return Ingredient.m_43927_(new ItemStack(JuicyItem.BLAZING_GEM.get()));
			}
        }, 1, -3f, new Item.Properties().m_41486_());
    }

	/**
	 * Kept to the client dist because the body uses the Minecraft class.
	 */
	@OnlyIn(Dist.CLIENT)
    @Override
    public void m_7373_(ItemStack itemstack, @Nullable Level level, List<Component> list, TooltipFlag flag) {
        // Base lines first, then the blazing line.
        super.m_7373_(itemstack, level, list, flag);
		// Without a level, or when m_5776_() is false, the method adds nothing of its own.
		if (level != null && level.m_5776_()) {
            Minecraft mc = Minecraft.m_91087_();
            // No player means inSoul is false and the line uses tooltips.blazing1. With a player,
            // SoulSandHelper decides between blazing1 and blazing1soul.
            boolean inSoul = mc.f_91074_ != null && SoulSandHelper.isInSoulConditionAt(level, mc.f_91074_.m_20183_());
            list.add(Component.m_237115_(inSoul ? "item.polyjuicyores.tooltips.blazing1soul" : "item.polyjuicyores.tooltips.blazing1"));
        } else {
            return;
        }
    }
}
