/*
 * A glowing block tied to the blazing ore whose soul boolean state tracks whether its position
 * meets the soul condition. That state is worked out at placement and then handed through the
 * shared paint placement hook. It is recomputed on each neighbour update when a full Level is
 * available. On the server, each state change compared against the previous block plays a switch
 * sound.
 */
package com.poly.polyjuicyores.block;

import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.SoulSandHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * A soul block: its {@code soul} blockstate follows the soul condition at its
 * position, and a sound plays when that state switches.
 */
public class SoulBlock extends GlowingBlock {
	public static final BooleanProperty SOUL = BooleanProperty.m_61465_("soul");

	public SoulBlock(BlockBehaviour.Properties properties) {
		super(JuicyOre.BLAZING, properties);
		// Starts as not soul; the real value is set when placed.
		m_49959_(m_49966_().m_61124_(SOUL, false));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		builder.m_61104_(SOUL);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		BlockState state = m_49966_().m_61124_(SOUL,
			SoulSandHelper.isInSoulConditionAt(context.m_43725_(), context.m_8083_()));
		return PaintableBlocks.placementState(state, context);
	}

	@Override
	public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor,
			LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
		// Other accessors, such as generation regions, cannot run the condition check, so the
		// parent's result is kept instead.
		if (level instanceof Level real) {
			return state.m_61124_(SOUL, SoulSandHelper.isInSoulConditionAt(real, pos));
		}
		return super.m_7417_(state, direction, neighbor, level, pos, neighborPos);
	}

	@Override
	public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
		super.m_6807_(state, level, pos, oldState, movedByPiston);
		// Client-side calls and piston moves return early, so no sound plays for them.
		if (level.f_46443_ || movedByPiston) return;
		// If the old block was a different block, wasSoul is false, so placing straight into a
		// soul condition still plays the switch sound.
		boolean wasSoul = oldState.m_60713_(this) && oldState.m_61143_(SOUL);
		boolean isSoul = state.m_61143_(SOUL);
		if (wasSoul != isSoul) {
			// The sound is centred in the block, for example at 10.5, 64.5, 3.5 for position 10,
			// 64, 3.
			SoulSandHelper.playSoulSwitch(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
				SoundSource.BLOCKS, 0.5f, 0.4f, isSoul);
		}
	}

}
