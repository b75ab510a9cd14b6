// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.client;

import java.util.function.BiFunction;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class ConfigScreenHandler {
    /** The extension point a mod registers to give its "Config" button a screen: (game, parent screen) -> config screen. */
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction) {
    }
}
