// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/** Builds a code-only crafting recipe from its id and category; the JSON holds only "category". */
public class SimpleCraftingRecipeSerializer<T extends CraftingRecipe> implements RecipeSerializer<T> {
    private final Factory<T> constructor;

    public SimpleCraftingRecipeSerializer(Factory<T> constructor) {
        this.constructor = constructor;
    }

    @Override
    public T m_6729_(ResourceLocation id, JsonObject json) {
        return constructor.m_247604_(id, CraftingBookCategory.fromJson(json));
    }

    @Override
    public T m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
        return constructor.m_247604_(id, CraftingBookCategory.values()[buf.m_130242_()]);
    }

    @Override
    public void m_6178_(FriendlyByteBuf buf, T recipe) {
        buf.m_130130_(recipe.m_245232_().ordinal());
    }

    @FunctionalInterface
    public interface Factory<T extends CraftingRecipe> {
        /** create */
        T m_247604_(ResourceLocation id, CraftingBookCategory category);
    }
}
