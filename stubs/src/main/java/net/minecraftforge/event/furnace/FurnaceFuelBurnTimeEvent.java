// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.event.furnace;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

/**
 * Fired to get an item's burn time as furnace fuel. -1 means the vanilla value. Setting a burn
 * time of 0 or more cancels the event (the set value then wins), as in Forge.
 */
public class FurnaceFuelBurnTimeEvent extends Event {
    private final ItemStack itemStack;
    private int burnTime;

    public FurnaceFuelBurnTimeEvent(ItemStack itemStack, int burnTime) {
        this.itemStack = itemStack;
        this.burnTime = burnTime;
    }

    @Override
    public boolean isCancelable() { return true; }

    public ItemStack getItemStack() { return itemStack; }

    public void setBurnTime(int burnTime) {
        if (burnTime >= 0) {
            this.burnTime = burnTime;
            setCanceled(true);
        }
    }

    public int getBurnTime() { return burnTime; }
}
