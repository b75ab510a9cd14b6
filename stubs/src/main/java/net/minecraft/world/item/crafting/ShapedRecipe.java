// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A crafting recipe with a width x height pattern, matched anywhere in the grid and also mirrored. */
public class ShapedRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final String group;
    private final CraftingBookCategory category;
    private final int width;
    private final int height;
    private final NonNullList<Ingredient> recipeItems;
    private final ItemStack result;

    public ShapedRecipe(ResourceLocation id, String group, CraftingBookCategory category, int width, int height,
                        NonNullList<Ingredient> recipeItems, ItemStack result) {
        this.id = id;
        this.group = group;
        this.category = category;
        this.width = width;
        this.height = height;
        this.recipeItems = recipeItems;
        this.result = result;
    }

    @Override public ResourceLocation m_6423_() { return id; }
    @Override public RecipeSerializer<?> m_7707_() { return RecipeSerializer.f_44076_; }
    @Override public String m_6076_() { return group; }
    @Override public CraftingBookCategory m_245232_() { return category; }
    @Override public ItemStack m_8043_(RegistryAccess access) { return result; }
    @Override public NonNullList<Ingredient> m_7527_() { return recipeItems; }
    @Override public boolean m_8004_(int w, int h) { return w >= width && h >= height; }

    /** getWidth */
    public int m_44220_() { return width; }
    /** getHeight */
    public int m_44221_() { return height; }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        for (int x = 0; x <= container.m_39347_() - width; x++) {
            for (int y = 0; y <= container.m_39346_() - height; y++) {
                if (matches(container, x, y, true) || matches(container, x, y, false)) return true;
            }
        }
        return false;
    }

    private boolean matches(CraftingContainer container, int x0, int y0, boolean mirrored) {
        for (int i = 0; i < container.m_39347_(); i++) {
            for (int j = 0; j < container.m_39346_(); j++) {
                int k = i - x0, l = j - y0;
                Ingredient ingredient = Ingredient.f_43901_;
                if (k >= 0 && l >= 0 && k < width && l < height) {
                    ingredient = recipeItems.get(mirrored ? width - k - 1 + l * width : k + l * width);
                }
                if (!ingredient.test(container.m_8020_(i + j * container.m_39347_()))) return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) { return result.m_41777_(); }

    /** itemStackFromJson: {"item": id, "count": n, "nbt": {...}}. */
    public static ItemStack m_151274_(JsonObject json) {
        ItemStack stack = new ItemStack(Ingredient.itemFromJson(json), json.has("count") ? json.get("count").getAsInt() : 1);
        if (json.has("nbt")) {
            if (!json.get("nbt").isJsonObject()) throw new JsonParseException("Only object \"nbt\" is read by this stand-in");
            stack.m_41751_(compoundFromJson(json.getAsJsonObject("nbt")));
        }
        return stack;
    }

    private static CompoundTag compoundFromJson(JsonObject json) {
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonObject()) {
                tag.m_128365_(e.getKey(), compoundFromJson(v.getAsJsonObject()));
            } else if (v.isJsonArray()) {
                ListTag list = new ListTag();
                for (JsonElement el : v.getAsJsonArray()) {
                    if (!el.isJsonObject()) throw new JsonParseException("Only lists of objects are read in \"nbt\"");
                    list.add(compoundFromJson(el.getAsJsonObject()));
                }
                tag.m_128365_(e.getKey(), list);
            } else if (v.isJsonPrimitive()) {
                JsonPrimitive p = v.getAsJsonPrimitive();
                if (p.isBoolean()) tag.m_128379_(e.getKey(), p.getAsBoolean());
                else if (p.isString()) tag.m_128359_(e.getKey(), p.getAsString());
                else if (p.getAsString().matches("-?\\d+")) tag.m_128405_(e.getKey(), p.getAsInt());
                else tag.m_128347_(e.getKey(), p.getAsDouble());
            }
        }
        return tag;
    }

    /** The vanilla "crafting_shaped" reader. */
    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        @Override
        public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
            String group = json.has("group") ? json.get("group").getAsString() : "";
            CraftingBookCategory category = CraftingBookCategory.fromJson(json);
            Map<Character, Ingredient> key = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("key").entrySet()) {
                if (e.getKey().length() != 1) throw new JsonParseException("Invalid key entry: '" + e.getKey() + "' is an invalid symbol (must be 1 character only).");
                if (" ".equals(e.getKey())) throw new JsonParseException("Invalid key entry: ' ' is a reserved symbol.");
                key.put(e.getKey().charAt(0), Ingredient.m_43917_(e.getValue()));
            }
            key.put(' ', Ingredient.f_43901_);
            // No pattern size limit is checked here or in shrink, unlike Minecraft, which rejects
            // a pattern with more than 3 rows or 3 columns.
            String[] pattern = shrink(json.getAsJsonArray("pattern"));
            int w = pattern[0].length(), h = pattern.length;
            NonNullList<Ingredient> items = NonNullList.m_122780_(w * h, Ingredient.f_43901_);
            // Key symbols that the pattern never uses are accepted, unlike Minecraft, which throws
            // when the key defines symbols the pattern does not use.
            for (int j = 0; j < h; j++) {
                for (int i = 0; i < w; i++) {
                    Ingredient ingredient = key.get(pattern[j].charAt(i));
                    if (ingredient == null) throw new JsonParseException("Pattern references symbol '" + pattern[j].charAt(i) + "' but it's not defined in the key");
                    items.set(i + w * j, ingredient);
                }
            }
            return new ShapedRecipe(id, group, category, w, h, items, m_151274_(json.getAsJsonObject("result")));
        }

        /** The pattern rows without the blank rows and columns around them. */
        private static String[] shrink(JsonArray array) {
            if (array == null || array.isEmpty()) throw new JsonParseException("Invalid pattern: empty pattern not allowed");
            String[] rows = new String[array.size()];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = array.get(i).getAsString();
                if (i > 0 && rows[i].length() != rows[0].length()) throw new JsonParseException("Invalid pattern: each row must be the same width");
            }
            int top = 0, bottom = rows.length - 1, left = Integer.MAX_VALUE, right = -1;
            while (top <= bottom && rows[top].isBlank()) top++;
            while (bottom >= top && rows[bottom].isBlank()) bottom--;
            if (top > bottom) throw new JsonParseException("Invalid pattern: empty pattern not allowed");
            for (int r = top; r <= bottom; r++) {
                String row = rows[r];
                for (int c = 0; c < row.length(); c++) {
                    if (row.charAt(c) != ' ') {
                        left = Math.min(left, c);
                        right = Math.max(right, c);
                    }
                }
            }
            String[] out = new String[bottom - top + 1];
            for (int r = top; r <= bottom; r++) out[r - top] = rows[r].substring(left, right + 1);
            return out;
        }

        @Override
        public ShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            int w = buf.m_130242_(), h = buf.m_130242_();
            String group = buf.m_130136_(32767);
            CraftingBookCategory category = CraftingBookCategory.values()[buf.m_130242_()];
            NonNullList<Ingredient> items = NonNullList.m_122780_(w * h, Ingredient.f_43901_);
            for (int i = 0; i < items.size(); i++) items.set(i, Ingredient.m_43940_(buf));
            return new ShapedRecipe(id, group, category, w, h, items, Ingredient.readStack(buf));
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, ShapedRecipe recipe) {
            buf.m_130130_(recipe.width);
            buf.m_130130_(recipe.height);
            buf.m_130072_(recipe.group, 32767);
            buf.m_130130_(recipe.category.ordinal());
            for (Ingredient ingredient : recipe.recipeItems) ingredient.m_43923_(buf);
            Ingredient.writeStack(buf, recipe.result);
        }
    }
}
