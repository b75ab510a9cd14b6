// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item.crafting;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/** A kind of recipe (crafting, smelting ...), registered under its vanilla id. */
public interface RecipeType<T extends Recipe<?>> {
    /** CRAFTING */
    RecipeType<CraftingRecipe> f_44107_ = m_44119_("crafting");
    /** SMELTING */
    RecipeType<SmeltingRecipe> f_44108_ = m_44119_("smelting");
    /** SMITHING */
    RecipeType<SmithingRecipe> f_266064_ = m_44119_("smithing");

    /** register */
    static <T extends Recipe<?>> RecipeType<T> m_44119_(String id) {
        return Registry.register(BuiltInRegistries.f_256954_, id, new RecipeType<T>() {
            @Override
            public String toString() { return id; }
        });
    }
}
