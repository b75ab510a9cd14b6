/*
 * Adds a frosted-coloured food line to the item's hover lines through ToolTooltips.gated, giving
 * edible items a tooltip that a client shows only while the details key is held.
 */
package com.poly.polyjuicyores.items;

import com.poly.polyjuicyores.core.OreColor;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ChilledFoodItem extends Item {
    public ChilledFoodItem(Properties properties) {
        super(properties);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
        // Details are null, so on a client only the frosted line or the press-details hint is
        // added, and it sits above whatever lines super appends afterwards.
        ToolTooltips.gated(lines, l -> l.add(OreColor.FROSTED.text("tooltip.polyjuicyores.frosted.food")), null);
        super.m_7373_(stack, level, lines, flag);
    }
}
