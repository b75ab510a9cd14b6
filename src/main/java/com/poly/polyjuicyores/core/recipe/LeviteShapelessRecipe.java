/*
 * Works like the shaped variant, but for shapeless recipes. The vanilla shapeless result takes its
 * colour from the grid stacks through LeviteColorHandler.inheritColor. The serializer parses and
 * writes with the vanilla shapeless serializer and rebuilds each parsed recipe as this subclass.
 */
package com.poly.polyjuicyores.core.recipe;

import com.google.gson.JsonObject;
import com.poly.polyjuicyores.core.event.LeviteColorHandler;
import com.poly.polyjuicyores.init.JuicyRecipe;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;

/**
 * Shapeless cuyo resultado hereda el color de los ingredientes teñidos, igual
 * que {@link LeviteShapedRecipe}.
 */
public class LeviteShapelessRecipe extends ShapelessRecipe {

    public LeviteShapelessRecipe(ResourceLocation id, String group, CraftingBookCategory category,
                                 ItemStack result, NonNullList<Ingredient> ingredients) {
        super(id, group, category, result, ingredients);
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess registryAccess) {
        ItemStack result = super.m_5874_(container, registryAccess);
        // The colour is applied after the vanilla assembly, using the whole grid list as the
        // source and null as the third argument.
        LeviteColorHandler.inheritColor(result, container.m_280657_(), null);
        return result;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return JuicyRecipe.LEVITE_SHAPELESS_SERIALIZER.get();
    }

    public static class Serializer implements RecipeSerializer<LeviteShapelessRecipe> {

        @Override
        public LeviteShapelessRecipe m_6729_(ResourceLocation id, JsonObject json) {
            // JSON is parsed entirely by the vanilla shapeless serializer, so the copy only exists
            // if that parse succeeds.
            return fromBase(id, RecipeSerializer.f_44077_.m_6729_(id, json));
        }

        @Override
        public LeviteShapelessRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            return fromBase(id, RecipeSerializer.f_44077_.m_8005_(id, buffer));
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, LeviteShapelessRecipe recipe) {
            // Mismo formato de red que la shapeless vanilla
            RecipeSerializer.f_44077_.m_6178_(buffer, recipe);
        }

        /**
         * The shapeless constructor takes the result before the ingredients, the reverse of the
         * shaped one. The result is read from the parsed recipe with RegistryAccess.f_243945_.
         */
        private static LeviteShapelessRecipe fromBase(ResourceLocation id, ShapelessRecipe base) {
            return new LeviteShapelessRecipe(id, base.m_6076_(), base.m_245232_(),
                    base.m_8043_(RegistryAccess.f_243945_), base.m_7527_());
        }
    }
}
