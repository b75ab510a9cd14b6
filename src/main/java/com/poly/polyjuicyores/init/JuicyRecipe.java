/*
 * Registers six recipe serializers under polyjuicyores, and each id becomes the type that a recipe
 * JSON names to pick its serializer.
 */
package com.poly.polyjuicyores.init;

import com.poly.polyjuicyores.core.recipe.CelestialShapedRecipe;
import com.poly.polyjuicyores.core.recipe.DyedSmithingTrimRecipe;
import com.poly.polyjuicyores.core.recipe.EclipseRepairRecipe;
import com.poly.polyjuicyores.core.recipe.LeviteDyeRecipe;
import com.poly.polyjuicyores.core.recipe.LeviteShapedRecipe;
import com.poly.polyjuicyores.core.recipe.LeviteShapelessRecipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class JuicyRecipe {
    public JuicyRecipe() { }

    public static final DeferredRegister<RecipeSerializer<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "polyjuicyores");
    /**
     * The shaped, shapeless, celestial and dyed-trim recipes bring their own nested Serializer
     * classes, which read these recipes from JSON and from the network.
     */
    public static final RegistryObject<RecipeSerializer<LeviteShapedRecipe>> LEVITE_SHAPED_SERIALIZER = REGISTRY.register("levite_shaped", LeviteShapedRecipe.Serializer::new);
    /**
     * SimpleCraftingRecipeSerializer only hands the constructor what it reads itself, so all
     * matching and result logic for dyeing lives in LeviteDyeRecipe.
     */
    public static final RegistryObject<RecipeSerializer<LeviteDyeRecipe>> LEVITE_DYE_SERIALIZER = REGISTRY.register("levite_dye", () -> new SimpleCraftingRecipeSerializer<>(LeviteDyeRecipe::new));
    public static final RegistryObject<RecipeSerializer<LeviteShapelessRecipe>> LEVITE_SHAPELESS_SERIALIZER = REGISTRY.register("levite_shapeless", LeviteShapelessRecipe.Serializer::new);
    public static final RegistryObject<RecipeSerializer<CelestialShapedRecipe>> CELESTIAL_SHAPED_SERIALIZER = REGISTRY.register("celestial_shaped", CelestialShapedRecipe.Serializer::new);
    /**
     * Uses the same pattern as LEVITE_DYE_SERIALIZER, so EclipseRepairRecipe reads no ingredients
     * or result from its JSON.
     */
    public static final RegistryObject<RecipeSerializer<EclipseRepairRecipe>> ECLIPSE_REPAIR_SERIALIZER = REGISTRY.register("eclipse_repair", () -> new SimpleCraftingRecipeSerializer<>(EclipseRepairRecipe::new));
    /**
     * The JSON type id is polyjuicyores:smithing_trim_dyed, not dyed_trim as the field name
     * suggests.
     */
    public static final RegistryObject<RecipeSerializer<DyedSmithingTrimRecipe>> DYED_TRIM_SERIALIZER = REGISTRY.register("smithing_trim_dyed", DyedSmithingTrimRecipe.Serializer::new);
}
