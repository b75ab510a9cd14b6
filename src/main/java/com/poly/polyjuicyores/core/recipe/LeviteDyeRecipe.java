/*
 * Matches a grid holding exactly one dyeable piece that is not FROSTED, plus one or more dyes and
 * nothing else. It then colours a single copy of the piece with a mix of all the dye colours and,
 * if the piece is already dyed, its current colour. LeviteColorHandler decides what counts as
 * dyeable or as a dye, supplies the colours and does the mixing.
 */
package com.poly.polyjuicyores.core.recipe;

import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.event.LeviteColorHandler;
import com.poly.polyjuicyores.init.JuicyRecipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Tiñe una pieza teñible combinándola en la mesa con uno o más tintes. Las
 * piezas FROSTED no se tiñen.
 */
public class LeviteDyeRecipe extends CustomRecipe {

    public LeviteDyeRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) { return matches(container, level); }

    public boolean matches(CraftingContainer container, Level level) {
        boolean hasTarget = false;
        boolean hasDye = false;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;
            // The dyeable check runs before the dye check, so an item that passes both is treated
            // as the piece, not as a dye.
            if (LeviteColorHandler.isDyeable(stack)) {
                if (LeviteColorHandler.paintOre(stack) == JuicyOre.FROSTED) return false;
                if (hasTarget) return false; // una sola pieza a la vez
                hasTarget = true;
            } else if (LeviteColorHandler.dyeColorOf(stack) != null) {
                hasDye = true;
            } else {
                return false; // ingrediente ajeno en la rejilla
            }
        }
        return hasTarget && hasDye;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        return assemble(container, access);
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        ItemStack target = ItemStack.f_41583_;
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;
            // Assembly trusts matches to have rejected a second piece; if two were present, the
            // last one in slot order would be used.
            if (LeviteColorHandler.isDyeable(stack)) {
                target = stack;
            } else {
                Integer dyeColor = LeviteColorHandler.dyeColorOf(stack);
                // Each dye slot adds one entry, so the same dye in two slots appears twice in the
                // list passed to mix.
                if (dyeColor != null) colors.add(dyeColor);
            }
        }
        if (target.m_41619_() || colors.isEmpty()) return ItemStack.f_41583_;
        // el color existente se mezcla con los tintes nuevos
        if (LeviteColorHandler.isDyed(target)) {
            // The existing colour joins the list as one more entry alongside the dyes.
            colors.add(LeviteColorHandler.getColor(target));
        }

        ItemStack result = target.m_41777_();
        result.m_41764_(1);
        LeviteColorHandler.applyColor(result, LeviteColorHandler.mix(colors));
        return result;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // The grid needs room for the piece and at least one dye, so a grid of fewer than two
        // slots is rejected.
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return JuicyRecipe.LEVITE_DYE_SERIALIZER.get();
    }
}
