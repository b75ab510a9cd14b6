package com.poly.polyjuicyores.core;

import com.poly.polyjuicyores.items.JuicyTier;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/**
 * The mining ladder of the juicy ores, lowest to highest; each ore needs a pickaxe of the previous
 * element's tier.
 *
 * <pre>
 *   BLAZING ore   needs no juicy pickaxe
 *   FROSTED ore   needs Blazing
 *   TOXIC ore     needs Frosted
 *   GRAVITE ore   needs Toxic
 *   LEVITE ore    needs Gravite
 *   HOLY ore      needs Levite
 *   OBSCURE ore   needs Holy
 *   HELIOS & DIANA ore (celestials) need Obscure
 * </pre>
 *
 * <p>Celestial tools rank above the whole ladder.
 */
public final class OreProgression {

	public static final float WRONG_PICK_SPEED = 1F;

	/**
	 * GRAVITE comes before LEVITE here, unlike the enum order. The index is the level canMine
	 * compares.
	 */
	private static final List<JuicyOre> ORDER = List.of(
			JuicyOre.BLAZING, JuicyOre.FROSTED, JuicyOre.TOXIC, JuicyOre.GRAVITE,
			JuicyOre.LEVITE, JuicyOre.HOLY, JuicyOre.OBSCURE);

	private OreProgression() {
	}

	/** Higher = more advanced. Celestials sit above the ladder. */
	private static int level(JuicyOre ore) {
		// Ladder ores score 0 to 6 and celestials 7, so a celestial tool passes every requirement.
		return ore.celestial() ? ORDER.size() : ORDER.indexOf(ore);
	}

	/** The element one step below {@code ore} on the ladder - i.e. the tier needed to mine it. */
	@Nullable
	private static JuicyOre previous(@Nullable JuicyOre ore) {
		if (ore == null) return null;
		// Both celestial ores need Obscure, the top of the ladder.
		if (ore.celestial()) return ORDER.get(ORDER.size() - 1);
		int index = ORDER.indexOf(ore);
		return index > 0 ? ORDER.get(index - 1) : null; // Blazing ore needs no juicy tier
	}

	/**
	 * Which juicy tier is required to mine {@code state} under this ladder, or {@code null} if it is
	 * not a juicy ore or needs no juicy tier. A juicy ore of tier N needs a tool of tier N-1.
	 */
	@Nullable
	public static JuicyOre requiredFor(BlockState state) {
		ResourceLocation reg = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
		// Only this mod's blocks whose path ends in "_ore" count; the element comes from the
		// prefix before the first underscore.
		if (reg == null || !"polyjuicyores".equals(reg.m_135827_())
				|| !reg.m_135815_().endsWith("_ore")) {
			return null;
		}
		// "holy_ore" requires LEVITE, while "blazing_ore" yields null and needs no juicy tier.
		return previous(JuicyOre.ofName(reg.m_135815_()));
	}

	/**
	 * Whether {@code tool} may mine an ore requiring {@code required}. The tool must be a pickaxe
	 * whose own juicy tier sits at or above the required one.
	 */
	public static boolean canMine(ItemStack tool, JuicyOre required) {
		// For a Levite requirement (level 4), a Gravite pickaxe at level 3 fails and a Holy one at
		// 5 passes. Tools whose tier is not a JuicyTier never pass.
		return tool.m_204117_(ItemTags.f_271360_)
				&& tool.m_41720_() instanceof TieredItem tiered
				&& tiered.m_43314_() instanceof JuicyTier juicy
				&& level(juicy.ore()) >= level(required);
	}
}
