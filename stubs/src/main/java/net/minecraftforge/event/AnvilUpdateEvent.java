// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.event;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

/** Fired when the anvil's inputs change; canceling it leaves the output empty. */
public class AnvilUpdateEvent extends Event {
    private final ItemStack left;
    private final ItemStack right;

    public AnvilUpdateEvent(ItemStack left, ItemStack right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public boolean isCancelable() { return true; }

    public ItemStack getLeft() { return left; }

    public ItemStack getRight() { return right; }
}
