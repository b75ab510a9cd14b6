// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

/** A fixed number of slots kept in an array. */
public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.f_41583_);
    }

    public SimpleContainer(ItemStack... stacks) {
        items = stacks.clone();
        for (int i = 0; i < items.length; i++) if (items[i] == null) items[i] = ItemStack.f_41583_;
    }

    @Override public int m_6643_() { return items.length; }

    @Override public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.length ? items[slot] : ItemStack.f_41583_; }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack == null ? ItemStack.f_41583_ : stack;
    }
}
