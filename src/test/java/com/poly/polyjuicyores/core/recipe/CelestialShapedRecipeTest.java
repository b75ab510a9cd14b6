/*
 * Crafts a sword through the server's recipe lookup from two Helios gems with or without an
 * eclipse tag. It checks that the matched recipe is the mod's celestial shaped one, and which
 * eclipse end the result carries. gem writes the tag only for a positive end, so 0 stands for an
 * un-eclipsed gem. craftSword fills the grid's left column and assembles the result.
 */
package com.poly.polyjuicyores.core.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.CelestialRules;
import com.poly.polyjuicyores.init.JuicyItem;

import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;

import org.junit.jupiter.api.Test;

/** S24: a Helios/Diana tool crafted from gems that all carry an eclipse gets the earliest eclipse end. */
class CelestialShapedRecipeTest
{
    private static ItemStack gem(long eclipseEnd)
    {
        ItemStack gem = new ItemStack(JuicyItem.HELIOS_GEM.get());
        // An end of 0 or less writes no tag, so the gem has no eclipse at all.
        if (eclipseEnd > 0) gem.m_41784_().m_128356_(CelestialRules.TAG_ECLIPSE_END, eclipseEnd);
        return gem;
    }

    /** What the crafting table's result slot shows for a sword laid out in its left column. */
    private static ItemStack craftSword(TestWorld world, ItemStack top, ItemStack middle)
    {
        CraftingContainer grid = new TransientCraftingContainer(null, 3, 3);
        grid.m_6836_(0, top);
        grid.m_6836_(3, middle);
        // Slots 0, 3 and 6 form the left column top to bottom; the bottom slot takes the handle
        // item.
        grid.m_6836_(6, new ItemStack(Items.f_42398_));
        CraftingRecipe recipe = world.server.m_129894_().m_44015_(RecipeType.f_44107_, grid, world.overworld).orElseThrow();
        assertInstanceOf(CelestialShapedRecipe.class, recipe);
        // The result comes from assembling the matched recipe with this same grid.
        return recipe.m_5874_(grid, world.overworld.m_9598_());
    }

    @Test
    void swordFromEclipsedGemsTakesTheEarliestEnd()
    {
        TestWorld world = TestWorld.server();
        // Both gems are eclipsed, with ends 9600 and 8400, so the sword takes the earlier one,
        // 8400.
        ItemStack sword = craftSword(world, gem(9600), gem(8400));
        assertEquals(JuicyItem.HELIOS_SWORD.get(), sword.m_41720_());
        assertEquals(8400, CelestialRules.eclipseEnd(sword));
    }

    @Test
    void oneGemWithoutAnEclipseGivesAPlainTool()
    {
        TestWorld world = TestWorld.server();
        ItemStack sword = craftSword(world, gem(9600), gem(0));
        assertEquals(JuicyItem.HELIOS_SWORD.get(), sword.m_41720_());
        assertFalse(sword.m_41783_() != null && sword.m_41783_().m_128441_(CelestialRules.TAG_ECLIPSE_END));
        // The untagged gem yields a plain tool whether it sits in the top or the middle slot.
        assertEquals(0, CelestialRules.eclipseEnd(craftSword(world, gem(0), gem(9600))));
    }
}
