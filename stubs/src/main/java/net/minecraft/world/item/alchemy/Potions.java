// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/** The vanilla potions the mod uses, registered under their vanilla ids. */
public class Potions {
    /** awkward */
    public static final Potion f_43602_ = Registry.register(BuiltInRegistries.f_256973_, "awkward", new Potion());
}
