// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.gui.narration;

/** Where a widget puts its narration. There is no narrator here. */
public interface NarrationElementOutput {
}
