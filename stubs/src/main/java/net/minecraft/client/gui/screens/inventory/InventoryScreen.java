// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** The survival inventory. */
public class InventoryScreen extends Screen {
    public InventoryScreen(Player player) {
        super(Component.m_237115_("container.crafting"));
    }

    /** renderEntityInInventoryFollowsMouse: recorded as an "entity" draw at (x, y) of the given size. */
    public static void m_274545_(GuiGraphics graphics, int x, int y, int scale, float mouseX, float mouseY,
            LivingEntity entity) {
        graphics.drawn.add(new GuiGraphics.Drawn("entity", String.valueOf(entity), x, y, x + scale, y + scale, 0));
    }
}
