// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.common.crafting;

import java.util.Objects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** Matches only stacks of the same item with exactly the same NBT tag (an absent tag differs from an empty one). */
public class StrictNBTIngredient extends Ingredient {
    private final ItemStack stack;

    protected StrictNBTIngredient(ItemStack stack) {
        super(stack);
        this.stack = stack;
    }

    public static StrictNBTIngredient of(ItemStack stack) { return new StrictNBTIngredient(stack); }

    @Override
    public boolean test(ItemStack input) {
        return input != null && input.m_41720_() == stack.m_41720_() && input.m_41773_() == stack.m_41773_()
                && Objects.equals(input.m_41783_(), stack.m_41783_());
    }
}
