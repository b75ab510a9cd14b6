/*
 * Adds a blazing item's tooltip lines only on the client, picking the soul variant of the
 * translation key when the local player stands in a soul condition.
 */
package com.poly.polyjuicyores.items;

import com.poly.polyjuicyores.client.ClientTooltipHelper;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

final class BlazingTooltips {
    private BlazingTooltips() {
    }

    static void append(Item.TooltipContext context, List<Component> tooltip, String baseKey, boolean special) {
        Level level = context.level();
        // Stops before the client-only player lookup when there is no level or the level is on the
        // server.
        if (level == null || !level.isClientSide()) return;

        boolean inSoul = ClientTooltipHelper.isLocalPlayerInSoul(level);
        // "soul" is appended with no separator, so baseKey "x" gives item.polyjuicyores.tooltips.x
        // or item.polyjuicyores.tooltips.xsoul.
        tooltip.add(Component.translatable("item.polyjuicyores.tooltips." + baseKey + (inSoul ? "soul" : "")));

        if (special) {
            tooltip.add(Component.translatable("item.polyjuicyores.tooltips.blazingspecial"));
        }
    }
}
