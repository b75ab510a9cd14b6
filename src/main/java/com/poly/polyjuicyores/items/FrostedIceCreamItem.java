/*
 * Defines an item whose tooltip begins with a description line keyed from its own m_5524_()
 * string. Its m_5922_ override leaves behaviour to Item.
 */
package com.poly.polyjuicyores.items;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class FrostedIceCreamItem extends Item {
    /**
     * The caller supplies the properties, so nothing about them is set here.
     */
    public FrostedIceCreamItem(Properties pProperties) {
        super(pProperties);
	
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entityLiving) {
        // Returns whatever Item's m_5922_ returns, with no change to stack, level or entity.
        return super.m_5922_(stack, level, entityLiving);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The key is the m_5524_() result with ".desc" appended. It is added before super, so it
        // appears above the base lines.
        tooltip.add(Component.m_237115_(this.m_5524_() + ".desc"));
        super.m_7373_(stack, level, tooltip, flag);
    }


}
