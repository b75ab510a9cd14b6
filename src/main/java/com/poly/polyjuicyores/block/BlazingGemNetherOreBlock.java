/*
 * Ore block that computes a boolean SOUL flag in the same way as BlazingGemBlock. The flag is true
 * when the position's biome key is soul_sand_valley or when the block at pos.m_7495_() is
 * Blocks.f_50135_ or Blocks.f_50136_. It is recomputed on placement and on each neighbor-state
 * call that has a full Level. Unlike BlazingGemBlock, it does not override m_7753_, it sets a map
 * color, and its m_60953_ function returns 0 for every state.
 */
package com.poly.polyjuicyores.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.context.BlockPlaceContext;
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
import net.minecraft.world.level.material.MapColor;

public class BlazingGemNetherOreBlock extends Block {

    /**
     * This is a separate property instance from BlazingGemBlock.SOUL, even though both are named
     * "soul". Code that reads the flag must use the SOUL of the matching class.
     */
    public static final BooleanProperty SOUL = BooleanProperty.m_61465_("soul");
    private static final ResourceKey<Biome> SOUL_SAND_VALLEY = ResourceKey.m_135785_(Registries.f_256952_, ResourceLocation.withDefaultNamespace("soul_sand_valley"));

    public BlazingGemNetherOreBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283820_)
                .m_60918_(SoundType.f_56723_)
                .m_60913_(3f, 3f)
                .m_60999_()
                .m_60953_(state -> 0));

        // The block starts with SOUL false until placement or a neighbor update computes the real
        // value.
        m_49959_(this.f_49792_.m_61090_().m_61124_(SOUL, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // SOUL has to be registered here for the m_61124_(SOUL, ...) calls below to be valid on
        // this block's states.
        builder.m_61104_(SOUL);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return getDynamicState(context.m_43725_(), context.m_8083_(), this.m_49966_());
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos currentPos, BlockPos neighborPos) {
        if (level instanceof Level realLevel) {
            // The flag is recomputed for any neighbor change, whatever the direction. An accessor
            // that is not a Level falls through to the super behavior.
            return getDynamicState(realLevel, currentPos, state);
        }
        return super.m_7417_(state, direction, neighborState, level, currentPos, neighborPos);
    }

    private BlockState getDynamicState(Level level, BlockPos pos, BlockState currentState) {
        // If the level or position is null, the given state is returned unchanged.
        if (level == null || pos == null) return currentState;

        Holder<Biome> biomeHolder = level.m_204166_(pos);
        // A holder without a key fails this check, so it counts as a non-soul biome.
        boolean isSoulBiome = biomeHolder.m_203543_().isPresent()
                && biomeHolder.m_203543_().get().equals(SOUL_SAND_VALLEY);

        BlockState belowState = level.m_8055_(pos.m_7495_());
        Block blockBelow = belowState.m_60734_();
        boolean isOverSoul = blockBelow == Blocks.f_50135_ || blockBelow == Blocks.f_50136_;

        // Both branches set SOUL explicitly, so the result depends only on the current biome and
        // the block below. For example, with the biome matching and the block below being stone,
        // the result is still true.
        return (isSoulBiome || isOverSoul)
                ? currentState.m_61124_(SOUL, true)
                : currentState.m_61124_(SOUL, false);
    }
}
