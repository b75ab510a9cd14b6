/*
 * Runs crafting and smithing lookups on the server's recipe manager and checks the "LeviteColor"
 * int tag their results carry. painted writes that tag and color reads it back. craft lays stacks
 * into the grid slot by slot and assembles whatever recipe matches. One test enables dyeing of all
 * ores and turns it off again before moving on.
 */
package com.poly.polyjuicyores.core.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.core.event.LeviteColorHandler;
import com.poly.polyjuicyores.init.JuicyItem;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipe;

import org.junit.jupiter.api.Test;

/** S34-S36: the levite dye recipe, levite shaped/shapeless recipes and the dyed trim recipe keep colour. */
class LeviteRecipesTest
{
    /**
     * The two dye colours' integer values, used both to paint inputs and as expected results.
     */
    static final int BLUE = DyeColor.BLUE.m_41070_(), RED = DyeColor.RED.m_41070_();

    static ItemStack painted(Item item, int rgb)
    {
        ItemStack stack = new ItemStack(item);
        stack.m_41784_().m_128405_("LeviteColor", rgb);
        return stack;
    }

    static int color(ItemStack stack)
    {
        CompoundTag tag = stack.m_41783_();
        // -1 stands for no colour tag, so an undyed result can be asserted with one equality.
        return tag != null && tag.m_128441_("LeviteColor") ? tag.m_128451_("LeviteColor") : -1;
    }

    /** What the crafting table shows for the stacks laid out from the first slot on. */
    static Optional<ItemStack> craft(TestWorld world, ItemStack... stacks)
    {
        CraftingContainer grid = new TransientCraftingContainer(null, 3, 3);
        // Slot i follows the grid row by row, so indexes 0, 3 and 6 are the left column.
        for (int i = 0; i < stacks.length; i++) grid.m_6836_(i, stacks[i]);
        Optional<CraftingRecipe> recipe = world.server.m_129894_().m_44015_(RecipeType.f_44107_, grid, world.overworld);
        return recipe.map(r -> r.m_5874_(grid, world.overworld.m_9598_()));
    }

    /** S34: a levite piece plus dyes gives the piece with the mixed colour; a frosted piece or two pieces do not match. */
    @Test
    void leviteDyeRecipe()
    {
        TestWorld world = TestWorld.server();
        ItemStack sword = craft(world, painted(JuicyItem.LEVITE_SWORD.get(), BLUE), new ItemStack(Items.f_42497_)).orElseThrow();
        assertTrue(sword.m_150930_(JuicyItem.LEVITE_SWORD.get()));
        // The expected colour is LeviteColorHandler.mix of RED and the sword's existing BLUE, in
        // that order.
        assertEquals(LeviteColorHandler.mix(List.of(RED, BLUE)), color(sword));

        JuicyConfig.setAllOresDyeable(true);
        // Even with every ore dyeable, a frosted piece does not match this recipe.
        assertTrue(craft(world, new ItemStack(JuicyItem.FROSTED_SWORD.get()), new ItemStack(Items.f_42497_)).isEmpty());
        JuicyConfig.setAllOresDyeable(false);
        // Two levite pieces with a dye do not match, because the recipe takes one piece.
        assertTrue(craft(world, new ItemStack(JuicyItem.LEVITE_SWORD.get()), new ItemStack(JuicyItem.LEVITE_AXE.get()),
                new ItemStack(Items.f_42497_)).isEmpty());
    }

    /** S35: a sword from blue gems is blue; gems from a red block are red. */
    @Test
    void leviteShapedAndShapelessKeepColour()
    {
        TestWorld world = TestWorld.server();
        ItemStack blueGem = painted(JuicyItem.LEVITE_GEM.get(), BLUE);
        // Gems in slots 0 and 3 and the handle in 6 form a sword in the left column; the second
        // gem is a copy so the two slots do not share one stack.
        ItemStack sword = craft(world, blueGem, ItemStack.f_41583_, ItemStack.f_41583_, blueGem.m_41777_(),
                ItemStack.f_41583_, ItemStack.f_41583_, new ItemStack(Items.f_42398_)).orElseThrow();
        assertTrue(sword.m_150930_(JuicyItem.LEVITE_SWORD.get()));
        assertEquals(BLUE, color(sword));

        ItemStack gems = craft(world, painted(JuicyItem.LEVITE_GEM_BLOCK_ITEM.get(), RED)).orElseThrow();
        // One painted block yields 9 gems, and each carries the block's colour.
        assertEquals(9, gems.m_41613_());
        assertEquals(RED, color(gems));
    }

    /** S36: a levite trim takes the dyed gem's colour; an undyed addition clears the base's colour. */
    @Test
    void dyedTrimRecipe()
    {
        TestWorld world = TestWorld.server();
        Item template = BuiltInRegistries.f_256913_.get(new ResourceLocation("coast_armor_trim_smithing_template"));
        // The container's slots are, in order, template, base and addition.
        SimpleContainer table = new SimpleContainer(new ItemStack(template), painted(Items.f_42469_, RED),
                painted(JuicyItem.LEVITE_GEM.get(), BLUE));
        SmithingRecipe recipe = world.server.m_129894_().m_44015_(RecipeType.f_266064_, table, world.overworld).orElseThrow();
        assertInstanceOf(DyedSmithingTrimRecipe.class, recipe);
        ItemStack trimmed = recipe.m_5874_(table, world.overworld.m_9598_());
        // The trim material is the mod's levite entry.
        assertEquals("polyjuicyores:levite", trimmed.m_41783_().m_128469_("Trim").m_128461_("material"));
        assertEquals(BLUE, color(trimmed));

        // Swapping the addition for an undyed gem in the same container leaves the result with no
        // colour, even though the base itself is red.
        table.m_6836_(2, new ItemStack(JuicyItem.LEVITE_GEM.get()));
        assertEquals(-1, color(recipe.m_5874_(table, world.overworld.m_9598_())));
    }
}
