package com.poly.polyjuicyores.block;

import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.PaintRules;
import com.poly.polyjuicyores.core.ShineSource;
import com.poly.polyjuicyores.core.event.LeviteColorHandler;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.jetbrains.annotations.Nullable;

/**
 * Shared behaviour for paintable blocks: paint capture from dyed items,
 * {@link PaintRules}-driven fading for ore-coloured paints, and drops and
 * pick-block stacks carrying the painted colour.
 */
public final class PaintableBlocks {
	/**
	 * An alias, so paintable blocks and LeviteDyeableBlock share one property.
	 */
	public static final BooleanProperty DYED = LeviteDyeableBlock.DYED;

	private PaintableBlocks() {}

	/** Returns a fresh paint block entity when the state is dyed. */
	@Nullable
	public static BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		// Checks that the state has DYED before reading it, because this helper also serves blocks
		// without the property.
		return state.m_61138_(DYED) && state.m_61143_(DYED) ? new LeviteColorBlockEntity(pos, state) : null;
	}

	/**
	 * The block entity a painting action should write to: the existing one,
	 * a freshly-flipped entity for undyed dyeable blocks, or {@code null} when
	 * the state is not paintable in place.
	 */
	@Nullable
	public static LeviteColorBlockEntity beForPainting(Level level, BlockPos pos) {
		if (level.m_7702_(pos) instanceof LeviteColorBlockEntity be) return be;
		BlockState state = level.m_8055_(pos);
		// Blocks without DYED get null. Dyed blocks that lack a colour entity also get null, so
		// the state is never flipped twice.
		if (!state.m_61138_(DYED) || state.m_61143_(DYED)) return null;
		// Flipping DYED to true lets the block's own factory create the entity, which is read back
		// on the next line. If that factory makes another type, the result is null.
		level.m_7731_(pos, state.m_61124_(DYED, true), 3);
		return level.m_7702_(pos) instanceof LeviteColorBlockEntity fresh ? fresh : null;
	}

	// ---- block-class hooks ------------------------------------------------

	/** Dyes a freshly-placed block from dyed items. */
	@Nullable
	public static BlockState placementState(@Nullable BlockState state, BlockPlaceContext context) {
		if (state == null || !state.m_61138_(DYED)) return state;
		ItemStack stack = context.m_43722_();
		if (LeviteColorHandler.isDyeable(stack) && LeviteColorHandler.isDyed(stack)) {
			return state.m_61124_(DYED, true);
		}
		return state;
	}

	/** Carries a placed dyed item's paint onto the new block entity. */
	public static void setPlacedBy(Level level, BlockPos pos, ItemStack stack) {
		if (!LeviteColorHandler.isDyeable(stack) || !LeviteColorHandler.isDyed(stack)) return;
		LeviteColorBlockEntity be;
		// On the f_46443_ side, only an existing entity is written and the state is never flipped.
		if (level.f_46443_) {
			if (!(level.m_7702_(pos) instanceof LeviteColorBlockEntity existing)) return;
			be = existing;
		} else {
			be = beForPainting(level, pos);
			if (be == null) return;
		}
		// Keeping the item's paint time means fading continues from the paint's age rather than
		// restarting.
		be.setColor(LeviteColorHandler.rawColor(stack), LeviteColorHandler.paintedAt(stack));
		if (!level.f_46443_) scheduleFade(level, pos, be);
	}

	// ---- loot + pick-block -------------------------------------------------

	/**
	 * Dyeable drops carry the block entity's colour while it is still visible.
	 */
	public static List<ItemStack> paintDrops(List<ItemStack> drops, LootParams.Builder params) {
		BlockEntity be = params.m_287159_(LootContextParams.f_81462_);
		// A visibleColor of -1 means the paint has faded, so faded paint does not carry over to
		// drops.
		if (be instanceof LeviteColorBlockEntity paint && paint.hasColor() && paint.visibleColor() != PaintRules.GONE) {
			for (ItemStack drop : drops) {
				if (LeviteColorHandler.isDyeable(drop)) {
					LeviteColorHandler.paintItem(drop, paint.getColor(), paint.paintedAt());
				}
			}
		}
		return drops;
	}

	public static ItemStack paintClone(ItemStack clone, BlockGetter level, BlockPos pos) {
		if (level.m_7702_(pos) instanceof LeviteColorBlockEntity be && be.hasColor()
				&& be.visibleColor() != PaintRules.GONE && LeviteColorHandler.isDyeable(clone)) {
			LeviteColorHandler.paintItem(clone, be.getColor(), be.paintedAt());
		}
		return clone;
	}

	// ---- fading ------------------------------------------------------------

	/** Solids fade with their ore's {@link PaintRules#fadeTicks schedule}. */
	public static void scheduleFade(Level level, BlockPos pos, LeviteColorBlockEntity be) {
		if (!(level instanceof ServerLevel server)) return;
		JuicyOre ore = oreOf(be.m_58900_().m_60734_());
		int fadeTicks = PaintRules.fadeTicks(ore);
		// A non-positive fadeTicks means the ore does not fade, and a negative paintedAt means
		// there is no paint time to fade from.
		if (fadeTicks <= 0 || be.paintedAt() < 0) return;
		// With fadeTicks 2400 and an age of 1000, the tick is set 1400 ticks ahead. An age past
		// 2400 clamps to 1, so the next tick clears the paint.
		long remaining = fadeTicks - PaintRules.age(be.paintedAt());
		server.m_186460_(pos, be.m_58900_().m_60734_(), (int) Math.max(1, remaining));
	}

	/** Fade tick: clears paint that is no longer visible. */
	public static void onScheduledTick(ServerLevel level, BlockPos pos) {
		// A tick without a colour entity, or without a colour, does nothing.
		if (!(level.m_7702_(pos) instanceof LeviteColorBlockEntity be) || !be.hasColor()) return;
		if (be.visibleColor() == PaintRules.GONE) be.clearColor();
		else scheduleFade(level, pos, be); // still fading — wait out the rest
	}

	/** The ore a block stands for via {@link ShineSource}, or {@code null}. */
	@Nullable
	public static JuicyOre oreOf(Block block) {
		return block instanceof ShineSource shine ? shine.shineOre() : null;
	}
}
