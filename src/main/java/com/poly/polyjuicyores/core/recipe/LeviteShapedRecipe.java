/*
 * Builds a shaped crafting result as the vanilla shaped recipe does, then hands that result and
 * the grid stacks to LeviteColorHandler.inheritColor so dyed ingredients can pass on their colour.
 * The nested serializer parses JSON and network data with the vanilla shaped serializer and
 * rebuilds each parsed recipe as this subclass. It writes with the vanilla serializer, so the data
 * format is unchanged.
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
import net.minecraft.world.item.crafting.ShapedRecipe;

/**
 * Shaped cuyo resultado hereda el color de los ingredientes teñidos
 * ({@link LeviteColorHandler#inheritColor}).
 */
public class LeviteShapedRecipe extends ShapedRecipe {

    public LeviteShapedRecipe(ResourceLocation id, String group, CraftingBookCategory category,
                              int width, int height, NonNullList<Ingredient> ingredients,
                              ItemStack result) {
        super(id, group, category, width, height, ingredients, result);
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess registryAccess) {
        ItemStack result = super.m_5874_(container, registryAccess);
        // Called after super, so the colour lands on the finished result, with the full grid list
        // as the colour source and null as the third argument.
        LeviteColorHandler.inheritColor(result, container.m_280657_(), null);
        return result;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return JuicyRecipe.LEVITE_SHAPED_SERIALIZER.get();
    }

    public static class Serializer implements RecipeSerializer<LeviteShapedRecipe> {

        @Override
        public LeviteShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return fromBase(id, RecipeSerializer.f_44076_.m_6729_(id, json));
        }

        @Override
        public LeviteShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            return fromBase(id, RecipeSerializer.f_44076_.m_8005_(id, buffer));
        }

        /**
         * The vanilla writer accepts this class because it is a ShapedRecipe, and the reader on
         * the other side rebuilds it through fromBase.
         */
        @Override
        public void m_6178_(FriendlyByteBuf buffer, LeviteShapedRecipe recipe) {
            // Mismo formato de red que la shaped vanilla
            RecipeSerializer.f_44076_.m_6178_(buffer, recipe);
        }

        /**
         * Copies group, category, width, height, ingredients and result from the recipe the
         * vanilla serializer parsed, so shape matching stays exactly that of the base. The result
         * is read with RegistryAccess.f_243945_.
         */
        private static LeviteShapedRecipe fromBase(ResourceLocation id, ShapedRecipe base) {
            return new LeviteShapedRecipe(id, base.m_6076_(), base.m_245232_(),
                    base.m_44220_(), base.m_44221_(), base.m_7527_(),
                    base.m_8043_(RegistryAccess.f_243945_));
        }
    }
}
