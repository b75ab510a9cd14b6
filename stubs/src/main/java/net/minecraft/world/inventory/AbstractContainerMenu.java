// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.Container;

/** An open screen's numbered slots. Screens, syncing and clicking are not modelled. */
public abstract class AbstractContainerMenu {
    /** containerId */
    public final int f_38840_;
    private final List<Slot> slots = new ArrayList<>();

    protected AbstractContainerMenu(int containerId) {
        this.f_38840_ = containerId;
    }

    /** addSlot */
    protected Slot m_38897_(Slot slot) {
        slots.add(slot);
        return slot;
    }

    /** getSlot */
    public Slot m_38853_(int index) { return slots.get(index); }

    /** The player's 27 main slots (container 9..35) then the 9 hotbar slots (container 0..8), as menus add them. */
    void addPlayerInventorySlots(Container inventory) {
        for (int i = 9; i < 36; i++) m_38897_(new Slot(inventory, i, 0, 0));
        for (int i = 0; i < 9; i++) m_38897_(new Slot(inventory, i, 0, 0));
    }
}
