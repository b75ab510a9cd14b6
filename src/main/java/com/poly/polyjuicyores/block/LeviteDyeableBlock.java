/*
 * Builds a paintable levite block that keeps its painted colour on a block entity created for
 * every placed block, while a dyed boolean blockstate defaults to false. Placing a dyed item
 * copies its colour onto that entity, and broken-block drops and pick-block stacks copy it back,
 * so the colour travels between item and block. On the client it also spawns occasional levitation
 * particles and registers shared terrain particle effects.
 */
package com.poly.polyjuicyores.block;

import com.poly.polyjuicyores.client.PolyTerrainParticle;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.ShineSource;
import com.poly.polyjuicyores.core.event.LeviteColorHandler;
import com.poly.polyjuicyores.core.event.LeviteLevitationParticles;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientBlockExtensions;

import org.jetbrains.annotations.Nullable;

/**
 * A dyeable levite block: a {@code dyed} blockstate marks painted blocks,
 * the painted colour lives in a {@link LeviteColorBlockEntity}, and drops
 * and pick-block stacks carry that colour via {@link LeviteColorHandler}.
 * Presented as a {@link ShineSource} for {@link JuicyOre#LEVITE}.
 */
public class LeviteDyeableBlock extends Block implements EntityBlock, ShineSource {
	@Override
	public JuicyOre shineOre() {
		return JuicyOre.LEVITE;
	}

	/**
	 * The same property object is reused by PaintableBlocks, so both paths read and write one dyed
	 * state.
	 */
	public static final BooleanProperty DYED = BooleanProperty.m_61465_("dyed");

	public LeviteDyeableBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// New blocks start undyed; the painted colour itself lives on the block entity, not in the
		// state.
		m_49959_(f_49792_.m_61090_().m_61124_(DYED, false));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		builder.m_61104_(DYED);
	}

	/**
	 * Created for every state, dyed or not, so placement and drops can always find a colour holder
	 * here.
	 */
	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new LeviteColorBlockEntity(pos, state);
	}

	@Override
	public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
		super.m_6402_(level, pos, state, placer, stack);
		if (level.m_7702_(pos) instanceof LeviteColorBlockEntity be) {
			// The placed mark is set only on the server, but the colour below is copied on both
			// sides so the client shows it without waiting.
			if (!level.f_46443_) be.markPlaced();
			if (LeviteColorHandler.isDyed(stack)) {
				be.setColor(LeviteColorHandler.getColor(stack));
			}
		}
	}

	/**
	 * Occasional levitation particles around the block.
	 */
	@OnlyIn(Dist.CLIENT)
	@Override
	public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
		// Passing 4 gives about a one-in-four chance of particles on each random display tick.
		if (random.m_188503_(4) == 0) {
			LeviteLevitationParticles.spawnBlockParticles(level, pos);
		}
	}

	@Override
	public void initializeClient(Consumer<IClientBlockExtensions> consumer) {
		consumer.accept(PolyTerrainParticle.BLOCK_EFFECTS);
	}

	/**
	 * The block entity comes from the loot parameters; if it is absent or has no colour, the drops
	 * pass through unchanged.
	 */
	@Override
	public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
		List<ItemStack> drops = super.m_49635_(state, params);
		// Paint lives on the block entity; dyeable drops take its colour.
		if (params.m_287159_(LootContextParams.f_81462_) instanceof LeviteColorBlockEntity be && be.hasColor()) {
			for (ItemStack drop : drops) {
				// Only dyeable stacks are coloured, so any other items in the loot list keep their
				// own look.
				if (LeviteColorHandler.isDyeable(drop)) {
					LeviteColorHandler.applyColor(drop, be.getColor());
				}
			}
		}
		return drops;
	}

	@Override
	public ItemStack getCloneItemStack(BlockState state, HitResult target, BlockGetter level, BlockPos pos, Player player) {
		// A plain stack of this block is built rather than taken from the parent, then tinted only
		// when the entity has a colour.
		ItemStack stack = new ItemStack(this);
		if (level.m_7702_(pos) instanceof LeviteColorBlockEntity be && be.hasColor()) {
			LeviteColorHandler.applyColor(stack, be.getColor());
		}
		return stack;
	}
}
