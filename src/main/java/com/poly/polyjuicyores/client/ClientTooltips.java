package com.poly.polyjuicyores.client;

import com.poly.polyjuicyores.core.SoulSandHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Client-side tooltip helpers. */
public final class ClientTooltips
{
    private ClientTooltips() {}

    /** Shift held. */
    public static boolean shiftDown()
    {
        return Screen.m_96638_();
    }

    /** Ctrl held. */
    public static boolean controlDown()
    {
        return Screen.m_96637_();
    }

    /** Whether the local player is in a soul condition in the given
     *  level. */
    public static boolean isPlayerInSoul(Level level)
    {
        Player player = Minecraft.m_91087_().f_91074_;
        // With no local player this is false. The position always comes from the local player,
        // while the level is the caller's.
        return player != null
                && com.poly.polyjuicyores.core.SoulSandHelper
                .isInSoulConditionAt(level, player.m_20183_());
    }
}
