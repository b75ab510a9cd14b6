// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

/**
 * An enchanting table screen. Slots: 0 the item, 1 lapis, 2-28 main inventory, 29-37 hotbar. The three offers
 * are kept in costs / enchantClue (enchantment registry id, -1 = none) / levelClue; nothing rolls them here.
 */
public class EnchantmentMenu extends AbstractContainerMenu {
    private final SimpleContainer enchantSlots = new SimpleContainer(2);
    /** costs */
    public final int[] f_39446_ = new int[3];
    /** enchantClue */
    public final int[] f_39447_ = {-1, -1, -1};
    /** levelClue */
    public final int[] f_39448_ = {-1, -1, -1};

    public EnchantmentMenu(int containerId, Inventory inventory) {
        super(containerId);
        m_38897_(new Slot(enchantSlots, 0, 15, 47));
        m_38897_(new Slot(enchantSlots, 1, 35, 47));
        addPlayerInventorySlots(inventory);
    }
}
