/*
 * Checks on the client whether the local player's block position meets the soul condition that
 * SoulSandHelper tests in the given level.
 */
package com.poly.polyjuicyores.client;

import com.poly.polyjuicyores.core.SoulSandHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;

public final class ClientTooltipHelper {
    private ClientTooltipHelper() {
    }

    public static boolean isLocalPlayerInSoul(Level level) {
        Minecraft mc = Minecraft.getInstance();
        // Gives false when there is no local player.
        return mc.player != null && SoulSandHelper.isInSoulConditionAt(level, mc.player.blockPosition());
    }
}
