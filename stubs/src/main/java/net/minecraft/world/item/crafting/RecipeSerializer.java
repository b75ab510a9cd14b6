// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/** Reads a recipe from data JSON and moves it over the network. */
public interface RecipeSerializer<T extends Recipe<?>> {
    /** SHAPED_RECIPE */
    RecipeSerializer<ShapedRecipe> f_44076_ = register("crafting_shaped", new ShapedRecipe.Serializer());
    /** SHAPELESS_RECIPE */
    RecipeSerializer<ShapelessRecipe> f_44077_ = register("crafting_shapeless", new ShapelessRecipe.Serializer());
    /** SMELTING_RECIPE */
    RecipeSerializer<SmeltingRecipe> f_44091_ = register("smelting", new SimpleCookingSerializer<>(SmeltingRecipe::new, 200));
    /** SMITHING_TRIM */
    RecipeSerializer<SmithingTrimRecipe> f_265968_ = register("smithing_trim", new SmithingTrimRecipe.Serializer());

    /** fromJson */
    T m_6729_(ResourceLocation id, JsonObject json);

    /** fromNetwork */
    T m_8005_(ResourceLocation id, FriendlyByteBuf buf);

    /** toNetwork */
    void m_6178_(FriendlyByteBuf buf, T recipe);

    private static <S extends RecipeSerializer<T>, T extends Recipe<?>> S register(String id, S serializer) {
        return Registry.register(BuiltInRegistries.f_256764_, id, serializer);
    }
}
