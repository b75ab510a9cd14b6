/*
 * Matches a grid holding exactly one damaged, damageable celestial item whose eclipse is still
 * active at the level's game time. It then assembles an undamaged single copy of that item.
 * Matching and assembly both find the item through onlyStack, so they see the same stack.
 */
package com.poly.polyjuicyores.core.recipe;

import com.poly.polyjuicyores.core.CelestialRules;
import com.poly.polyjuicyores.init.JuicyRecipe;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Repara por completo una pieza celeste dañada con el eclipse aún activo,
 * colocándola sola en la mesa de crafteo.
 */
public class EclipseRepairRecipe extends CustomRecipe {

    public EclipseRepairRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    /**
     * Returns the single non-empty stack in the grid. It returns empty when the grid is empty or
     * as soon as a second non-empty slot is found, so two filled slots give empty.
     */
    private static ItemStack onlyStack(CraftingContainer container) {
        ItemStack found = ItemStack.f_41583_;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;
            if (!found.m_41619_()) return ItemStack.f_41583_;
            found = stack;
        }
        return found;
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) { return matches(container, level); }

    public boolean matches(CraftingContainer container, Level level) {
        ItemStack stack = onlyStack(container);
        if (stack.m_41619_() || !stack.m_41763_() || !stack.m_41768_()) return false;
        if (!CelestialRules.isHeliosItem(stack) && !CelestialRules.isDianaItem(stack)) return false;
        return CelestialRules.eclipseActive(stack, level.m_46467_());
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        return assemble(container, access);
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        ItemStack stack = onlyStack(container);
        if (stack.m_41619_()) return ItemStack.f_41583_;
        // Works on a copy, so the stack in the grid is not changed here. The count is forced to 1
        // and the damage to 0, and the rest of the stack's data, including its eclipse mark, is
        // kept.
        ItemStack result = stack.m_41777_();
        result.m_41764_(1);
        result.m_41721_(0);
        return result;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Any grid with at least one slot is large enough, since the recipe needs only one item.
        return width * height >= 1;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return JuicyRecipe.ECLIPSE_REPAIR_SERIALIZER.get();
    }
}
