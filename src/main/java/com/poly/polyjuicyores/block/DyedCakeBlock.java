package com.poly.polyjuicyores.block;

import com.poly.polyjuicyores.core.PaintFamily;
import com.poly.polyjuicyores.core.event.LeviteColorHandler;
import com.poly.polyjuicyores.init.JuicyBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * A cake carrying a {@link LeviteColorBlockEntity} that holds its paint color.
 */
public class DyedCakeBlock extends CakeBlock implements EntityBlock, PaintFamily
{
    public DyedCakeBlock(BlockBehaviour.Properties props)
    {
        super(props);
    }

    /**
     * Every dyed cake gets a color entity. The entity starts unpainted until a color is set.
     */
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state)
    {
        return new LeviteColorBlockEntity(pos, state);
    }

    /**
     * Vanilla cake is the paint base. fromVanilla and toVanilla map between the two blocks.
     */
    @Override
    public Block paintBase()
    {
        return Blocks.f_50145_;
    }

    /** Pick-block yields a cake item, painted with this block's color if it has one. */
    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state)
    {
        ItemStack stack = new ItemStack(Items.f_42502_);
        // A missing or unpainted entity gives a plain cake item. -1L is the same value the entity
        // uses for an unstamped paint time.
        if (level.m_7702_(pos) instanceof LeviteColorBlockEntity pc && pc.hasColor())
            LeviteColorHandler.paintItem(stack, pc.getColor(), -1L);
        return stack;
    }

    /** The dyed cake with the same bite stage as {@code cake}. */
    public static BlockState fromVanilla(BlockState cake)
    {
        // Only the bite stage (f_51180_) is copied. Any color has to be set on the block entity
        // separately.
        return JuicyBlock.DYED_CAKE.get().m_49966_()
                .m_61124_(f_51180_, cake.m_61143_(f_51180_));
    }

    /** The vanilla cake with the same bite stage as {@code dyedCake}. */
    public static BlockState toVanilla(BlockState dyedCake)
    {
        // Only the bite stage is kept. The paint color isn't carried into the vanilla state.
        return Blocks.f_50145_.m_49966_().m_61124_(f_51180_, dyedCake.m_61143_(f_51180_));
    }
}
