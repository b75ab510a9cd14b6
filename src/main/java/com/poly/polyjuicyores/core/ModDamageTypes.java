/*
 * Holds resource keys that name the mod's acid and eternal sleep damage types in the damage type
 * registry; the types themselves are looked up through these keys.
 */
package com.poly.polyjuicyores.core;

import com.poly.polyjuicyores.PolysJuicyOres;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

/**
 * Damage type keys of the mod.
 */
public final class ModDamageTypes {

	public static final ResourceKey<DamageType> ACID =
			ResourceKey.m_135785_(Registries.f_268580_, PolysJuicyOres.id("acid"));

	public static final ResourceKey<DamageType> ETERNAL_SLEEP =
			ResourceKey.m_135785_(Registries.f_268580_, PolysJuicyOres.id("eternal_sleep"));

	private ModDamageTypes() {
	}
}
