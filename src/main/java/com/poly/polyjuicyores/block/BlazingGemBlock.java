/*
 * Keeps a boolean SOUL state flag on this block in step with its surroundings. The flag is true
 * when the biome at the block's position has the soul_sand_valley key, or when the block at
 * pos.m_7495_() is Blocks.f_50135_ or Blocks.f_50136_. One private helper computes the flag. It
 * runs when the block is placed and again whenever the neighbor-state override is called with a
 * full Level, so the flag can change long after placement.
 */
package com.poly.polyjuicyores.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class BlazingGemBlock extends Block {

    public static final BooleanProperty SOUL = BooleanProperty.m_61465_("soul");
    /**
     * The biome's key is compared against this key. It is built in the default namespace, so only
     * that namespace's soul_sand_valley biome matches.
     */
    private static final ResourceKey<Biome> SOUL_SAND_VALLEY = ResourceKey.m_135785_(Registries.f_256952_, ResourceLocation.withDefaultNamespace("soul_sand_valley"));

    public BlazingGemBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56742_)
                .m_60913_(5f, 6f)
                .m_60999_());

        // The starting state has SOUL false. Placement and neighbor updates then overwrite it with
        // the computed value.
        m_49959_(this.f_49792_.m_61090_()
                .m_61124_(SOUL, false));
    }

    /**
     * Returns 15 for every state and position, whether SOUL is true or false.
     */
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 15;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // SOUL must be added here. Otherwise the m_61124_(SOUL, ...) calls in this class would set
        // a property that this block's states do not have.
        builder.m_61104_(SOUL);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The state is computed from the level and the target position in the place context,
        // starting from m_49966_().
        return getDynamicState(context.m_43725_(), context.m_8083_(), this.m_49966_());
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos currentPos, BlockPos neighborPos) {
        if (level instanceof Level realLevel) {
            // Any neighbor change, from any direction, triggers a full recompute, not only a
            // change below. When the accessor is not a Level, the super result is used and SOUL is
            // left as it was.
            return getDynamicState(realLevel, currentPos, state);
        }

        return super.m_7417_(state, direction, neighborState, level, currentPos, neighborPos);
    }

    private BlockState getDynamicState(Level level, BlockPos pos, BlockState currentState) {
        // If either argument is null, the state comes back unchanged instead of failing.
        if (level == null || pos == null) return currentState;

        Holder<Biome> biomeHolder = level.m_204166_(pos);

        // A biome holder with no key counts as not being in the soul biome.
        boolean isSoulBiome = biomeHolder.m_203543_().isPresent()
                && biomeHolder.m_203543_().get().equals(SOUL_SAND_VALLEY);

        BlockState belowState = level.m_8055_(pos.m_7495_());
        Block blockBelow = belowState.m_60734_();
        boolean isOverSoul = blockBelow == Blocks.f_50135_ || blockBelow == Blocks.f_50136_;

        // SOUL is always written, true or false, so an old value never lingers. For example, a
        // block outside the soul biome on Blocks.f_50136_ gets true, and it drops back to false at
        // the next recompute once that block is replaced by anything else.
        if (isSoulBiome || isOverSoul) {
            return currentState.m_61124_(SOUL, true);
        } else {
            return currentState.m_61124_(SOUL, false);
        }
    }
}
