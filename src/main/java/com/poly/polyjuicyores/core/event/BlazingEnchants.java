/*
 * Keeps the two Enchantments constants matched by isFireEnchant away from items in the
 * BLAZING_TOOLS tag. At the end of each player tick, it clears matching offers from an open
 * EnchantmentMenu whose slot 0 holds such an item. On each anvil update with such an item on the
 * left, it blocks the combine if the right stack carries either enchantment. The two handlers
 * share no state, and Forge registers them through the class annotation.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.JuicyTags;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class BlazingEnchants {

    /**
     * Compares by identity against the two registry constants, so no other enchantment counts.
     */
    private static boolean isFireEnchant(Enchantment ench) {
        return ench == Enchantments.f_44981_ || ench == Enchantments.f_44966_;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Handling only the END phase runs the clear once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player.f_36096_ instanceof EnchantmentMenu menu)) return;
        if (!menu.m_38853_(0).m_7993_().m_204117_(JuicyTags.BLAZING_TOOLS)) return;

        // Clear fire enchantment offers for blazing tools in the enchanting table
        for (int i = 0; i < menu.f_39447_.length; i++) {
            // Each entry is used as a registry id, and a lookup that yields null is skipped.
            Enchantment clue = BuiltInRegistries.f_256876_.m_7942_(menu.f_39447_[i]);
            if (clue != null && isFireEnchant(clue)) {
                // All three arrays are reset at the same index, so the whole offer row is emptied;
                // a row cleared this way no longer matches on later ticks.
                menu.f_39446_[i] = 0;
                menu.f_39447_[i] = -1;
                menu.f_39448_[i] = -1;
            }
        }
    }

    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        if (!event.getLeft().m_204117_(JuicyTags.BLAZING_TOOLS)) return;
        ItemStack right = event.getRight();
        // A right stack matching that Items constant is read through EnchantedBookItem's list, and
        // any other stack is read through EnchantmentHelper directly.
        Map<Enchantment, Integer> enchants = right.m_150930_(Items.f_42690_)
                ? EnchantmentHelper.m_44882_(EnchantedBookItem.m_41163_(right))
                : EnchantmentHelper.m_44831_(right);
        if (enchants.keySet().stream().anyMatch(BlazingEnchants::isFireEnchant)) {
            // Canceling an AnvilUpdateEvent leaves the anvil with no output, so the combination
            // cannot be made.
            event.setCanceled(true);
        }
    }
}
