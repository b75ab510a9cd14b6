// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A crafting recipe whose ingredients may lie anywhere in the grid, each used by exactly one stack. */
public class ShapelessRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final String group;
    private final CraftingBookCategory category;
    private final ItemStack result;
    private final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(ResourceLocation id, String group, CraftingBookCategory category, ItemStack result,
                           NonNullList<Ingredient> ingredients) {
        this.id = id;
        this.group = group;
        this.category = category;
        this.result = result;
        this.ingredients = ingredients;
    }

    @Override public ResourceLocation m_6423_() { return id; }
    @Override public RecipeSerializer<?> m_7707_() { return RecipeSerializer.f_44077_; }
    @Override public String m_6076_() { return group; }
    @Override public CraftingBookCategory m_245232_() { return category; }
    @Override public ItemStack m_8043_(RegistryAccess access) { return result; }
    @Override public NonNullList<Ingredient> m_7527_() { return ingredients; }
    @Override public boolean m_8004_(int w, int h) { return w * h >= ingredients.size(); }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) stacks.add(stack);
        }
        return stacks.size() == ingredients.size() && assign(stacks, 0, new boolean[ingredients.size()]);
    }

    /** Whether stacks[index..] can each take a different unused ingredient. */
    private boolean assign(List<ItemStack> stacks, int index, boolean[] used) {
        if (index == stacks.size()) return true;
        for (int i = 0; i < ingredients.size(); i++) {
            if (!used[i] && ingredients.get(i).test(stacks.get(index))) {
                used[i] = true;
                if (assign(stacks, index + 1, used)) return true;
                used[i] = false;
            }
        }
        return false;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) { return result.m_41777_(); }

    /** The vanilla "crafting_shapeless" reader. */
    public static class Serializer implements RecipeSerializer<ShapelessRecipe> {
        @Override
        public ShapelessRecipe m_6729_(ResourceLocation id, JsonObject json) {
            String group = json.has("group") ? json.get("group").getAsString() : "";
            CraftingBookCategory category = CraftingBookCategory.fromJson(json);
            NonNullList<Ingredient> items = NonNullList.m_122779_();
            JsonArray array = json.getAsJsonArray("ingredients");
            // A missing "ingredients" array is not rejected here and only ends in the "No
            // ingredients" error below, unlike Minecraft, whose reader throws at once for the
            // missing array.
            if (array != null) {
                for (int i = 0; i < array.size(); i++) items.add(Ingredient.m_43917_(array.get(i)));
            }
            if (items.isEmpty()) throw new JsonParseException("No ingredients for shapeless recipe");
            if (items.size() > 9) throw new JsonParseException("Too many ingredients for shapeless recipe");
            return new ShapelessRecipe(id, group, category, ShapedRecipe.m_151274_(json.getAsJsonObject("result")), items);
        }

        @Override
        public ShapelessRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            String group = buf.m_130136_(32767);
            CraftingBookCategory category = CraftingBookCategory.values()[buf.m_130242_()];
            int size = buf.m_130242_();
            NonNullList<Ingredient> items = NonNullList.m_122780_(size, Ingredient.f_43901_);
            for (int i = 0; i < size; i++) items.set(i, Ingredient.m_43940_(buf));
            return new ShapelessRecipe(id, group, category, Ingredient.readStack(buf), items);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, ShapelessRecipe recipe) {
            buf.m_130072_(recipe.group, 32767);
            buf.m_130130_(recipe.category.ordinal());
            buf.m_130130_(recipe.ingredients.size());
            for (Ingredient ingredient : recipe.ingredients) ingredient.m_43923_(buf);
            Ingredient.writeStack(buf, recipe.result);
        }
    }
}
