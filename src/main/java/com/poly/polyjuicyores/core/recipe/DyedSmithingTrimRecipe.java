/*
 * Wraps the vanilla smithing trim recipe so that, after the vanilla result is built,
 * PolyTrim.inherit receives that result and the stack in container slot 2. The static copyOf
 * methods rebuild such a recipe from an already loaded vanilla trim recipe: they write it through
 * the vanilla trim serializer and read its three ingredients back. The nested serializer uses the
 * same path for JSON and network input and throws when the rebuild fails, while writing keeps the
 * vanilla trim byte format.
 */
package com.poly.polyjuicyores.core.recipe;

import com.google.gson.JsonObject;
import com.poly.polyjuicyores.core.PolyTrim;
import com.poly.polyjuicyores.init.JuicyRecipe;

import io.netty.buffer.Unpooled;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SmithingTrimRecipe;

import org.jetbrains.annotations.Nullable;

/**
 * Trim vanilla cuyo resultado hereda, vía {@link PolyTrim#inherit}, datos del
 * material añadido (slot 2).
 */
public class DyedSmithingTrimRecipe extends SmithingTrimRecipe {

    public DyedSmithingTrimRecipe(ResourceLocation id, Ingredient template, Ingredient base,
                                  Ingredient addition) {
        super(id, template, base, addition);
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access) {
        ItemStack result = super.m_5874_(container, access);
        // Runs after the vanilla assembly, so it works on the finished trimmed copy and treats
        // slot 2 as the addition.
        PolyTrim.inherit(result, container.m_8020_(2));
        return result;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return JuicyRecipe.DYED_TRIM_SERIALIZER.get();
    }

    /**
     * Envuelve una receta de trim vanilla ya cargada. Devuelve null si no se
     * pudo reconstruir.
     */
    @Nullable
    public static DyedSmithingTrimRecipe copyOf(SmithingTrimRecipe vanilla) {
        return copyOf(vanilla, false);
    }

    /**
     * Como {@link #copyOf(SmithingTrimRecipe)}; con {@code requireItems} devuelve
     * null si algún ingrediente no tiene items.
     */
    @Nullable
    public static DyedSmithingTrimRecipe copyOf(SmithingTrimRecipe vanilla, boolean requireItems) {
        try {
            // Los tres ingredientes se obtienen pasando la receta por el serializador vanilla
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            // Relies on the vanilla trim writer emitting exactly three ingredients in a row. Any
            // other layout is caught either by the trailing-bytes check or by the RuntimeException
            // handler below.
            RecipeSerializer.f_265968_.m_6178_(buffer, vanilla);
            Ingredient[] read = new Ingredient[3];
            for (int i = 0; i < 3; i++) {
                read[i] = Ingredient.m_43940_(buffer);
            }
            if (buffer.isReadable()) return null; // formato inesperado

            if (requireItems) {
                for (Ingredient ingredient : read) {
                    // With requireItems, an ingredient that matches no items rejects the copy; the
                    // one-argument overload passes false and lets such ingredients through.
                    if (ingredient.m_43908_().length == 0) return null;
                }
            }

            // Cada ingrediente se asigna según lo que acepta la propia receta.
            Ingredient template = null, base = null, addition = null;
            for (Ingredient ingredient : read) {
                ItemStack[] items = ingredient.m_43908_();
                if (items.length == 0) continue;
                ItemStack sample = items[0];
                // The first item of each ingredient is tested against the recipe's template, base
                // and addition checks, in that order. Each role takes the first ingredient that
                // fits it, and an ingredient that fits an already filled role falls through to the
                // next check.
                if (template == null && vanilla.m_266166_(sample)) template = ingredient;
                else if (base == null && vanilla.m_266343_(sample)) base = ingredient;
                else if (addition == null && vanilla.m_266253_(sample)) addition = ingredient;
            }
            // This also happens when any ingredient has no items, because that ingredient is
            // skipped above and leaves a role null.
            if (template == null || base == null || addition == null) {
                // Sin clasificación completa se usa el orden del serializador
                template = read[0]; base = read[1]; addition = read[2];
            }
            return new DyedSmithingTrimRecipe(vanilla.m_6423_(), template, base, addition);
        } catch (RuntimeException internalFormatChanged) {
            return null;
        }
    }

    public static class Serializer implements RecipeSerializer<DyedSmithingTrimRecipe> {

        @Override
        public DyedSmithingTrimRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return require(RecipeSerializer.f_265968_.m_6729_(id, json));
        }

        @Nullable
        @Override
        public DyedSmithingTrimRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            return require(RecipeSerializer.f_265968_.m_8005_(id, buffer));
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, DyedSmithingTrimRecipe recipe) {
            // Mismo formato de red que el trim vanilla
            RecipeSerializer.f_265968_.m_6178_(buffer, recipe);
        }

        /**
         * Both read paths go through here. A null copy becomes an IllegalStateException naming the
         * recipe id, so callers get either a recipe or an exception.
         */
        private static DyedSmithingTrimRecipe require(SmithingTrimRecipe vanilla) {
            DyedSmithingTrimRecipe copy = copyOf(vanilla);
            if (copy == null) {
                throw new IllegalStateException("No se pudo reconstruir la receta de trim "
                        + vanilla.m_6423_());
            }
            return copy;
        }
    }
}
