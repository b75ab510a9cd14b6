/*
 * Experience-dropping counterpart of GlowingBlock: an ore block that shines as one JuicyOre, drops
 * experience from the given IntProvider, and can be painted. It adds a DYED state flag and gets
 * its block entity from PaintableBlocks. For placement, drops and pick-block, each override
 * computes the parent's usual result and passes it to the matching PaintableBlocks helper. The
 * scheduled tick goes straight to the helper, and the client gets the shared PolyTerrainParticle
 * effects.
 */
package com.poly.polyjuicyores.block;

import com.poly.polyjuicyores.client.PolyTerrainParticle;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.ShineSource;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.extensions.common.IClientBlockExtensions;

import org.jetbrains.annotations.Nullable;

public class GlowingExperienceBlock extends DropExperienceBlock implements ShineSource, EntityBlock
{
    private final JuicyOre shineOre;

    public GlowingExperienceBlock(JuicyOre ore, BlockBehaviour.Properties props, IntProvider xp)
    {
        super(props, xp);
        this.shineOre = ore;
        // DYED starts false, so a freshly generated or unpainted ore uses the plain state; m_7926_
        // below declares it.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(PaintableBlocks.DYED, false));
    }

    @Override
    public JuicyOre shineOre()
    {
        return shineOre;
    }

    @Override
    public void initializeClient(Consumer<IClientBlockExtensions> consumer)
    {
        // The same effects object is used by GlowingBlock, so both kinds of glowing block share
        // particle behaviour.
        consumer.accept(PolyTerrainParticle.BLOCK_EFFECTS);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context)
    {
        // The helper is given the parent's state, which may be null, together with the placement
        // context.
        return PaintableBlocks.placementState(super.m_5573_(context), context);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state)
    {
        // The block entity type comes from the helper, not from this class.
        return PaintableBlocks.newBlockEntity(pos, state);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder)
    {
        super.m_7926_(builder);
        builder.m_61104_(PaintableBlocks.DYED);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack)
    {
        super.m_6402_(level, pos, state, placer, stack);
        // Runs after the parent's placement handling, passing the stack the block was placed from.
        PaintableBlocks.setPlacedBy(level, pos, stack);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params)
    {
        // The parent's loot list is computed first and then passed with the loot parameters to the
        // helper.
        return PaintableBlocks.paintDrops(super.m_49635_(state, params), params);
    }

    @Override
    public ItemStack getCloneItemStack(BlockState state, HitResult target, BlockGetter level, BlockPos pos, Player player)
    {
        // The parent's clone stack is passed with the level and position to the helper.
        return PaintableBlocks.paintClone(super.getCloneItemStack(state, target, level, pos, player), level, pos);
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random)
    {
        // There is no super call here, so the parent's scheduled tick is skipped and only the
        // paint helper runs.
        PaintableBlocks.onScheduledTick(level, pos);
    }
}
