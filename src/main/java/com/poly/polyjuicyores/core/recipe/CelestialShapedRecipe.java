/*
 * Builds a shaped crafting result exactly as the vanilla shaped recipe does, then copies an
 * eclipse end onto that result from the celestial ingredients in the grid. The nested serializer
 * parses JSON and network data with the vanilla shaped serializer, rebuilds each parsed recipe as
 * this subclass, and writes with the vanilla serializer. The data format therefore stays
 * unchanged, and only assembly adds the mark.
 */
package com.poly.polyjuicyores.core.recipe;

import com.google.gson.JsonObject;
import com.poly.polyjuicyores.core.CelestialRules;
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
 * Shaped que hereda la marca de eclipse: si todos los ingredientes celestes la
 * llevan, el resultado recibe la del que vence antes. Con alguno sin marca el
 * resultado sale sin ella.
 */
public class CelestialShapedRecipe extends ShapedRecipe {

    public CelestialShapedRecipe(ResourceLocation id, String group, CraftingBookCategory category,
                                 int width, int height, NonNullList<Ingredient> ingredients,
                                 ItemStack result) {
        super(id, group, category, width, height, ingredients, result);
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess registryAccess) {
        ItemStack result = super.m_5874_(container, registryAccess);
        // Starts at Long.MAX_VALUE so the first marked ingredient always lowers it; with ends 3600
        // and 2400 in the grid, the result gets 2400.
        long end = Long.MAX_VALUE;
        boolean any = false;
        for (ItemStack stack : container.m_280657_()) {
            if (stack.m_41619_()) continue;
            if (!CelestialRules.isHeliosItem(stack) && !CelestialRules.isDianaItem(stack)) continue;
            long stackEnd = CelestialRules.eclipseEnd(stack);
            // A single celestial ingredient without a positive end makes the whole craft return
            // the plain result, even when other ingredients were marked, because the loop stops
            // here.
            if (stackEnd <= 0L) return result; // ingrediente sin marca: resultado limpio
            any = true;
            end = Math.min(end, stackEnd);
        }
        // Written only when at least one celestial ingredient was seen, so a grid with none leaves
        // the result untouched and MAX_VALUE is never stored.
        if (any) result.m_41784_().m_128356_("PolyEclipseEnd", end);
        return result;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return JuicyRecipe.CELESTIAL_SHAPED_SERIALIZER.get();
    }

    public static class Serializer implements RecipeSerializer<CelestialShapedRecipe> {
        @Override
        public CelestialShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return fromBase(id, RecipeSerializer.f_44076_.m_6729_(id, json));
        }

        @Override
        public CelestialShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            return fromBase(id, RecipeSerializer.f_44076_.m_8005_(id, buffer));
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, CelestialShapedRecipe recipe) {
            // Mismo formato de red que la shaped vanilla
            RecipeSerializer.f_44076_.m_6178_(buffer, recipe);
        }

        /**
         * Copies group, category, width, height, ingredients and result from the recipe the
         * vanilla serializer parsed. The result is read with RegistryAccess.f_243945_ on both the
         * JSON and the network path.
         */
        private static CelestialShapedRecipe fromBase(ResourceLocation id, ShapedRecipe base) {
            return new CelestialShapedRecipe(
                    id, base.m_6076_(), base.m_245232_(), base.m_44220_(), base.m_44221_(),
                    base.m_7527_(), base.m_8043_(RegistryAccess.f_243945_));
        }
    }
}
