/*
 * Carries contamination from crafting ingredients over to a clean-food result. On every server
 * player tick, while a crafting table or the player's own inventory menu is open, the result slot
 * is passed to Contamination.inherit with the grid stacks and no random source. When that reports
 * true, the Levite color is copied too. When an item is actually crafted, inherit runs again at
 * the highest priority on the crafted stack, this time with the player's random source.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.Contamination;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores")
public final class ContaminatedCrafting {

    private ContaminatedCrafting() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }
        AbstractContainerMenu menu = player.f_36096_;
        // Slot 0 is the result; the grid slots follow it
        int size;
        // The size includes the result slot: a 3×3 table has 1 + 9 = 10 slots and the 2×2
        // inventory grid has 1 + 4 = 5. The loop starts at 1 to skip the result.
        if (menu instanceof CraftingMenu) {
            size = 10;
        } else if (menu instanceof InventoryMenu) {
            size = 5;
        } else {
            return;
        }
        ItemStack result = menu.m_38853_(0).m_7993_();
        // The result slot is changed only when it holds clean food.
        if (!Contamination.isCleanFood(result)) {
            return;
        }
        List<ItemStack> grid = new ArrayList<>();
        for (int i = 1; i < size; i++) {
            grid.add(menu.m_38853_(i).m_7993_());
        }
        // A null random source is passed for this per-tick preview. The color is copied only when
        // inherit returns true.
        if (Contamination.inherit(result, grid, null)) {
            LeviteColorHandler.inheritColor(result, grid, null);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        // Collects every slot of the crafting inventory, including empty ones, in slot order.
        List<ItemStack> ingredients = new ArrayList<>();
        for (int i = 0; i < event.getInventory().m_6643_(); i++) {
            ingredients.add(event.getInventory().m_8020_(i));
        }
        Contamination.inherit(event.getCrafting(), ingredients, event.getEntity().m_217043_());
    }
}
