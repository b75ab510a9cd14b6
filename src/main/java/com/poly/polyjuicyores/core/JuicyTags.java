/*
 * Declares item tag keys for each element's tools and for the blazing flint and steel, plus an
 * entity tag key for holy targets, all in the mod's namespace. The keys only name tags; which
 * items or entity types belong to them is resolved from data, not from this class.
 */
package com.poly.polyjuicyores.core;

import com.poly.polyjuicyores.PolysJuicyOres;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

/**
 * Item and entity tags of the mod.
 */
public final class JuicyTags {

	// ---------------------------------------------------------------- items

	public static final TagKey<Item> BLAZING_TOOLS = item("blazing_tools");
	public static final TagKey<Item> BLAZING_FLINTANDSTEEL = item("blazing_flintandsteel");
	public static final TagKey<Item> FROSTED_TOOLS = item("frosted_tools");
	public static final TagKey<Item> TOXIC_TOOLS = item("toxic_tools");
	public static final TagKey<Item> LEVITE_TOOLS = item("levite_tools");
	public static final TagKey<Item> GRAVITE_TOOLS = item("gravite_tools");
	public static final TagKey<Item> HOLY_TOOLS = item("holy_tools");
	public static final TagKey<Item> OBSCURE_TOOLS = item("obscure_tools");
	public static final TagKey<Item> HELIOS_TOOLS = item("helios_tools");
	public static final TagKey<Item> DIANA_TOOLS = item("diana_tools");

	// ---------------------------------------------------------------- entities

	public static final TagKey<EntityType<?>> HOLY_TARGETS =
			TagKey.m_203882_(Registries.f_256939_, PolysJuicyOres.id("holy_targets"));

	private JuicyTags() {
	}

	/**
	 * Every item tag here goes through this helper, so each one uses the item registry and the
	 * mod's id for its name.
	 */
	private static TagKey<Item> item(String name) {
		return TagKey.m_203882_(Registries.f_256913_, PolysJuicyOres.id(name));
	}
}
