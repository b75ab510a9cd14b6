/*
 * Sets furnace burn times for the blazing gem (32000 ticks) and its block item (32767 ticks); any
 * other item keeps the burn time the event already holds.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.init.JuicyItem;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.furnace.FurnaceFuelBurnTimeEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class BlazingFuel {

    private static final int GEM_BURN_TICKS = 32000;
    /**
     * Equal to Short.MAX_VALUE.
     */
    private static final int BLOCK_BURN_TICKS = 32767;

    @SubscribeEvent
    public static void onFuelBurnTime(FurnaceFuelBurnTimeEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack.m_41619_()) return;

        if (stack.m_150930_(JuicyItem.BLAZING_GEM.get())) {
            event.setBurnTime(GEM_BURN_TICKS);
        } else if (stack.m_150930_(JuicyItem.BLAZING_GEM_BLOCK_ITEM.get())) {
            event.setBurnTime(BLOCK_BURN_TICKS);
        }
    }
}
