// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemTags {
    /** minecraft:pickaxes */
    public static final TagKey<Item> f_271360_ = create(new ResourceLocation("pickaxes"));

    /** Forge: an item tag with this id. */
    public static TagKey<Item> create(ResourceLocation id) { return TagKey.m_203882_(Registries.f_256913_, id); }
}
