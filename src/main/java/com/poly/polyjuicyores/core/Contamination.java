/*
 * Tags item stacks with one of four elements through a string entry in their NBT, and turns that
 * mark into gameplay. Eating or hitting with a marked item applies the element's affliction,
 * crafted results inherit the commonest mark among their ingredients, and colours and model values
 * are derived from it. mark writes the entry and of reads it back, so every other check goes
 * through of. The Divine Gurnet helpers stand apart: they lengthen beneficial effects already on
 * an entity and give players extra nutrition.
 */
package com.poly.polyjuicyores.core;

import com.mojang.datafixers.util.Pair;
import com.poly.polyjuicyores.core.config.FrostConfig;
import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.core.event.LeviteColorHandler;
import com.poly.polyjuicyores.init.JuicyEffect;
import com.poly.polyjuicyores.init.JuicyItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/**
 * Contamination helpers for food and other consumables.
 */
public final class Contamination {
	/**
	 * Key of the string entry that holds the element key; EntityPaint stores the same element keys
	 * and reads them back through byKey.
	 */
	public static final String TAG = "PolyContamination";
	/** Shared model value for Blazing and Blazing Soul contaminated foods. */
	public static final float BLAZING_SOUL_MODEL_VALUE = 0.15F;
	/** Nutrition bonus fraction while Divine Gurnet is active. */
	public static final float GURNET_NUTRITION_BONUS = 0.5F;

	/**
	 * Only these four elements can contaminate, and their order also fixes modelValue, so
	 * reordering changes the model value of every marked stack.
	 */
	private static final JuicyOre[] ORES = {
			JuicyOre.BLAZING, JuicyOre.FROSTED, JuicyOre.TOXIC, JuicyOre.LEVITE
	};

	private Contamination() {
	}

	@Nullable
	public static JuicyOre of(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		// 8 = string tag type
		if (tag == null || !tag.m_128425_(TAG, 8)) {
			return null;
		}
		String key = tag.m_128461_(TAG);
		// The key of an element outside ORES, such as gravite, reads back as null even after mark
		// wrote it.
		for (JuicyOre ore : ORES) {
			if (ore.key.equals(key)) {
				return ore;
			}
		}
		return null;
	}

	public static void mark(ItemStack stack, JuicyOre ore) {
		// The entry holds a single key, so marking again replaces the previous element.
		stack.m_41784_().m_128359_(TAG, ore.key);
	}

	/** The element whose gem this stack is, or null. */
	@Nullable
	public static JuicyOre ofGem(ItemStack stack) {
		// Empty stacks return null before any gem comparison.
		if (stack.m_41619_()) return null;
		for (JuicyOre ore : ORES) {
			if (stack.m_150930_(gem(ore))) return ore;
		}
		return null;
	}

	/** A non-empty contaminable stack that is not contaminated yet. */
	public static boolean isCleanFood(ItemStack stack) {
		return !stack.m_41619_() && isContaminable(stack.m_41720_()) && of(stack) == null;
	}

	/** Edible items, cake and configured custom items. */
	public static boolean isContaminable(Item item) {
		return item.m_41472_() || item == Items.f_42502_ || isCustom(item);
	}

	/** Cake and configured custom items can remain as contaminated block items. */
	public static boolean isPlaceable(Item item) {
		return item == Items.f_42502_ || isCustom(item);
	}

	/** Whether the item is listed as a custom item in the config. */
	public static boolean isCustom(Item item) {
		ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
		return id != null && JuicyConfig.isCustomItem(id);
	}

	public static float modelValue(ItemStack stack) {
		JuicyOre ore = of(stack);
		if (ore == null) return 0.0F;
		// The model value is the element's position in ORES times 0.1: BLAZING 0.1, FROSTED 0.2,
		// TOXIC 0.3, LEVITE 0.4.
		for (int i = 0; i < ORES.length; i++)
			if (ORES[i] == ore) return (i + 1) * 0.1F;
		return 0;
	}

