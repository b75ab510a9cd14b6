// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

/**
 * A crafting table screen. Slots: 0 result, 1-9 the 3x3 grid, 10-36 main inventory, 37-45 hotbar. The result
 * is not computed from recipes here.
 */
public class CraftingMenu extends AbstractContainerMenu {
    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 3, 3);
    private final SimpleContainer resultSlots = new SimpleContainer(1);

    public CraftingMenu(int containerId, Inventory inventory) {
        super(containerId);
        m_38897_(new Slot(resultSlots, 0, 124, 35));
        for (int i = 0; i < 9; i++) m_38897_(new Slot(craftSlots, i, 0, 0));
        addPlayerInventorySlots(inventory);
    }
}
