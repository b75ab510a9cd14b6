// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item.crafting;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** A smithing table recipe: slot 0 template, 1 base, 2 addition. */
public interface SmithingRecipe extends Recipe<Container> {
    /** isTemplateIngredient */
    boolean m_266166_(ItemStack stack);

    /** isBaseIngredient */
    boolean m_266343_(ItemStack stack);

    /** isAdditionIngredient */
    boolean m_266253_(ItemStack stack);

    @Override
    default RecipeType<?> m_6671_() { return RecipeType.f_266064_; }

    @Override
    default boolean m_8004_(int width, int height) { return width >= 3 && height >= 1; }
}
