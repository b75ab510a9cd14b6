// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.multiplayer;

import net.minecraft.world.item.ItemStack;

/**
 * The client side of the game mode: asks the server for inventory actions. There is no server
 * connection here, so the requests go nowhere.
 */
public class MultiPlayerGameMode {
    /** handlePickItem: asks the server to move the stack in this inventory slot to the hotbar. */
    public void m_105206_(int slot) {
    }

    /** handleCreativeModeItemAdd: asks the server to put this stack in this container slot. */
    public void m_105241_(ItemStack stack, int slot) {
    }
}
