/*
 * Checks the repair recipe that restores a lone, damaged celestial item whose eclipse is still
 * running. damaged builds a Diana sword with 300 damage and an eclipse end measured from the
 * current game time. lookup lays the given stacks on the grid's diagonal and returns whatever
 * recipe the server matches for it.
 */
package com.poly.polyjuicyores.core.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.CelestialRules;
import com.poly.polyjuicyores.init.JuicyItem;

import java.util.Optional;

import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;

import org.junit.jupiter.api.Test;

/** S25: a damaged celestial item whose eclipse runs, alone in the grid, comes out repaired. */
class EclipseRepairRecipeTest
{
    private static ItemStack damaged(TestWorld world, long eclipseFor)
    {
        ItemStack sword = new ItemStack(JuicyItem.DIANA_SWORD.get());
        sword.m_41721_(300);
        // The end is now plus eclipseFor, so 0 or a negative value gives an eclipse that has
        // already ended.
        sword.m_41784_().m_128356_(CelestialRules.TAG_ECLIPSE_END, world.overworld.m_46467_() + eclipseFor);
        return sword;
    }

    /** The recipe the crafting table finds for the grid's stacks (slot by slot). */
    private static Optional<CraftingRecipe> lookup(TestWorld world, CraftingContainer grid, ItemStack... stacks)
    {
        // i * 4 places stacks on slots 0, 4 and 8, so two stacks never share a slot or make a
        // shape.
        for (int i = 0; i < stacks.length; i++) grid.m_6836_(i * 4, stacks[i]);
        return world.server.m_129894_().m_44015_(RecipeType.f_44107_, grid, world.overworld);
    }

    @Test
    void eclipsedDamagedSwordAloneComesOutRepaired()
    {
        TestWorld world = TestWorld.server();
        ItemStack sword = damaged(world, 100);
        CraftingContainer grid = new TransientCraftingContainer(null, 3, 3);
        CraftingRecipe recipe = lookup(world, grid, sword).orElseThrow();
        assertInstanceOf(EclipseRepairRecipe.class, recipe);

        ItemStack result = recipe.m_5874_(grid, world.overworld.m_9598_());
        assertEquals(JuicyItem.DIANA_SWORD.get(), result.m_41720_());
        // The assembled result has zero damage.
        assertEquals(0, result.m_41773_());
        assertEquals(CelestialRules.eclipseEnd(sword), CelestialRules.eclipseEnd(result));
        // The input still shows 300 damage, so assembling builds a new stack rather than repairing
        // the one in the grid.
        assertEquals(300, sword.m_41773_());
    }

    @Test
    void onlyALoneDamagedCelestialItemInItsEclipseMatches()
    {
        TestWorld world = TestWorld.server();
        // Game time becomes 10, so the later ends of 10 and 5 are equal to or before now.
        world.tick(10);
        ItemStack undamaged = damaged(world, 100);
        undamaged.m_41721_(0);
        ItemStack frosted = new ItemStack(JuicyItem.FROSTED_SWORD.get());
        frosted.m_41721_(10);
        // The frosted sword is damaged and its end of 1000 lies ahead, so it fails only because it
        // is not celestial.
        frosted.m_41784_().m_128356_(CelestialRules.TAG_ECLIPSE_END, 1000);

        // An end equal to the current time does not match, so the eclipse must end strictly after
        // now.
        assertTrue(lookup(world, new TransientCraftingContainer(null, 3, 3), damaged(world, 0)).isEmpty());
        assertTrue(lookup(world, new TransientCraftingContainer(null, 3, 3), damaged(world, -5)).isEmpty());
        assertTrue(lookup(world, new TransientCraftingContainer(null, 3, 3), undamaged).isEmpty());
        assertTrue(lookup(world, new TransientCraftingContainer(null, 3, 3), frosted).isEmpty());
        // Two valid swords together fail, because the recipe wants the item alone.
        assertTrue(lookup(world, new TransientCraftingContainer(null, 3, 3), damaged(world, 100), damaged(world, 100)).isEmpty());
    }
}
