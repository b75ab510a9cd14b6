// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.common.brewing;

import net.minecraft.world.item.ItemStack;

public interface IBrewingRecipe {
    /** Whether the stack can go in a bottle slot for this recipe. */
    boolean isInput(ItemStack input);

    /** Whether the stack can go in the ingredient slot for this recipe. */
    boolean isIngredient(ItemStack ingredient);

    /** The brewed result, or EMPTY when the pair doesn't match. */
    ItemStack getOutput(ItemStack input, ItemStack ingredient);
}
