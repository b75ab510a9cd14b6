// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/**
 * The player's own inventory screen. Slots: 0 crafting result, 1-4 the 2x2 grid, 5-8 armour (head to feet),
 * 9-35 main inventory, 36-44 hotbar, 45 offhand. The result is not computed from recipes here.
 */
public class InventoryMenu extends AbstractContainerMenu {
    /** BLOCK_ATLAS */
    public static final ResourceLocation f_39692_ = new ResourceLocation("textures/atlas/blocks.png");

    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 2, 2);
    private final SimpleContainer resultSlots = new SimpleContainer(1);
    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(0);
        m_38897_(new Slot(resultSlots, 0, 154, 28));
        for (int i = 0; i < 4; i++) m_38897_(new Slot(craftSlots, i, 0, 0));
        for (int i = 0; i < 4; i++) m_38897_(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        addPlayerInventorySlots(inventory);
        m_38897_(new Slot(inventory, 40, 77, 62));
    }
}
