// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item.crafting;

import net.minecraft.world.inventory.CraftingContainer;

public interface CraftingRecipe extends Recipe<CraftingContainer> {
    /** category */
    CraftingBookCategory m_245232_();

    @Override
    default RecipeType<?> m_6671_() { return RecipeType.f_44107_; }
}
