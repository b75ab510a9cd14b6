// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/** The vanilla enchantments the mod uses, registered under their vanilla ids. */
public class Enchantments {
    /** fire_protection */
    public static final Enchantment f_44966_ = register("fire_protection");
    /** fire_aspect */
    public static final Enchantment f_44981_ = register("fire_aspect");
    /** unbreaking */
    public static final Enchantment f_44986_ = register("unbreaking");

    private static Enchantment register(String id) {
        return Registry.register(BuiltInRegistries.f_256876_, id, new Enchantment() { });
    }
}