	public static void playContaminationSound(ServerLevel level, Player player, JuicyOre ore) {
		if (ore == JuicyOre.BLAZING) {
			level.m_5594_(null, player.m_20183_(), SoundEvents.f_11874_,
					SoundSource.PLAYERS, 1F, 1F);
			// In soul condition, Blazing plays a second sound on top of the first; every other
			// element gets one sound at pitch 0.8.
			if (SoulSandHelper.isInSoulCondition(player)) {
				level.m_5594_(null, player.m_20183_(), SoundEvents.f_12404_,
						SoundSource.PLAYERS, 1F, 1F);
			}
		} else {
			level.m_5594_(null, player.m_20183_(), SoundEvents.f_11770_,
					SoundSource.PLAYERS, 1F, 0.8F);
		}
	}

	/** Applies the affliction carried by a contaminated food. */
	public static void applyEating(LivingEntity entity, JuicyOre ore) {
		// Elements outside these four cases apply nothing.
		switch (ore) {
			case BLAZING -> {
				// Soul condition strengthens the burn: 8 instead of 5 for the fire call and 4
				// instead of 2 damage.
				boolean soul = SoulSandHelper.isInSoulCondition(entity);
				entity.m_20254_(soul ? 8 : 5);
				entity.m_6469_(entity.m_269291_().m_269549_(), soul ? 4F : 2F);
				entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11874_,
						entity.m_5720_(), 1F, 1F);
			}
			case FROSTED -> entity.m_7292_(new MobEffectInstance(JuicyEffect.FROSTBOUND.get(),
					FrostConfig.contaminatedFoodTicks()));
			// Durations are in ticks: acid for 120, the LEVITE effect for 80.
			case TOXIC -> entity.m_7292_(new MobEffectInstance(JuicyEffect.ACID.get(), 120));
			case LEVITE -> entity.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 80));
		}
	}

	public static boolean hasGurnet(LivingEntity entity) {
		return entity.m_21023_(JuicyEffect.DIVINE_GURNET.get());
	}

	/** Divine Gurnet: bonus nutrition and +50% duration for active beneficial effects the food grants. */
	public static void applyGurnetFoodBuff(LivingEntity entity, ItemStack stack) {
		FoodProperties food = stack.getFoodProperties(entity);
		if (food == null) return;
		if (entity instanceof Player player) {
			// Bonus is half the food's nutrition, rounded half up and at least 1. Nutrition 3
			// gives round(1.5) = 2, nutrition 1 gives 1, and nutrition 0 still gives 1; the food's
			// own saturation modifier is passed along with it.
			int bonus = Math.max(1, Math.round(food.m_38744_() * GURNET_NUTRITION_BONUS));
			player.m_36324_().m_38707_(bonus, food.m_38745_());
		}
		// extendEffect only touches effects that are already active, so this must run after the
		// food's effects are applied, or nothing is extended.
		for (Pair<MobEffectInstance, Float> pair : food.m_38749_()) {
			extendEffect(entity, pair.getFirst().m_19544_());
		}
	}

	/** Divine Gurnet: +50% duration for active beneficial effects the potion grants. */
	public static void applyGurnetPotionBuff(LivingEntity entity, ItemStack stack) {
		for (MobEffectInstance instance : PotionUtils.m_43547_(stack)) {
			extendEffect(entity, instance.m_19544_());
		}
	}

	private static void extendEffect(LivingEntity entity, MobEffect effect) {
		// Neither the Gurnet effect itself nor a non-beneficial effect is ever extended.
		if (effect == JuicyEffect.DIVINE_GURNET.get() || !effect.m_19486_()) return;
		MobEffectInstance current = entity.m_21124_(effect);
		// Absent effects, and durations of zero or below, are left unchanged.
		if (current == null || current.m_19557_() <= 0) return;
		// Adds half the remaining duration using integer division: 200 ticks become 300 and 7
		// become 10. Each further call grows it again; the amplifier and all three flags are
		// carried over.
		int duration = current.m_19557_() + current.m_19557_() / 2;
		entity.m_7292_(new MobEffectInstance(effect, duration, current.m_19564_(),
				current.m_19571_(), current.m_19572_(), current.m_19575_()));
	}

	/**
	 * Most common ingredient contamination. Ties are picked at random, or the first seen without a
	 * random source.
	 */
	public static boolean inherit(ItemStack result, Iterable<ItemStack> ingredients, @Nullable RandomSource random) {
		// Results that are empty, not contaminable or already contaminated keep their state, and
		// the method returns false.
		if (!isCleanFood(result)) return false;
		// LinkedHashMap keeps first-seen order, which decides ties when there is no random source.
		Map<JuicyOre, Integer> counts = new LinkedHashMap<>();
		for (ItemStack ingredient : ingredients) {
			JuicyOre ore = of(ingredient);
			if (ore != null) counts.merge(ore, 1, Integer::sum);
		}
		if (counts.isEmpty()) return false;
		int max = Collections.max(counts.values());
		List<JuicyOre> top = new ArrayList<>();
		counts.forEach((ore, count) -> {
			if (count == max) top.add(ore);
		});
		// For ingredients toxic, blazing, toxic, blazing, the counts are 2 and 2 and top is
		// [TOXIC, BLAZING]. With no random source TOXIC is chosen; otherwise either has an equal
		// chance.
		JuicyOre selected = random == null || top.size() == 1 ? top.get(0) :
				top.get(random.m_188503_(top.size()));
		mark(result, selected);
		return true;
	}

	/** Applies the contamination's on-hit effect. */
	public static void applyHit(LivingEntity victim, JuicyOre ore) {
		switch (ore) {
			// On-hit effects are shorter than eating ones: fire 6 or 4, acid for 100 ticks and the
			// LEVITE effect for 60. Other elements do nothing.
			case BLAZING -> victim.m_20254_(SoulSandHelper.isInSoulCondition(victim) ? 6 : 4);
			case FROSTED -> victim.m_7292_(new MobEffectInstance(JuicyEffect.FROSTBOUND.get(),
					FrostConfig.contaminatedHitTicks()));
			case TOXIC -> victim.m_7292_(new MobEffectInstance(JuicyEffect.ACID.get(), 100));
			case LEVITE -> victim.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 60));
		}
	}

	@Nullable
	public static JuicyOre byKey(String key) {
		// Searches only ORES, unlike JuicyOre.byKey, which covers every element, so keys such as
		// gravite or holy give null here.
		for (JuicyOre ore : ORES) {
			if (ore.key.equals(key)) return ore;
		}
		return null;
	}

	/** Tint colour for a contaminated item. */
	public static int tintColor(JuicyOre ore) {
		return switch (ore) {
			case BLAZING -> OreColor.BLAZING.rgb();
			case FROSTED -> OreColor.FROSTED.rgb();
			case TOXIC -> OreColor.TOXIC.rgb();
			// LEVITE tints with this fixed value rather than with OreColor.LEVITE; elements
			// outside the four fall through to OreColor.LEVITE's colour.
			case LEVITE -> 0xB4D8EA;
			default -> OreColor.LEVITE.rgb();
		};
	}

	/** Levite particles follow the gem's own colour; other ores use their tint colour. */
	public static int particleColor(JuicyOre ore, ItemStack gem) {
		// Only LEVITE reads its colour from the gem stack; for every other element the stack is
		// ignored.
		return ore == JuicyOre.LEVITE ? LeviteColorHandler.getParticleColor(gem) : tintColor(ore);
	}

	private static Item gem(JuicyOre ore) {
		// Maps each of the four ORES to its gem item; any other element gets the fallback item,
		// which ofGem never asks for because it loops over ORES only.
		return switch (ore) {
			case BLAZING -> JuicyItem.BLAZING_GEM.get();
			case FROSTED -> JuicyItem.FROSTED_GEM.get();
			case TOXIC -> JuicyItem.TOXIC_GEM.get();
			case LEVITE -> JuicyItem.LEVITE_GEM.get();
			default -> Items.f_41852_;
		};
	}
}
