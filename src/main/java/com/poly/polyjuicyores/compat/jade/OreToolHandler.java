/*
 * Wraps Jade's pickaxe harvest handler. test returns the progression pickaxe when a block state
 * has a required stage whose pickaxe exists, and otherwise forwards to the wrapped handler.
 * getTools and getName also forward, so the wrapper reports the same tool list and name as the
 * handler it wraps.
 */
package com.poly.polyjuicyores.compat.jade;

import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.OreProgression;
import com.poly.polyjuicyores.init.JuicyItem;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import snownee.jade.addon.harvest.ToolHandler;

/**
 * Wraps Jade's pickaxe handler: reports the pickaxe of the progression
 * stage a tiered block requires, and defers to the wrapped handler for
 * every other block.
 */
public final class OreToolHandler implements ToolHandler {
    /**
     * The handler that was installed before this wrapper; it answers for every block without a
     * juicy stage or an existing pickaxe.
     */
    private final ToolHandler delegate;

    public OreToolHandler(ToolHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public ItemStack test(BlockState state, Level world, BlockPos pos) {
        JuicyOre required = OreProgression.requiredFor(state);
        Item pickaxe = required == null ? null : pickaxeOf(required);
        // If a state's required stage is HOLY and its pickaxe exists, the result is a HOLY pickaxe
        // stack; for an untiered state, required is null and the wrapped handler decides.
        return pickaxe != null ? new ItemStack(pickaxe) : delegate.test(state, world, pos);
    }

    @Override
    public List<ItemStack> getTools() {
        return delegate.getTools();
    }

    @Override
    public String getName() {
        return delegate.getName();
    }

    /** The pickaxe of the stages that have one, or null otherwise. */
    @Nullable
    private static Item pickaxeOf(JuicyOre ore) {
        Supplier<Item> pickaxe = switch (ore) {
            case BLAZING -> JuicyItem.BLAZING_PICKAXE;
            case FROSTED -> JuicyItem.FROSTED_PICKAXE;
            case TOXIC -> JuicyItem.TOXIC_PICKAXE;
            case GRAVITE -> JuicyItem.GRAVITE_PICKAXE;
            case LEVITE -> JuicyItem.LEVITE_PICKAXE;
            case HOLY -> JuicyItem.HOLY_PICKAXE;
            case OBSCURE -> JuicyItem.OBSCURE_PICKAXE;
            default -> null;
        };
        // Uses the same mapping and existence check as OreRequirementProvider, so the tooltip icon
        // and the harvest tool agree.
        return pickaxe != null && JuicyItem.exists(pickaxe) ? pickaxe.get() : null;
    }
}
