// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.color.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** The item colour handlers, one per item; a later registration replaces an earlier one. */
public class ItemColors {
    private final Map<Item, ItemColor> itemColors = new HashMap<>();

    /** The items that have a handler (stand-in read-back). */
    public java.util.Set<Item> items() { return java.util.Collections.unmodifiableSet(itemColors.keySet()); }

    /** getColor: -1 when the item has no handler. */
    public int m_92676_(ItemStack stack, int tintIndex) {
        ItemColor color = itemColors.get(stack.m_41720_());
        return color == null ? -1 : color.m_92671_(stack, tintIndex);
    }

    /** register */
    public void m_92689_(ItemColor color, ItemLike... items) {
        for (ItemLike item : items) itemColors.put(item.m_5456_(), color);
    }
}
