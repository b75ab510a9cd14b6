// Stand-in for Jade (the tooltip mod that loads the plug-in), written from the mod's calls so the mod can run without it.
package snownee.jade.api;

import net.minecraft.resources.ResourceLocation;

/** A provider that the player can switch on and off in Jade's settings, under its id. */
public interface IToggleableProvider {
    ResourceLocation getUid();
}
