// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;

/** The loaded recipes, by type and id. */
public class RecipeManager {
    private final Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> recipes = new HashMap<>();
    private boolean loaded;

    /** The recipes, read on first use from data/&lt;ns&gt;/recipes/*.json through the registered serializers. */
    private Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> recipes() {
        if (!loaded) {
            List<Recipe<?>> list = new ArrayList<>();
            FileToIdConverter.json("recipes").listJson().forEach((id, json) -> {
                try {
                    list.add(m_44045_(id, json));
                } catch (RuntimeException e) {
                    System.err.println("[stand-in] parsing error loading recipe " + id + ": " + e.getMessage());
                }
            });
            m_44024_(list);
        }
        return recipes;
    }

    /** byKey: the recipe with this id, of any type. */
    public Optional<? extends Recipe<?>> byKey(ResourceLocation id) {
        return recipes().values().stream().map(byId -> byId.get(id)).filter(r -> r != null).findFirst();
    }

    /** getRecipeFor: the first recipe of the type that matches the container. */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        for (Recipe<?> recipe : recipes().getOrDefault(type, Map.of()).values()) {
            T typed = (T) recipe;
            if (typed.m_5818_(container, level)) return Optional.of(typed);
        }
        return Optional.empty();
    }

    /** replaceRecipes */
    public void m_44024_(Iterable<Recipe<?>> list) {
        loaded = true;
        recipes.clear();
        for (Recipe<?> recipe : list) {
            Map<ResourceLocation, Recipe<?>> byId = recipes.computeIfAbsent(recipe.m_6671_(), t -> new LinkedHashMap<>());
            if (byId.put(recipe.m_6423_(), recipe) != null) throw new IllegalStateException("Duplicate recipe ignored with ID " + recipe.m_6423_());
        }
    }

    /** fromJson: reads a recipe with the serializer named by its "type". */
    public static Recipe<?> m_44045_(ResourceLocation id, JsonObject json) {
        String type = json.has("type") ? json.get("type").getAsString() : "";
        ResourceLocation typeId = ResourceLocation.m_135820_(type);
        RecipeSerializer<?> vanilla = RecipeSerializer.f_44076_; // loads (registers) the vanilla serializers first
        RecipeSerializer<?> serializer = typeId == null ? null : BuiltInRegistries.f_256764_.get(typeId);
        if (serializer == null) throw new JsonParseException("Invalid or unsupported recipe type '" + type + "'");
        return serializer.m_6729_(id, json);
    }
}
