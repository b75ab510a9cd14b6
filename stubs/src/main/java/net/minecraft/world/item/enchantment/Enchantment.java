// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** An enchantment type. Its effects are not modelled. */
public abstract class Enchantment {
    protected Enchantment() {
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.f_256876_.getKey(this);
        return id == null ? super.toString() : id.toString();
    }
}
