// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Reads furnace-like recipes: group, ingredient, result (an id or an object), experience, cookingtime. */
public class SimpleCookingSerializer<T extends AbstractCookingRecipe> implements RecipeSerializer<T> {
    private final CookieBaker<T> factory;
    private final int defaultCookingTime;

    public SimpleCookingSerializer(CookieBaker<T> factory, int defaultCookingTime) {
        this.factory = factory;
        this.defaultCookingTime = defaultCookingTime;
    }

    @Override
    public T m_6729_(ResourceLocation id, JsonObject json) {
        String group = json.has("group") ? json.get("group").getAsString() : "";
        // A missing "ingredient" is handed on as null, unlike Minecraft, which throws for it.
        JsonElement ingredientJson = json.has("ingredient") ? json.get("ingredient") : null;
        Ingredient ingredient = Ingredient.m_43917_(ingredientJson);
        JsonElement resultJson = json.get("result");
        ItemStack result;
        if (resultJson != null && resultJson.isJsonObject()) {
            result = ShapedRecipe.m_151274_(resultJson.getAsJsonObject());
        } else {
            JsonObject item = new JsonObject();
            // A missing "result" is not rejected here, unlike Minecraft, which throws; an empty
            // item id is handed on instead.
            item.addProperty("item", resultJson == null ? "" : resultJson.getAsString());
            result = ShapedRecipe.m_151274_(item);
        }
        float experience = json.has("experience") ? json.get("experience").getAsFloat() : 0.0f;
        int cookingTime = json.has("cookingtime") ? json.get("cookingtime").getAsInt() : defaultCookingTime;
        return factory.create(id, group, ingredient, result, experience, cookingTime);
    }

    @Override
    public T m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
        String group = buf.m_130136_(32767);
        Ingredient ingredient = Ingredient.m_43940_(buf);
        ItemStack result = Ingredient.readStack(buf);
        float experience = Float.intBitsToFloat(buf.readInt());
        int cookingTime = buf.m_130242_();
        return factory.create(id, group, ingredient, result, experience, cookingTime);
    }

    @Override
    public void m_6178_(FriendlyByteBuf buf, T recipe) {
        buf.m_130072_(recipe.group, 32767);
        recipe.ingredient.m_43923_(buf);
        Ingredient.writeStack(buf, recipe.result);
        buf.writeInt(Float.floatToIntBits(recipe.experience));
        buf.m_130130_(recipe.cookingTime);
    }

    @FunctionalInterface
    public interface CookieBaker<T extends AbstractCookingRecipe> {
        T create(ResourceLocation id, String group, Ingredient ingredient, ItemStack result, float experience, int cookingTime);
    }
}
