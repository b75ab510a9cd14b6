// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/** Numbered item slots. */
public interface Container {
    /** getContainerSize */
    int m_6643_();

    /** getItem(slot) */
    ItemStack m_8020_(int slot);

    /** setItem(slot, stack) */
    void m_6836_(int slot, ItemStack stack);
}
