/*
 * Lists the nine ore elements, each with a lookup key, a display name, and defaults for hardness,
 * resistance, experience range, mining tier and mining speed. Lookups map a key, or a registry
 * name that starts with one, back to its element.
 */
package com.poly.polyjuicyores.core;

import org.jetbrains.annotations.Nullable;

/**
 * The juicy ore elements with their default block and mining stats.
 */
public enum JuicyOre {
	BLAZING("blazing", "Blazing", 3F, 3F, 0, 0, MiningTier.DIAMOND, 6F),
	FROSTED("frosted", "Frosted", 3F, 3F, 3, 7, MiningTier.DIAMOND, 8F),
	TOXIC("toxic", "Toxic", 3F, 3F, 0, 0, MiningTier.IRON, 6.5F),
	LEVITE("levite", "Levite", 7F, 9F, 0, 0, MiningTier.NETHERITE, 10F),
	GRAVITE("gravite", "Gravite", 8F, 10F, 0, 0, MiningTier.NETHERITE, 13F),
	HOLY("holy", "Holy", 3F, 3F, 3, 7, MiningTier.DIAMOND, 7F),
	OBSCURE("obscure", "Obscure", 6F, 8F, 4, 8, MiningTier.NETHERITE, 14F),
	HELIOS("helios", "Helios", 3F, 3F, 3, 7, MiningTier.DIAMOND, 8F),
	DIANA("diana", "Diana", 3F, 3F, 3, 7, MiningTier.DIAMOND, 8F);

	public final String key;
	public final String displayName;
	public final float defaultHardness;
	public final float defaultResistance;
	public final int defaultXpMin;
	public final int defaultXpMax;
	public final MiningTier defaultTier;
	public final float defaultMiningSpeed;

	JuicyOre(String key, String displayName, float hardness, float resistance,
			int xpMin, int xpMax, MiningTier tier, float miningSpeed) {
		this.key = key;
		this.displayName = displayName;
		this.defaultHardness = hardness;
		this.defaultResistance = resistance;
		this.defaultXpMin = xpMin;
		this.defaultXpMax = xpMax;
		this.defaultTier = tier;
		this.defaultMiningSpeed = miningSpeed;
	}

	/** Helios and Diana are the celestial elements. */
	public boolean celestial() {
		return this == HELIOS || this == DIANA;
	}

	/** Whether the ore drops experience by default. */
	public boolean hasXp() {
		// An element drops experience only if its maximum is above zero: FROSTED (3 to 7) does,
		// BLAZING (0 to 0) does not.
		return defaultXpMax > 0;
	}

	@Nullable
	public static JuicyOre ofName(String registryName) {
		// The text before the first underscore is the key: frosted_ore gives FROSTED, while a name
		// with no underscore or an unknown prefix gives null.
		int underscore = registryName.indexOf('_');
		return underscore < 0 ? null : byKey(registryName.substring(0, underscore));
	}

	@Nullable
	public static JuicyOre byKey(String key) {
		// Searches all nine values, including the ones Contamination's own lookup ignores.
		for (JuicyOre ore : values()) {
			if (ore.key.equals(key)) return ore;
		}
		return null;
	}
}
