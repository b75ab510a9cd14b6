package com.poly.polyjuicyores.core;

/**
 * The vanilla harvest levels a juicy tool can be set to. Each ore's default is
 * JuicyOre.defaultTier, and the tool stats screen cycles through values() in declaration order.
 */
public enum MiningTier {
	IRON(2, "Iron"),
	DIAMOND(3, "Diamond"),
	NETHERITE(4, "Netherite");

	/**
	 * The label shown on the tool stats screen. Config files store name() instead, so renaming
	 * this does not break saved values.
	 */
	public final String displayName;
	private final int level;

	MiningTier(int level, String displayName) {
		this.level = level;
		this.displayName = displayName;
	}

	/**
	 * The vanilla harvest level that JuicyTier returns as its Tier level: 2 for IRON, 3 for DIAMOND
	 * and 4 for NETHERITE, so a tier mines what the vanilla tool of that material mines.
	 */
	public int level() {
		return level;
	}
}
