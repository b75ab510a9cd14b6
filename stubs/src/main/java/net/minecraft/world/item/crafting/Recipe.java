// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A recipe over the stacks of a container. */
public interface Recipe<C extends Container> {
    /** matches */
    boolean m_5818_(C container, Level level);

    /** assemble: the result for these inputs (a new stack). */
    ItemStack m_5874_(C container, RegistryAccess access);

    /** canCraftInDimensions */
    boolean m_8004_(int width, int height);

    /** getResultItem */
    ItemStack m_8043_(RegistryAccess access);

    /** getId */
    ResourceLocation m_6423_();

    /** getSerializer */
    RecipeSerializer<?> m_7707_();

    /** getType */
    RecipeType<?> m_6671_();

    /** getIngredients */
    default NonNullList<Ingredient> m_7527_() { return NonNullList.m_122779_(); }

    /** getGroup */
    default String m_6076_() { return ""; }
}
