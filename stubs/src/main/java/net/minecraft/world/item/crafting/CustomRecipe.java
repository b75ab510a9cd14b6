// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** A crafting recipe whose matching and result are all code (no fixed result). */
public abstract class CustomRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final CraftingBookCategory category;

    public CustomRecipe(ResourceLocation id, CraftingBookCategory category) {
        this.id = id;
        this.category = category;
    }

    @Override public ResourceLocation m_6423_() { return id; }
    @Override public CraftingBookCategory m_245232_() { return category; }
    @Override public ItemStack m_8043_(RegistryAccess access) { return ItemStack.f_41583_; }
}
